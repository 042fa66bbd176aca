/*
 * Handles a click in one of three ways chosen by kind, and kind also fixes the type target is cast
 * to. Kind 0 opens a web page from a list item's context, kind 1 clears a binding's input field,
 * and kind 2 flips a premium dialog's state. Any other kind does nothing.
 */
package app.launcher.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapter.ItemHolder;
import app.ui.PremiumDialog;
import app.ui2.ItemBinding;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                RecyclerView.ViewHolder holder = (ItemHolder) target;
                Context context = holder.itemView.getContext();
                // A failed launch, such as when no app can handle the view intent, is caught and
                // printed so the click does not crash.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://social.example/developer")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                ItemBinding binding = (ItemBinding) target;
                binding.input.setText("");
                return;
            }
            case 2: {
                PremiumDialog premium = (PremiumDialog) target;
                // Only state 0 becomes 1; any other value, such as 1 or 2, becomes 0.
                premium.updateState(premium.state == 0 ? 1 : 0);
                return;
            }
            default:
                return;
        }
    }
}
