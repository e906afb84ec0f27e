/*
 * Shows the device settings screen: device, OS and network details, an editable device name,
 * screen orientation choices, reload, restart and clear-cache actions, and switches for full
 * screen, launch on startup and muting. onCreateView inflates the layout through data binding.
 * onViewCreated then wires the rows, sets the toolbar, checks the app version and pushes device
 * info through SettingsPresenter, whose Rx subscriptions are all held in one CompositeDisposable.
 * Choices that persist go to the Preferences singleton. The hosting BaseActivity, if it is one,
 * supplies the toolbar, keyboard, orientation and network-state callbacks. Three rows (device
 * name, orientation, actions) react to selection, and all seven rows report focus changes to their
 * wrappers.
 */
package features.settings

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import data.network.utils.OnNetworkStateChangeListener
import entities.Preferences
import entities.mapping.PlaylistContent
import features.AppVersion
import features.EnableAudio
import features.main.MainActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import tv.resto.R
import tv.resto.databinding.FragmentSettingsBinding
import utils.AndroidUtils
import utils.Utils

/**
 * Registers as a network listener so the toolbar's connection icon can be redrawn when
 * connectivity changes.
 */
class SettingsFragment : Fragment(), OnNetworkStateChangeListener {

    /**
     * Set in onCreateView, so every method that touches it must run after the view exists.
     */
    private lateinit var binding: FragmentSettingsBinding
    /**
     * Created in onCreate, so it exists before onViewCreated pushes device info.
     */
    private lateinit var presenter: SettingsPresenter

    /**
     * Created lazily by setUpProgressDialog on first use and reused for every later loading
     * message.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Stays null when the host is not a BaseActivity, and then every toolbar, keyboard and
     * orientation call made through it does nothing.
     */
    private var baseActivity: BaseActivity? = null

    /**
     * Row wrappers built in setUpView. The first three take part in selection as well as focus,
     * and the four below only in focus.
     */
    private lateinit var deviceNameRow: DeviceNameSettingsRow
    private lateinit var screenOrientationRow: DefaultSettingsRow
    private lateinit var actionsRow: DefaultSettingsRow

    private lateinit var clearCacheRow: DefaultSettingsRow
    private lateinit var alwaysFullScreenRow: DefaultSettingsRow
    private lateinit var launchOnStartupRow: DefaultSettingsRow

    private lateinit var muteAudioRow: DefaultSettingsRow

    /**
     * Cleared rather than disposed in onDestroyView, so the same container still accepts new
     * subscriptions if the view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a BaseActivity host gets the listener, and onDetach removes it again.
        if (context is BaseActivity) {
            baseActivity = context
            baseActivity?.addOnNetworkStateChangeListener(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = SettingsPresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called, and the
        // network icon would never appear.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUpView runs first because it initializes the lateinit rows that the focus and click
        // callbacks use.
        setUpView()
        setUpToolbar()
        checkAppVersion()
        updateDeviceInfo()
    }

    private fun checkAppVersion() {
        // The callback receives the version check result, and only an outdated version leads to
        // the snackbar.
        AppVersion(requireActivity()) { currentAppVersion ->
            if (currentAppVersion.isCurrentVersionOutdated) {
                showUpdateAppSnackBar(currentAppVersion.appPackageName)
            }
        }
    }

    private fun showUpdateAppSnackBar(appPackageName: String?) {
        // Skipped if the view is already gone by the time the version check answers.
        view?.let {
            // Indefinite, so it stays on screen until it is dismissed or its action is used.
            val snackBar = Snackbar.make(
                it,
                getString(R.string.there_is_a_new_app_version),
                Snackbar.LENGTH_INDEFINITE
            )
            snackBar.setAction(getString(R.string.update_app_action),
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Opens the store listing for the package. If no app can handle the market
                        // URI, the exception is caught and the tap has no effect.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$appPackageName")
                                )
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            //do nothing
                        }
                    }
                })
            snackBar.show()
        }
    }

    private fun setUpToolbar() {
        baseActivity?.setToolbar(binding.toolbar, null)
        baseActivity?.supportActionBar?.setHomeButtonEnabled(true)
        // The up arrow enabled here is handled in onOptionsItemSelected through android.R.id.home.
        baseActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setUpProgressDialog(): ProgressDialog {
        val dialog = ProgressDialog(context)
        // Not cancelable, so the back key cannot dismiss it; only hideLoadingView, which
        // onDestroyView also calls, does.
        dialog.setCancelable(false)
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        // Stored so that showLoadingView reuses this one dialog instead of building another.
        progressDialog = dialog
        return dialog
    }

    private fun setUpView() {

        deviceNameRow = DeviceNameSettingsRow(binding.deviceNameRow)
        screenOrientationRow = DefaultSettingsRow(binding.screenOrientationRow)
        actionsRow = DefaultSettingsRow(binding.actionsRow)

        clearCacheRow = DefaultSettingsRow(binding.clearCacheBtnParent)
        alwaysFullScreenRow = DefaultSettingsRow(binding.alwaysFullScreenSwitchParent)
        launchOnStartupRow = DefaultSettingsRow(binding.launchOnStartupSwitchParent)

        muteAudioRow = DefaultSettingsRow(binding.audioSwitchParent)

        // Fills the bound device, OS and network fields from the presenter before any push result
        // arrives; updateDeviceInfo refreshes them again on success.
        updateDeviceDetailsFields()

        // Shows the display's current rotation in degrees as soon as the view exists.
        setScreenAngle()

        // One listener serves all seven rows. hasFocus is ignored, so both gaining and losing
        // focus reach onItemFocused.
        val itemFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onItemFocused(v)
        }

        binding.deviceNameRow.onFocusChangeListener = itemFocusChangeListener
        binding.screenOrientationRow.onFocusChangeListener = itemFocusChangeListener
        binding.actionsRow.onFocusChangeListener = itemFocusChangeListener

        binding.clearCacheBtnParent.onFocusChangeListener = itemFocusChangeListener
        binding.alwaysFullScreenSwitchParent.onFocusChangeListener = itemFocusChangeListener
        binding.launchOnStartupSwitchParent.onFocusChangeListener = itemFocusChangeListener

        binding.audioSwitchParent.onFocusChangeListener = itemFocusChangeListener

        binding.screenOrientationRow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.let { setItemSelected(it) }
                // Read after setItemSelected, so it reflects whatever the row wrappers did with
                // the click.
                val isSelected = binding.screenOrientationRow.isSelected
                // The four angle buttons can take focus only while the row is selected, and
                // selecting the row moves focus to the first of them.
                binding.sceen0.isFocusable = isSelected
                binding.sceen90.isFocusable = isSelected
                binding.sceen180.isFocusable = isSelected
                binding.sceen360.isFocusable = isSelected
                if (isSelected) {
                    binding.sceen0.requestFocus()
                }
            }
        })

        binding.deviceNameRow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.let { setItemSelected(it) }
                // The name field's enabled state decides whether the tap opens editing with the
                // keyboard or closes it and hides the keyboard.
                if (binding.deviceNameTv.isEnabled) {
                    binding.deviceNameTv.requestFocus()
                    baseActivity?.showKeyboard(true)
                } else {
                    binding.deviceNameTv.clearFocus()
                    baseActivity?.showKeyboard(false)
                }
            }
        })

        binding.actionsRow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.let { view -> setItemSelected(view) }
            }
        })

        // Clicking the actions row selects it and, once it is selected, moves focus onto the
        // reload button.
        binding.actionsRow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v?.let { setItemSelected(it) }
                if (binding.actionsRow.isSelected) {
                    binding.reloadBtn.requestFocus()
                }
            }
        })

        // The whole row acts as the clear cache button by forwarding the click to it.
        binding.clearCacheBtnParent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.clearCacheBtnAction.performClick()
            }
        })

        // A tap on a switch row toggles its switch, and the toggle fires that switch's change
        // listener where one is set below.
        binding.alwaysFullScreenSwitchParent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.alwaysFullScreenSwitch.toggle()
            }
        })

        binding.launchOnStartupSwitchParent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.launchOnStartupSwitch.toggle()
            }
        })

        binding.audioSwitchParent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                binding.audioSwitch.toggle()
            }
        })

        // The switch means muted, so it is checked when audio is disabled, and its state is
        // inverted before saving: checking it calls toggleAudio(false).
        binding.audioSwitch.isChecked = !Preferences.getInstance().isAudioEnabled(requireContext())
        // Attached after the initial isChecked is set, so loading the saved state does not write
        // it back.
        binding.audioSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                toggleAudio(!isChecked)
            }
        })

        // Unlike audio, this switch maps straight to the stored flag.
        binding.launchOnStartupSwitch.isChecked = Preferences.getInstance().isLaunchOnStartUp(requireContext())
        binding.launchOnStartupSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                toggleLaunchOnStartUp(isChecked)
            }
        })

        binding.reloadBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onReloadAction()
            }
        })

        binding.restartBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                restartApplication()
            }
        })

        binding.clearCacheBtnAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClearCacheAction()
            }
        })

        binding.deviceNameTv.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Accepts the IME search or done action, or a hardware Enter key-down; with Shift
                // held, the name is not saved.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                    (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
                ) {
                    if (event == null || !event.isShiftPressed) {
                        // the user is done typing.
                        Preferences.getInstance().setDeviceName(requireContext(), binding.deviceNameTv.text.toString())
                        binding.deviceNameRow.clearFocus()
                        // The device info, with the new name, is sent to the back end.
                        presenter.pushDeviceInfoIfNeeded().subscribe({ }, { }).addTo(disposables)
                        baseActivity?.showKeyboard(false)
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false
            }
        })

        setUpScreenOrientation()
    }

    private fun updateDeviceDetailsFields() {
        // Assigning these binding variables lets data binding redraw the related fields.
        binding.playerInfo = presenter.playerInfo
        binding.osInfo = presenter.osInfo
        binding.networkInfo = presenter.networkInfo
        binding.deviceName = presenter.playerInfo.deviceName
    }

    /**
     * Passes the clicked view to the three selectable row wrappers. It uses the context, or the
     * activity as a fallback, and does nothing if both are null.
     */
    private fun setItemSelected(selectedView: View) {
        (context ?: activity)?.let { appContext ->
            deviceNameRow.onSelectionChanged(appContext, selectedView)
            screenOrientationRow.onSelectionChanged(appContext, selectedView)
            actionsRow.onSelectionChanged(appContext, selectedView)
        }
    }

    /**
     * All seven wrappers receive every focus change together with the view whose focus changed.
     */
    private fun onItemFocused(focusedView: View) {
        (context ?: activity)?.let { appContext ->
            clearCacheRow.onFocusChanged(appContext, focusedView)
            alwaysFullScreenRow.onFocusChanged(appContext, focusedView)
            launchOnStartupRow.onFocusChanged(appContext, focusedView)
            muteAudioRow.onFocusChanged(appContext, focusedView)

            deviceNameRow.onFocusChanged(appContext, focusedView)
            screenOrientationRow.onFocusChanged(appContext, focusedView)
            actionsRow.onFocusChanged(appContext, focusedView)
        }
    }

    private fun onReloadAction() {
        reloadPlaylist()
    }

    private fun restartApplication() {
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so MainActivity starts as
        // its new root and this screen is gone.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun onClearCacheAction() {
        val cacheDir = requireContext().cacheDir
        // The cache is deleted before logout and restart, so MainActivity starts with neither the
        // cached files nor a session.
        Utils.deleteDirectory(cacheDir)
        //log out user
        Preferences.getInstance().logOut(context)
        //go to main activity
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun setUpScreenOrientation() {

        // The buttons map sceen0 to landscape, sceen90 to reverse portrait, sceen180 to reverse
        // landscape and sceen360 to portrait; only sceen180 passes force.
        binding.sceen0.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, false)
            }
        })

        binding.sceen90.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, false)
            }
        })

        binding.sceen180.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, true)
            }
        })

        binding.sceen360.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false)
            }
        })
    }

    /**
     * Applies and saves an orientation unless it is already the requested one. For example, with
     * LANDSCAPE requested, tapping sceen0 does nothing, while sceen180 applies REVERSE_LANDSCAPE
     * even if that is already requested, because force is true. A null requested orientation, as
     * with no BaseActivity host, always passes the check.
     */
    private fun setScreenOrientation(screenOrientation: Int, force: Boolean) {
        val currentScreenOrientation =
            baseActivity?.requestedOrientation
        if (currentScreenOrientation == null || currentScreenOrientation != screenOrientation || force) {
            val context = context ?: activity
            baseActivity?.setScreenOrientation(screenOrientation)
            // The angle label and the saved preference change only when a context is present; the
            // orientation request above does not depend on it.
            context?.let {
                setScreenAngle()
                Preferences.getInstance().setScreenOrientation(it, screenOrientation)
            }
        }
    }

    private fun setScreenAngle() {
        // Reads the display's actual rotation, not the requested orientation, and converts it to
        // degrees: ROTATION_270 gives 270, and any other unknown value gives 0.
        val rotation = requireActivity().windowManager
            .defaultDisplay.rotation
        var degrees: Int

        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
            else -> degrees = 0
        }

        // The degree value goes into the binding variable screenOrientationPercentage as it is,
        // with no scaling.
        binding.screenOrientationPercentage = degrees
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.settings_menu, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs again after each invalidateOptionsMenu from onChangedNetworkStateChanged, so the
        // icon follows the current connection state.
        val networkMenuItem = menu.findItem(R.id.wifi_state)

        if (AndroidUtils.isNetworkConnected(context)) {
            networkMenuItem.setIcon(R.drawable.ic_internet_state_active)
        } else {
            networkMenuItem.setIcon(R.drawable.ic_no_internet_state_inactive)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Pops this screen off the back stack, then still lets the default handling run and
            // returns its result.
            parentFragmentManager.popBackStack()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun toggleAudio(enable: Boolean) {
        // Passes the state to EnableAudio and also stores it in Preferences, so both change
        // together.
        val enableAudio = EnableAudio(requireContext())
        enableAudio.set(enable)
        Preferences.getInstance().setAudioEnabled(requireContext(), enable)
    }

    private fun toggleLaunchOnStartUp(enable: Boolean) {
        // Only stored; nothing is applied at this point.
        Preferences.getInstance().setLaunchOnStartUp(requireContext(), enable)
    }

    private fun showLoadingView(loadingMessage: String) {
        // Creates the dialog on first use; later calls only change the message and show it again.
        var pd = progressDialog
        if (pd == null) {
            pd = setUpProgressDialog()
        }
        pd.setMessage(loadingMessage)
        pd.show()
        progressDialog = pd
    }

    private fun hideLoadingView() {
        // Does nothing when no dialog has been created yet.
        progressDialog?.dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        // The listener is added in onAttach, so it stays for as long as the fragment is attached.
        baseActivity?.removeOnNetworkStateChangeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A reload or device push still in flight ends with the view, and so does its spinner.
        disposables.clear()
        hideLoadingView()
    }

    override fun onChangedNetworkStateChanged(isConnected: Boolean) {
        // Triggers onPrepareOptionsMenu to swap the connection icon, and does nothing once the
        // fragment is detached from its activity.
        activity?.invalidateOptionsMenu()
    }

    /**
     * Success and failure both restart the app, so the spinner is never hidden here; the restart
     * tears the screen down, and onDestroyView dismisses it.
     */
    private fun reloadPlaylist() {
        showLoadingView(getString(R.string.reloading_message))
        // The PlaylistContent value itself is not read; only whether the reload finished matters.
        presenter.reloadPlaylist(requireContext())
            .subscribe(object : Consumer<PlaylistContent> {
                override fun accept(p: PlaylistContent?) {
                    restartApplication()
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    restartApplication()
                }
            })
            .addTo(disposables)
    }

    private fun updateDeviceInfo() {
        // The spinner covers the screen until the push answers, either way.
        showLoadingView("Loading...")
        presenter.pushDeviceInfoIfNeeded()
            .subscribe(object : Consumer<JsonObject> {
                override fun accept(t: JsonObject?) {
                    hideLoadingView()
                    // The bound fields refresh only on success, picking up any new device details;
                    // on failure, the values set in setUpView remain.
                    updateDeviceDetailsFields()
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    hideLoadingView()
                }
            })
            .addTo(disposables)
    }
}
