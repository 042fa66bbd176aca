// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served on Maven Central):
// MobileAds, AdRequest, the ad errors and the full-screen and load callbacks. Only the members the app
// calls; the rewarded ad itself is in rewarded/RewardedAd.kt and the stand-in's ad supply in AdsStandIn.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    /** Starts the SDK; the listener hears of it on the main thread. */
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(InitializationStatus()) }
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String) {
    override fun toString() = "AdError(code=$code, message=$message, domain=$domain)"
}

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}

/**
 * Not part of the ads API: the stand-in's ad supply. There is an ad to load unless a test sets
 * [noFill]; a shown rewarded ad plays for [playMillis] on the main thread, then grants its reward
 * and closes.
 */
object AdsStandIn {
    @JvmField var noFill = false
    @JvmField var playMillis = 5000L
}
