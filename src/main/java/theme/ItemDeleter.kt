package theme

import android.content.Context
import app.helper.ThemeHelper
import aris.hacker.launcher.database.ThemeEntity

/** The widget picker's theme strip: a tapped theme is applied as in the theme picker. */
object ItemDeleter {
    @JvmStatic
    fun delete(context: Context, theme: ThemeEntity, callback: (Boolean) -> Unit) =
        ThemeHelper.applyTheme(context, theme, callback)
}
