/*
 * Save button handler for the add-website dialog. It requires the URL field to contain "$s" and
 * shows an error toast if it does not. Otherwise it builds a SearchEntry from the trimmed name,
 * description and URL and starts AddInstantSearchItemJob on the dialog's scope with the database's
 * instant-search DAO.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.search2.InstantSearchDao;
import app.search2.SearchEntry;
import aris.hacker.launcher.databinding.LayoutAddInstantSearchWebsiteBinding;

import aris.hacker.launcher.R;
import aris.hacker.launcher.database.AppDatabase;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class InstantSearchSaveListener
        implements View.OnClickListener {
    public final LayoutAddInstantSearchWebsiteBinding binding;
    public final InstantSearchWebDialog fragment;

    public InstantSearchSaveListener(LayoutAddInstantSearchWebsiteBinding binding, InstantSearchWebDialog fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        InstantSearchWebDialog fragment = this.fragment;
        EditText urlEditText = binding.websiteURLEditText;
        Editable text = urlEditText.getText();
        // The URL needs a "$s" placeholder for the search query.
        if (!StringsKt.contains(text, "$s", false)) {
            Toast.makeText(fragment.getContext(), R.string.instant_search_url_error, Toast.LENGTH_SHORT).show();
        } else {
            String url = urlEditText.getText().toString();
            String name = binding.nameEditText.getText().toString();
            String description = binding.descriptionEditText.getText().toString();
            LayoutAddInstantSearchWebsiteBinding currentBinding = fragment.binding;
            // The dialog's current binding, not the captured one, goes to the job; if it is null
            // the click saves nothing and shows no message.
            if (currentBinding != null) {
                SearchEntry savedItem;
                // Each text field is trimmed before it is stored; the selected flag comes from
                // savedItem when one is set and is false otherwise.
                SearchEntry entry = new SearchEntry(StringsKt.trim((CharSequence) name).toString(), StringsKt.trim((CharSequence) description).toString(), StringsKt.trim((CharSequence) url).toString(),
                        (savedItem = fragment.savedItem) != null ? savedItem.selected : false);
                // Only the DAO is fetched on the click; the database work is left to the launched
                // job.
                InstantSearchDao dao = AppDatabase.Accessor.getInstance().getInstantSearchDao();
                BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddInstantSearchItemJob(fragment, dao, entry, currentBinding));
            }
        }
    }
}
