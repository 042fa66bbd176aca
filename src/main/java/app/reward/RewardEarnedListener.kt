/*
 * Only logs the earned reward's amount and type, and only while DebugFlags.enabled is true.
 * Nothing in this listener grants or records the reward.
 */
package app.reward

import android.util.Log
import app.image.DebugFlags
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Hears that the user watched a rewarded ad to its end; the unlock itself follows when the ad
 * closes (FullScreenAdCallback). [kind] tells the callers apart.
 */
class RewardEarnedListener(val kind: Int) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        if (DebugFlags.enabled) {
            Log.d("AdsUtil", "User earned the reward: ${rewardItem.amount} ${rewardItem.type}.")
        }
    }
}
