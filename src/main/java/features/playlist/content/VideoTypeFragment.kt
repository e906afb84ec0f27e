/*
 * Plays one playlist entry's video on a loop and keeps its place across hiding and pausing.
 * onCreateView makes each prepared player loop, and onViewCreated calls loadVideo to set the file,
 * size the view and start playback. videoPosition is the shared state: onBecomeGone and
 * onPlayerPaused save the current position, and onBecomeVisible and onPlayerResumed seek back to
 * it. Each of these callbacks checks binding first, so a call before onCreateView does nothing.
 */
package features.playlist.content

import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import base.BasePlaylistFragment

import entities.mapping.PlaylistFile

import java.io.File

import tv.resto.databinding.FragmentVideoTypeBinding

class VideoTypeFragment : BasePlaylistFragment() {

    /**
     * Playback position in milliseconds. A value of 0 means no place has been saved.
     */
    var videoPosition: Int = 0
    private var binding: FragmentVideoTypeBinding? = null

    companion object {
        fun newInstance(entry: PlaylistFile): VideoTypeFragment {
            val bundle = Bundle()

            val fragment = VideoTypeFragment()

            bundle.putParcelable(Extras.PLAY_LIST_ENTRY_KEY, entry)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playlistFile = arguments?.getParcelable(Extras.PLAY_LIST_ENTRY_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVideoTypeBinding.inflate(inflater, container, false)
        // Looping is set on the MediaPlayer handed over at prepare time, so it is applied again
        // each time loadVideo sets a URI.
        binding?.video?.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp -> mp.isLooping = true })
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadVideo()
    }

    private fun loadVideo() {
        // Without a path, nothing is loaded or started.
        val videoPath = playlistFile?.mediaFile
        videoPath?.let { path->
            val videoUri = Uri.fromFile(File(path))

            binding?.video?.setVideoURI(videoUri)
            setScreenSize(binding?.video, playlistFile?.width ?: 0, playlistFile?.height ?: 0)
            binding?.video?.start()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onBecomeVisible() {
        if (binding != null) {
            // The URI is set again, so playback is prepared anew. If 12000 was saved on hide, the
            // video starts and then jumps to 12000.
            loadVideo()
            binding?.video?.visibility = View.VISIBLE
            binding?.video?.start()
            if (videoPosition > 0) binding?.video?.seekTo(videoPosition)
        }
    }

    override fun onBecomeGone() {
        if (binding != null) {
            // The position is read before the pause. INVISIBLE keeps the view's layout space.
            videoPosition = binding?.video?.currentPosition ?: 0
            binding?.video?.pause()
            binding?.video?.visibility = View.INVISIBLE
        }
    }

    override fun onPlayerPaused() {
        if (binding != null) {
            // This saves the position like onBecomeGone but leaves the view visible.
            videoPosition = binding?.video?.currentPosition ?: 0
            binding?.video?.pause()
        }
    }

    override fun onPlayerResumed() {
        if (binding != null) {
            binding?.video?.start()
            binding?.video?.seekTo(videoPosition)
        }
    }

}
