package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The leaving page is tossed away: it spins over and shrinks into the distance.
 */
class TossTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.shrinkInTheMiddle(position)
        page.cameraDistance = 20000f
        page.rotationX = 1080f * abs(position) * abs(position)
    }
}
