package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The pages are the outer faces of a turning cube seen from farther away half way.
 */
class CubeOutDepthTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (page.cubeFace(position, 90f)) {
            val scale = 1f - 0.5f * abs(position) * (1f - abs(position)) * 2f
            page.scaleX = scale
            page.scaleY = scale
        }
    }
}
