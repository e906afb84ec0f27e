package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The leaving page slides away while the coming page grows out of the depth behind it.
 */
class DepthTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1f || position > 1f -> page.alpha = 0f
            position <= 0f -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            else -> {
                page.alpha = 1f - position
                page.translationX = -page.width * position
                val scale = 0.75f + 0.25f * (1f - position)
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }
}
