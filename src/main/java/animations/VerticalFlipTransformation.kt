package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The pages turn over round their horizontal axis.
 */
class VerticalFlipTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.turnOver(position)
        page.rotationX = 180f * position
    }
}
