/*
 * Marks a WatchAdDialog as applied and switches its title and hint texts to the apply wording.
 */
package app.ui

import aris.hacker.launcher.R

class ShowAppliableStateAction(private val owner: WatchAdDialog) : () -> Unit {
    override fun invoke() {
        with (owner) {
            applied = true
            binding.titleCtv.text = context.getString(R.string.apply)
            binding.hintCtv.text = context.getString(R.string.free_unlock_hint_appliable)
        }
    }
}
