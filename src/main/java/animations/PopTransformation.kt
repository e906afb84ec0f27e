package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * The coming page pops up from nothing in the middle of the screen.
 */
class PopTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.shrinkInTheMiddle(position)
    }
}
