package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The pages are the inner faces of a turning cube seen from farther away half way.
 */
class CubeInDepthTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.cameraDistance = 20000f
        when {
            position < -1f || position > 1f -> page.alpha = 0f
            else -> {
                page.alpha = 1f
                page.pivotX = if (position <= 0f) page.width.toFloat() else 0f
                page.pivotY = page.height * 0.5f
                page.rotationY = -90f * position
                val scale = 1f - 0.5f * abs(position) * (1f - abs(position)) * 2f
                page.scaleX = scale
                page.scaleY = scale
            }
        }
    }
}
