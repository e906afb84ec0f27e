package features.playlist.content

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient

import base.BasePlaylistFragment

import entities.mapping.PlaylistFile

import java.io.File

import tv.resto.databinding.FragmentWebviewTypeBinding

/**
 * Shows a saved page (an unpacked archive's or an HTML entry's index) or a web link.
 */
class WebViewTypeFragment : BasePlaylistFragment() {

    private lateinit var binding: FragmentWebviewTypeBinding
    private var webPageLink: String? = null

    companion object {
        fun newInstance(entry: PlaylistFile?): WebViewTypeFragment {
            val bundle = Bundle()

            val fragment = WebViewTypeFragment()

            bundle.putParcelable(Extras.PLAY_LIST_ENTRY_KEY, entry)

            fragment.arguments = bundle

            return fragment
        }

        fun newInstance(webPageLink: String): WebViewTypeFragment {
            val bundle = Bundle()

            val fragment = WebViewTypeFragment()

            bundle.putString(Extras.WEB_PAGE_LINK_KEY, webPageLink)

            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playlistFile = arguments?.getParcelable(Extras.PLAY_LIST_ENTRY_KEY)
        webPageLink = arguments?.getString(Extras.WEB_PAGE_LINK_KEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebviewTypeBinding.inflate(inflater, container, false)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.allowFileAccess = true
        binding.webview.webViewClient = WebViewClient()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = playlistFile?.mediaFile?.let { Uri.fromFile(File(it)).toString() } ?: webPageLink
        url?.let { binding.webview.loadUrl(it) }
    }

    override fun onBecomeVisible() {
        // Do nothing
    }

    override fun onBecomeGone() {
        // Do nothing
    }
}
