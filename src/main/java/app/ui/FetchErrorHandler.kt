/*
 * Handles a failed theme fetch by logging the exception when debug logging is on, stopping the
 * pull-to-refresh spinner and showing a short failure toast.
 */
package app.ui

import android.util.Log
import android.widget.Toast
import aris.hacker.launcher.R
import databinding.DialogSelectThemesBinding
import app.image.DebugFlags

class FetchErrorHandler(
    private val refreshLayout: DialogSelectThemesBinding,
    private val host: SelectThemeDialog,
) : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        if (DebugFlags.enabled) {
            Log.e("SelectThemeDialog", "Error getting documents. $e")
        }
        // Without this the spinner keeps turning after the failure.
        refreshLayout.swipeRefresh.isRefreshing = false
        Toast.makeText(host.context, R.string.fetch_theme_failure, Toast.LENGTH_SHORT).show()
    }
}
