package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The pages are the outer faces of a turning cube.
 */
class CubeOutRotationTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.cubeFace(position, 90f)
    }
}
