/*
 * Hosts the start screen of the app. When a playlist is already stored it opens the playlist
 * screen at once. Otherwise it sends the user to a no-connection screen when offline, or shows,
 * activates or fetches an activation key through MainPresenter. Rx work is collected in one
 * CompositeDisposable that is cleared in onDestroy. Network-state callbacks from the host
 * BaseActivity only swap the status icon.
 */
package features.main

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import base.BaseActivity

import com.google.android.material.snackbar.Snackbar
import com.tbruyelle.rxpermissions2.RxPermissions

import data.network.utils.OnNetworkStateChangeListener

import entities.Preferences

import features.NoInternetConnection
import features.SendDeviceLocationService
import features.playlist.PlaylistActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import tv.resto.R

import utils.AndroidUtils
import utils.Utils

import widgets.AlertAction
import widgets.alert

/**
 * Registers for network changes in onAttach and unregisters in onDetach, so the network icon
 * follows the network for as long as the fragment is attached.
 */
class MainFragment: Fragment(), OnNetworkStateChangeListener {

    companion object {
        private const val REQUEST_ENABLE_LOCATION_CODE = 1002
        /**
         * Request code for the no-connection screen; onActivityResult retries the key step only
         * for this code combined with RESULT_OK.
         */
        private const val NO_INTERNET_CONNECTION = 100
    }

    private val TAG = MainFragment::class.simpleName
    /**
     * Holds the login, activation, push-subscription and permission subscriptions together, so the
     * single clear in onDestroy ends all of them.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created in onCreate, so no method that uses it may run before onCreate.
     */
    private lateinit var presenter: MainPresenter

    private lateinit var progressBar: ProgressBar
    private lateinit var activationKeyTv: TextView
    private lateinit var getPlaylist: Button
    private lateinit var showPlaylist: Button
    private lateinit var networkStateIv: ImageView

    /**
     * Stays null when the host is not a BaseActivity; network listening and starting the location
     * service then do nothing.
     */
    private var activity : BaseActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) {
            activity = context
            activity?.addOnNetworkStateChangeListener(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = MainPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        progressBar = view.findViewById(R.id.progress)
        activationKeyTv = view.findViewById(R.id.activationKey)
        getPlaylist = view.findViewById(R.id.getPlaylist)
        showPlaylist = view.findViewById(R.id.showPlaylist)
        networkStateIv = view.findViewById(R.id.network_state_iv)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideProgress()
        showPlaylist.setOnClickListener {  showPlaylist() }
        getPlaylist.setOnClickListener { activateKey(null) }
        // A stored playlist skips the network check and the key steps entirely; the location
        // permission is still requested before returning.
        if (presenter.isThereAPlaylist() && Utils.getCurrentPlaylist(requireContext()) != null) {
            showPlaylist()
            requestLocationPermissions()
            return
        }

        // Offline, the key step is put off until the no-connection screen returns RESULT_OK.
        if(!AndroidUtils.isNetworkConnected(context)) {
            showNoInternetConnectionView()
        } else {
            requestActivationKey()
        }
        requestLocationPermissions()
    }

    /**
     * The result is only logged. This runs after a successful login and in both branches of
     * requestActivationKey that find a stored key.
     */
    private fun subscribeToPushNotifications() {
        presenter.subscribeToPushNotifications()
            .subscribe({
                Log.d(TAG, "SUBSCRIBE TO PN SUCCESS $it")
            }, {
                Log.d(TAG, "SUBSCRIBE TO PN ERROR $it")
            }).addTo(disposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == NO_INTERNET_CONNECTION && resultCode == Activity.RESULT_OK) {
            requestActivationKey()
        }
    }

    override fun onDetach() {
        super.onDetach()
        activity?.removeOnNetworkStateChangeListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Login, activation and download answers that come after this would reach a fragment
        // that is gone.
        disposables.clear()
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "Lifecycle - onPause")
    }

    /**
     * The button lock from showProgress is lifted on both success and failure. On success the key
     * shown is read back from Preferences rather than taken from the login result.
     */
    private fun performLogin() {
        showProgress()
        presenter.login()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Log.d(TAG, "Login  - success")
                    displayActivationKey()
                    subscribeToPushNotifications()
                    hideProgress()
                }, {
                    Log.d(TAG, "Login  - failed: ${it.localizedMessage}")
                    hideProgress()
                    showMessage(it.localizedMessage)

                })
        .addTo(disposables)
    }

    /**
     * On success the playlist screen opens. The location service starts only if fine location is
     * already granted; this call never shows a permission prompt.
     */
    private fun performKeyActivation(code: String) {
        showProgress()
        presenter.activateKeyAndDownloadContent(code)
                .subscribe({
                   hideProgress()
                    showPlaylist()
                    if(isLocationPermissionEnabled()) {
                        requestDeviceLocation()
                    }
                }, {
                    Log.d("ERROR_MESSAGE_", "ERROR ${it.localizedMessage}")
                    hideProgress()
                    showMessage(it.localizedMessage)
                }).addTo(disposables)

    }

    /**
     * Picks a step from the stored key state. Stored key "ABC" marked activated: show it and
     * activate it again at once. "ABC" not activated: only show it and wait for the getPlaylist
     * button. Null or empty key: log in to get one.
     */
    private fun requestActivationKey() {
        val activationKey = Preferences.getInstance().getActivationKey(requireContext())
        val activationKeyActivated = Preferences.getInstance().isActivationKeyActivated(requireContext())

        when {
            !activationKey.isNullOrEmpty() && activationKeyActivated -> {
                subscribeToPushNotifications()
                activationKeyTv.text = activationKey
                activateKey(activationKey)
            }
            !activationKey.isNullOrEmpty() && !activationKeyActivated -> {
                subscribeToPushNotifications()
                activationKeyTv.text = activationKey
            }
            else -> performLogin()
        }
    }

    /**
     * Also the getPlaylist click handler, called with null. With null or an empty key it falls
     * back to the stored key. With no stored key either, requestActivationKey reaches its login
     * branch, so this cannot recurse back into itself.
     */
    fun activateKey(key: String?) {

        val keyFromPreferences = Preferences.getInstance().getActivationKey(requireContext())
        val activationKey = if (!key.isNullOrEmpty()) key else keyFromPreferences
        if (activationKey.isNullOrEmpty()) {
            requestActivationKey()
        } else {
            performKeyActivation(activationKey)
        }
    }

    private fun showNoInternetConnectionView() {
        startActivityForResult(Intent(context, NoInternetConnection::class.java), NO_INTERNET_CONNECTION)
    }

    /**
     * Disables both buttons so the user cannot start a second request while one is running.
     */
    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
        getPlaylist.isEnabled = false
        showPlaylist.isEnabled = false
    }

    private fun hideProgress() {
        progressBar.visibility = View.INVISIBLE
        getPlaylist.isEnabled = true
        // The show button is enabled only when the presenter reports a stored playlist.
        showPlaylist.isEnabled = presenter.isThereAPlaylist()
    }

    fun showMessage(@StringRes message: Int) {
        showMessage(getString(message))
    }

    /**
     * Does nothing once the fragment's view is gone. A null message gives an empty snackbar.
     */
    private fun showMessage(message: String?) {
        view?.let {
            val snackbar = Snackbar.make(it, message ?: "", Snackbar.LENGTH_SHORT)
            snackbar.setAction(R.string.dismiss) {
               snackbar.dismiss()
            }
            snackbar.show()
        }

    }

    private fun displayActivationKey() {
        activationKeyTv.text = Preferences.getInstance().getActivationKey(requireContext())
    }

    private fun updateNetworkStateIcon(isNetworkConnected: Boolean) {
        if(isNetworkConnected) {
            networkStateIv.setImageResource(R.drawable.ic_internet_state_active)
        } else {
            networkStateIv.setImageResource(R.drawable.ic_no_internet_state_inactive)
        }
    }

    /**
     * Called by the host activity for as long as this fragment is registered in onAttach.
     */
    override fun onChangedNetworkStateChanged(isNetworkConnected: Boolean) {
        updateNetworkStateIcon(isNetworkConnected)
    }

    private fun isLocationPermissionEnabled(): Boolean {
        return RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Called from onViewCreated on both of its paths and from requestDeviceLocation.
     */
    private fun requestLocationPermissions() {

        RxPermissions(this)
                .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe({ permission ->
                    // Permanently denied: only the app settings screen can grant it now
                    if(!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                        askToEnableLocationFromSettings()
                    }
                }, {

                }).addTo(disposables)
    }

    /**
     * Reached only from performKeyActivation, after the permission was already found granted
     * there; it checks again before starting the service.
     */
    private fun requestDeviceLocation() {
        val isLocationPermissionEnabled = RxPermissions(this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION)

        if(isLocationPermissionEnabled) {
            startLocationService()
        } else {
            requestLocationPermissions()
        }
    }

    private fun startLocationService() {
        activity?.startService(Intent(requireContext(), SendDeviceLocationService::class.java))
    }

    /**
     * Shown only when the permission was denied with no rationale left to show; "Don't allow" just
     * closes the dialog.
     */
    private fun askToEnableLocationFromSettings() {

        alert(
                "Allow “Lumen Display” to access your location while using the app?",
                "Access to your location will help us give you the most accurate results and the most optimal use of our app.",
                AlertAction("Allow") { openSettingsLocation() },
                AlertAction("Don't allow") { }

        ).show()
    }

    private fun openSettingsLocation() {
        context?.let {
            val intent = Intent()
            // A package URI with this app's own name makes the settings screen open on this app's
            // details page, where the permission can be granted.
            val uri = Uri.fromParts("package", it.packageName, null)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = uri
            it.startActivity(intent)
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the current task before PlaylistActivity starts. The
     * playlist screen then becomes the task root, and Back does not return here.
     */
    private fun showPlaylist() {
        val intent = Intent(context, PlaylistActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP  or Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

}
