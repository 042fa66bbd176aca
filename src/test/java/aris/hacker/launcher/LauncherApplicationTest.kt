/*
 * Checks that the application class built from the manifest registers itself as AppInstance,
 * resolves its own string resources, and counts launches in AppPreferences. The count moves only
 * when onCreate runs again on the same object.
 */
package aris.hacker.launcher

import org.robolectric.RuntimeEnvironment
import app.manager.AppInstance
import app.prefs.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LauncherApplicationTest {
    @Test
    fun manifestApplicationRegistersItselfAndCountsTheLaunch() {
        // The cast holds only while the manifest names LauncherApplication. Robolectric has
        // already run its onCreate once before the test body starts.
        val app = RuntimeEnvironment.getApplication() as LauncherApplication
        assertSame(app, AppInstance.instance)
        assertEquals("Aris Console", AppInstance.getString(R.string.app_name))
        // The first start has no earlier launch; a second start of the app object counts one.
        assertEquals(0, AppPreferences.launchCount())
        app.onCreate()
        assertEquals(1, AppPreferences.launchCount())
    }
}
