/*
 * Completes a load started by AdsManager.loadRewardedAd. It stores the loaded ad, or null on
 * failure, in AdsManager.rewardedAd and clears the loading flag so the next load can start.
 */
package app.ads

import android.util.Log
import app.image.DebugFlags
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardedAdLoadCallback(val onLoaded: (RewardedAd) -> Unit) : com.google.android.gms.ads.rewarded.RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        val rewardedAd: RewardedAd = ad

        if (DebugFlags.enabled) {
            Log.d("AdsUtil", "Ad was loaded.");
        }

        AdsManager.rewardedAd = rewardedAd
        // The flag is cleared before onLoaded runs, so a load started from onLoaded is not
        // refused.
        AdsManager.loading.set(false)
        onLoaded(rewardedAd)
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val error = "$adError"

        if (DebugFlags.enabled) {
            Log.d("AdsUtil", error)
        }
        AdsManager.rewardedAd = null
        AdsManager.loading.set(false)
    }
}
