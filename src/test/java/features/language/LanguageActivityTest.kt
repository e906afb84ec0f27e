/*
 * Runs the language screen end to end: it lists the two languages, and a tap on the second stores
 * French in Preferences and finishes with RESULT_CODE_LANGUAGE_CHANGED. A main screen opened
 * afterwards then shows its text in French.
 */
package features.language

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import entities.Language
import entities.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BackEnd
import testing.launchMain
import tv.resto.R

@RunWith(RobolectricTestRunner::class)
class LanguageActivityTest {

    @get:Rule
    val backEnd = BackEnd()

    @Test
    fun theChosenLanguageIsStoredAndUsedByTheNextScreen() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        // Reads the rows as shown, so the asserted list also fixes their on-screen order.
        val names = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("English", "Français"), names)

        // Index 1 is "Français", by the order asserted above.
        list.getChildAt(1).performClick()

        assertEquals(Language.FRENCH, Preferences.getInstance().getLanguage(RuntimeEnvironment.getApplication()))
        assertEquals(LanguageActivity.RESULT_CODE_LANGUAGE_CHANGED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        val main = launchMain().get()
        // The main screen's label proves the stored language takes effect in a newly created
        // screen.
        assertEquals("Afficher la playlist", main.findViewById<TextView>(R.id.showPlaylist).text.toString())
    }
}
