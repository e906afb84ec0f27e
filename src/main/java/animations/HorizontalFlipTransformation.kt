package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The pages turn over round their vertical axis.
 */
class HorizontalFlipTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        page.cameraDistance = 20000f
        page.visibility = if (abs(position) < 0.5f) View.VISIBLE else View.INVISIBLE
        page.alpha = if (abs(position) <= 1f) 1f - abs(position) else 0f
        page.rotationY = 180f * position
    }
}
