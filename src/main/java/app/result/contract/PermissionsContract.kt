/*
 * Turns an array of permission names into a request Intent and maps the delivered names and grant
 * codes to a name-to-granted map, skipping the request when every permission is already held.
 */
package app.result.contract

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

/**
 * Requests several permissions at once and reports, for each of them, whether it was granted.
 */
class PermissionsContract : ResultContract<Array<String>, Map<String, Boolean>>() {
    override fun createIntent(context: ComponentActivity, input: Array<String>): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
    }

    /**
     * Returns null when at least one permission is missing, so the Intent must be started; an
     * empty input gives an empty map at once.
     */
    override fun getSynchronousResult(context: ComponentActivity, input: Array<String>): Value<Map<String, Boolean>>? {
        if (input.isEmpty()) {
            return Value(emptyMap())
        }
        var allGranted = true
        for (p in input) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false
                break
            }
        }
        if (allGranted) {
            // Keeps the input order; a duplicate name collapses into one entry.
            val statuses = LinkedHashMap<String, Boolean>(input.size)
            for (p in input) {
                statuses[p] = true
            }
            return Value(statuses)
        }
        return null
    }

    override fun parseResult(intent: Intent?, resultCode: Int): Map<String, Boolean> {
        // A cancelled or data-less result gives an empty map, not all-false entries.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return emptyMap()
        }
        val permissions: Array<String>? = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults: IntArray? = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) {
            return emptyMap()
        }
        val grantState = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip stops at the shorter list, so extra names or codes are dropped; e.g. names [A, B]
        // with codes [GRANTED, DENIED] give {A=true, B=false}.
        return permissions
            .filter { it != null }
            .zip(grantState)
            .toMap()
    }
}
