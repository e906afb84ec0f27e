/*
 * Covers how the main screen reaches a playlist: through an activation key issued at login and
 * activated by push or by the get-playlist button, or straight from a playlist already cached.
 * storeIssuedKey logs in through RetrofitBuilder and writes the token, key and activation flag to
 * Preferences, so a test can begin already logged in. Activation and downloads finish
 * asynchronously, so tests wait with waitUntil or nextStartedActivity, then check Preferences, the
 * cache directory and what the BackEnd server recorded. Some tests first edit the served JSON
 * files, or shadow FirebaseMessaging, to reach failure paths.
 */
package features.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import data.network.RetrofitBuilder
import entities.Preferences
import entities.mapping.PlayRule
import entities.mapping.Playlist
import entities.mapping.PlaylistContent
import entities.mapping.PlaylistEntry
import features.NoInternetConnection
import features.playlist.PlaylistActivity
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.io.IOException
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testing.BackEnd
import testing.launchMain
import testing.nextStartedActivity
import testing.pushActivationKeyReceived
import testing.snackbarText
import testing.waitUntil
import tv.resto.R

@RunWith(RobolectricTestRunner::class)
class ActivationTest {

    @get:Rule
    val backEnd = BackEnd()

    private val app get() = RuntimeEnvironment.getApplication()
    private val preferences get() = Preferences.getInstance()

    /** Logs in as the app does and stores the token and an issued key. */
    private fun storeIssuedKey(activated: Boolean): String {
        // blockingGet waits on the test thread for the login answer.
        val authentication = RetrofitBuilder.getInstance().authentication("player@signage.example", "YOUR_PLAYER_PASSWORD", "player").blockingGet()
        preferences.setAccessToken(app, authentication.access_token)
        preferences.setActivationKey(app, authentication.activation_key)
        // With true, launchMain takes the path of a key activated before, as
        // laterStartActivatesTheStoredKeyAgain shows.
        preferences.setIsActivationKeyActivated(app, activated)
        return authentication.activation_key!!
    }

    /**
     * Each call drains the started-activity queue, so a later call sees only newer starts.
     */
    private fun startedActivities() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun pushActivatesTheKeyDownloadsThePlaylistAndOpensIt() {
        val main = launchMain()
        // The main screen fetches a key by itself; the push is sent only once one is stored.
        waitUntil { preferences.getActivationKey(app) != null }

        pushActivationKeyReceived(main)
        nextStartedActivity(PlaylistActivity::class.java)

        assertTrue(preferences.isActivationKeyActivated(app))
        val appId = preferences.getAppId(app)
        // The app id comes from the key: a key "AB12" would give "device-ab12".
        assertEquals("device-" + preferences.getActivationKey(app)!!.lowercase(), appId)
        val files = preferences.getCurrentPayload(app).playlist!!.playListEntries!!.map { File(it.entryFile!!.mediaFile!!) }
        // The files keep the order of the playlist entries.
        assertEquals(listOf("index.png", "index.mp4", "index.pdf", "index.html"), files.map { it.name })
        // Each download is a real file under the app's cache directory.
        assertTrue(files.all { it.isFile && it.path.startsWith(app.cacheDir.path) })
        assertTrue(files.last().readText().contains("Welcome"))
        // After activation the device also reports itself to the server.
        waitUntil { backEnd.server.deviceInfoOf(appId) != null }
    }

    @Test
    fun getPlaylistFetchesThePlaylistOfTheShownKeyAndOpensIt() {
        storeIssuedKey(activated = false)
        val main = launchMain()

        // The key is stored but not activated, so this click activates it without any push.
        main.get().findViewById<View>(R.id.getPlaylist).performClick()

        nextStartedActivity(PlaylistActivity::class.java)
        assertTrue(preferences.isActivationKeyActivated(app))
        assertEquals(4, preferences.getCurrentPayload(app).playlist!!.playListEntries!!.size)
    }

    @Test
    fun aNewPushTokenIsRegisteredWithTheBackEnd() {
        val key = storeIssuedKey(activated = false)
        // The intent the messaging library delivers when the push token changes.
        val newToken = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "new-token")

        Robolectric.buildService(PushMessagingService::class.java, newToken).create().startCommand(0, 1)

        // The server records the new token under the key as clientKey.
        waitUntil { backEnd.server.subscriptionOf(key)?.get("clientKey")?.asString == "new-token" }
    }

    @Test
    fun entriesWithoutADownloadableFileStillOpenThePlaylist() {
        val content = File(backEnd.data, "content.json")
        val playlist = Gson().fromJson(content.readText(), JsonObject::class.java)
        // Entry 0 loses its mediaFile here, and record 1 loses attachableType below, so two
        // entries have no downloadable file in different ways while entry 2 keeps one.
        playlist.getAsJsonObject("playlist").getAsJsonArray("playlistEntries")[0].asJsonObject.remove("mediaFile")
        content.writeText(playlist.toString())
        val records = File(backEnd.data, "mediafiles.json")
        val files = Gson().fromJson(records.readText(), JsonArray::class.java)
        files[1].asJsonObject.remove("attachableType")
        records.writeText(files.toString())
        storeIssuedKey(activated = true)

        launchMain()

        nextStartedActivity(PlaylistActivity::class.java)
        val entries = preferences.getCurrentPayload(app).playlist!!.playListEntries!!
        // Entry 0 gets no entryFile at all, entry 1 gets one without a path, and entry 2 is still
        // downloaded.
        assertNull(entries[0].entryFile)
        assertNull(entries[1].entryFile!!.mediaFile)
        assertTrue(File(entries[2].entryFile!!.mediaFile!!).isFile)
    }

    /** The push service's client when the service can't be reached: the token task fails. */
    @Implements(FirebaseMessaging::class)
    class UnreachableMessaging {
        /**
         * Stands in for getToken in tests that list this shadow; the returned task has already
         * failed.
         */
        @Implementation
        fun getToken(): Task<String> = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))
    }

    /**
     * instrumentedPackages lets Robolectric apply the shadow to the messaging library's own class.
     */
    @Test
    @Config(shadows = [UnreachableMessaging::class], instrumentedPackages = ["com.google.firebase.messaging"])
    fun anUnreachablePushServiceOnlyFailsTheSubscription() {
        storeIssuedKey(activated = false)

        launchMain()

        // The failure shows only as this log line under the MainFragment tag; the start goes on.
        waitUntil { ShadowLog.getLogsForTag("MainFragment").any { it.msg.startsWith("SUBSCRIBE TO PN ERROR") } }
    }

    @Test
    fun aClosedMainScreenDropsTheActivationItStarted() {
        val key = storeIssuedKey(activated = true)
        val errors = mutableListOf<Throwable>()
        // Collects anything that reaches RxJava's global error handler; the finally restores the
        // default so that later tests are not affected.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            val main = launchMain()
            // The activation's last call reaches the back end while the screen is open; the
            // screen is closed before its answer is handed to it.
            waitUntil { backEnd.server.deviceInfoOf("device-" + key.lowercase()) != null }
            main.pause().stop().destroy()
            // Gives the pending answer time to arrive after the screen is gone; idle then runs
            // whatever it posted to the main thread.
            Thread.sleep(1000)
            shadowOf(Looper.getMainLooper()).idle()

            // An empty list means no error reached the global handler.
            assertEquals(listOf<Throwable>(), errors)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    @Test
    fun laterStartActivatesTheStoredKeyAgain() {
        storeIssuedKey(activated = true)

        launchMain()

        nextStartedActivity(PlaylistActivity::class.java)
        assertNotNull(preferences.getCurrentPayload(app).playlist)
    }

    @Test
    fun startWithACachedPlaylistOpensItAtOnce() {
        // A playlist with one always-played entry, and its screen folder under cacheDir, exist
        // before the main screen starts.
        val entry = PlaylistEntry(playRule = PlayRule.ALWAYS, playlistId = 1, id = 1)
        preferences.setCurrentPayload(app, PlaylistContent(1, "device", Playlist(1, "p", null, null, true, listOf(entry), 1, null)))
        File(app.cacheDir, "playlists/playlist_1/screen_1").mkdirs()

        launchMain()

        nextStartedActivity(PlaylistActivity::class.java, 1)
        // No login took place, so the access token stays null.
        assertNull(preferences.getAccessToken(app))
    }

    @Test
    fun offlineStartWaitsForTheNetworkThenGoesOn() {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The online network info is kept before it is cleared, so it can be restored below.
        val online = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        // With no active network, the main screen starts NoInternetConnection for a result.
        connectivity.setActiveNetworkInfo(null)
        val main = launchMain()

        val request = nextStartedActivity(NoInternetConnection::class.java, 1)
        val offline = Robolectric.buildActivity(NoInternetConnection::class.java, request).setup().get()
        connectivity.setActiveNetworkInfo(online)
        // The broadcast tells NoInternetConnection the network is back; it then finishes with
        // RESULT_OK.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        waitUntil { offline.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(offline).resultCode)

        // The result is handed back to the main screen by hand, after which it fetches and shows a
        // key.
        shadowOf(main.get()).receiveResult(request, Activity.RESULT_OK, null)
        val keyView = main.get().findViewById<TextView>(R.id.activationKey)
        waitUntil { keyView.text.isNotEmpty() }
    }

    @Test
    fun permanentlyDeniedLocationLeadsToTheAppSettings() {
        val main = launchMain()
        val request = shadowOf(main.get()).lastRequestedPermission
        // The main screen asks for fine location as it starts.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())

        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
        // A denial (-1 is PERMISSION_DENIED) while no rationale is due is the platform's sign that
        // the user asked not to be asked again.
        main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single fails unless the settings screen was started exactly once; its data names this
        // app's package.
        val settings = startedActivities().single { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        assertEquals("package:" + app.packageName, settings.dataString)
    }

    @Test
    fun unknownKeyShowsTheErrorAndNoPlaylist() {
        storeIssuedKey(activated = false)
        // The back end does not know this key and answers 404.
        preferences.setActivationKey(app, "UNKNOWN1")
        val main = launchMain()

        pushActivationKeyReceived(main)
        waitUntil { snackbarText(main.get()) != null }

        val message = snackbarText(main.get())!!
        assertTrue(message, message.contains("404"))
        assertFalse(preferences.isActivationKeyActivated(app))
        // No playlist started and the key stays unactivated.
        assertTrue(startedActivities().none { it.component?.className == PlaylistActivity::class.java.name })
    }
}
