/*
 * Handles three click actions chosen by kind, each with its own target type. Kind 0 starts a mail
 * intent from a list item's context, and kind 1 starts a purchase of the premium dialog's product.
 * Any other kind resets an encrypting plugin's view. A target of the wrong type for its kind makes
 * the cast throw ClassCastException.
 */
package app.launcher.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.BillingManager;
import adapter.ItemHolder;
import app.ui.PremiumDialog;
import plugin.EncryptingPlugin;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FeedbackClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                RecyclerView.ViewHolder holder = (ItemHolder) target;
                Context context = holder.itemView.getContext();
                try {
                    // Launch failures, such as no app able to handle mailto, are caught and
                    // printed so the click does not crash the list.
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("mailto:feedback@mail.example?subject=Feedback for Aris Console")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                PremiumDialog premium = (PremiumDialog) target;
                Context context = premium.context;
                Activity activity;
                // A purchase needs an Activity. If the dialog was built with another kind of
                // Context, activity stays null and the click does nothing.
                if (context instanceof Activity) {
                    activity = (Activity) context;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    int state = premium.state;
                    String productId = premium.productId;
                    // Whatever the state, BillingManager.startPurchase is called with the found
                    // activity and productId.
                    if (state == 0) {
                        BillingManager billing = BillingManager.INSTANCE;
                        BillingManager.startPurchase(activity, productId);
                    } else {
                        BillingManager billing = BillingManager.INSTANCE;
                        BillingManager.startPurchase(activity, productId);
                    }
                }
                return;
            }
            default: {
                EncryptingPlugin encrypting = (EncryptingPlugin) target;
                encrypting.resetEncryptingView();
                return;
            }
        }
    }
}
