/*
 * A function object that ignores a loaded ad. AdsManager passes it as the onLoaded action.
 */
package app.ads

import com.google.android.gms.ads.rewarded.RewardedAd

object IgnoreRewardedAd: (RewardedAd)->Unit {
    override fun invoke(it: RewardedAd) {
    }
}
