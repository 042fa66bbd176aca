package app.search2;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class ThemeDeleteCallable implements Callable<Unit> {

  public final ThemeDaoImpl owner;
  public final int themeId;

  public ThemeDeleteCallable(ThemeDaoImpl owner, int themeId) {
    this.owner = owner;
    this.themeId = themeId;
  }

  @Override
  public Unit call() throws Exception {
    SharedSQLiteStatement statement = this.owner.deleteAdapter;
    SupportSQLiteStatement stmt = statement.acquire();
    // The id is bound before the transaction begins. In finally, the transaction ends first and the
    // statement is released, even when the delete throws.
    stmt.bindLong(1, this.themeId);

    RoomDatabase database = this.owner.database;
    database.beginTransaction();

    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      database.endTransaction();
      statement.release(stmt);
    }
  }
}
