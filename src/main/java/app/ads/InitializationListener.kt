/*
 * Logs that the ads SDK has finished starting, only while DebugFlags.enabled is set. The adapter
 * statuses it receives are not read.
 */
package app.ads

import android.util.Log
import app.image.DebugFlags
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Hears that the Mobile Ads SDK has started (AdsManager.initialize).
 */
class InitializationListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        if (DebugFlags.enabled) {
            Log.d("AdsUtil", "Mobile Ads initialized.")
        }
    }
}
