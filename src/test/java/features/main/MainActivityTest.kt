package features.main

import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackEnd
import testing.launchMain
import tv.resto.R

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val backEnd = BackEnd()

    @Test
    fun launcherIntentOpensTheMainScreen() {
        val activity = launchMain().get()

        assertNotNull(activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name))
        assertNotNull(activity.findViewById(R.id.activationKey))
    }
}
