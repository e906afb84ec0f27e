package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The pages stay in place: the leaving one fades out while the coming one fades in.
 */
class FadeOutTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.holdInPlace(position)
        page.alpha = 1f - abs(position)
    }
}
