/*
 * Shows a plain Dialog that offers widget previews in a two-column grid and theme previews in a
 * horizontal row, reporting the chosen widget through the onSelected callback. Each showDialog
 * call creates a fresh Job that, with the main dispatcher, forms the coroutine scope, and
 * dismissing the dialog cancels it, which ends the initThemes load. The widget list is parsed from
 * the JSON array stored under "meta_widget_list", or from the bundled raw resource while none is
 * stored.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import aris.hacker.launcher.R
import aris.hacker.launcher.database.ThemeEntity
import adapter.ItemAdapter
import app.prefs.AppPreferences
import app.image.DebugFlags
import app.image.ImageLoader
import app.model.WidgetData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import kotlin.coroutines.CoroutineContext

open class SelectWidgetDialog(
    val context: Context
) : CoroutineScope {

    val widgetAdapter = ItemAdapter<WidgetData>(R.layout.item_select_widget) { holder, item ->

        val url = item.url
        if (DebugFlags.enabled) Log.d("SelectWidgetDialog", "widgetUrl: $url")

        val view = holder.itemView.findViewById<ImageView>(R.id.ivPreview)
        ImageLoader.load(url, view)
    }

    val themeAdapter =
        ItemAdapter<ThemeEntity>(R.layout.item_theme_fixed_height) { holder, item ->

            val themePreviewUrl = item.preview
            if (DebugFlags.enabled) Log.d("SelectWidgetDialog", "themeUrl: $themePreviewUrl")

            val view = holder.itemView.findViewById<ImageView>(R.id.ivPreview)
            ThemeEntity.ThemeEntityUtils.loadPreview(view, themePreviewUrl)
        }

    /**
     * Set only by showDialog, so reading coroutineContext before the first call throws.
     */
    lateinit var job: Job

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    fun showDialog(onSelected: (WidgetData) -> Unit) {
        // A cancelled Job cannot start new coroutines, so every showing needs its own.
        job = Job()

        val dialog = Dialog(context, R.style.MyDialog).apply {
            setContentView(R.layout.dialog_select_widgets)
        }

        dialog.show()

        dialog.findViewById<View>(R.id.ivClose).setOnClickListener { dialog.cancel() }

        // Runs for the close button too, since cancelling a Dialog dismisses it.
        dialog.setOnDismissListener { job.cancel() }

        dialog.findViewById<RecyclerView>(R.id.rvWidgets).run {
            layoutManager = GridLayoutManager(context, 2)
            adapter = widgetAdapter
            addItemDecoration(SpacingItemDecoration(this@SelectWidgetDialog))
        }

        // The list is read and parsed synchronously on the calling thread.
        widgetAdapter.submit(loadWidgets())
        widgetAdapter.listener = WidgetSelectClickListener(this, onSelected, dialog)

        dialog.findViewById<RecyclerView>(R.id.rvThemes).run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = themeAdapter
            addItemDecoration(ItemSpacingDecoration(this@SelectWidgetDialog))
        }

        themeAdapter.listener = DeleteItemClickListener(this, dialog)

        launch {
            initThemes(this@SelectWidgetDialog)
        }
    }

    /**
     * Open so that subclasses can supply their own widget list.
     */
    open fun loadWidgets(): List<WidgetData> {
        // An empty stored string also falls back to the bundled list.
        val raw = AppPreferences.getString("meta_widget_list").ifEmpty { bundledWidgetList() }
        val jsonArray = JSONArray(raw)
        val length = jsonArray.length()
        val result = mutableListOf<WidgetData>()
        // Every element must be a JSON object: getJSONObject throws JSONException otherwise, as
        // the JSONArray constructor does for malformed text.
        for (i: Int in 0.until(length)) {
            val jsonObject = jsonArray.getJSONObject(i)
            result.add(WidgetData(jsonObject))
        }
        return result
    }

    /** The widgets of app/widget (res/raw/meta_widget_list.json), offered until a list is stored. */
    private fun bundledWidgetList(): String =
        context.resources.openRawResource(R.raw.meta_widget_list).bufferedReader().use { it.readText() }
}
