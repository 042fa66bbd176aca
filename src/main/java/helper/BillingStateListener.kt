/*
 * Logs the two billing connection callbacks, but only while debug logging is on.
 */
package helper

import android.util.Log
import app.image.DebugFlags
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Hears how the billing client's connection to the store (started by the home screen) went.
 */
class BillingStateListener : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only the response code is logged. Nothing here retries or reports the result elsewhere.
        if (DebugFlags.enabled) {
            Log.d("Billing", "Billing setup finished: ${billingResult.responseCode}")
        }
    }

    override fun onBillingServiceDisconnected() {
        if (DebugFlags.enabled) {
            Log.d("Billing", "Billing service disconnected.")
        }
    }
}
