package app.ads

import android.app.Activity
import android.util.Log
import app.image.DebugFlags
import app.ui.ShowAppliableStateAction
import f5.a_2

/**
 * Every outcome queues the next ad load; loadRewardedAd ignores calls while a load is already
 * running.
 */
class FullScreenAdCallback(val activity: Activity, val onDismiss: ShowAppliableStateAction) : android.support.v4.media.a_2(){

    override fun D() {
        if (DebugFlags.enabled) {
            Log.d("AdsUtil", "Ad was dismissed.")
        }
        AdsManager.loadRewardedAd(activity)
        onDismiss()
    }

    override fun F(adError: a_2) {
        if (DebugFlags.enabled) {
            Log.d("AdsUtil", "Ad failed to show.")
        }
        AdsManager.loadRewardedAd(activity)
        onDismiss()
    }

    /**
     * onDismiss runs only on dismissal or show failure, not when content appears.
     */
    override fun H() {
        if (DebugFlags.enabled) {
            Log.d("AdsUtil", "Ad showed fullscreen content.")
        }
        AdsManager.loadRewardedAd(activity)
    }
}
