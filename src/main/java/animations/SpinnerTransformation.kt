package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The pages turn round their centre like a spinner while they shrink.
 */
class SpinnerTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.shrinkInTheMiddle(position)
        page.cameraDistance = 12000f
        page.rotationY = 900f * abs(position) * abs(position)
    }
}
