package app.result.contract

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.a_2

/**
 * Contract that wraps an [IntentSenderRequest] in a request `Intent` and returns the delivered result directly.
 */
class IntentSenderContract() : ResultContract<IntentSenderRequest, a_2>() {
    /**
     * The request is carried as an extra under a fixed action. The handling side must use the same
     * action and extra names.
     */
    override fun createIntent(context: ComponentActivity, input: IntentSenderRequest): Intent =
        Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)

    /**
     * No parsing is done. Even a cancelled result is returned as delivered.
     */
    override fun parseResult(intent: Intent?, resultCode: Int): a_2 =
        a_2(intent, resultCode)
}
