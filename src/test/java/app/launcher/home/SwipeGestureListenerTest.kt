/*
 * Builds a HomeActivity, wraps its binding in a SwipeGestureListener and calls onFling directly
 * with vertical velocities only. Negative velocity is an upward fling and positive is downward.
 * The main looper is idled after every fling so posted work runs before the keyboard flag or the
 * drawer fragment is checked.
 */
package app.launcher.home

import android.os.SystemClock
import android.view.MotionEvent
import app.manager.InstalledAppManager
import app.prefs.AppPreferences
import java.util.concurrent.atomic.AtomicBoolean
import aris.hacker.launcher.ui.HomeActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Flings on the home screen's console, as HomeActivity wires SwipeGestureListener. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SwipeGestureListenerTest {
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val swipe = SwipeGestureListener(activity, activity.binding!!)
    /**
     * One ACTION_UP event at the origin is reused for every fling, with a null first event; only
     * the velocity changes between calls.
     */
    private val event = SystemClock.uptimeMillis().let { MotionEvent.obtain(it, it, MotionEvent.ACTION_UP, 0f, 0f, 0) }

    // The home screen loads the installed apps once per process; later tests load their own.
    @After
    fun forgetLoadedApps() {
        // Reaches the private flag by reflection. get(null) works because the field is static.
        val loaded = InstalledAppManager::class.java.getDeclaredField("initialized").also { it.isAccessible = true }
        (loaded.get(null) as AtomicBoolean).set(false)
    }

    private fun fling(velocityY: Float) {
        swipe.onFling(null, event, 0f, velocityY)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun upShowsTheKeyboardThenOpensTheDrawerAndDownHidesItAsTheSwitchesSay() {
        // Lets the activity's startup work run before any fling.
        ShadowLooper.idleMainLooper()
        // A downward fling while the keyboard is already hidden leaves it hidden.
        fling(1500f)
        assertFalse(activity.isKeyboardVisible)
        fling(-4000f)
        assertTrue(activity.isKeyboardVisible)
        // A second upward fling, made while the keyboard is showing, opens the drawer fragment
        // tagged apps_drawer.
        fling(-4000f)
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("apps_drawer"))
        fling(1500f)
        assertFalse(activity.isKeyboardVisible)

        // apply updates the in-memory preference at once, so the very next upward fling already
        // sees the switch turned off and leaves the keyboard hidden.
        AppPreferences.getPreferences().edit().putBoolean("swipe_to_toggle_keyboard", false).apply()
        fling(-4000f)
        assertFalse(activity.isKeyboardVisible)
    }
}
