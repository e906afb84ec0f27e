/*
 * Runs the player once, from launch to playlist. The main screen logs in and shows its activation
 * key, then a push that the test raises tells it the key was received. The test builds the
 * playlist activity from the intent the main screen then starts, with the scheduler hosted
 * alongside it. Each screen is drawn to a PNG once its content is in place, and progress is
 * printed to the console.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import features.playlist.PlaylistActivity
import java.io.File
import java.io.FileOutputStream
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.BackEnd
import testing.hostPlaylistScheduler
import testing.launchMain
import testing.nextStartedActivity
import testing.pushActivationKeyReceived
import testing.waitUntil
import tv.resto.R

/**
 * The start command (see README): the stub back end on a loopback port, and the app under
 * Robolectric started from its launcher, as the device's home screen starts it. Robolectric plays
 * the host and the push service; screenshots go to target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class StartPlayer {

    @get:Rule
    val backEnd = BackEnd()

    @Test
    fun start() {
        val main = launchMain()
        val keyView = main.get().findViewById<TextView>(R.id.activationKey)
        waitUntil { keyView.text.isNotEmpty() }
        screenshot(main.get().window.decorView, "screen-1-activation-key.png")
        println("The screen shows the activation key: ${keyView.text}")

        pushActivationKeyReceived(main)
        // Waits, with a limit of 60, for the main screen to start PlaylistActivity, and keeps that
        // intent.
        val playlistIntent = nextStartedActivity(PlaylistActivity::class.java, 60)
        // The scheduler is hosted before the activity is built, since Robolectric does not run
        // started services by itself.
        hostPlaylistScheduler()
        val playlist = Robolectric.buildActivity(PlaylistActivity::class.java, playlistIntent).setup()
        // The ?. lets the wait go on while the image view is not yet in the layout.
        waitUntil { playlist.get().findViewById<ImageView>(R.id.image_view)?.drawable != null }
        screenshot(playlist.get().window.decorView, "screen-2-playlist.png")
        println("The playlist screen is open")
        playlist.pause().stop().destroy()
    }

    private fun screenshot(view: View, name: String) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist,
        // because FileOutputStream does not create it.
        val file = File("target", name)
        // PNG is lossless, so the quality of 100 is ignored.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${file.path}")
    }
}
