package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The leaving page swings down from its top left corner like a door on a hinge and falls away.
 */
class HingeTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.holdInPlace(position)
        page.pivotX = 0f
        page.pivotY = 0f
        when {
            position < -1f || position > 1f -> page.alpha = 0f
            position <= 0f -> {
                page.rotation = 90f * abs(position)
                page.alpha = 1f - abs(position)
            }
            else -> {
                page.rotation = 0f
                page.alpha = 1f
            }
        }
    }
}
