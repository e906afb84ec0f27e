package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The pages open out like a fan round their left edge.
 */
class FanTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.holdInPlace(position)
        page.pivotX = 0f
        page.pivotY = page.height * 0.5f
        page.cameraDistance = 20000f
        when {
            position < -1f || position > 1f -> page.alpha = 0f
            else -> {
                page.alpha = 1f
                page.rotationY = -120f * abs(position)
            }
        }
    }
}
