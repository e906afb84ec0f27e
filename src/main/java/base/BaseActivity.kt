/*
 * Base activity that keeps screens in the saved language, routes fragments into
 * R.id.fragment_container and opens settings from the menu key. Back with fewer than two
 * back-stack entries ends the process. A connectivity receiver is created only when the first
 * network listener is added. From then on it is registered in onResume and unregistered in
 * onPause, and each broadcast is passed to every listener as one connected flag.
 */
package base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import data.network.utils.OnNetworkStateChangeListener

import entities.Preferences

import features.settings.SettingsFragment

import java.util.ArrayList
import java.util.Locale

import tv.resto.R

import utils.AndroidUtils

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Stays null until the first addOnNetworkStateChangeListener call; while null, onResume and
     * onPause skip registering and unregistering.
     */
    private var networkStateChangeReceiver: NetworkStateChangeReceiver? = null

    private var intentFilter: IntentFilter? = null

    /**
     * Listeners are called in the order they were added; adding the same listener twice makes it
     * be called twice.
     */
    private var onNetworkStateListenerList: ArrayList<OnNetworkStateChangeListener> = ArrayList()


    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The menu key opens the settings screen unless it is already added and visible, so
        // repeated presses do not stack copies; a commit still pending from the key's earlier
        // event is run first so the check sees it. The event is still passed on to the superclass.
        if (event.keyCode == KeyEvent.KEYCODE_MENU) {
            supportFragmentManager.executePendingTransactions()
            var fragmentByTag = supportFragmentManager.findFragmentByTag(SettingsFragment::class.java.name)
            if (fragmentByTag == null || !fragmentByTag.isAdded || !fragmentByTag.isVisible) {
                changeFragment(SettingsFragment(), SettingsFragment::class.java.name, true)
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Runs before onCreate, so every resource the activity loads uses the stored language; with no
     * stored language the incoming context is used unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        val language = Preferences.getInstance().getLanguage(newBase)

        if (language != null) {
            val locale = language.entry.value

            // Also changes the default locale for the whole process, not just this activity.
            Locale.setDefault(locale)

            val configuration = newBase.getResources().getConfiguration()

            // API 24 and above use setLocale; older versions only have the deprecated locale
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale)
            } else {
                @Suppress("DEPRECATION")
                configuration.locale = locale
            }

            // The configured context is passed up in place of newBase, so the activity's resources
            // resolve against the chosen locale.
            val context = newBase.createConfigurationContext(configuration);
            super.attachBaseContext(context)
        } else {
            super.attachBaseContext(newBase)
        }
    }

    /**
     * Two entries step back to one; with one or none the process exits through System.exit(0)
     * instead of popping the last fragment or finishing the activity.
     */
    override fun onBackPressed() {
        var backStackEntryCount = supportFragmentManager.backStackEntryCount
        if (backStackEntryCount < 2)
            System.exit(0)
        else
            super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        // The fields are copied into locals so the null check smart-casts them.
        val receiver = networkStateChangeReceiver
        val filter = intentFilter
        if (receiver != null && filter != null) {
            registerReceiver(receiver, filter)
        }
    }

    override fun onPause() {
        super.onPause()

        val receiver = networkStateChangeReceiver
        if (receiver != null) {
            unregisterReceiver(receiver)
        }
    }

    /**
     * true forces the keyboard open and false hides it from the focused view's window; with no
     * focused view neither happens.
     */
    fun showKeyboard(isShow: Boolean) {
        val view = currentFocus
        val inputManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        if (view != null && inputManager != null) {
            if (isShow)
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            else
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The filter and receiver are assigned before registration, and the listener list is replaced
     * with an empty one. This is safe only because it runs before the first listener is added.
     */
    private fun initNetworkStateChangeReceiver() {
        intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        networkStateChangeReceiver = NetworkStateChangeReceiver()
        onNetworkStateListenerList = ArrayList()
        registerReceiver(networkStateChangeReceiver, intentFilter)
    }

    /**
     * The first call also creates and registers the receiver.
     */
    fun addOnNetworkStateChangeListener(listener: OnNetworkStateChangeListener) {
        if (networkStateChangeReceiver == null) {
            initNetworkStateChangeReceiver()
        }

        onNetworkStateListenerList.add(listener)
    }

    /**
     * Removes only the first matching entry; null or an unknown listener leaves the list
     * unchanged.
     */
    fun removeOnNetworkStateChangeListener(listener: OnNetworkStateChangeListener?) {
        onNetworkStateListenerList.remove(listener)
    }

    fun setToolbar(toolbar: Toolbar, title: String?) {
        var title = title
        // A null title is shown as an empty title.
        if (title == null) title = ""
        toolbar.setTitle(title)
        setSupportActionBar(toolbar)
    }

    /**
     * screenOrientation is an ActivityInfo.SCREEN_ORIENTATION_* value; the orientation is reset to
     * UNSPECIFIED before it is applied.
     */
    fun setScreenOrientation(screenOrientation: Int) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        requestedOrientation = screenOrientation
    }

    /**
     * For a screen whose own view shares R.id.fragment_container: the view is hidden while the
     * back stack holds a fragment, such as the menu key's settings, so that fragment is shown alone.
     */
    fun hideWhileBackStackShown(view: View) {
        // Visibility changes only on later back-stack changes, not at the moment this is called.
        supportFragmentManager.addOnBackStackChangedListener {
            view.visibility = if (supportFragmentManager.backStackEntryCount == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Adds the fragment on top of the container's current content and skips it if a fragment with
     * the same tag is visible. Only tagged adds go on the back stack, so back cannot undo an
     * untagged one.
     */
    fun addFragment(fragment: Fragment, tag: String?) {
        val findFragmentByTag = supportFragmentManager.findFragmentByTag(tag)
        if (findFragmentByTag == null || !findFragmentByTag.isVisible) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            if (tag != null)
                fragmentTransaction.addToBackStack(tag)
            fragmentTransaction.add(R.id.fragment_container, fragment, tag)
            fragmentTransaction.commit()
        }
    }

    fun changeFragment(fragment: Fragment, tag: String?, isAnimated: Boolean) {
        val findFragmentByTag = supportFragmentManager.findFragmentByTag(tag)
        if (findFragmentByTag == null || !findFragmentByTag.isVisible) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            // Enter from the right and exit to the left; the second pair plays in reverse when
            // this entry is popped.
            if (isAnimated)
                fragmentTransaction.setCustomAnimations(
                    R.anim.swipe_from_right, R.anim.swipe_to_left, R.anim.swipe_from_left, R.anim.swipe_to_right
                )
            if (tag != null)
                fragmentTransaction.addToBackStack(tag)
            if (tag != null)
                fragmentTransaction.replace(R.id.fragment_container, fragment, tag)
            else
                fragmentTransaction.replace(R.id.fragment_container, fragment)
            // The commit is only scheduled, so the fragment is not attached yet when this method
            // returns.
            fragmentTransaction.commit()
        }
    }

    inner class NetworkStateChangeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // With no listeners the broadcast is ignored.
            if (!onNetworkStateListenerList.isNullOrEmpty()) {
                // Reports connected only for CONNECTIVITY_ACTION when AndroidUtils sees a
                // connection; any other action reports false.
                var isConnectedToNetwork = ConnectivityManager.CONNECTIVITY_ACTION == intent.action
                        && AndroidUtils.isNetworkConnected(applicationContext);

                for (listener in onNetworkStateListenerList) {
                    listener.onChangedNetworkStateChanged(isConnectedToNetwork)
                }
            }
        }
    }
}
