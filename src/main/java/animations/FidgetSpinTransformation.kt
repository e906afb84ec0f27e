package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The pages whirl round several times, like a fidget spinner, while they shrink in the middle.
 */
class FidgetSpinTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.shrinkInTheMiddle(position)
        page.rotation = 36000f * abs(position) * abs(position) * abs(position)
    }
}
