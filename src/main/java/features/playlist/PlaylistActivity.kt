/*
 * Hosts the playlist screen: on first creation it adds a PlaylistFragment, starts the
 * location-sending service once, and starts the online scheduler service on each resume, stopping
 * it again on stop. It also lets its fragment bind to the PlaylistScheduler service.
 * startScheduler stores the fragment's update listener and binds, and the connection hands that
 * listener to the service once binding completes. stopScheduler undoes the binding.
 */
package features.playlist

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder

import base.BaseActivity
import base.OnlineSchedulerService

import features.PlaylistScheduler
import features.SendDeviceLocationService

import tv.resto.R

import utils.OnPLEUpdateListener

class PlaylistActivity : BaseActivity() {

    private var onPLEUpdateListener: OnPLEUpdateListener? = null
    var onlineSchedulerIntent: Intent? = null
    private var playlistScheduler: PlaylistScheduler? = null

    /**
     * Binding completes asynchronously, so the listener reaches the service here rather than in
     * startScheduler. On disconnect the reference is dropped so a dead service is not used.
     */
    private val scheduleServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            playlistScheduler = (service as PlaylistScheduler.LocalBinder).service
            playlistScheduler?.setOnPLEUpdateListener(onPLEUpdateListener)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            playlistScheduler = null
        }
    }



    override fun onStart() {
        super.onStart()
        isVisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playlist)
        // After a restore, the fragment manager has already re-added the fragment, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            setInitialFragment()
        }
        onlineSchedulerIntent = Intent(this, OnlineSchedulerService::class.java)
        sendDeviceLocation()
    }

    override fun onResume() {
        super.onResume()
        startService(Intent(this, OnlineSchedulerService::class.java))
    }

    override fun onStop() {
        super.onStop()
        // The fragment's onStop also calls stopScheduler, so this can be a second unbind. The
        // catch in stopScheduler absorbs it.
        stopScheduler()
        onlineSchedulerIntent?.let { stopService(it) }
    }

    private fun setInitialFragment() {
        addFragment(PlaylistFragment(), PlaylistFragment::class.java.getName())
    }

    private fun sendDeviceLocation() {
        val intent = Intent(this, SendDeviceLocationService::class.java)
        startService(intent)
    }

    companion object {
        var isVisible = false
    }



    /**
     * Called from the fragment's onStart. The listener is kept in a field because it can only be
     * passed on in onServiceConnected.
     */
    fun startScheduler(onPLEUpdateListener: OnPLEUpdateListener) {
        this.onPLEUpdateListener = onPLEUpdateListener
        scheduleServiceConnection?.let {
            val intent = Intent(
                this, PlaylistScheduler::class.java
            )
            bindService(intent, it, Context.BIND_AUTO_CREATE)
        }
    }

    fun stopScheduler() {
        // unbindService throws IllegalArgumentException when the connection is not bound, for
        // example when it was never bound or the other onStop has already unbound it. That case is
        // ignored.
        try {
            scheduleServiceConnection?.let { unbindService(it) }
        } catch (e: IllegalArgumentException) {
        }
    }
}
