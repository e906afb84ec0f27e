package base

import android.app.Activity
import android.os.AsyncTask

import java.net.URL
import java.net.URLEncoder

/**
 * Reads the store's current version name of a package, off the main thread, and hands it to the
 * listener (null when the store can't be read). The store's address is the "storeUrl" system
 * property when it is set.
 */
@Suppress("DEPRECATION")
class AppVersionChecker(private val packageName: String, private val listener: Listener) :
    AsyncTask<Void, Void, String?>() {

    interface Listener {
        fun result(version: String?)
    }

    override fun doInBackground(vararg params: Void?): String? {
        val storeUrl = System.getProperty("storeUrl") ?: "https://play.google.com/store/apps/details"
        return try {
            URL(storeUrl + "?id=" + URLEncoder.encode(packageName, "UTF-8")).readText().trim()
        } catch (e: Exception) {
            null
        }
    }

    override fun onPostExecute(result: String?) {
        listener.result(result)
    }

    companion object {
        @JvmStatic
        fun getAppVersionName(activity: Activity): String =
            activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""
    }
}
