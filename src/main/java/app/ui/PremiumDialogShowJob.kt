/*
 * Checks purchasable products before a premium dialog is offered. It queries BillingManager for
 * the given product ids and closes the passed-in dialog when the answer arrives. It reports
 * PURCHASED_PREMIUM if the "premium" preference is already set. It reports NONE if some products
 * were not returned. Otherwise it shows a PremiumDialog that forwards its result to onCancel.
 */
package app.ui

import android.app.Dialog
import android.content.Context
import android.util.Log
import app.ads.BillingManager
import app.image.DebugFlags
import app.prefs.AppPreferences
import app.premium.PremiumResult
import org.greenrobot.eventbus.EventBus

internal suspend fun premiumDialogShowJob(
    queryList: List<String>,
    dialog: Dialog,
    onCancel: (PremiumResult) -> Unit,
    context: Context,
    title: String
) {
    BillingManager.queryProductDetails(queryList) { productDetailsList ->
        dialog.dismiss()
        // The stored preference is checked only after the query returns, and it takes precedence
        // over the query result.
        if (AppPreferences.getPreferences().getBoolean("premium", false)) {
            if (DebugFlags.enabled) Log.d("PremiumDialog", "isPremium")
            onCancel(PremiumResult.PURCHASED_PREMIUM)
        } else {
            // Example: querying three ids and getting two details back reports NONE, and no dialog
            // is shown.
            if (productDetailsList.size != queryList.size) {
                if (DebugFlags.enabled) Log.d("PremiumDialog", "productDetailsList.size != queryList.size")
                val msg = "$queryList - $productDetailsList"
                if (DebugFlags.enabled) Log.d("PremiumDialog", msg)
                onCancel(PremiumResult.NONE)
            } else {
                val d = PremiumDialog(context, title)
                // The new dialog reports its outcome through the same callback the caller passed
                // in.
                d.onResult = onCancel
                if (DebugFlags.enabled) Log.d("PremiumDialog", "show")
                d.dialog.show()
                // Registering makes the dialog a subscriber on the default EventBus once it is
                // already showing.
                EventBus.getDefault().register(d)
            }
        }
    }
}
