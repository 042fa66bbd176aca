/*
 * Robolectric tests of the theme picker opened from HomeActivity's home buttons: the grid of
 * stored themes, applying one by tapping it, and pull-to-refresh reading extra themes from the
 * file named by the theme_store_location setting. Each test reopens the database and waits for its
 * five bundled themes. It then finds the Themes button by its label, clicks it and takes the
 * latest dialog. Waits use a local idleUntil that gives up after 30 s without failing, leaving the
 * next assertion to report.
 */
package app.ui

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.prefs.AppPreferences
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.ui.HomeActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/** The theme picker from the home screen's Themes button: the grid, applying a theme, refresh. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class ThemePickerTest {
    @Before
    fun freshProcess() {
        // Every test here expects exactly five bundled themes in the grid before any are added.
        restartDatabase()
        // The bundled themes are in the database before the home screen starts.
        idleUntil { runBlocking { AppDatabase.getInstance().getThemeDao().getAll() }.size == 5 }
    }

    @Test
    fun themesButtonShowsTheBundledThemesAndAFreeOneChangesTheHomeScreenNowAndAfterARestart() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val (dialog, grid) = openThemes(home)
        assertEquals(5, grid.adapter!!.itemCount)
        draw(dialog, "themes.png")

        // Theme 2 (second newest): blue text, a dark blue wallpaper, the serif font, slot 0 plugins.
        val configs = JSONObject(runBlocking { AppDatabase.getInstance().getThemeDao().getAll() }[1].configs)
        grid.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertThemeShown(home, configs)

        // A new HomeActivity must rebuild the same look from the stored settings alone.
        val restarted = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertThemeShown(restarted, configs)
    }

    @Test
    fun refreshAddsTheStoreThemesAndReportsFailureWithoutOne() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val (dialog, grid) = openThemes(home)
        val spinner = dialog.findViewById<SwipeRefreshLayout>(R.id.srlRefresh)

        // Before any store location is saved, the refresh fails with a toast and the grid keeps
        // its five themes.
        pullToRefresh(spinner)
        assertEquals(home.getString(R.string.fetch_theme_failure), ShadowToast.getTextOfLatestToast())
        assertEquals(5, grid.adapter!!.itemCount)

        // A temporary JSON array holding one theme with id 6; its path is saved as
        // theme_store_location so the next refresh reads it.
        val store = File.createTempFile("themes", ".json").apply {
            writeText("""[{"id": 6, "preview": "themes/6.png", "configs": {"textColor": -256}, "updatedAt": "2023-01-01T00:00:00.000Z"}]""")
        }
        AppPreferences.getPreferences().edit().putString("theme_store_location", store.path).apply()
        pullToRefresh(spinner)
        idleUntil { grid.adapter!!.itemCount == 6 }
        // Newest first: the store's theme leads the grid, with the placeholder preview.
        val first = grid.getChildAt(0).findViewById<ImageView>(R.id.ivPreview)
        assertEquals(6, grid.adapter!!.itemCount)
        assertTrue(first.drawable != null)
    }

    private fun openThemes(home: HomeActivity): Pair<Dialog, RecyclerView> {
        val buttons = home.findViewById<RecyclerView>(R.id.rvHomeButtons)
        // Exactly one home button must carry the Themes label; single throws on zero or several.
        val themes = (0 until buttons.childCount).map { buttons.getChildAt(it) }
            .single { texts(it).contains(home.getString(R.string.console_btn_themes)) }
        themes.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val grid = dialog.findViewById<RecyclerView>(R.id.rvThemes)
        // Waits until RecyclerView has laid out at least the five bundled items.
        idleUntil { grid.childCount >= 5 }
        return dialog to grid
    }

    private fun pullToRefresh(spinner: SwipeRefreshLayout) {
        // Setting isRefreshing first matches a real pull; the wait below ends when the refresh
        // handler turns it off.
        spinner.isRefreshing = true
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // invoked directly instead of performing a swipe.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(spinner) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { !spinner.isRefreshing }
    }

    private fun assertThemeShown(home: HomeActivity, configs: JSONObject) {
        ShadowLooper.idleMainLooper()
        assertEquals(configs.getInt("textColor"), home.currentColor)
        val wallpaper = (home.findViewById<ImageView>(R.id.wallpaper).drawable as BitmapDrawable).bitmap
        // The wallpaper config is a colour as an integer string; the top-left pixel of the
        // wallpaper bitmap must equal it.
        assertEquals(configs.getString("wallpaper").toInt(), wallpaper.getPixel(0, 0))
        // The widget slot must be visible and hold exactly one child view.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.widgetContainer).visibility)
        assertEquals(1, home.findViewById<ViewGroup>(R.id.widgetContainer).childCount)
        val console = home.findViewById<RecyclerView>(R.id.rvConsoleOutput)
        // The first TextView found depth first in the console output must use the serif font.
        val line = firstText(console)!!
        assertEquals(ResourcesCompat.getFont(home, R.font.dejavu_serif), line.typeface)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun firstText(view: View): TextView? = when (view) {
        is TextView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstText(view.getChildAt(it)) }
        else -> null
    }

    private fun draw(dialog: Dialog, name: String) {
        val root = dialog.window!!.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name").apply { parentFile!!.mkdirs() }
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
