package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The pages turn round their centre like a spinner while they shrink.
 */
class SpinnerTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        page.cameraDistance = 12000f
        if (abs(position) < 0.5f) {
            page.visibility = View.VISIBLE
            page.scaleX = 1f - abs(position)
            page.scaleY = 1f - abs(position)
        } else {
            page.visibility = View.GONE
        }
        page.rotationY = 900f * abs(position) * abs(position)
    }
}
