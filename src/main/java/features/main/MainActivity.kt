/*
 * Acts as a router after login. It jumps straight to PlaylistActivity when the cached playlist
 * directory holds files, and otherwise hosts MainFragment. A static flag records whether the
 * activity is between onStart and onStop. onNewIntent forwards a stored activation key to a
 * visible MainFragment, but only when the notification type matches and an access token exists.
 */
package features.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import base.App
import base.BaseActivity
import entities.Constants
import entities.Preferences
import features.playlist.PlaylistActivity
import java.io.File
import tv.resto.R
import utils.Utils

class MainActivity : BaseActivity() {


    companion object {

        const val EXTRA_AUTHENTICATION = "EXTRA_AUTHENTICATION"

        /**
         * The flag lives in the companion object, so it is shared by all instances and holds its
         * value only while the activity is started.
         */
        var isVisible = false
    }


    override fun onStart() {
        super.onStart()

        isVisible = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        if (hasActivePlaylist())
            startPlayListActivity()
        else if (savedInstanceState == null)
            addFragment(MainFragment(), MainFragment::class.java.name)
    }

    private fun clearSession() {
        // Deleting the whole cache directory also removes the playlist directory, so
        // hasActivePlaylist returns false afterwards.
        Utils.deleteDirectory(cacheDir)
        Preferences.getInstance().logOut(this)
    }

    private fun startPlayListActivity() {
        // Clearing the task means Back from the playlist screen does not return here.
        val intent = Intent(this, PlaylistActivity::class.java)
            .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK }
        startActivity(intent)
    }

    private fun hasActivePlaylist(): Boolean {
        val playlistDirectory = File(App.getInstance().cacheDir, Constants.PLAYLIST_DIRECTORY_NAME)
        val children = playlistDirectory.list()

        // list() returns null when the directory is missing or unreadable, giving false; an empty
        // directory also gives false.
        return children?.isNotEmpty() ?: false
    }

    override fun onStop() {
        super.onStop()

        isVisible = false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent.extras?.let { extras ->
            // Check if ACTIVATION_KEY is sent
            (extras.getString("notification_extra") == Constants.NotificationType.ACTIVATION_KEY_RECEIVED).takeIf {
                // takeIf yields null unless the extra matches and the user is logged in, so the
                // block below is skipped.
                it && isUserLoggedIn()
            }?.let {
                supportFragmentManager.findFragmentByTag(MainFragment::class.java.name).let { fragment ->
                    if (fragment?.isVisible == true && fragment is MainFragment) {
                        // The key comes from Preferences, not from the intent, and it is delivered
                        // only if the fragment is currently visible.
                        fragment.activateKey(Preferences.getInstance().getActivationKey(this))
                    }
                }
            }
        }
    }

    private fun isUserLoggedIn(): Boolean {
        // Logged in means a non-empty access token; both null and "" count as logged out.
        return TextUtils.isEmpty(Preferences.getInstance().getAccessToken(this)).not()
    }
}
