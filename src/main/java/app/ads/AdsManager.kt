package app.ads

import android.content.Context
import android.os.RemoteException
import android.util.Log
import app.image.DebugFlags
import app.manager.AppInstance
import com.google.android.gms.internal.ads.c20
import com.google.android.gms.internal.ads.pj
import com.google.android.gms.internal.ads.v10
import com.google.android.gms.internal.ads.xs
import com.google.android.gms.internal.ads.yk
import m5.n2_2
import m5.o2_2
import m5.p2_2
import q3.x_2
import w5.b_2
import java.util.concurrent.atomic.AtomicBoolean

object AdsManager {

    var rewardedAd: b_2? = null

    val initialized = AtomicBoolean(false)

    val loading = AtomicBoolean(false)

    val adUnitId = "ca-app-pub-0000000000000000/0000000000"

    fun loadRewardedAd(context: Context) {
        // Only the caller that flips loading from false to true sends a request; the load callback
        // resets it on success or error.
        if (loading.compareAndSet(false, true).not()) {
            if (DebugFlags.enabled) {
                Log.d("AdsUtil", "The rewarded ad is already loading.")
            }
            return
        }
        val adRequest = f5.e_2(f5.e_2.a_2())
        b_2.b(context, adUnitId, adRequest, RewardedAdLoadCallback(IgnoreRewardedAd))
    }

    fun initialize() {
        // getAndSet makes this run at most once per process, even with concurrent callers.
        if (initialized.getAndSet(true)) {
            return
        }

        val applicationContext = AppInstance.instance.applicationContext
        val listener = InitializationListener()
        val manager = p2_2.c()
        // Listeners registered while initialization is running are notified once it completes
        synchronized(manager.a) {
            // Initialization is in progress, so the listener is only queued.
            if (manager.c) {
                manager.b.add(listener)
                return
            }
            // Initialization has finished, so the listener is notified at once with the current
            // status.
            if (manager.d) {
                listener.a(manager.b())
                return
            }
            // The in-progress mark is set before the lock is released, so concurrent callers queue
            // instead of starting again.
            manager.c = true
            manager.b.add(listener)
        }
        synchronized(manager.e) {
            try {
                manager.a(applicationContext)
                manager.f.a1(o2_2(manager))
                manager.f.x2(xs())
            } catch (e: RemoteException) {
                c20.h(e, "MobileAdsSettingManager initialization failed")
            }
            pj.a(applicationContext)
            // The last step runs on a background executor when both checks pass, otherwise
            // synchronously on this thread.
            if (yk.a.d() as Boolean && m5.r_2.d.c.a(pj.p9) as Boolean) {
                c20.b("Initializing on bg thread")
                v10.a.execute(n2_2(manager, applicationContext))
            } else if (yk.b.d() as Boolean && m5.r_2.d.c.a(pj.p9) as Boolean) {
                v10.b.execute(x_2(manager, applicationContext))
            } else {
                c20.b("Initializing on calling thread")
                manager.e(applicationContext)
            }
        }
    }
}
