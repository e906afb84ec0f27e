/*
 * Robolectric tests of the rules that decide what a stored playlist plays. They cover whether
 * Utils finds a current playlist, how PlayListPresenter filters entries, when PlaylistScheduler
 * reloads or stops, and which page transformer each animation id yields. No back end is used:
 * store writes playlists straight into Preferences. Dates are built relative to today by day, so
 * the tests hold on any date. The scheduler tests either launch the playlist screen or host the
 * scheduler on its own, then wait on it.
 */
package features.playlist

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
import entities.Preferences
import entities.mapping.PlayRule
import entities.mapping.Playlist
import entities.mapping.PlaylistContent
import entities.mapping.PlaylistEntry
import features.PlaylistScheduler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.hostPlaylistScheduler
import testing.launchPlaylist
import testing.waitUntil
import utils.Utils

@RunWith(RobolectricTestRunner::class)
class PlaylistRulesTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Formats today plus offset days as yyyy-MM-dd in the default locale. For example, day(-1) is
     * yesterday and day(1) is tomorrow, so a default entry spans today.
     */
    private fun day(offset: Int): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, offset) }.time)

    /**
     * Builds an entry with duration 5 that runs from yesterday to tomorrow by default, from
     * startTime to 23:59:59 each day. Its id also serves as its playback order, so the id order is
     * the play order.
     */
    private fun entry(id: Long, rule: PlayRule = PlayRule.BY_SCHEDULING, from: Int = -1, to: Int = 1, startTime: String = "00:00:00") =
        PlaylistEntry(duration = 5, startDate = day(from), endDate = day(to), startTime = startTime, endTime = "23:59:59",
            playRule = rule, playbackOrder = id, playlistId = 1, id = id)

    /**
     * Replaces the current payload with a single playlist holding exactly these entries, in the
     * order given.
     */
    private fun store(vararg entries: PlaylistEntry) = Preferences.getInstance()
        .setCurrentPayload(app, PlaylistContent(1, "device", Playlist(1, "playlist", null, null, true, entries.toList(), 1, null)))

    @Test
    fun theStoredPlaylistIsCurrentInsideItsDatesOrWhenAnEntryPlaysAlways() {
        // Dates from yesterday to tomorrow contain today, so a current playlist is found.
        store(entry(1))
        assertNotNull(Utils.getCurrentPlaylist(app))
        // Dates that lie wholly in the past give no current playlist.
        store(entry(1, from = -10, to = -5))
        assertNull(Utils.getCurrentPlaylist(app))
        // Dates that lie wholly in the future give none either.
        store(entry(1, from = 5, to = 10))
        assertNull(Utils.getCurrentPlaylist(app))
        // An ALWAYS entry makes the playlist current even though the dates of every entry are
        // past.
        store(entry(1, from = -10, to = -5), entry(2, PlayRule.ALWAYS, from = -10, to = -5))
        assertNotNull(Utils.getCurrentPlaylist(app))
        // An ALWAYS entry with no dates or times at all must still count as current.
        store(PlaylistEntry(playRule = PlayRule.ALWAYS, playlistId = 1, id = 1))
        assertNotNull(Utils.getCurrentPlaylist(app))
    }

    @Test
    fun theFilterKeepsScheduledEntriesAndAnAlwaysEntryReplacesThoseBeforeIt() {
        // NEVER2 entries are dropped and scheduled ones are kept in order, so ids 1, 2 and 3 leave
        // 1 and 3.
        store(entry(1), entry(2, PlayRule.NEVER2), entry(3))
        assertEquals(listOf(1L, 3L), PlayListPresenter().getFilteredCurrentPlaylist(app)!!.playListEntries!!.map { it.id })
        // With ALWAYS entries at ids 2 and 4, everything before the last ALWAYS entry is dropped
        // and what follows it stays, which leaves 4 and 5.
        store(entry(1), entry(2, PlayRule.ALWAYS), entry(3), entry(4, PlayRule.ALWAYS), entry(5))
        assertEquals(listOf(4L, 5L), PlayListPresenter().getFilteredCurrentPlaylist(app)!!.playListEntries!!.map { it.id })
    }

    @Test
    fun theSchedulerReloadsThePlaylistAtAnEntrysStartTime() {
        // The screen's first launch in a run loads its classes, which on a busy machine can take
        // longer than the start time's margin; the time is taken after it.
        store(entry(1))
        launchPlaylist()
        // Entry 2 falls within its dates but starts 8 seconds from now, so it has not begun when
        // the screen loads.
        val soon = Calendar.getInstance().apply { add(Calendar.SECOND, 8) }
        store(entry(1), entry(2, startTime = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(soon.time)))
        val fragment = launchPlaylist().get().supportFragmentManager
            .findFragmentByTag(PlaylistFragment::class.java.name) as PlaylistFragment
        // Both entries are in the loaded playlist at launch, even though entry 2 has not reached
        // its start time.
        assertEquals(2, fragment.playlist!!.playListEntries!!.size)

        // The stored payload now holds only entry 1. The fragment keeps two entries until the
        // scheduler reloads at entry 2's start time.
        store(entry(1))

        // The wait gets a limit of 20 because the reload only comes once entry 2's start time, 8
        // seconds ahead, is reached.
        waitUntil(20) { fragment.playlist!!.playListEntries!!.size == 1 }
    }

    @Test
    fun theSchedulerIsBoundAgainWhenTheScreenComesBack() {
        store(entry(1))
        val screen = launchPlaylist()

        // Stopping the screen must unbind its scheduler connection and leave none bound.
        screen.pause().stop()
        assertEquals(0, shadowOf(app).boundServiceConnections.size)
        screen.restart().start().resume()

        // Coming back through restart, start and resume must bind exactly one connection again,
        // not an extra one for each return.
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
    }

    @Test
    fun theSchedulerStopsItselfWhenAnEntryPlaysAlways() {
        store(entry(1), entry(2, PlayRule.ALWAYS))

        // The scheduler is hosted as a service on its own, without the playlist screen.
        val scheduler: PlaylistScheduler = hostPlaylistScheduler()

        // It must call stopSelf once it sees the ALWAYS entry.
        waitUntil { shadowOf(scheduler).isStoppedBySelf }
    }

    @Test
    fun eachAnimationIdGetsTheTransformerOfItsName() {
        // Maps every PlaylistTransaction value to the transformer class it must get.
        // SLOW_TRANSFORMATION shares SimpleTransformation with SIMPLE_TRANSFORMATION.
        val expected = mapOf(
            PlaylistTransaction.SLOW_TRANSFORMATION to SimpleTransformation::class,
            PlaylistTransaction.SIMPLE_TRANSFORMATION to SimpleTransformation::class,
            PlaylistTransaction.DEPTH_TRANSFORMATION to DepthTransformation::class,
            PlaylistTransaction.ZOOM_OUT_TRANSFORMATION to ZoomOutTransformation::class,
            PlaylistTransaction.CLOCK_SPIN_TRANSFORMATION to Clock_SpinTransformation::class,
            PlaylistTransaction.ANTICLOCK_SPIN_TRANSFORMATION to AntiClockSpinTransformation::class,
            PlaylistTransaction.FIDGET_SPINNER_TRANSFORMATION to FidgetSpinTransformation::class,
            PlaylistTransaction.VERTICAL_FLIP_TRANSFORMATION to VerticalFlipTransformation::class,
            PlaylistTransaction.HORIZONTAL_FLIP_TRANSFORMATION to HorizontalFlipTransformation::class,
            PlaylistTransaction.POP_TRANSFORMATION to PopTransformation::class,
            PlaylistTransaction.FADE_OUT_TRANSFORMATION to FadeOutTransformation::class,
            PlaylistTransaction.CUBE_OUT_TRANSFORMATION to CubeOutRotationTransformation::class,
            PlaylistTransaction.CUBE_IN_TRANSFORMATION to CubeInRotationTransformation::class,
            PlaylistTransaction.CUBE_OUT_SCALING_TRANSFORMATION to CubeOutScalingTransformation::class,
            PlaylistTransaction.CUBE_IN_SCALING_TRANSFORMATION to CubeInScalingTransformation::class,
            PlaylistTransaction.CUBE_OUT_DEPTH_TRANSFORMATION to CubeOutDepthTransformation::class,
            PlaylistTransaction.CUBE_IN_DEPTH_TRANSFORMATION to CubeInDepthTransformation::class,
            PlaylistTransaction.HINGE_TRANSFORMATION to HingeTransformation::class,
            PlaylistTransaction.GATE_TRANSFORMATION to GateTransformation::class,
            PlaylistTransaction.TOSS_TRANSFORMATION to TossTransformation::class,
            PlaylistTransaction.FAN_TRANSFORMATION to FanTransformation::class,
            PlaylistTransaction.SPINNER_TRANSFORMATION to SpinnerTransformation::class,
            PlaylistTransaction.VERTICAL_SHUT_TRANSFORMATION to VerticalShutTransformation::class)
        val presenter = PlayListPresenter()
        // Looping over values() makes any enum value without a map entry fail here, because
        // expected[it] is then null. The value's name serves as the failure message.
        PlaylistTransaction.values().forEach { assertEquals(it.name, expected[it], presenter.getPageTransformer(it.id)::class) }
        // An id of 0 must also give SimpleTransformation.
        assertEquals(SimpleTransformation::class, presenter.getPageTransformer(0)::class)
    }
}
