package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.max

/**
 * The pages are the inner faces of a turning cube that shrinks half way.
 */
class CubeInScalingTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (page.cubeFace(position, -90f)) {
            val scale = if (abs(position) <= 0.5f) max(0.4f, 1f - abs(position)) else max(0.4f, abs(position))
            page.scaleX = scale
            page.scaleY = scale
        }
    }
}
