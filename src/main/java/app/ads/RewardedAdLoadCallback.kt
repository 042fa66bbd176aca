package app.ads

import android.util.Log
import app.image.DebugFlags
import f5.j_2
import w5.b_2

/**
 * Both outcomes clear the loading flag so the next loadRewardedAd call can start a new request.
 */
class RewardedAdLoadCallback(val onLoaded: (b_2) -> Unit) : p5.b_2() {
    override fun G(ad: Any) {
        val rewardedAd: b_2 = ad as b_2

        if (DebugFlags.enabled) {
            Log.d("AdsUtil", "Ad was loaded.");
        }

        // The ad is stored before onLoaded runs, so the handler can read it from AdsManager.
        AdsManager.rewardedAd = rewardedAd
        AdsManager.loading.set(false)
        onLoaded(rewardedAd)
    }

    override fun E(adError: j_2) {
        val error = "$adError"

        if (DebugFlags.enabled) {
            Log.d("AdsUtil", error)
        }
        AdsManager.rewardedAd = null
        AdsManager.loading.set(false)
    }
}
