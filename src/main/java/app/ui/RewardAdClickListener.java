/*
 * Click handler shared by two dialogs and chosen by kind; kind 0 only dismisses the PremiumDialog.
 * Any nonzero kind drives WatchAdDialog's button. Once applied, the button runs onApply and closes
 * the dialog. Before that it needs an Activity context to show the rewarded ad held by AdsManager;
 * when no ad is loaded it runs the appliable-state action at once.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.ads.AdsManager;
import app.ads.FullScreenAdCallback;
import app.image.DebugFlags;
import app.reward.RewardEarnedListener;

import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RewardAdClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RewardAdClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            WatchAdDialog watchAdDialog = (WatchAdDialog)this.target;
            boolean applied = watchAdDialog.applied;
            Dialog dialog = watchAdDialog.dialog;
            if (applied) {
                watchAdDialog.onApply.invoke();
                dialog.dismiss();
            } else {
                Context context = watchAdDialog.context;
                // A rewarded ad is shown on an Activity, so without one the dialog closes and
                // onApply does not run.
                if (!(context instanceof Activity)) {
                    if (DebugFlags.enabled) {
                        Log.e("WatchAdsToAccessDialog", "context is not activity");
                    }
                    dialog.dismiss();
                    return;
                }
                AtomicBoolean initialized = AdsManager.initialized;
                Activity activity = (Activity)context;
                ShowAppliableStateAction action = new ShowAppliableStateAction(watchAdDialog);
                RewardedAd rewardedAd = AdsManager.rewardedAd;
                // With no ad ready, a load is started for later and the action runs at once, so
                // the dialog moves on without an ad being watched.
                if (rewardedAd == null) {
                    if (DebugFlags.enabled) {
                        Log.d("AdsUtil", "The rewarded ad wasn't ready yet.");
                    }
                    AdsManager.loadRewardedAd(activity);
                    action.invoke();
                    return;
                }
                // Here the action is handed to FullScreenAdCallback instead of being invoked
                // directly.
                rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(activity, action));
                rewardedAd.show(activity, new RewardEarnedListener(1));
                // A new ad load is started right after showing, so a later click can find one
                // ready.
                AdsManager.loadRewardedAd(activity);
            }
            return;
        }
        PremiumDialog premiumDialog = (PremiumDialog)this.target;
        premiumDialog.dialog.dismiss();
    }
}
