/*
 * Holds the theme grid's adapter and a main-thread coroutine scope, and on pull to refresh stores
 * the remote themes and reloads the grid. Work launched here runs under job, which must be
 * assigned before refresh is called, because coroutineContext reads it.
 */
package app.ui

import adapter.ItemAdapter
import android.content.Context
import aris.hacker.launcher.R
import aris.hacker.launcher.database.AppDatabase
import aris.hacker.launcher.database.ThemeEntity
import aris.hacker.launcher.ui.HomeActivity
import databinding.DialogSelectThemesBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import store.RemoteThemeStore

class SelectThemeDialog(context: HomeActivity) : CoroutineScope {
    lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main
    val adapter = ItemAdapter<ThemeEntity>(R.layout.item_theme, ThemePreviewBinder)
    val context: Context = context

    /** The stored themes, newest first, into the grid. */
    suspend fun loadThemes() = initThemes(this)

    /**
     * Pull to refresh: stores the remote store's themes (a theme of the same id is replaced),
     * reloads the grid and stops the spinner. A failure goes to FetchErrorHandler.
     */
    fun refresh(binding: DialogSelectThemesBinding) {
        launch {
            try {
                // Only the network fetch runs on the IO dispatcher; the loop and the grid update
                // run on the main dispatcher.
                val documents = withContext(Dispatchers.IO) { RemoteThemeStore.fetchThemes() }
                val dao = AppDatabase.getInstance().getThemeDao()
                for (i in 0 until documents.length()) {
                    val theme = ThemeEntity.ThemeEntityUtils.fromJson(documents.getJSONObject(i))
                    dao.deleteById(theme.id)
                    dao.insert(theme)
                }
                loadThemes()
                binding.swipeRefresh.isRefreshing = false
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failure partway through the loop leaves the themes already stored in place.
                FetchErrorHandler(binding, this@SelectThemeDialog).invoke(e)
            }
        }
    }
}
