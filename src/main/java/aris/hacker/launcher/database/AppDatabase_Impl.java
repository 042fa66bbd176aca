/*
 * Defines the concrete Room database for four tables, home_app, instant_search, theme and billing,
 * and hands out one lazily built DAO per table. Opening goes through createOpenHelper. Its
 * RoomOpenHelper delegate creates the tables on a fresh file and drops them on a destructive
 * migration. After an upgrade it checks each table against the expected column layout. The
 * invalidation tracker watches the same four table names, so observing queries hear about changes
 * to them. clearAllTables empties every table at once, and the four DAO getters share one lock on
 * the database instance.
 */
package aris.hacker.launcher.database;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.search2.BillingDao;
import app.search2.BillingDaoImpl;
import app.search2.BillingMigration3To4;
import app.search2.HomeAppDao;
import app.search2.HomeAppDaoImpl;
import app.search2.InstantSearchDao;
import app.search2.InstantSearchDaoImpl;
import app.search2.InstantSearchMigration1To2;
import app.search2.ThemeDao;
import app.search2.ThemeDaoImpl;
import app.search2.ThemeMigration2To3;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The DAO fields are volatile so the unlocked null check in each getter sees a DAO only after
     * another thread has fully built and published it.
     */
    public volatile HomeAppDaoImpl homeAppDao;

    public volatile InstantSearchDaoImpl instantSearchDao;

    public volatile ThemeDaoImpl themeDao;

    public volatile BillingDaoImpl billingDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table here has FTS shadow tables and the schema declares
        // no views. The four names passed after them must match the CREATE TABLE names exactly, or
        // writes to a table would not notify observers.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "home_app", "instant_search", "theme", "billing");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 4 is the schema version. A file at version 1, 2 or 3 is upgraded through the migrations
        // returned by getAutoMigrations(), which cover 1→2, 2→3 and 3→4.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is NOT NULL except billing.orderId. The layouts here must stay
                // identical to the TableInfo expectations in onValidateSchema, or a freshly
                // created file would fail its own validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `home_app` (`packageName` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`packageName`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `instant_search` (`name` TEXT NOT NULL, `desc` TEXT NOT NULL, `url` TEXT NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`name`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `theme` (`id` INTEGER NOT NULL, `preview` TEXT NOT NULL, `configs` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `minVersion` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `billing` (`productId` TEXT NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, `orderId` TEXT, PRIMARY KEY(`productId`))");
                // Room keeps the schema identity in this single-row table. On a later open the
                // stored hash is compared with the identity hash passed to RoomOpenHelper, so the
                // string inserted below and the first string after the delegate must stay equal.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a75e2b9b3b20397e27e520af7d2e0840')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs when Room falls back to a destructive migration. The tables are dropped
                // here and then recreated through createAllTables, so all stored data is lost.
                db.execSQL("DROP TABLE IF EXISTS `home_app`");
                db.execSQL("DROP TABLE IF EXISTS `instant_search`");
                db.execSQL("DROP TABLE IF EXISTS `theme`");
                db.execSQL("DROP TABLE IF EXISTS `billing`");
                // Callbacks are told after the drop so they can reseed data. With no callbacks
                // registered, mCallbacks is null and nothing is notified.
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database reference and the invalidation tracker must be set up before the
                // user callbacks run. Otherwise a query issued from onOpen would have no database
                // or change tracking.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0, _size = mCallbacks.size(); i < _size; i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Triggers that keep FTS tables in sync are removed before a migration so they
                // cannot fire against half-migrated tables. Room recreates them afterwards, and
                // with no FTS tables here the call has nothing to remove.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives the name, SQL type, the NOT NULL flag, the position in the
                // primary key (1 for the only key column, 0 for columns outside the key), no
                // default, and that it came from an entity.
                final HashMap<String, TableInfo.Column> _columnsHomeApp = new HashMap<String, TableInfo.Column>(2);
                _columnsHomeApp.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHomeApp.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHomeApp = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHomeApp = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHomeApp = new TableInfo("home_app", _columnsHomeApp, _foreignKeysHomeApp, _indicesHomeApp);
                final TableInfo _existingHomeApp = TableInfo.read(db, "home_app");
                // TableInfo.read reflects the real table from the file. Any difference in columns,
                // types, nullability, key position, foreign keys or indices returns a failed
                // result naming the entity class, and Room then refuses to open the database.
                if (!_infoHomeApp.equals(_existingHomeApp)) {
                    return new RoomOpenHelper.ValidationResult(false, "home_app(app.search2.AppEntry).\n"
                            + " Expected:\n" + _infoHomeApp + "\n"
                            + " Found:\n" + _existingHomeApp);
                }
                final HashMap<String, TableInfo.Column> _columnsInstantSearch = new HashMap<String, TableInfo.Column>(4);
                _columnsInstantSearch.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstantSearch.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstantSearch.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsInstantSearch.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysInstantSearch = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesInstantSearch = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoInstantSearch = new TableInfo("instant_search", _columnsInstantSearch, _foreignKeysInstantSearch, _indicesInstantSearch);
                final TableInfo _existingInstantSearch = TableInfo.read(db, "instant_search");
                if (!_infoInstantSearch.equals(_existingInstantSearch)) {
                    return new RoomOpenHelper.ValidationResult(false, "instant_search(app.search2.SearchEntry).\n"
                            + " Expected:\n" + _infoInstantSearch + "\n"
                            + " Found:\n" + _existingInstantSearch);
                }
                final HashMap<String, TableInfo.Column> _columnsTheme = new HashMap<String, TableInfo.Column>(5);
                _columnsTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("preview", new TableInfo.Column("preview", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("configs", new TableInfo.Column("configs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("minVersion", new TableInfo.Column("minVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTheme = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTheme = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTheme = new TableInfo("theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
                final TableInfo _existingTheme = TableInfo.read(db, "theme");
                if (!_infoTheme.equals(_existingTheme)) {
                    return new RoomOpenHelper.ValidationResult(false, "theme(aris.hacker.launcher.database.ThemeEntity).\n"
                            + " Expected:\n" + _infoTheme + "\n"
                            + " Found:\n" + _existingTheme);
                }
                final HashMap<String, TableInfo.Column> _columnsBilling = new HashMap<String, TableInfo.Column>(4);
                _columnsBilling.put("productId", new TableInfo.Column("productId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBilling.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // orderId is the one column expected to be nullable, matching the missing NOT NULL
                // in its CREATE TABLE.
                _columnsBilling.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBilling = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBilling = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBilling = new TableInfo("billing", _columnsBilling, _foreignKeysBilling, _indicesBilling);
                final TableInfo _existingBilling = TableInfo.read(db, "billing");
                if (!_infoBilling.equals(_existingBilling)) {
                    return new RoomOpenHelper.ValidationResult(false, "billing(app.search2.BillingEntity).\n"
                            + " Expected:\n" + _infoBilling + "\n"
                            + " Found:\n" + _existingBilling);
                }
                // Reached only when all four tables match. Checks run in a fixed order and stop at
                // the first mismatch, so one message reports one table only.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a75e2b9b3b20397e27e520af7d2e0840", "dc377dac9e15f900701476372cfffad5");
        // The RoomOpenHelper becomes the SQLite open callback, so create, upgrade and open events
        // on the file named config.name pass through the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // The spec map is not used because none of these migrations needs a spec;
        // getRequiredAutoMigrationSpecs returns an empty set to match.
        return Arrays.asList(new Migration[]{new InstantSearchMigration1To2(), new ThemeMigration2To3(), new BillingMigration3To4()});
    }

    /**
     * Empties the four tables in one transaction, then checkpoints and compacts the file.
     */
    @Override
    public void clearAllTables() {
        // This throws on the main thread unless main-thread queries are allowed. Deleting and
        // vacuuming the whole file can block for a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes commit or roll back together, so observers never see some tables
            // emptied and others not.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `home_app`");
            _db.execSQL("DELETE FROM `instant_search`");
            _db.execSQL("DELETE FROM `theme`");
            _db.execSQL("DELETE FROM `billing`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main file first, so the
            // following VACUUM can reclaim the freed pages. The cursor is closed at once because
            // only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. If clearAllTables was called within an
            // outer transaction, endTransaction only closed the nested level, so compaction is
            // skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, meaning no DAO needs a type converter supplied at build
        // time.
        final HashMap<Class<?>, List<Class<?>>> _daoDependencies = new HashMap<>();
        _daoDependencies.put(HomeAppDao.class, Collections.emptyList());
        _daoDependencies.put(InstantSearchDao.class, Collections.emptyList());
        _daoDependencies.put(ThemeDao.class, Collections.emptyList());
        _daoDependencies.put(BillingDao.class, Collections.emptyList());
        return _daoDependencies;
    }

    /**
     * Despite its name, this getter builds and caches the billing DAO, and it uses the same
     * double-checked locking as the other three getters.
     */
    @Override
    public BillingDao getFontDao() {
        // Fast path with no lock once the DAO exists. Only the first callers go on to synchronize.
        if (billingDao != null) {
            return billingDao;
        } else {
            synchronized (this) {
                // Checked again under the lock, because another thread may have built the DAO
                // between the first check and acquiring the monitor. Without it, two instances
                // could be handed out.
                if (billingDao == null) {
                    billingDao = new BillingDaoImpl(this);
                }
                return billingDao;
            }
        }
    }

    @Override
    public HomeAppDao getHomeAppDao() {
        if (homeAppDao != null) {
            return homeAppDao;
        } else {
            synchronized (this) {
                if (homeAppDao == null) {
                    homeAppDao = new HomeAppDaoImpl(this);
                }
                return homeAppDao;
            }
        }
    }

    @Override
    public InstantSearchDao getInstantSearchDao() {
        if (instantSearchDao != null) {
            return instantSearchDao;
        } else {
            synchronized (this) {
                if (instantSearchDao == null) {
                    instantSearchDao = new InstantSearchDaoImpl(this);
                }
                return instantSearchDao;
            }
        }
    }

    @Override
    public ThemeDao getThemeDao() {
        if (themeDao != null) {
            return themeDao;
        } else {
            synchronized (this) {
                if (themeDao == null) {
                    themeDao = new ThemeDaoImpl(this);
                }
                return themeDao;
            }
        }
    }
}
