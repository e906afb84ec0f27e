package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The pages spin anticlockwise while they slide.
 */
class AntiClockSpinTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.shrinkInTheMiddle(position)
        page.rotation = -360f * abs(position) * if (position < 0f) -1f else 1f
    }
}
