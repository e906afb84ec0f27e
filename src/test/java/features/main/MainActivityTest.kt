package features.main

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.BackEnd
import tv.resto.R

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val backEnd = BackEnd()

    @Test
    fun launcherIntentOpensTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val component = app.packageManager.resolveActivity(launch, 0)!!.activityInfo.name
        assertEquals(MainActivity::class.java.name, component)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()

        assertNotNull(activity.supportFragmentManager.findFragmentByTag(MainFragment::class.java.name))
        assertNotNull(activity.findViewById(R.id.activationKey))
    }
}
