package features

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

import base.BaseActivity

import data.network.utils.OnNetworkStateChangeListener

import tv.resto.R

/**
 * Shown while the device is offline; it returns RESULT_OK as soon as the network is back.
 */
class NoInternetConnection : BaseActivity(), OnNetworkStateChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val message = TextView(this).apply {
            setText(R.string.no_internet_connection)
            gravity = Gravity.CENTER
            textSize = 24f
        }
        setContentView(FrameLayout(this).apply {
            id = R.id.fragment_container
            addView(message)
        })
        addOnNetworkStateChangeListener(this)
        hideWhileBackStackShown(message)
    }

    override fun onChangedNetworkStateChanged(isConnected: Boolean) {
        if (isConnected) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
