/*
 * Room data access for the theme table. insert and deleteById hand ThemeInsertCallable and
 * ThemeDeleteCallable to CoroutinesRoom with inTransaction true; those callables use the adapters
 * stored here and open their own transaction. getAll reads every theme with the newest updatedAt
 * first, through a cancellable read that passes inTransaction false.
 */
package app.search2;

import android.database.Cursor;
import android.os.CancellationSignal;

import aris.hacker.launcher.database.AppDatabase;
import aris.hacker.launcher.database.ThemeEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ThemeDaoImpl implements ThemeDao {

  public final RoomDatabase database;
  public final ThemeInsertAdapter insertAdapter;
  public final ThemeDeleteAdapter deleteAdapter;

  public ThemeDaoImpl(AppDatabase database) {
    this.database = database;
    this.insertAdapter = new ThemeInsertAdapter(database);
    this.deleteAdapter = new ThemeDeleteAdapter(database);
    new ThemeDeleteAllAdapter(database);
  }

  @Override
  public Object insert(ThemeEntity entity, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(this.database, true, new ThemeInsertCallable(this, entity), continuation);
  }

  @Override
  public Object deleteById(int id, Continuation<? super Unit> continuation) {
    // ThemeDeleteCallable binds the int id as a long, and an id that matches no row deletes
    // nothing.
    return CoroutinesRoom.execute(this.database, true, new ThemeDeleteCallable(this, id), continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<ThemeEntity>> continuation) {
    // Rows are sorted by updatedAt descending, so 300, 200 and 100 come back in that order; rows
    // with equal updatedAt have no defined order.
    RoomSQLiteQuery statement =
        RoomSQLiteQuery.acquire("SELECT * FROM theme order by updatedAt DESC", 0);
    CancellationSignal signal = new CancellationSignal();

    Callable<List<ThemeEntity>> callable = new Callable<List<ThemeEntity>>() {
      @Override
      public List<ThemeEntity> call() throws Exception {
        Cursor cursor = ThemeDaoImpl.this.database.query(statement);

        List<ThemeEntity> entities;

        try {
          // Indexes are resolved by name before any row is read, so a missing column throws before
          // the list is built.
          int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          int indexPreview = CursorUtil.getColumnIndexOrThrow(cursor, "preview");
          int indexConfigs = CursorUtil.getColumnIndexOrThrow(cursor, "configs");
          int indexUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
          int indexMinVersion = CursorUtil.getColumnIndexOrThrow(cursor, "minVersion");

          // An empty table returns an empty list.
          entities = new ArrayList<>(cursor.getCount());

          while (cursor.moveToNext()) {
            // id, updatedAt and minVersion are read without null checks; only preview and configs
            // map NULL to null.
            int id = cursor.getInt(indexId);
            String preview = cursor.isNull(indexPreview) ? null : cursor.getString(indexPreview);
            String configs = cursor.isNull(indexConfigs) ? null : cursor.getString(indexConfigs);
            long lastUpdateTimeMillis = cursor.getLong(indexUpdatedAt);
            int minVersion = cursor.getInt(indexMinVersion);
            // ThemeEntity's constructor order is id, minVersion, updatedAt, preview, configs,
            // which differs from the column order, so the arguments must stay in this sequence.
            entities.add(new ThemeEntity(id, minVersion, lastUpdateTimeMillis, preview, configs));
          }
        } finally {
          // Both calls are in finally, so the cursor is closed and the query released even if
          // reading a row throws.
          cursor.close();
          statement.release();
        }

        return entities;
      }
    };

    // Cancelling the coroutine cancels signal, which can stop the running query.
    return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
  }
}
