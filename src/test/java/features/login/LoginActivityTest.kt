/*
 * Drives the login screen against the BackEnd rule. logIn fills both fields and clicks login. The
 * tests then check either that the main screen starts and Preferences holds the account, or that
 * the refusal is shown.
 */
package features.login

import android.view.View
import android.widget.EditText
import android.widget.TextView
import entities.Preferences
import entities.mapping.Authentication
import features.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.BackEnd
import testing.nextStartedActivity
import testing.snackbarText
import testing.waitUntil
import tv.resto.R

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @get:Rule
    val backEnd = BackEnd()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns right after the click; the answer arrives later, so callers wait for its effects.
     */
    private fun logIn(username: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.username).setText(username)
        activity.findViewById<EditText>(R.id.password).setText(password)
        activity.findViewById<View>(R.id.login).performClick()
        return activity
    }

    @Test
    fun aGoodAccountIsStoredAndOpensTheMainScreen() {
        logIn("player@signage.example", "YOUR_PLAYER_PASSWORD")

        val main = nextStartedActivity(MainActivity::class.java)
        // The main screen receives the authentication in its start intent, with a token present.
        assertNotNull((main.getSerializableExtra(MainActivity.EXTRA_AUTHENTICATION) as Authentication).access_token)
        assertEquals("player@signage.example", Preferences.getInstance().getUsername(app))
        assertEquals("YOUR_PLAYER_PASSWORD", Preferences.getInstance().getPassword(app))
        // Only non-empty is checked, because the stored time depends on the clock.
        assertTrue(Preferences.getInstance().getConnectedTime(app).isNotEmpty())
    }

    @Test
    fun anEmptyPasswordIsSentAndTheRefusalShown() {
        // The empty password is still sent to the back end, which answers 400; the code appears in
        // a snackbar.
        val activity = logIn("player@signage.example", "")

        waitUntil { snackbarText(activity) != null }
        val message = snackbarText(activity)!!
        assertTrue(message, message.contains("400"))
        // The login button is enabled again after the refusal, so another attempt can be made.
        assertTrue(activity.findViewById<View>(R.id.login).isEnabled)
    }
}
