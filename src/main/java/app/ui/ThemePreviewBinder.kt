/*
 * Binds a theme entry's preview into the ivPreview image of a list item. When DebugFlags is
 * enabled, it first logs the preview value under the "SelectWidgetDialog" tag.
 */
package app.ui

import android.util.Log
import android.widget.ImageView
import aris.hacker.launcher.R
import aris.hacker.launcher.database.ThemeEntity
import adapter.ItemHolder
import app.image.DebugFlags

object ThemePreviewBinder : (ItemHolder,ThemeEntity)->Unit {
    override fun invoke(
        holder: ItemHolder,
        item: ThemeEntity
    ) {
        val themeUrl = item.preview
        if(DebugFlags.enabled) {
            val tag = "SelectWidgetDialog"
            val msg = "themeUrl: $themeUrl"
            Log.d(tag, msg)
        }
        // The layout of the item view must contain ivPreview; loading is left to
        // ThemeEntity.loadPreview.
        holder.itemView.findViewById<ImageView>(R.id.ivPreview)
            .also { ThemeEntity.loadPreview(it, themeUrl) }
    }
}
