package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Slides the pages side by side, as the pager does by default.
 */
class SimpleTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = 0f
        page.alpha = if (position <= -1f || position >= 1f) 0f else 1f
    }
}
