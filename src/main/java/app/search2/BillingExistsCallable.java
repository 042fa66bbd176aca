/*
 * Runs the bound EXISTS query built by BillingDaoImpl.exists, turns its single column into a
 * Boolean, then releases the query.
 */
package app.search2;

import android.database.Cursor;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class BillingExistsCallable implements Callable<Boolean> {

  public final BillingDaoImpl owner;
  public final RoomSQLiteQuery query;

  public BillingExistsCallable(BillingDaoImpl owner, RoomSQLiteQuery query) {
    this.owner = owner;
    this.query = query;
  }

  @Override
  public Boolean call() throws Exception {
    RoomDatabase database = this.owner.database;
    RoomSQLiteQuery sqlStatement = this.query;
    Cursor cursor = database.query(sqlStatement);

    Boolean exists;

    try {
      boolean moveToFirst = cursor.moveToFirst();

      if (moveToFirst) {
        Integer integer = cursor.isNull(0) ? null : cursor.getInt(0);
        // A nonzero value becomes true and 0 becomes false, so 1 gives true. Null comes back only
        // if no row, or a NULL column, is returned.
        exists = (integer == null) ? null : (integer != 0);
      } else {
        exists = null;
      }
    } finally {
      cursor.close();
      sqlStatement.release();
    }

    return exists;
  }
}
