package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The coming page pops up from nothing in the middle of the screen.
 */
class PopTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        if (abs(position) < 0.5f) {
            page.visibility = View.VISIBLE
            page.scaleX = 1f - abs(position)
            page.scaleY = 1f - abs(position)
        } else {
            page.visibility = View.GONE
        }
    }
}
