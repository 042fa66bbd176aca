package app.search2;

import android.database.Cursor;
import android.os.CancellationSignal;

import aris.hacker.launcher.database.AppDatabase;
import aris.hacker.launcher.database.ThemeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ThemeDaoImpl implements ThemeDao {

  public final q1.b0_2 database;
  public final ThemeInsertAdapter insertAdapter;
  public final ThemeDeleteAdapter deleteAdapter;

  public ThemeDaoImpl(AppDatabase database) {
    this.database = database;
    this.insertAdapter = new ThemeInsertAdapter(database);
    this.deleteAdapter = new ThemeDeleteAdapter(database);
    new ThemeDeleteAllAdapter(database);
  }

  @Override
  public Object insert(ThemeEntity entity, mc.c_2 continuation) {
    return a1.d_2.k(this.database, new ThemeInsertCallable(this, entity), continuation);
  }

  @Override
  public Object deleteById(int id, mc.c_2 continuation) {
    return a1.d_2.k(this.database, new ThemeDeleteCallable(this, id), continuation);
  }

  @Override
  public Object getAll(kc.d_2<? super List<ThemeEntity>> continuation) {
    q1.d0_2 statement =
        q1.d0_2.g(0, "SELECT * FROM theme order by updatedAt DESC");
    CancellationSignal signal = new CancellationSignal();

    Callable<List<ThemeEntity>> callable = new Callable<List<ThemeEntity>>() {
      @Override
      public List<ThemeEntity> call() throws Exception {
        q1.b0_2 database = ThemeDaoImpl.this.database;
        q1.d0_2 sqlStatement = statement;
        Cursor cursor = database.m(sqlStatement);

        List<ThemeEntity> entities;

        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter.
          int index0 = s1.b_2.a(cursor, "id");
          int index1 = s1.b_2.a(cursor, "preview");
          int index2 = s1.b_2.a(cursor, "configs");
          int index3 = s1.b_2.a(cursor, "updatedAt");
          int index4 = s1.b_2.a(cursor, "minVersion");

          // The list is presized to the row count. An empty table gives an empty list, never null.
          entities = new ArrayList<>(cursor.getCount());

          while (cursor.moveToNext()) {
            int id = cursor.getInt(index0);
            // preview and configs are read null-safely, so a NULL stored value becomes null in the
            // entity.
            String preview = cursor.isNull(index1) ? null : cursor.getString(index1);
            String configs = cursor.isNull(index2) ? null : cursor.getString(index2);
            long lastUpdateTimeMillis = cursor.getLong(index3);
            int minVersion = cursor.getInt(index4);
            // The ThemeEntity constructor takes minVersion before the update time, which differs
            // from the column order.
            entities.add(new ThemeEntity(id, minVersion, lastUpdateTimeMillis, preview, configs));
          }
        } finally {
          // Both calls are in finally, so the cursor is closed and sqlStatement.i() runs even if
          // reading a row throws.
          cursor.close();
          sqlStatement.i();
        }

        return entities;
      }
    };

    return a1.d_2.j(this.database, signal, callable, continuation);
  }
}
