/*
 * Handles the popup menu of an app entry by item id. menu_add launches AddAppToHomeContinuation on
 * a coroutine with the home-app DAO and the app item. menu_info opens the package's settings and
 * menu_uninstall starts uninstalling it. Any other id returns false, so the click is not consumed.
 * kind only decides how owner is cast: kind 0 treats it as any CoroutineScope, and other kinds
 * treat it as an AppsDrawerDialog that serves as the scope. Both paths then run the same steps.
 */
package app.launcher.home;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import aris.hacker.launcher.R;
import aris.hacker.launcher.database.AppDatabase;

import drawer.AppsDrawerDialog;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import app.ads.AppHelper;
import app.model.AppInfo;
import app.search2.HomeAppDao;

public final class AppItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object owner;
    public final AppInfo appItem;
    public final View view;

    public AppItemMenuListener(Object owner, AppInfo appItem, View view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.appItem = appItem;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Starts true and is cleared only when the item id matches none of the three entries;
        // false tells PopupMenu the click was not handled.
        boolean handled = true;
        switch (kind) {
            case 0: {
                // For kind 0, owner must implement CoroutineScope or this cast throws
                // ClassCastException.
                CoroutineScope activity = (CoroutineScope) owner;
                int itemId = item.getItemId();
                if (itemId != R.id.menu_add) {
                    String packageName = appItem.packageName;
                    if (itemId != R.id.menu_info) {
                        if (itemId != R.id.menu_uninstall) {
                            handled = false;
                        } else {
                            Context context = view.getContext();
                            AppHelper.uninstallApp(context, packageName);
                        }
                    } else {
                        Context context = view.getContext();
                        AppHelper.openAppSettings(context, packageName);
                    }
                } else {
                    HomeAppDao dao = AppDatabase.Accessor.getInstance().getHomeAppDao();
                    // launch returns at once, so true is returned before the coroutine finishes,
                    // and the work is cancelled if owner's scope is cancelled.
                    BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddAppToHomeContinuation(dao, appItem));
                }
                return handled;
            }
            default: {
                // Every kind other than 0 lands here; owner must be an AppsDrawerDialog, which is
                // also passed to launch as the CoroutineScope.
                AppsDrawerDialog host = (AppsDrawerDialog) owner;
                int itemId = item.getItemId();
                if (itemId != R.id.menu_add) {
                    String packageName = appItem.packageName;
                    if (itemId != R.id.menu_info) {
                        if (itemId != R.id.menu_uninstall) {
                            handled = false;
                        } else {
                            Context context = view.getContext();
                            AppHelper.uninstallApp(context, packageName);
                        }
                    } else {
                        Context context = view.getContext();
                        AppHelper.openAppSettings(context, packageName);
                    }
                } else {
                    BuildersKt.launch(host, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new AddAppToHomeContinuation(AppDatabase.Accessor.getInstance().getHomeAppDao(), appItem));
                }
                return handled;
            }
        }
    }
}
