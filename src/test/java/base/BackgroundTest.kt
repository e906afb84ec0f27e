/*
 * Checks the app's background work against the BackEnd rule's server: periodic online reports, the
 * location upload, opening the playlist after boot, and the manifest's receivers and services.
 * deviceInfo reads what the server stored for the app id held in Preferences, and tests wait on it
 * with waitUntil instead of asserting at once. Robolectric does not run started services by
 * itself, so the tests build them with Robolectric.buildService, using the intent the app sent
 * where there is one.
 */
package base

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import data.network.utils.NetworkStateReceiver
import entities.Preferences
import features.PlaylistScheduler
import features.SendDeviceLocationService
import features.main.PushMessagingService
import features.playlist.PlaylistActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BackEnd
import testing.activateThroughBackEnd
import testing.launchPlaylist
import testing.nextStartedActivity
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class BackgroundTest {

    @get:Rule
    val backEnd = BackEnd()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Null until the device has reported; the app id is read on each call, so it follows
     * activation.
     */
    private fun deviceInfo() = backEnd.server.deviceInfoOf(Preferences.getInstance().getAppId(app))

    @Test
    fun onlineReportsRunWhileThePlaylistShowsAtTheStoredInterval() {
        activateThroughBackEnd()
        // Set before the playlist launches, so the service starts with a one-unit interval and a
        // second report comes within the test's wait.
        Preferences.getInstance().setOnlineSchedulingInterval(app, 1)
        val playlist = launchPlaylist()
        // Drains every started service and keeps the last; last throws if none was started.
        val started = generateSequence { shadowOf(app).nextStartedService }.last()
        assertEquals(OnlineSchedulerService::class.java.name, started.component!!.className)

        // The host starts the service that the activity asked for.
        val service = Robolectric.buildService(OnlineSchedulerService::class.java, started).create()
        waitUntil { deviceInfo()?.has("ActivatedAt") == true }
        val first = deviceInfo()!!.get("ActivatedAt").asString
        // A changed ActivatedAt value proves a second report was sent, not only the first.
        waitUntil(5) { deviceInfo()!!.get("ActivatedAt").asString != first }

        playlist.pause().stop()
        // Stopping the playlist activity must also stop the report service.
        assertEquals(OnlineSchedulerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
    }

    @Test
    fun theLocationIsSentOnlyWithThePermission() {
        activateThroughBackEnd()
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is enabled with a known fix, so only the permission differs between the two runs
        // below.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35; time = 1 })
        waitUntil { deviceInfo() != null }

        val denied = Robolectric.buildService(SendDeviceLocationService::class.java).create().startCommand(0, 1).get()
        // Without the permission the service stops itself and uploads nothing.
        assertTrue(shadowOf(denied).isStoppedBySelf)
        assertFalse(deviceInfo()!!.has("Location"))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val granted = Robolectric.buildService(SendDeviceLocationService::class.java).create().startCommand(0, 1).get()
        // Both are waited on together because the upload and the self-stop may happen in either
        // order.
        waitUntil { deviceInfo()!!.has("Location") && shadowOf(granted).isStoppedBySelf }
        assertEquals(48.85, deviceInfo()!!.getAsJsonObject("Location").get("latitude").asDouble, 0.0)
    }

    @Test
    fun afterBootThePlaylistOpensUnlessLaunchOnStartUpIsOff() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        nextStartedActivity(PlaylistActivity::class.java)

        Preferences.getInstance().setLaunchOnStartUp(app, false)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Runs queued main-looper work so that a late activity start would show up before
        // asserting that none happened.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theReceiversAndServicesAreDeclared() {
        // Lists the class names of receivers that match an action, so each assertion also proves
        // there is exactly one.
        val receivers = { action: String -> app.packageManager.queryBroadcastReceivers(Intent(action), 0).map { it.activityInfo.name } }
        assertEquals(listOf(NetworkStateReceiver::class.java.name), receivers(ConnectivityManager.CONNECTIVITY_ACTION))
        assertEquals(listOf(BootReceiver::class.java.name), receivers(Intent.ACTION_BOOT_COMPLETED))
        for (service in listOf(OnlineSchedulerService::class, SendDeviceLocationService::class, PlaylistScheduler::class, PushMessagingService::class)) {
            // getServiceInfo throws NameNotFoundException for an undeclared service, which fails
            // the test.
            app.packageManager.getServiceInfo(ComponentName(app, service.java), 0)
        }
    }
}
