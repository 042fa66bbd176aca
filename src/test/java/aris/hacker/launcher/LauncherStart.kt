/*
 * Renders the home screen once, off any device, and reports what it shows. The activity is set up,
 * its main looper is run for three seconds so that delayed work can post, and then the decor view
 * is drawn into a bitmap and saved. Last, the console rows are printed by walking the view tree.
 */
package aris.hacker.launcher

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import aris.hacker.launcher.ui.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * The start command: runs HomeActivity under Robolectric (the Android host here), writes a
 * screenshot of its window to target/screenshots/home.png and prints the console lines it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class LauncherStart {
    @Test
    fun start() {
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // has a size by the time it is drawn.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Three seconds of looper time let posted and delayed work, such as text typed out over
        // time, reach the view before it is drawn.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The -Dscreenshot system property can move the output; otherwise a relative path is used,
        // resolved against the working directory.
        val out = File(System.getProperty("screenshot", "target/screenshots/home.png"))
        out.parentFile?.mkdirs()
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
        // getIdentifier returns 0 when no id of that name exists, and the next line then leaves
        // the console null and prints nothing.
        val consoleId = activity.resources.getIdentifier("rvConsoleOutput", "id", activity.packageName)
        val console = if (consoleId == 0) null else root.findViewById<RecyclerView>(consoleId)
        console?.let { printTexts(it) }
    }

    /**
     * Prints every TextView depth-first. A RecyclerView holds only the rows it has laid out as
     * children, so rows scrolled out of view are not printed.
     */
    private fun printTexts(view: View) {
        if (view is TextView) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
