package app.search2;

import android.database.Cursor;
import android.os.CancellationSignal;

import aris.hacker.launcher.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * billing 表的数据访问实现
 */
public final class BillingDaoImpl implements BillingDao {

  public final q1.b0_2 database;
  public final BillingInsertAdapter insertAdapter;
  public final BillingDeleteAdapter deleteAdapter;
  public final BillingDeleteAllAdapter deleteAllAdapter;

  public BillingDaoImpl(AppDatabase database) {
    this.database = database;
    this.insertAdapter = new BillingInsertAdapter(database);
    this.deleteAdapter = new BillingDeleteAdapter(database);
    this.deleteAllAdapter = new BillingDeleteAllAdapter(database);
  }

  @Override
  public Object insert(BillingEntity billingEntity, BillingContinuation continuation) {
    return a1.d_2.k(this.database, new BillingInsertCallable(this, billingEntity), continuation);
  }

  @Override
  public Object upsert(BillingEntity config, kc.d_2<? super ic.f_2> continuation) {
    // Delegates to BillingDao.DefaultImpls and passes this DAO as the receiver.
    return BillingDao.DefaultImpls.upsert(this, config, continuation);
  }

  @Override
  public Object deleteAll(kc.d_2<? super ic.f_2> continuation) {
    Callable<ic.f_2> callable = new Callable<ic.f_2>() {
      public ic.f_2 call() throws Exception {
        // Follows the same order as the single delete. Acquire the statement, call database.c(),
        // execute, then database.n(). The finally always runs database.j() and then
        // deleteAdapter.c(datum).
        q1.h0_2 deleteAdapter = BillingDaoImpl.this.deleteAllAdapter;

        u1.e_2 datum = deleteAdapter.a();
        q1.b0_2 database = BillingDaoImpl.this.database;
        database.c();

        try {
          datum.o();
          database.n();
          return ic.f_2.a;
        } finally {
          database.j();
          deleteAdapter.c(datum);
        }
      }
    };

    return a1.d_2.k(this.database, callable, continuation);
  }

  @Override
  public Object deleteByProductId(String productId, BillingContinuation continuation) {
    return a1.d_2.k(this.database, new BillingDeleteCallable(this, productId), continuation);
  }

  @Override
  public Object exists(String productId, BillingContinuation continuation) {
    // SELECT EXISTS returns exactly one row holding 1 or 0, so a match maps to true and no match
    // to false.
    q1.d0_2 statement =
        q1.d0_2.g(1, "SELECT EXISTS(SELECT * FROM billing WHERE productId = ?)");

    // `= NULL` never matches, so a null productId makes EXISTS return 0, which maps to false.
    if (productId == null) {
      statement.V(1);
    } else {
      statement.n(1, productId);
    }

    CancellationSignal signal = new CancellationSignal();

    BillingExistsCallable callable = new BillingExistsCallable(this, statement);

    return a1.d_2.j(this.database, signal, callable, continuation);
  }

  @Override
  public Object getAll(kc.d_2<? super List<BillingEntity>> continuation) {
    // Orders rows newest purchase first.
    q1.d0_2 statement =
        q1.d0_2.g(0, "SELECT * FROM billing order by purchaseTime DESC");

    CancellationSignal cancellationSignal = new CancellationSignal();

    Callable<List<BillingEntity>> callable = new Callable<List<BillingEntity>>() {
      @Override
      public List<BillingEntity> call() throws Exception {
        q1.b0_2 database = BillingDaoImpl.this.database;
        q1.d0_2 sqlStatement = statement;
        Cursor cursor = database.m(sqlStatement);

        List<BillingEntity> billings;

        try {
          // Columns are resolved by name, so the column order in the table does not matter.
          int index0 = s1.b_2.a(cursor, "productId");
          int index1 = s1.b_2.a(cursor, "purchaseTime");
          int index2 = s1.b_2.a(cursor, "purchaseToken");
          int index3 = s1.b_2.a(cursor, "orderId");

          // Presized to the row count. With no rows the result is an empty list, never null.
          billings = new ArrayList<>(cursor.getCount());

          while (cursor.moveToNext()) {
            String productId = cursor.isNull(index0) ? null : cursor.getString(index0);
            long purchaseTime = cursor.getLong(index1);
            String purchaseToken = cursor.isNull(index2) ? null : cursor.getString(index2);
            String orderId = cursor.isNull(index3) ? null : cursor.getString(index3);

            // BillingEntity takes purchaseTime first, before the three text columns.
            billings.add(new BillingEntity(purchaseTime, productId, purchaseToken, orderId));
          }
        } finally {
          // Both calls are in finally, so they run even when reading a row throws.
          cursor.close();
          sqlStatement.i();
        }

        return billings;
      }
    };

    return a1.d_2.j(this.database, cancellationSignal, callable, continuation);
  }
}
