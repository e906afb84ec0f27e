/*
 * Shows one playlist entry as a still image. newInstance stores the entry in the arguments bundle,
 * and onCreate reads it back into the inherited playlistFile. onCreateView sizes the image view
 * from that entry, and onViewCreated hands the file to Glide. When the entry or its mediaFile path
 * is null, a bundled drawable is shown instead.
 */
package features.playlist.content

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import base.BasePlaylistFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import entities.mapping.PlaylistFile

import java.io.File

import tv.resto.R
import tv.resto.databinding.FragmentImageTypeBinding

class ImageTypeFragment: BasePlaylistFragment() {

    private lateinit var binding: FragmentImageTypeBinding

    companion object {
        /**
         * A null entry is stored as is and comes back as null in onCreate, which leads to the
         * fallback drawable.
         */
        fun newInstance(entry: PlaylistFile?): ImageTypeFragment {
            val bundle = Bundle()

            val fragment = ImageTypeFragment()

            bundle.putParcelable(Extras.PLAY_LIST_ENTRY_KEY, entry)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fragment arguments are kept when the fragment is recreated, so the entry is restored
        // here before onCreateView needs it.
        playlistFile = arguments?.getParcelable(Extras.PLAY_LIST_ENTRY_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImageTypeBinding.inflate(inflater, container, false)
        // Sizing is skipped for a null entry, and the view keeps its layout size.
        playlistFile?.let { setScreenSize(binding.imageView, it)}
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImage()
    }

    private fun setImage() {
        playlistFile?.mediaFile?.let {
            val imageFile = File(it)
            Log.d("PLAYLIST_FILE_DIR", "READ DIR: $it")
            // Glide decodes the image at the view's width and height as they are when
            // onViewCreated runs.
            Glide.with(requireContext())
                .load(imageFile)
                .apply(RequestOptions().override(binding.imageView.width, binding.imageView.height))
                .into(binding.imageView)
        } ?: run {
            // This branch runs when there is no entry or no path.
            Glide.with(requireContext())
                .load(R.drawable.denys_nevozhai)
                .apply(RequestOptions().override(binding.imageView.width, binding.imageView.height))
                .into(binding.imageView)
        }
    }

    override fun onBecomeVisible() {
        // Do nothing
    }

    override fun onBecomeGone() {
        // Do nothing
    }

}
