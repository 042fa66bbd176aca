/*
 * Serves two roles through the same three fields, and their meaning depends on which interface
 * method is called. As a cursor callback, apply reads each event row, builds the event with its
 * payload taken from the row or from event_payloads, and appends it to the results list. As a
 * popup menu listener, the fields hold the home activity, the app item and the anchor view. The
 * constructor arguments must match the role the instance is used for, or the casts throw.
 */
package app.launcher.home;

import android.content.Context;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.l1_2;

import aris.hacker.launcher.R;
import aris.hacker.launcher.database.AppDatabase;
import aris.hacker.launcher.ui.HomeActivity;

import a8.w_2;
import app.ads.AppHelper;
import app.model.AppInfo;
import app.search2.HomeAppDao;

import java.util.HashMap;
import java.util.List;

public final class EventCursorMapper implements l1_2.a_2, b5.t_2.a_2 {
    public final Object repository;
    public final Object results;
    public final Object session;

    public EventCursorMapper(Object repository, Object results, Object session) {
        this.repository = repository;
        this.results = results;
        this.session = session;
    }

    /**
     * Consumes the cursor from its current position to the end and always returns null. The real
     * result is the entries added to results, one per row in cursor order.
     */
    @Override
    public final Object apply(Object o) {
        b5.t_2 repository = (b5.t_2) this.repository;
        List results = (List) this.results;
        u4.s_2 session = (u4.s_2) this.session;
        Cursor cursor = (Cursor) o;
        r4.b_2 defaultKey = b5.t_2.f;
        while (cursor.moveToNext()) {
            long eventId = cursor.getLong(0);
            // Column 7 tells whether the payload is stored inline in the event row.
            int inlinePayload = cursor.getInt(7) != 0 ? 1 : 0;
            u4.h_2.a_2 builder = new u4.h_2.a_2();
            builder.f = new HashMap<>();
            // Columns 1, 2 and 3 go into the builder's string field and its two long fields.
            builder.d(cursor.getString(1));
            builder.d = cursor.getLong(2);
            builder.e = cursor.getLong(3);
            if (inlinePayload != 0) {
                String text;
                // When column 4 is null, b5.t_2.f is used in place of a value built from the text;
                // the blob from column 5 is paired with it.
                builder.c(new u4.m_2((text = cursor.getString(4)) == null ? b5.t_2.f : new r4.b_2(text),
                        cursor.getBlob(5)));
            } else {
                // Otherwise the payload is read from the event_payloads table.
                String text;
                // The payload rows for this event id are fetched in sequence_num order and passed
                // to b5.t_2.K, so that order feeds the byte array it returns.
                builder.c(new u4.m_2((text = cursor.getString(4)) == null ? b5.t_2.f : new r4.b_2(text),
                        (byte[]) b5.t_2.K(repository.k()
                        .query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)},
                        null, null, "sequence_num"), new q1.b_2(2))));
            }
            // Column 6 may be null; builder.b is set only when a value is present and otherwise
            // keeps the builder's default.
            if (!cursor.isNull(6)) {
                builder.b = cursor.getInt(6);
            }
            u4.h_2 event = builder.b();
            // Each entry pairs the row's id with the shared session and the built event.
            results.add(new b5.b_2(eventId, session, event));
        }
        return null;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // In the menu role the fields are reinterpreted: repository is the HomeActivity, results
        // the AppInfo and session the anchor View.
        HomeActivity activity = (HomeActivity) this.repository;
        AppInfo appItem = (AppInfo) this.results;
        View view = (View) this.session;
        int unusedValue = HomeActivity.unusedInt;
        int itemId = item.getItemId();
        String packageName = appItem.packageName;
        switch (itemId) {
            case R.id.menu_info: {
                ic.e_2 versionName = AppHelper.appVersionName;
                Context context = view.getContext();
                AppHelper.openAppSettings(context, packageName);
                break;
            }
            case R.id.menu_remove: {
                HomeAppDao dao = AppDatabase.Accessor.getInstance().getIconDao();
                // Removal hands the icon DAO, not the home-app DAO used for adding elsewhere, to
                // RemoveAppFromHomeContinuation through w_2.z with the activity.
                w_2.z(activity, null, new RemoveAppFromHomeContinuation(dao, appItem, null), 3);
                break;
            }
            case R.id.menu_uninstall: {
                ic.e_2 versionName = AppHelper.appVersionName;
                Context context = view.getContext();
                AppHelper.uninstallApp(context, packageName);
                break;
            }
            default:
                // Unknown ids return false so the menu can pass the click on.
                return false;
        }
        return true;
    }
}
