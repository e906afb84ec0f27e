package features.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import entities.Preferences
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.BackEnd
import testing.waitUntil
import tv.resto.R

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    @get:Rule
    val backEnd = BackEnd()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun firstRunLogsInAndShowsTheKey() {
        val activity = launch()
        val keyView = activity.findViewById<TextView>(R.id.activationKey)

        waitUntil { keyView.text.isNotEmpty() }

        val key = Preferences.getInstance().getActivationKey(app)
        assertEquals(key, keyView.text.toString())
        assertNotNull(Preferences.getInstance().getAccessToken(app))
    }

    @Test
    fun refusedLoginShowsTheErrorAndStoresNoKey() {
        File(backEnd.data, "account.json").writeText("""{"username": "someone@else.example", "password": "other"}""")
        val activity = launch()

        waitUntil { activity.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null }

        val message = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
        assertTrue(message, message.contains("400"))
        assertNull(Preferences.getInstance().getActivationKey(app))
        assertEquals("", activity.findViewById<TextView>(R.id.activationKey).text.toString())
    }
}
