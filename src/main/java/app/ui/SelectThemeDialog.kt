package app.ui

import adapter.ItemAdapter
import android.content.Context
import aris.hacker.launcher.R
import aris.hacker.launcher.database.ThemeEntity
import aris.hacker.launcher.ui.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class SelectThemeDialog(context: HomeActivity) : CoroutineScope {
    /**
     * Must be assigned before any launch, because reading coroutineContext needs it.
     */
    lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
    val adapter = ItemAdapter<ThemeEntity>(R.layout.item_theme, ThemePreviewBinder)
    val context: Context = context
}
