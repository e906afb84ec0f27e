/*
 * Robolectric tests of the main screen's first run against the backEnd rule. One test lets the
 * login succeed and checks the key that is shown, the stored token and the push subscription. The
 * other writes a different account file so that the login fails. Each test launches the main
 * activity and then polls with waitUntil, because the key and the subscription arrive
 * asynchronously.
 */
package features.main

import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessaging
import entities.Preferences
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.BackEnd
import testing.launchMain
import testing.snackbarText
import testing.waitUntil
import tv.resto.R

@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    /**
     * The rule holds the stub server and its data folder. A test that changes files in
     * backEnd.data does so before launching the activity.
     */
    @get:Rule
    val backEnd = BackEnd()

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun firstRunLogsInShowsTheKeyAndSubscribesToPush() {
        val activity = launchMain().get()
        val keyView = activity.findViewById<TextView>(R.id.activationKey)

        // The key view is filled asynchronously, so the test polls instead of asserting right
        // after launch.
        waitUntil { keyView.text.isNotEmpty() }

        // The key on screen must be the one stored in Preferences, and an access token must have
        // been saved with it.
        val key = Preferences.getInstance().getActivationKey(app)
        assertEquals(key, keyView.text.toString())
        assertNotNull(Preferences.getInstance().getAccessToken(app))
        // The subscription can reach the server after the key is shown, so a second wait is needed
        // before reading it.
        waitUntil { backEnd.server.subscriptionOf(key) != null }
        val subscription = backEnd.server.subscriptionOf(key)
        // The subscription must carry this device's Firebase token as clientKey and must ask for
        // activation_key_received notifications.
        assertEquals(FirebaseMessaging.getInstance().token.result, subscription.get("clientKey").asString)
        assertEquals("activation_key_received", subscription.get("notificationType").asString)
    }

    @Test
    fun refusedLoginShowsTheErrorAndStoresNoKey() {
        // Writing an account with other credentials before launch is what makes this login fail,
        // with a 400 in the message.
        File(backEnd.data, "account.json").writeText("""{"username": "someone@else.example", "password": "other"}""")
        val activity = launchMain().get()

        waitUntil { snackbarText(activity) != null }

        val message = snackbarText(activity)!!
        // Passing the message as the assertion text means a failure shows what the snackbar said.
        assertTrue(message, message.contains("400"))
        // A refused login must leave no key in Preferences and an empty key view.
        assertNull(Preferences.getInstance().getActivationKey(app))
        assertEquals("", activity.findViewById<TextView>(R.id.activationKey).text.toString())
    }
}
