/*
 * Base fragment for playlist entries. Subclasses must react to becoming visible or gone and may
 * react to the player pausing or resuming. Extras holds the argument keys. setScreenSize sizes a
 * view in pixels from the entry's width and height and leaves the view alone when either is
 * missing or zero.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import entities.mapping.PlaylistFile

abstract class BasePlaylistFragment : Fragment() {

    object Extras {
        const val PLAY_LIST_ENTRY_KEY = "PLAY_LIST_ENTRY_KEY"

        const val WEB_PAGE_LINK_KEY = "WEB_PAGE_LINK_KEY"
    }

    var playlistFile: PlaylistFile? = null

    abstract fun onBecomeVisible()

    abstract fun onBecomeGone()

    open fun onPlayerResumed() {}
    open fun onPlayerPaused() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun setScreenSize(view: View?, playlistFile: PlaylistFile?) {
        if (view != null && playlistFile != null) {
            var width = 0
            var height = 0

            // A missing width or height becomes 0, which makes the overload below leave the view
            // unchanged.
            if (playlistFile.width != null) width = playlistFile.width!!

            if (playlistFile.height != null) height = playlistFile.height!!

            setScreenSize(view, width, height)
        }
    }

    fun setScreenSize(view: View?, width: Int, height: Int) {
        // Zero in either dimension skips resizing. Negative values pass through, so -1 and -2 act
        // as MATCH_PARENT and WRAP_CONTENT.
        if (view != null && width != 0 && height != 0) {
            val params = view.layoutParams
            params.height = height
            params.width = width
            view.layoutParams = params
            // Reassigning the params and requesting layout makes the view measure again at the new
            // size.
            view.requestLayout()
        }
    }
}
