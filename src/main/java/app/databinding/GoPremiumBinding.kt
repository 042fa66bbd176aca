package app.databinding

import android.widget.TextView
import androidx.cardview.widget.CardView

/** The views of dialog_go_premium that PremiumDialog uses. */
class GoPremiumBinding(
    val root: CardView,
    val btnCancel: TextView,
    val btnGoPremium: TextView,
    val layoutPremiumPrivileges: PremiumPrivilegesBinding,
    val premiumSelectionMultiple: PremiumOptionBinding,
    val premiumSelectionSingle: PremiumOptionBinding
)
