package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The pages close and open vertically, like a shutter coming down and going up.
 */
class VerticalShutTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.turnOver(position)
        page.cameraDistance = 999999999f
        page.rotationX = -180f * position
    }
}
