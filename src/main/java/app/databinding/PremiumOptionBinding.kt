/*
 * Binds one premium option card by looking up its three text views under the card.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import aris.hacker.launcher.R

/**
 * One option card of dialog_go_premium (item_premium_option): the [card] with its [description],
 * [price] and [title].
 */
class PremiumOptionBinding(val card: CardView, val description: TextView, val price: TextView, val title: TextView) {
    companion object {
        @JvmStatic
        fun bind(view: View): PremiumOptionBinding {
            // Local helper whose Nothing return type lets it stand after ?:. Its message names the
            // missing view's resource.
            fun missing(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // A root that is not a CardView fails with ClassCastException before any view lookup,
            // since the arguments are evaluated in order.
            return PremiumOptionBinding(
                view as CardView,
                view.findViewById(R.id.premium_option_desc) ?: missing(R.id.premium_option_desc),
                view.findViewById(R.id.premium_option_price) ?: missing(R.id.premium_option_price),
                view.findViewById(R.id.premium_option_title) ?: missing(R.id.premium_option_title)
            )
        }
    }
}
