/*
 * Runs a search suggestion query and hands the resulting cursor to the client, which it reaches by
 * casting it to q1_2. performFiltering runs on Filter's worker thread and packs the cursor and its
 * row count into FilterResults. publishResults then runs on the UI thread and passes a new cursor
 * to the client's c method. convertResultToString delegates each chosen row to d.
 */
package app.search;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.q1_2;

/**
 * Filter that runs search suggestion queries for its client and hands the resulting cursor back to it.
 */
public final class SuggestionFilter extends Filter {

  public final FilterClient client;

  public SuggestionFilter(FilterClient client) {
    this.client = client;
  }

  @Override
  public CharSequence convertResultToString(Object resultValue) {
    Cursor cursor = (Cursor) resultValue;
    return ((q1_2) this.client).d(cursor);
  }

  @Override
  public FilterResults performFiltering(CharSequence constraint) {
    q1_2 adapter = (q1_2) this.client;
    String query = constraint == null ? "" : constraint.toString();
    View searchView = adapter.k;
    Cursor cursor;
    // Queries only while the view in field k and its window are both visible; otherwise the result
    // is empty.
    if (searchView.getVisibility() == View.VISIBLE
        && searchView.getWindowVisibility() == View.VISIBLE) {
      try {
        cursor = adapter.h(adapter.l, query);
        if (cursor != null) {
          // Touch the cursor so a failing query throws inside this try block.
          cursor.getCount();
        }
      } catch (RuntimeException e) {
        // A RuntimeException from the query or from the count is logged and treated as no cursor,
        // so filtering yields an empty result instead of propagating the error.
        Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
        cursor = null;
      }
    } else {
      cursor = null;
    }
    FilterResults results = new FilterResults();
    if (cursor != null) {
      results.count = cursor.getCount();
      results.values = cursor;
    } else {
      results.count = 0;
      results.values = null;
    }
    return results;
  }

  @Override
  public void publishResults(CharSequence constraint, FilterResults results) {
    Cursor c = ((t0.a_2) this.client).c;

    // Skips a null result and the cursor already read from c, so the same cursor is never handed
    // over twice.
    if (results.values != null && results.values != c) {
      ((q1_2) this.client).c((Cursor) results.values);
    }
  }

  public interface FilterClient {

  }

}
