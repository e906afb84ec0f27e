/*
 * Reads the current playlist from Utils and prepares it for playback. One method filters the
 * playlist's entries by play rule, and another turns an animation id into a ViewPager2 page
 * transformer. getFilteredCurrentPlaylist calls getCurrentPlaylist and rewrites the entry list on
 * the playlist object it receives. The transformer ids come from PlaylistTransaction, so a stored
 * animation id selects a specific effect only while it matches one of those ids.
 */
package features.playlist

import android.content.Context

import androidx.viewpager2.widget.ViewPager2

import animations.AntiClockSpinTransformation
import animations.Clock_SpinTransformation
import animations.CubeInDepthTransformation
import animations.CubeInRotationTransformation
import animations.CubeInScalingTransformation
import animations.CubeOutDepthTransformation
import animations.CubeOutRotationTransformation
import animations.CubeOutScalingTransformation
import animations.DepthTransformation
import animations.FadeOutTransformation
import animations.FanTransformation
import animations.FidgetSpinTransformation
import animations.GateTransformation
import animations.HingeTransformation
import animations.HorizontalFlipTransformation
import animations.PopTransformation
import animations.SimpleTransformation
import animations.SpinnerTransformation
import animations.TossTransformation
import animations.VerticalFlipTransformation
import animations.VerticalShutTransformation
import animations.ZoomOutTransformation

import entities.PlaylistTransaction
import entities.mapping.PlayRule
import entities.mapping.Playlist
import entities.mapping.PlaylistEntry

import utils.Utils

class PlayListPresenter {

    /**
     * Getting current playlist
     */
    fun getCurrentPlaylist(context: Context): Playlist? {
        // Delegates directly, so any null result comes from Utils.getCurrentPlaylist.
        return Utils.getCurrentPlaylist(context)
    }

    /**
     * Compares the id against each PlaylistTransaction id in turn and builds a new transformer on
     * every call. The first match wins, and an id that matches none falls back to
     * SimpleTransformation, the same result as the SIMPLE id.
     */
    fun getPageTransformer(animationID: Int): ViewPager2.PageTransformer {
        return if (animationID == PlaylistTransaction.SIMPLE_TRANSFORMATION.id) {
            SimpleTransformation()
        } else if (animationID == PlaylistTransaction.DEPTH_TRANSFORMATION.id) {
            DepthTransformation()
        } else if (animationID == PlaylistTransaction.ZOOM_OUT_TRANSFORMATION.id) {
            ZoomOutTransformation()
        } else if (animationID == PlaylistTransaction.CLOCK_SPIN_TRANSFORMATION.id) {
            Clock_SpinTransformation()
        } else if (animationID == PlaylistTransaction.ANTICLOCK_SPIN_TRANSFORMATION.id) {
            AntiClockSpinTransformation()
        } else if (animationID == PlaylistTransaction.FIDGET_SPINNER_TRANSFORMATION.id) {
            FidgetSpinTransformation()
        } else if (animationID == PlaylistTransaction.VERTICAL_FLIP_TRANSFORMATION.id) {
            VerticalFlipTransformation()
        } else if (animationID == PlaylistTransaction.HORIZONTAL_FLIP_TRANSFORMATION.id) {
            HorizontalFlipTransformation()
        } else if (animationID == PlaylistTransaction.POP_TRANSFORMATION.id) {
            PopTransformation()
        } else if (animationID == PlaylistTransaction.FADE_OUT_TRANSFORMATION.id) {
            FadeOutTransformation()
        } else if (animationID == PlaylistTransaction.CUBE_OUT_TRANSFORMATION.id) {
            // The plain CUBE_OUT and CUBE_IN ids select the rotation variants of the cube
            // transformers.
            CubeOutRotationTransformation()
        } else if (animationID == PlaylistTransaction.CUBE_IN_TRANSFORMATION.id) {
            CubeInRotationTransformation()
        } else if (animationID == PlaylistTransaction.CUBE_OUT_SCALING_TRANSFORMATION.id) {
            CubeOutScalingTransformation()
        } else if (animationID == PlaylistTransaction.CUBE_IN_SCALING_TRANSFORMATION.id) {
            CubeInScalingTransformation()
        } else if (animationID == PlaylistTransaction.CUBE_OUT_DEPTH_TRANSFORMATION.id) {
            CubeOutDepthTransformation()
        } else if (animationID == PlaylistTransaction.CUBE_IN_DEPTH_TRANSFORMATION.id) {
            CubeInDepthTransformation()
        } else if (animationID == PlaylistTransaction.HINGE_TRANSFORMATION.id) {
            HingeTransformation()
        } else if (animationID == PlaylistTransaction.GATE_TRANSFORMATION.id) {
            GateTransformation()
        } else if (animationID == PlaylistTransaction.TOSS_TRANSFORMATION.id) {
            TossTransformation()
        } else if (animationID == PlaylistTransaction.FAN_TRANSFORMATION.id) {
            FanTransformation()
        } else if (animationID == PlaylistTransaction.SPINNER_TRANSFORMATION.id) {
            SpinnerTransformation()
        } else if (animationID == PlaylistTransaction.VERTICAL_SHUT_TRANSFORMATION.id) {
            VerticalShutTransformation()
        } else {
            SimpleTransformation()
        }
    }

    // Keeps the BY_SCHEDULING entries; an ALWAYS entry replaces every entry collected before it
    fun getFilteredCurrentPlaylist(context: Context): Playlist? {
        // A null playlist is returned unchanged.
        val currentPlaylist = this.getCurrentPlaylist(context)
        currentPlaylist?.also {
            val tempPlaylistEntries = mutableListOf<PlaylistEntry>()
            // Example: with rules S1, A1, S2, A2, S3 (S for BY_SCHEDULING, A for ALWAYS), the list
            // becomes [S1], then [A1], [A1, S2], [A2] and finally [A2, S3]. So only the last
            // ALWAYS entry and the scheduled entries after it remain, and entries with any other
            // rule are dropped.
            it.playListEntries?.forEach { entry ->
                if (entry.playRule == PlayRule.BY_SCHEDULING)
                    tempPlaylistEntries.add(entry)
                else if (entry.playRule == PlayRule.ALWAYS) {
                    tempPlaylistEntries.clear()
                    tempPlaylistEntries.add(entry)
                }
            }
            // The list is replaced even when playListEntries was null, which leaves an empty list
            // in that case.
            it.playListEntries = tempPlaylistEntries
        }
        return currentPlaylist
    }
}
