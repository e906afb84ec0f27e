/*
 * Checks that AppVersion does not mark the installed app as outdated when the store data served
 * from the back end's store.json lists an older version. AppVersion answers through its callback,
 * so the test waits until the callback has run before reading the result.
 */
package features

import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Assert.assertFalse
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
    fun anOlderStoreVersionDoesNotMakeTheInstalledOneOutdated() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        File(backEnd.data, "store.json").writeText("""{"tv.resto": "0.9"}""")

        var checked: AppVersion? = null
        AppVersion(activity) { checked = it }
        waitUntil { checked != null }

        assertFalse(checked!!.isCurrentVersionOutdated)
    }
}
