package utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Connectivity and network details read from the platform's services.
 */
object AndroidUtils {

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        // as? gives null for a null context or another service type, so the call then returns
        // false instead of throwing.
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * The first address of a network interface other than loopback, IPv4 or IPv6 as asked, or ""
     * when there is none.
     */
    @JvmStatic
    fun getIPAddress(useIPv4: Boolean): String {
        try {
            // getNetworkInterfaces can return null; orEmpty then skips the loop and "" is
            // returned.
            for (networkInterface in NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()) {
                for (address in networkInterface.inetAddresses.toList()) {
                    // With useIPv4 false, any non-IPv4 address that is not loopback matches, which
                    // means IPv6.
                    if (!address.isLoopbackAddress && (address is Inet4Address) == useIPv4) {
                        // Drops a zone suffix such as "%wlan0" from an IPv6 address.
                        return address.hostAddress?.substringBefore('%') ?: ""
                    }
                }
            }
        } catch (ignored: Exception) {
        }
        return ""
    }

    @JvmStatic
    fun getSSID(context: Context): String {
        @Suppress("DEPRECATION")
        return wifiManager(context)?.connectionInfo?.ssid ?: ""
    }

    /**
     * The signal level of the current wifi connection, from 0 to 4.
     */
    @JvmStatic
    fun getWifiStrength(context: Context): Int {
        @Suppress("DEPRECATION")
        val rssi = wifiManager(context)?.connectionInfo?.rssi ?: return 0
        @Suppress("DEPRECATION")
        return WifiManager.calculateSignalLevel(rssi, 5)
    }

    /**
     * The hardware address of the named interface as "aa:bb:cc:dd:ee:ff", or "" when it has none.
     */
    @JvmStatic
    fun getMACAddress(interfaceName: String): String {
        return try {
            // A name with no interface, or an interface without a hardware address, gives "".
            val address = NetworkInterface.getByName(interfaceName)?.hardwareAddress ?: return ""
            // Each byte becomes two lowercase hex digits, a negative byte included. For example,
            // bytes 0x0a and -1 give "0a:ff".
            address.joinToString(":") { String.format("%02x", it) }
        } catch (e: Exception) {
            ""
        }
    }

    private fun wifiManager(context: Context): WifiManager? =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
}
