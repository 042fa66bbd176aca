/*
 * Makes the whole row clickable, with a ContextDialogClickListener built from 0 and the context
 * given at construction.
 */
package app.launcher.home

import android.content.Context
import adapter.ItemHolder

class SetLauncherBinder(val context: Context) : (ItemHolder, Int) -> Unit {
  override fun invoke(holder: ItemHolder, position: Int) {
    holder.itemView.setOnClickListener(ContextDialogClickListener(0, context))
  }
}
