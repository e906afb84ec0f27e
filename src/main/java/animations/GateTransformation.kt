package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The pages open and close like the two wings of a gate.
 */
class GateTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.holdInPlace(position)
        when {
            position < -1f || position > 1f -> page.alpha = 0f
            position <= 0f -> {
                page.alpha = 1f
                page.pivotX = 0f
                page.rotationY = 90f * abs(position)
            }
            else -> {
                page.alpha = 1f
                page.pivotX = page.width.toFloat()
                page.rotationY = -90f * abs(position)
            }
        }
    }
}
