package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The pages close and open vertically, like a shutter coming down and going up.
 */
class VerticalShutTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        page.cameraDistance = 999999999f
        page.visibility = if (abs(position) < 0.5f) View.VISIBLE else View.INVISIBLE
        page.alpha = if (abs(position) <= 1f) 1f - abs(position) else 0f
        page.rotationX = -180f * position
    }
}
