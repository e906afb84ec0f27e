/*
 * Shows one playlist entry as a PDF document. The entry goes through the arguments bundle from
 * newInstance to onCreate, where it is stored in the inherited playlistFile. onCreateView sizes
 * the viewer from the entry's width and height, and onViewCreated opens the file at mediaFile in
 * the viewer.
 */
package features.playlist.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import base.BasePlaylistFragment

import entities.mapping.PlaylistFile

import java.io.File

import tv.resto.R
import tv.resto.databinding.FragmentPdfTypeBinding

class PDFTypeFragment : BasePlaylistFragment() {

    private lateinit var binding: FragmentPdfTypeBinding

    companion object {
        fun newInstance(entry: PlaylistFile?): PDFTypeFragment {
            val bundle = Bundle()

            val fragment = PDFTypeFragment()

            // A null entry is stored too and leaves playlistFile null.
            bundle.putParcelable(Extras.PLAY_LIST_ENTRY_KEY, entry)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playlistFile = arguments?.getParcelable(Extras.PLAY_LIST_ENTRY_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pdf_type, container, false)

        // A null entry passes 0 for both dimensions.
        setScreenSize(binding.pdfViewer, playlistFile?.width ?: 0, playlistFile?.height ?: 0)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no entry or no path, the viewer stays empty. The path is read as a local file.
        playlistFile?.mediaFile?.let { path ->
            File(path).let { file ->

                binding.pdfViewer.fromFile(file)
                    .load()

            }
        }
    }

    override fun onBecomeVisible() {
        // Do nothing
    }

    override fun onBecomeGone() {
        // Do nothing
    }

}
