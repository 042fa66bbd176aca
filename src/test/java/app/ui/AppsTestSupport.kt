/*
 * Shared test helpers that put the app's process-wide singletons back to a first-start state and
 * step Robolectric's main looper. restartDatabase and forgetInstalledApps reach private fields by
 * reflection. eventually polls with a 5 s deadline, and screenshot writes a view as a PNG.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.database.AppDatabaseInitializer
import org.robolectric.shadows.ShadowLooper

/** A new app process for the database accessor: the next getInstance() opens this test's file. */
fun restartDatabase() {
    // Reads the private static Lazy behind AppDatabase. An open database is closed first. Then the
    // Lazy's initializer and _value fields are reset, so its next access runs
    // AppDatabaseInitializer again.
    val lazy = AppDatabase::class.java.getDeclaredField("lazyInstance").apply { isAccessible = true }.get(null) as Lazy<*>
    if (lazy.isInitialized()) (lazy.value as AppDatabase).close()
    fun set(name: String, value: Any?) = lazy.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(lazy, value)
    set("initializer", AppDatabaseInitializer)
    set("_value", Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
}

/** Polls [get], running the main looper, until [done] holds or 5 s pass; returns the last value. */
fun <T> eventually(get: () -> T, done: (T) -> Boolean): T {
    // Reaching the deadline is not an error: the caller's assertion on the returned value reports
    // the failure.
    val end = System.currentTimeMillis() + 5000
    while (true) {
        ShadowLooper.idleMainLooper()
        val value = get()
        if (done(value) || System.currentTimeMillis() > end) return value
        Thread.sleep(20)
    }
}

/** Draws [view] to target/screenshots/[name]. */
fun screenshot(view: View, name: String) {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    java.io.File("target/screenshots").mkdirs()
    java.io.File("target/screenshots/$name").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Installed apps as a fresh process has them: none listed, the next loadInstalledApps reads them again. */
fun forgetInstalledApps() {
    app.manager.InstalledAppManager.installedApps.clear()
    (app.manager.InstalledAppManager::class.java.getDeclaredField("initialized").apply { isAccessible = true }
        .get(app.manager.InstalledAppManager) as java.util.concurrent.atomic.AtomicBoolean).set(false)
}
