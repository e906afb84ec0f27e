/*
 * Robolectric tests of playlist playback on PlaylistActivity. Most tests activate through the back
 * end first, then inspect the PlaylistFragment's pager. They check that each entry gets the page
 * fragment of its type and that scheduled entries advance on the main looper's fake clock and wrap
 * round. They also check that an entry with no file still gets an image, and that a stored
 * preference hides the logo.
 */
package features.playlist

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import entities.Preferences
import entities.mapping.PlayRule
import entities.mapping.Playlist
import entities.mapping.PlaylistContent
import entities.mapping.PlaylistEntry
import features.playlist.content.ImageTypeFragment
import features.playlist.content.PDFTypeFragment
import features.playlist.content.VideoTypeFragment
import features.playlist.content.WebViewTypeFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BackEnd
import testing.activateThroughBackEnd
import testing.launchPlaylist
import testing.waitUntil
import tv.resto.R

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    @get:Rule
    val backEnd = BackEnd()

    /**
     * The fragment is looked up with its class name as the tag, so the cast throws if it was added
     * under any other tag.
     */
    private fun playlistFragment(activity: PlaylistActivity) =
        activity.supportFragmentManager.findFragmentByTag(PlaylistFragment::class.java.name) as PlaylistFragment

    @Test
    fun eachEntryPlaysInTheFragmentOfItsType() {
        activateThroughBackEnd()
        val activity = launchPlaylist().get()

        val pages = playlistFragment(activity).childFragmentManager
        // Pages are looked up by the tags f0 to f4 that the pager's fragment adapter gives them.
        // The expected types follow the order of the stub playlist, and page 4 is an image page
        // like page 0.
        val types = (0..4).map { pages.findFragmentByTag("f$it")!!::class.java }
        assertEquals(listOf(ImageTypeFragment::class.java, VideoTypeFragment::class.java, PDFTypeFragment::class.java,
            WebViewTypeFragment::class.java, ImageTypeFragment::class.java), types)
        val page = pages.findFragmentByTag("f3") as WebViewTypeFragment
        // Only the end of the web view's last loaded URL is checked.
        assertTrue(shadowOf(page.view!!.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl.endsWith("/screen_14/index.html"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.app_logo).visibility)
    }

    @Test
    fun scheduledEntriesMoveOnAfterTheirDurationAndWrapRound() {
        activateThroughBackEnd()
        val pager = launchPlaylist().get().findViewById<ViewPager2>(R.id.content_vp)

        // The clock runs to 8, 18, 26 and then 34 seconds in total. At those points the pager must
        // have reached pages 1, 2, 3 and 4.
        val positions = listOf(8L, 10L, 8L, 8L).map { seconds ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
            pager.currentItem
        }

        assertEquals(listOf(1, 2, 3, 4), positions)
        // Page 4, reached in the last step, counts as the first entry again: getRealCurrentIndex
        // maps it to 0.
        assertEquals(0, (pager.adapter as ListingsTypesAdapter).getRealCurrentIndex(pager))
    }

    @Test
    fun anEntryWithoutAFileShowsThePlaceholder() {
        // An ALWAYS entry with no file, stored straight into Preferences as the current payload,
        // with no back end involved.
        val entry = PlaylistEntry(startDate = "2020-01-01", endDate = "2020-01-02", startTime = "00:00:00", endTime = "23:59:59",
            playRule = PlayRule.ALWAYS, playlistId = 1, id = 1)
        Preferences.getInstance().setCurrentPayload(RuntimeEnvironment.getApplication(),
            PlaylistContent(1, "device", Playlist(1, "playlist", null, null, true, listOf(entry), 1, null)))

        val image = launchPlaylist().get().findViewById<ImageView>(R.id.image_view)

        // The test passes only once the image view gets some drawable, which it takes to be the
        // placeholder.
        waitUntil { image.drawable != null }
    }

    @Test
    fun theLogoIsHiddenWhenThePreferenceTurnsItOff() {
        activateThroughBackEnd()
        // The preference is set after activation and before launch, so the logo is already gone
        // once the activity is set up.
        Preferences.getInstance().showLogoOverPlaylist(RuntimeEnvironment.getApplication(), false)

        val activity = launchPlaylist().get()

        assertEquals(View.GONE, activity.findViewById<View>(R.id.app_logo).visibility)
    }
}
