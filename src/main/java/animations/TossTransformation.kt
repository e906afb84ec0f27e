package animations

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The leaving page is tossed away: it spins over and shrinks into the distance.
 */
class TossTransformation : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        page.cameraDistance = 20000f
        if (abs(position) < 0.5f) {
            page.visibility = View.VISIBLE
            page.scaleX = 1f - abs(position)
            page.scaleY = 1f - abs(position)
        } else {
            page.visibility = View.GONE
        }
        page.rotationX = 1080f * abs(position) * abs(position)
    }
}
