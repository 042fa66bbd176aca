/*
 * Handles a rewarded ad's full-screen events. Each event starts loading the next ad, and onDismiss
 * runs once the ad closes or fails to show.
 */
package app.ads

import android.app.Activity
import android.util.Log
import app.image.DebugFlags
import app.ui.ShowAppliableStateAction
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenAdCallback(val activity: Activity, val onDismiss: ShowAppliableStateAction) : FullScreenContentCallback(){

    override fun onAdDismissedFullScreenContent() {
        if (DebugFlags.enabled) {
            Log.d("AdsUtil", "Ad was dismissed.")
        }
        AdsManager.loadRewardedAd(activity)
        onDismiss()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        if (DebugFlags.enabled) {
            Log.d("AdsUtil", "Ad failed to show.")
        }
        AdsManager.loadRewardedAd(activity)
        onDismiss()
    }

    override fun onAdShowedFullScreenContent() {
        if (DebugFlags.enabled) {
            Log.d("AdsUtil", "Ad showed fullscreen content.")
        }
        // Starting the next load at show time lets it run while this ad is on screen. If that load
        // is still running at dismissal, the loading flag stops a second one.
        AdsManager.loadRewardedAd(activity)
    }
}
