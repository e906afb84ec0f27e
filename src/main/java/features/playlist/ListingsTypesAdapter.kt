/*
 * Feeds playlist entries to a ViewPager2 as fragments chosen by each file's MIME type. With two or
 * more entries it reports Int.MAX_VALUE pages and wraps positions with modulo, so the pager can
 * keep advancing while it cycles through the list. getRealCurrentIndex maps the pager's position
 * back to an entry index. The list starts empty, so nothing is shown until setItems is called.
 */
package features.playlist

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import entities.Constants
import entities.mapping.PlaylistEntry
import entities.mapping.PlaylistFile

import features.playlist.content.ImageTypeFragment
import features.playlist.content.PDFTypeFragment
import features.playlist.content.VideoTypeFragment
import features.playlist.content.WebViewTypeFragment

import models.AttachableType

class ListingsTypesAdapter(fragmentContainer: Fragment) :
    FragmentStateAdapter(fragmentContainer) {

    private var items: List<PlaylistEntry> = emptyList()

    fun setItems(items: List<PlaylistEntry>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * One entry gives a single page, so there is nothing to cycle through.
     */
    override fun getItemCount(): Int = when (items.size) {
        0 -> 0
        1 -> 1
        else -> Int.MAX_VALUE
    }

    override fun createFragment(position: Int): Fragment {
        return when (items.size > 0) {
            // Example: with 3 entries, position 7 shows entry 7 % 3 = 1. An entry without a file
            // falls back to an image fragment with no file.
            true -> items.getOrNull(position % items.size)?.entryFile?.let { createFragment(it) }
                    ?: ImageTypeFragment.newInstance(null)
            else -> ImageTypeFragment.newInstance(null)
        }
    }

    /**
     * Example: with the pager at position 10 and 4 entries, the index is 10 % 4 = 2. With no
     * entries it returns 0 instead of dividing by zero.
     */
    fun getRealCurrentIndex(viewPager: ViewPager2): Int {
        return when (realCount == 0) {
            true -> 0
            else -> viewPager.currentItem % realCount
        }
    }

    private val realCount: Int
        get() = items.size

    private fun createFragment(playlistFile: PlaylistFile): Fragment {
        // The RSS branch keeps this default, an image fragment that still receives the file.
        var fragment: Fragment = ImageTypeFragment.newInstance(playlistFile)

        // A null MIME type, or any type not listed here, reaches else and yields an image fragment
        // with no file.
        when (playlistFile.mimeType?.type) {
            AttachableType.IMAGE ->
                fragment = ImageTypeFragment.newInstance(playlistFile)

            AttachableType.VIDEO ->
                fragment = VideoTypeFragment.newInstance(playlistFile)

            // RSS keeps the default image fragment
            AttachableType.RSS ->
                Unit

            AttachableType.PDF ->
                fragment = PDFTypeFragment.newInstance(playlistFile)

            AttachableType.ARCHIVE, AttachableType.HTML ->
                fragment = WebViewTypeFragment.newInstance(playlistFile)

            // Web links ignore the entry's file and load Constants.FAKE_WEB_LINK instead.
            AttachableType.WEB_LINK ->
                fragment = WebViewTypeFragment.newInstance(Constants.FAKE_WEB_LINK)

            else ->
                fragment = ImageTypeFragment.newInstance(null)
        }
        return fragment
    }
}
