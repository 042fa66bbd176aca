package app.result.contract

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.a_2

/**
 * Contract that starts an activity via the passed Intent and returns the delivered result directly.
 */
class StartIntentContract : ResultContract<Intent, a_2>() {
    override fun createIntent(context: ComponentActivity, input: Intent): Intent {
        // The given Intent is returned as the same instance, with no extras added.
        return input
    }

    /**
     * Result code and data are passed through unchanged.
     */
    override fun parseResult(intent: Intent?, resultCode: Int): a_2 {
        return a_2(intent, resultCode)
    }
}
