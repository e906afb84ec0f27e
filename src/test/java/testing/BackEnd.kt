package testing

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.TextView
import backend.BackEndServer
import com.google.firebase.messaging.FirebaseMessagingService
import data.network.RetrofitBuilder
import entities.Constants
import entities.Preferences
import features.PlaylistScheduler
import features.main.MainActivity
import features.main.PushMessagingService
import features.playlist.PlaylistActivity
import java.io.File
import java.nio.file.Files
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Starts the stub back end in-process on a copy of stubs/data and points the app at it.
 */
class BackEnd : ExternalResource() {
    lateinit var server: BackEndServer
    lateinit var data: File

    override fun before() {
        // Each test gets its own copy of stubs/data, which after() deletes.
        data = Files.createTempDirectory("backend").toFile()
        File("stubs/data").copyRecursively(data)
        // Port 0 lets the system pick a free port, and baseUrl reports the one it took.
        server = BackEndServer(0, data.toPath())
        server.start()
        // baseUrl already ends in "/", so the store path goes on without one. The server answers
        // that path without a token.
        System.setProperty("webServiceBaseUrl", server.baseUrl)
        System.setProperty("storeUrl", server.baseUrl + "store/apps/details")
        RetrofitBuilder.newInstance()
        hostWifi()
        forgetSnackbars()
    }

    override fun after() {
        server.stop()
        data.deleteRecursively()
    }
}

/**
 * Material's SnackbarManager is one per process and outlives a test. A snackbar that an earlier
 * test left showing would stay its current one, and a new show() would only queue behind it, held
 * by a weak reference that a garbage collection can drop; so each test starts with a new manager.
 */
private fun forgetSnackbars() {
    // The field is private and static, so it is opened by reflection and set with a null receiver.
    Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
        .apply { isAccessible = true }.set(null, null)
}

/**
 * The host's part of a device on Wi-Fi: the platform hands out DHCP information, which
 * Robolectric leaves unset.
 */
fun hostWifi() {
    val wifiManager = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
    // Every field of a new DhcpInfo is 0, so the app gets DHCP info but no address in it.
    shadowOf(wifiManager).setDhcpInfo(DhcpInfo())
}

/**
 * The host's part of binding PlaylistScheduler: the service is created and its binder handed to
 * the activity that binds it.
 */
fun hostPlaylistScheduler(): PlaylistScheduler {
    val app = RuntimeEnvironment.getApplication()
    val intent = Intent(app, PlaylistScheduler::class.java)
    val service = Robolectric.buildService(PlaylistScheduler::class.java, intent).create().get()
    // Robolectric gives this binder only to a bindService whose intent matches this one.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, PlaylistScheduler::class.java), service.onBind(intent))
    return service
}

/**
 * The device's home screen starts the app from its launcher intent.
 */
fun launchMain(): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    // The !! fails the test if the manifest declares no launcher activity.
    launch.component = app.packageManager.resolveActivity(launch, 0)!!.activityInfo.let { ComponentName(it.packageName, it.name) }
    return Robolectric.buildActivity(MainActivity::class.java, launch).setup()
}

/**
 * What the push service does when the back office activates the key: the push reaches the app's
 * messaging service, and the host brings the activity it starts to the single-top MainActivity.
 */
fun pushActivationKeyReceived(main: ActivityController<MainActivity>) {
    val app = RuntimeEnvironment.getApplication()
    val push = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setClass(app, PushMessagingService::class.java)
        .putExtra(Constants.NotificationType.NOTIFICATION_TYPE, Constants.NotificationType.ACTIVATION_KEY_RECEIVED)
    Robolectric.buildService(PushMessagingService::class.java, push).create().startCommand(0, 1)
    // newIntent delivers the started intent to the running activity, as a single-top launch would.
    main.newIntent(nextStartedActivity(MainActivity::class.java))
}

/**
 * A first run on the stub back end up to the downloaded playlist, as the app stores it.
 */
fun activateThroughBackEnd() {
    val main = launchMain()
    // The push stands for activating the key, so it must wait until the app has stored one.
    waitUntil { Preferences.getInstance().getActivationKey(RuntimeEnvironment.getApplication()) != null }
    pushActivationKeyReceived(main)
    // The wait fails the test if PlaylistActivity is never started; its intent is not needed.
    nextStartedActivity(PlaylistActivity::class.java)
}

/**
 * Opens the playlist screen, with the scheduler it binds.
 */
fun launchPlaylist(): ActivityController<PlaylistActivity> {
    hostPlaylistScheduler()
    return Robolectric.buildActivity(PlaylistActivity::class.java).setup()
}

/**
 * Waits for the app to start an activity of the given class, and returns its intent.
 */
fun nextStartedActivity(activity: Class<*>, seconds: Int = 20): Intent {
    val app = RuntimeEnvironment.getApplication()
    var started: Intent? = null
    // Each read takes an intent off Robolectric's queue, so activities of other classes started
    // meanwhile are dropped.
    waitUntil(seconds) { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == activity.name }?.also { started = it } != null }
    return started!!
}

/**
 * The text of the snackbar that the activity shows, or null.
 */
fun snackbarText(activity: Activity): String? =
    activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

/**
 * Runs the main looper until the condition holds, while the app's background calls go on.
 */
fun waitUntil(seconds: Int = 20, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000
    // The condition is checked before any idle, so one that already holds returns at once.
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("timed out")
        // Only the main looper runs here. Background threads go on in real time, and the sleep
        // gives them room.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
