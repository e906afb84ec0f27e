package features

import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.BackEnd
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class AppVersionTest {

    @get:Rule
    val backEnd = BackEnd()

    @Test
    fun onlyANewerStoreVersionMakesTheInstalledOneOutdated() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        for ((storeVersion, outdated) in listOf("0.9" to false, "1.0" to false, "1.1" to true)) {
            File(backEnd.data, "store.json").writeText("""{"tv.resto": "$storeVersion"}""")
            var checked: AppVersion? = null
            AppVersion(activity) { checked = it }
            waitUntil { checked != null }
            assertEquals(storeVersion, outdated, checked!!.isCurrentVersionOutdated)
        }
    }
}
