/*
 * Logs connectivity-change broadcasts: it logs the network type when the attached network info
 * reports CONNECTED, and separately when the no-connectivity flag is set; no state is kept.
 */
package data.network.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log

class NetworkStateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("NETWORK_STATE", "Network connectivity change")
        val extras = intent.extras ?: return

        // The safe cast yields null when the extra is absent or of another type, which skips the
        // connected log.
        val networkInfo = extras["networkInfo"] as? NetworkInfo

        if (networkInfo != null) {
            if (networkInfo.state == NetworkInfo.State.CONNECTED) {
                Log.i("NETWORK_STATE", "Network " + networkInfo.typeName + " connected")
            }
        }
        if (extras.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            Log.d("NETWORK_STATE", "There's no network connectivity")
        }
    }
}
