package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The pages turn over round their vertical axis.
 */
class HorizontalFlipTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.turnOver(position)
        page.rotationY = 180f * position
    }
}
