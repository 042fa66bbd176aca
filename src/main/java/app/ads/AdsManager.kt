/*
 * Holds the shared rewarded-ad state. initialize starts the Mobile Ads SDK once. loadRewardedAd
 * starts at most one load at a time, and RewardedAdLoadCallback then stores the result in
 * rewardedAd and clears loading.
 */
package app.ads

import android.content.Context
import android.os.RemoteException
import android.util.Log
import app.image.DebugFlags
import app.manager.AppInstance
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import java.util.concurrent.atomic.AtomicBoolean

object AdsManager {

    @JvmField
    var rewardedAd: RewardedAd? = null

    @JvmField
    val initialized = AtomicBoolean(false)

    val loading = AtomicBoolean(false)

    val adUnitId = "ca-app-pub-0000000000000000/0000000000"

    @JvmStatic
    fun loadRewardedAd(context: Context) {
        // compareAndSet claims the loading flag. A second call made before RewardedAdLoadCallback
        // clears the flag returns here and does not start a parallel load.
        if (loading.compareAndSet(false, true).not()) {
            if (DebugFlags.enabled) {
                Log.d("AdsUtil", "The rewarded ad is already loading.")
            }
            return
        }
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(context, adUnitId, adRequest, RewardedAdLoadCallback(IgnoreRewardedAd))
    }

    fun initialize() {
        // getAndSet lets only the first call through. Later calls return at once, even while that
        // first initialization is still running.
        if (initialized.getAndSet(true)) {
            return
        }

        val applicationContext = AppInstance.instance.applicationContext
        val listener = InitializationListener()
        // Listeners registered while initialization is running are notified once it completes
        MobileAds.initialize(applicationContext, listener)
    }
}
