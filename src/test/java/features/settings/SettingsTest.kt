/*
 * Robolectric tests of the settings screen. They cover how the menu key opens it on the main,
 * login and playlist screens, what it shows and sends to the back end, and what its rows, buttons
 * and switches change in Preferences, the activity and system services. Most tests use
 * openSettingsOnPlaylist, which activates, launches the playlist screen, presses menu and waits
 * for the progress dialog to close. The texts and findViewWithText helpers search the view tree,
 * and idle drains the main looper so that an action's effects are in place before the asserts.
 */
package features.settings

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Looper
import android.view.KeyEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import entities.Preferences
import features.login.LoginActivity
import features.main.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.BackEnd
import testing.activateThroughBackEnd
import testing.launchMain
import testing.launchPlaylist
import testing.nextStartedActivity
import testing.waitUntil
import tv.resto.R

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @get:Rule
    val backEnd = BackEnd()

    private val app get() = RuntimeEnvironment.getApplication()
    private val preferences get() = Preferences.getInstance()

    /**
     * Runs everything due on the main looper now, without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** One press of the menu key: the key goes down, then up. */
    private fun pressMenu(activity: BaseActivity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        // Idling after each half lets whatever the down event posts run before the up event
        // arrives.
        idle()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU))
        idle()
    }

    /** The settings screen opened from the playlist of an activated device, once it has loaded. */
    private fun openSettingsOnPlaylist(prepare: () -> Unit = {}): BaseActivity {
        // Activation and prepare both happen before launch, so the playlist screen starts with
        // their state.
        activateThroughBackEnd()
        prepare()
        val activity = launchPlaylist().get()
        pressMenu(activity)
        // The settings count as loaded once the latest dialog is a ProgressDialog that is no
        // longer showing. No dialog, or a dialog of another kind, keeps the wait going.
        waitUntil { (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing == false }
        return activity
    }

    /**
     * Collects the text of every TextView under view, depth first in child order. EditTexts and
     * buttons are TextViews, so their text is included.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns null when no fragment with the settings tag is attached.
     */
    private fun settings(activity: BaseActivity) =
        activity.supportFragmentManager.findFragmentByTag(SettingsFragment::class.java.name) as SettingsFragment?

    @Test
    fun theMenuKeyOpensTheSettingsOnceAndUpClosesThem() {
        val activity = launchMain().get()

        pressMenu(activity)
        // A second press is made to show the key opens settings only once. After both presses the
        // back stack must hold exactly two entries.
        pressMenu(activity)

        assertNotNull(settings(activity))
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
        // Selecting the home item must remove the settings fragment once the looper has run.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        idle()
        assertNull(settings(activity))
    }

    @Test
    fun theMenuKeyOnTheLoginScreenShowsTheSettingsInItsPlace() {
        // LoginActivity is built and set up directly, with no activation.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        pressMenu(activity)

        // On login, the settings take the screen's place: their view is shown and the login form
        // is hidden.
        assertTrue(settings(activity)!!.requireView().isShown)
        assertFalse(activity.findViewById<View>(R.id.login_form).isShown)
    }

    @Test
    fun theScreenShowsTheDeviceAndSendsItsInfo() {
        // The device name is set before launch, so the info sent on opening carries it.
        val activity = openSettingsOnPlaylist { preferences.setDeviceName(app, "Hall") }

        val shown = texts(settings(activity)!!.requireView())
        val appId = preferences.getAppId(app)
        // The screen must show the app id, the texts 1.0 and 1, the connected time, and the OS
        // release and manufacturer.
        assertTrue(shown.containsAll(listOf(appId, "1.0", "1", preferences.getConnectedTime(app), Build.VERSION.RELEASE, Build.MANUFACTURER)))
        // The back end must have received the device info under this app id, with the name set
        // above.
        assertEquals("Hall", backEnd.server.deviceInfoOf(appId).get("DeviceName").asString)
    }

    @Test
    fun enterSavesTheDeviceNameAndSendsIt() {
        val activity = openSettingsOnPlaylist()
        val field = activity.findViewById<EditText>(R.id.device_name_tv)
        // The name field stays disabled until its row is clicked.
        assertFalse(field.isEnabled)

        activity.findViewById<View>(R.id.device_name_row).performClick()
        assertTrue(field.isEnabled)
        field.setText("Lobby screen")
        // The Done action saves the name locally at once. The send to the back end arrives later,
        // so the test waits for it.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)

        assertEquals("Lobby screen", preferences.getDeviceName(app))
        waitUntil { backEnd.server.deviceInfoOf(preferences.getAppId(app)).get("DeviceName").asString == "Lobby screen" }
    }

    @Test
    fun eachOrientationIsAppliedStoredAndShown() {
        val activity = openSettingsOnPlaylist()
        val view = settings(activity)!!.requireView()
        // Clicking the row brings up the choices. Each triple pairs a label with the orientation
        // it must request and the display rotation to set for it.
        activity.findViewById<View>(R.id.screen_orientation_row).performClick()
        val choices = listOf(
            Triple("90°", ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, Surface.ROTATION_90),
            Triple("180°", ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, Surface.ROTATION_180),
            Triple("270°", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, Surface.ROTATION_270),
            Triple("0°", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, Surface.ROTATION_0))

        // Going through 90, 180, 270 and then 0 changes the choice at every step, and each step
        // checks that only the picked label stays checked.
        for ((label, orientation, rotation) in choices) {
            // The host turns the display as the activity asks.
            shadowOf(activity.windowManager.defaultDisplay).setRotation(rotation)
            view.findViewWithText(label).performClick()
            idle()

            assertEquals(orientation, activity.requestedOrientation)
            assertEquals(orientation, preferences.getScreenOrientation(app))
            // The summary writes the label with ˚ in place of °, so the label is converted before
            // it is matched.
            assertTrue(texts(view).contains("Selected screen orientation " + label.replace("°", "˚")))
            assertEquals(listOf(label), listOf("0°", "90°", "180°", "270°").filter { (view.findViewWithText(it) as CompoundButton).isChecked })
        }
    }

    /**
     * Searches depth first for the first TextView whose text equals text. A non-matching leaf
     * throws on the ViewGroup cast, and runCatching turns that into null so the search moves on.
     * firstNotNullOf throws if no child matches.
     */
    private fun View.findViewWithText(text: String): View =
        if (this is TextView && this.text == text) this
        else (this as ViewGroup).let { group -> (0 until group.childCount).firstNotNullOf { runCatching { group.getChildAt(it).findViewWithText(text) }.getOrNull() } }

    @Test
    fun reloadRestartAndClearCache() {
        val activity = openSettingsOnPlaylist()
        // The buttons below are pressed only after the actions row is clicked.
        activity.findViewById<View>(R.id.actions_row).performClick()

        activity.findViewById<View>(R.id.restart_btn).performClick()
        // Restart must start MainActivity with CLEAR_TASK among its flags; the mask checks that
        // flag alone.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, nextStartedActivity(MainActivity::class.java).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // Reload is tested by first deleting the first entry's media file, which must be on disk
        // again after the reload.
        val image = File(preferences.getCurrentPayload(app).playlist!!.playListEntries!![0].entryFile!!.mediaFile!!)
        image.delete()
        activity.findViewById<View>(R.id.reload_btn).performClick()
        nextStartedActivity(MainActivity::class.java)
        assertTrue(image.isFile)

        // The token and app id are read before clearing. Clearing must keep both while removing
        // the playlists folder and the activation key.
        val token = preferences.getAccessToken(app)
        val appId = preferences.getAppId(app)
        activity.findViewById<View>(R.id.clear_cache_btn_parent).performClick()
        nextStartedActivity(MainActivity::class.java)
        assertFalse(File(app.cacheDir, "playlists").exists())
        assertNull(preferences.getActivationKey(app))
        assertEquals(listOf(token, appId), listOf(preferences.getAccessToken(app), preferences.getAppId(app)))
    }

    @Test
    fun reloadBeforeAnyPlaylistRestartsTheApp() {
        // Launching main alone leaves no playlist stored, which is the case this test covers.
        val activity = launchMain().get()
        pressMenu(activity)

        activity.findViewById<View>(R.id.actions_row).performClick()
        activity.findViewById<View>(R.id.reload_btn).performClick()

        // Reload must still start MainActivity.
        nextStartedActivity(MainActivity::class.java)
    }

    @Test
    fun theSpinnerGoesWhenThePushEndsWhileTheScreenIsPaused() {
        activateThroughBackEnd()
        val screen = launchPlaylist()
        // The settings open and start their push; the screen pauses before its answer comes.
        screen.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        screen.get().supportFragmentManager.executePendingTransactions()

        screen.pause().resume()

        // After the resume, the progress dialog must end up closed, even though the answer came
        // while the screen was paused.
        waitUntil { (ShadowDialog.getLatestDialog() as? ProgressDialog)?.isShowing == false }
    }

    @Test
    fun startUpAndMuteSwitchesStoreTheirValues() {
        val activity = openSettingsOnPlaylist()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // Each switch is toggled by clicking its parent row. One click must turn both off, so both
        // start on.
        activity.findViewById<View>(R.id.launch_on_startup_switch_parent).performClick()
        activity.findViewById<View>(R.id.audio_switch_parent).performClick()
        assertFalse(preferences.isLaunchOnStartUp(app))
        assertFalse(preferences.isAudioEnabled(app))
        // Turning audio off must also mute the music stream, and turning it on again must unmute
        // it.
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC))

        activity.findViewById<View>(R.id.audio_switch_parent).performClick()
        assertTrue(preferences.isAudioEnabled(app))
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC))
    }

    @Test
    fun theWifiIconFollowsTheNetwork() {
        val activity = openSettingsOnPlaylist()
        // Reads the resource id the wifi item's icon was created from. It is a lambda, so each
        // call sees the current menu.
        val icon = { shadowOf(activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.wifi_state).icon).createdFromResId }
        assertEquals(R.drawable.ic_internet_state_active, icon())

        // Clearing the active network and then broadcasting CONNECTIVITY_ACTION is how the loss of
        // the network is raised.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The toolbar rebuilds its menu on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // With no network, the icon must be the inactive one.
        assertEquals(R.drawable.ic_no_internet_state_inactive, icon())
    }

    @Test
    fun aNewerStoreVersionOffersTheUpdate() {
        // The store file lists version 1.1 for tv.resto, which the app must treat as newer than
        // its own.
        File(backEnd.data, "store.json").writeText("""{"tv.resto": "1.1"}""")
        val activity = openSettingsOnPlaylist()

        // The update offer appears as a snackbar action labelled Update.
        waitUntil { activity.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        assertEquals("Update", activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_action).text.toString())
    }
}
