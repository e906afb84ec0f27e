package animations

import android.view.View
import kotlin.math.abs

/**
 * Moves that several transformers share. Position is the page's place in the pager: 0 on screen,
 * -1 one page to the left, 1 one page to the right.
 */

/** Keeps the page where it is while the pager slides it, so only the transformer moves it. */
internal fun View.holdInPlace(position: Float) {
    translationX = -position * width
}

/** Shows the page through the middle half of the move only, shrinking as it leaves. */
internal fun View.shrinkInTheMiddle(position: Float) {
    holdInPlace(position)
    if (abs(position) < 0.5f) {
        visibility = View.VISIBLE
        scaleX = 1f - abs(position)
        scaleY = 1f - abs(position)
    } else {
        visibility = View.GONE
    }
}

/** Shows the page through the middle half of the move only, fading as it turns over. */
internal fun View.turnOver(position: Float) {
    holdInPlace(position)
    cameraDistance = 20000f
    visibility = if (abs(position) < 0.5f) View.VISIBLE else View.INVISIBLE
    alpha = if (abs(position) <= 1f) 1f - abs(position) else 0f
}

/**
 * Makes the page a face of a cube that turns round the edge it shares with the next page, by
 * angle degrees for a whole page; returns false when the page is off screen.
 */
internal fun View.cubeFace(position: Float, angle: Float): Boolean {
    cameraDistance = 20000f
    if (position < -1f || position > 1f) {
        alpha = 0f
        return false
    }
    alpha = 1f
    pivotX = if (position <= 0f) width.toFloat() else 0f
    pivotY = height * 0.5f
    rotationY = angle * position
    return true
}
