package app.search2;

import aris.hacker.launcher.database.ThemeEntity;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import kotlin.Unit;

public final class ThemeInsertCallable implements Callable<Unit> {

  public final ThemeDaoImpl owner;

  public final ThemeEntity entity;

  public ThemeInsertCallable(ThemeDaoImpl owner, ThemeEntity entity) {
    this.owner = owner;
    this.entity = entity;
  }

  @Override
  public Unit call() throws Exception {
    RoomDatabase database = this.owner.database;
    database.beginTransaction();

    // endTransaction() sits in finally so it runs even if the insert throws. Success is marked
    // only after a successful insert.
    try {
      this.owner.insertAdapter.insert(this.entity);
      database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      database.endTransaction();
    }
  }
}
