package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * The pages shrink and fade while they slide.
 */
class ZoomOutTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (position < -1f || position > 1f) {
            page.alpha = 0f
        } else {
            val scale = max(0.85f, 1f - abs(position))
            page.scaleX = scale
            page.scaleY = scale
            page.alpha = 0.5f + (scale - 0.85f) / 0.15f * 0.5f
        }
    }
}
