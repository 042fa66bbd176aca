package app.ads

import w5.b_2

/**
 * No-op onLoaded handler; the load callback has already stored the ad in AdsManager.
 */
object IgnoreRewardedAd: (b_2)->Unit {
    override fun invoke(it: b_2) {
    }
}
