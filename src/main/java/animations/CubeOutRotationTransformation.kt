package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The pages are the outer faces of a turning cube.
 */
class CubeOutRotationTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        when {
            position < -1f || position > 1f -> page.alpha = 0f
            else -> {
                page.alpha = 1f
                page.pivotX = if (position <= 0f) page.width.toFloat() else 0f
                page.pivotY = page.height * 0.5f
                page.rotationY = 90f * position
            }
        }
    }
}
