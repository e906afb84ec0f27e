/*
 * Decides whether the installed app is older than the version AppVersionChecker reports. Both
 * version names have their dots removed and are compared as integers inside the checker's
 * callback. That callback writes the results into this object's properties before handing the
 * instance to onChecked.
 */
package features

import androidx.fragment.app.FragmentActivity

import base.AppVersionChecker

/**
 * The check runs once, asynchronously, on construction. Until the listener fires, both ints stay 0
 * and isCurrentVersionOutdated stays false; then onChecked is called.
 */
class AppVersion(private val activity: FragmentActivity, private val onChecked: (AppVersion) -> Unit) {
    var playStoreVersion = ""
        private set
    var playStoreVersionInt: Int = 0
    var localVersionInt: Int = 0
    val appPackageName: String = this.activity.packageName
    var isCurrentVersionOutdated: Boolean = false
        private set

    init {
        @Suppress("DEPRECATION")
        AppVersionChecker(this.activity.packageName, object : AppVersionChecker.Listener {
            override fun result(version: String?) {
                // A null store version becomes "", which toIntOrNull turns into 0 below, so no
                // store number is available to beat the local one.
                val newVersionName = version?.replace(".", "") ?: ""
                val localVersionName = AppVersionChecker.getAppVersionName(this@AppVersion.activity)
                playStoreVersion = newVersionName

                playStoreVersionInt = playStoreVersion.toIntOrNull() ?: 0
                localVersionInt = localVersionName.replace(".", "").toIntOrNull() ?: 0

                // Example: local "1.2.9" becomes 129 and store "1.3.0" becomes 130, so 129 < 130
                // marks the app outdated.
                isCurrentVersionOutdated = localVersionInt < playStoreVersionInt
                onChecked(this@AppVersion)
            }
        }).execute()
    }
}
