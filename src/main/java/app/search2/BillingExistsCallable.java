package app.search2;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class BillingExistsCallable implements Callable<Boolean> {

  public final BillingDaoImpl owner;
  public final q1.d0_2 query;

  public BillingExistsCallable(BillingDaoImpl owner, q1.d0_2 query) {
    this.owner = owner;
    this.query = query;
  }

  @Override
  public Boolean call() throws Exception {
    q1.b0_2 database = this.owner.database;
    q1.d0_2 sqlStatement = this.query;
    Cursor cursor = database.m(sqlStatement);

    Boolean exists;

    try {
      // EXISTS yields one row of 0 or 1, so the result is normally true or false. It is null only
      // with no row or a NULL value, and callers must allow for that.
      boolean moveToFirst = cursor.moveToFirst();

      if (moveToFirst) {
        Integer integer = cursor.isNull(0) ? null : cursor.getInt(0);
        exists = (integer == null) ? null : (integer != 0);
      } else {
        exists = null;
      }
    } finally {
      // Both calls are in finally, so they run even if reading the value throws.
      cursor.close();
      sqlStatement.i();
    }

    return exists;
  }
}
