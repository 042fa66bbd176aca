/*
 * Static, Java-callable Retry handler that only restarts scanning in the given activity.
 */
package app.launcher.home

import android.app.Activity
import home.QrScanHelper

/**
 * What the QR result dialog's Retry does: scan again.
 */
object ActivityActions {
    @JvmStatic
    fun confirm(activity: Activity) {
        QrScanHelper.scan(activity)
    }
}
