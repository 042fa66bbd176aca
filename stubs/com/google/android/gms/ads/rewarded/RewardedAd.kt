// Stand-in for the Google Mobile Ads SDK's rewarded ad (play-services-ads, not served on Maven
// Central): loads on the main thread (or fails with "No fill" when AdsStandIn.noFill is set), and
// shows once: shown, then after AdsStandIn.playMillis the reward is earned and the ad is dismissed.
// Only the members the app calls.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdsStandIn
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardItem internal constructor(val amount: Int, val type: String)

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()

class RewardedAd private constructor(val adUnitId: String) {
    private var callback: FullScreenContentCallback? = null
    private var shown = false

    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        this.callback = callback
    }

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        if (shown) {
            callback?.onAdFailedToShowFullScreenContent(AdError(1, "The ad has already been shown.", DOMAIN))
            return
        }
        shown = true
        callback?.onAdShowedFullScreenContent()
        // The ad dismisses itself after AdsStandIn.playMillis, while the SDK waits for the user to
        // close it.
        Handler(Looper.getMainLooper()).postDelayed({
            // The reward is always 1 "reward", while the SDK reports the amount and type set for
            // the ad unit.
            listener.onUserEarnedReward(RewardItem(1, "reward"))
            callback?.onAdDismissedFullScreenContent()
        }, AdsStandIn.playMillis)
    }

    companion object {
        private const val DOMAIN = "com.google.android.gms.ads"

        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (AdsStandIn.noFill) loadCallback.onAdFailedToLoad(LoadAdError(3, "No fill.", DOMAIN))
                else loadCallback.onAdLoaded(RewardedAd(adUnitId))
            }
        }
    }
}
