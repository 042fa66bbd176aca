package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.search2.InstantSearchDao;
import app.search2.SearchEntry;
import app.ui2.ExternalStorageFactory;

import aris.hacker.launcher.R;
import aris.hacker.launcher.database.AppDatabase;

/**
 * Save button: checks the URL, builds an entry from the three fields and stores it in a job.
 */
public final class InstantSearchSaveListener
        implements View.OnClickListener {
    public final ExternalStorageFactory binding;
    public final InstantSearchWebDialog fragment;

    public InstantSearchSaveListener(ExternalStorageFactory binding, InstantSearchWebDialog fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ExternalStorageFactory binding = this.binding;
        sc.h_2.e(binding, "$binding");
        InstantSearchWebDialog fragment = this.fragment;
        sc.h_2.e(fragment, "this$0");
        EditText urlEditText = (EditText) binding.websiteURLEditText;
        Editable text = urlEditText.getText();
        sc.h_2.d(text, "binding.websiteURLEditText.text");
        boolean enabled = false;
        // The URL needs a "$s" placeholder for the search query.
        if (!yc.k_2.p(text, "$s", false)) {
            // A URL without the placeholder only shows a toast, and nothing is saved.
            Toast.makeText(fragment.m(), R.string.instant_search_url_error, 0).show();
        } else {
            String url = urlEditText.getText().toString();
            String name = ((EditText) binding.nameEditText).getText().toString();
            String keyword = ((EditText) binding.keywordEditText).getText().toString();
            ExternalStorageFactory currentBinding = fragment.binding;
            // If the fragment's binding is already gone, the click does nothing.
            if (currentBinding != null) {
                SearchEntry savedItem;
                SearchEntry entry = new SearchEntry(yc.k_2.C(name).toString(), yc.k_2.C(keyword).toString(), yc.k_2.C(url).toString(),
                        (savedItem = fragment.savedItem) != null ? savedItem.selected : enabled);
                InstantSearchDao dao = AppDatabase.Accessor.getInstance().getWallpaperDao();
                // Saving runs in AddInstantSearchItemJob together with the current binding.
                a8.w_2.z(fragment, null, new AddInstantSearchItemJob(fragment, dao, entry, currentBinding, null), 3);
            }
        }
    }
}
