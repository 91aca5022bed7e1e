/*
 * Implements the Room database behind the drawing tools, with one table, `line`, whose rows are
 * unique per pairName, accountCd, businessType and createTime. createOpenHelper wraps a
 * SchemaDelegate in a RoomOpenHelper, which uses the delegate to create, drop, validate or open
 * the schema and checks it against identity hashes. When the database opens, the delegate stores
 * the handle and starts invalidation tracking before any user callback runs. getDao builds one
 * DrawRepository_Impl on first use and shares it, and clearAllTables deletes every row in one
 * transaction.
 */
package com.torrovo.common.drawTools.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DrawRepository;
import unnamed.DrawRepository_Impl;

public final class DrawToolsDatabase_Impl extends DrawToolsDatabase {
    /**
     * Volatile so the unlocked read in getDao never sees a half-built repository.
     */
    public volatile DrawRepository drawRepository;

    /**
     * Callbacks that RoomOpenHelper calls during schema creation, destructive migration, open,
     * migration and validation. Each one reaches the outer database for its callback list and
     * connection handle.
     */
    private final class SchemaDelegate extends RoomOpenHelper.Delegate {

        private final DrawToolsDatabase_Impl database;

        SchemaDelegate(final DrawToolsDatabase_Impl outer, int version) {
            super(version);
            this.database = outer;
        }

        @Override
        public void createAllTables(final SupportSQLiteDatabase db) {
            // Key order here (pairName, accountCd, businessType, createTime) must match the
            // primary-key positions 1 to 4 checked in onValidateSchema. points is the only
            // nullable column.
            db.execSQL("CREATE TABLE IF NOT EXISTS `line` (`color` INTEGER NOT NULL, `fillColor` INTEGER NOT NULL, `lineStyle` INTEGER NOT NULL, `lineWidth` INTEGER NOT NULL, `pairName` TEXT NOT NULL, `businessType` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `lineType` TEXT NOT NULL, `isLock` INTEGER NOT NULL, `points` TEXT, `accountCd` TEXT NOT NULL, PRIMARY KEY(`pairName`, `accountCd`, `businessType`, `createTime`))");
            // Room's metadata table holds the schema identity hash that is checked on later opens.
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This hash must equal the first hash passed to RoomOpenHelper in createOpenHelper.
            // INSERT OR REPLACE keeps the table at a single row.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b2c9d253f9f59544c3673400ceac7199')");
        }

        @Override
        public void dropAllTables(final SupportSQLiteDatabase db) {
            // Only `line` is dropped. room_master_table stays, and createAllTables rewrites its
            // row afterwards.
            db.execSQL("DROP TABLE IF EXISTS `line`");
            // mCallbacks can be null when no callbacks were registered, so every loop over it
            // checks for null first.
            List<? extends RoomDatabase.Callback> list = this.database.mCallbacks;
            if (list != null) {
                for (final RoomDatabase.Callback callback : list) {
                    callback.onDestructiveMigration(db);
                }
            }
        }

        @Override
        public void onCreate(final SupportSQLiteDatabase db) {
            List<? extends RoomDatabase.Callback> list = this.database.mCallbacks;
            if (list != null) {
                for (final RoomDatabase.Callback callback : list) {
                    callback.onCreate(db);
                }
            }
        }

        @Override
        public void onOpen(final SupportSQLiteDatabase db) {
            // The handle is stored and invalidation tracking is started before user onOpen
            // callbacks, so work done in those callbacks runs against a fully prepared database.
            this.database.mDatabase = db;
            this.database.internalInitInvalidationTracker(db);
            List<? extends RoomDatabase.Callback> list = this.database.mCallbacks;
            if (list != null) {
                for (final RoomDatabase.Callback callback : list) {
                    callback.onOpen(db);
                }
            }
        }

        @Override
        public void onPreMigrate(final SupportSQLiteDatabase db) {
        }

        @Override
        public void onPostMigrate(final SupportSQLiteDatabase db) {
            // Clears FTS sync triggers after a migration, although this schema declares no FTS
            // tables.
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
            // Expected shape of `line`. The third argument is NOT NULL, which is false only for
            // points. The fourth is the 1-based primary-key position, 0 when the column is outside
            // the key: pairName 1, accountCd 2, businessType 3, createTime 4.
            final HashMap hashMap = new HashMap(11);
            hashMap.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, 1));
            hashMap.put("fillColor", new TableInfo.Column("fillColor", "INTEGER", true, 0, null, 1));
            hashMap.put("lineStyle", new TableInfo.Column("lineStyle", "INTEGER", true, 0, null, 1));
            hashMap.put("lineWidth", new TableInfo.Column("lineWidth", "INTEGER", true, 0, null, 1));
            hashMap.put("pairName", new TableInfo.Column("pairName", "TEXT", true, 1, null, 1));
            hashMap.put("businessType", new TableInfo.Column("businessType", "TEXT", true, 3, null, 1));
            hashMap.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 4, null, 1));
            hashMap.put("lineType", new TableInfo.Column("lineType", "TEXT", true, 0, null, 1));
            hashMap.put("isLock", new TableInfo.Column("isLock", "INTEGER", true, 0, null, 1));
            hashMap.put("points", new TableInfo.Column("points", "TEXT", false, 0, null, 1));
            hashMap.put("accountCd", new TableInfo.Column("accountCd", "TEXT", true, 2, null, 1));
            // The two empty sets mean no foreign keys and no indices are expected. If the on-disk
            // table differs in any column, type, nullability or key position, the result is
            // invalid and carries both descriptions for the error.
            final TableInfo tableInfo = new TableInfo("line", hashMap, new HashSet(0), new HashSet(0));
            final TableInfo existing = TableInfo.read(db, "line");
            if (!tableInfo.equals(existing)) {
                return new RoomOpenHelper.ValidationResult(false, "line(com.torrovo.common.drawTools.db.Line).\n Expected:\n" + tableInfo + "\n Found:\n" + existing);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
        }
    }

    /**
     * Uses double-checked locking. The unlocked read returns at once after the first build. The
     * second null check inside the lock covers two threads that both saw null: A builds the
     * repository, then B finds it non-null and returns A's instance, so only one is ever created.
     */
    @Override
    public DrawRepository getDao() {
        DrawRepository repository;
        if (this.drawRepository != null) {
            return this.drawRepository;
        }
        synchronized (this) {
            if (this.drawRepository == null) {
                this.drawRepository = new DrawRepository_Impl(this);
            }
            repository = this.drawRepository;
        }
        return repository;
    }

    /** Empties `line`; room_master_table keeps the schema hash. */
    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete below blocks on disk I/O.
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete commits only if setTransactionSuccessful is reached. endTransaction runs
            // in finally, so an exception rolls the delete back.
            beginTransaction();
            db.execSQL("DELETE FROM `line`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. `line` is the only table observed for
        // changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "line");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Schema version 1. The first hash must equal the one written in createAllTables. The
        // second is the legacy identity hash that Room also accepts when it checks an existing
        // database.
        final RoomOpenHelper callback =
                new RoomOpenHelper(config, new SchemaDelegate(this, 1), "b2c9d253f9f59544c3673400ceac7199", "7595db5cbefc3cdb103e484aa6030ae2");
        SupportSQLiteOpenHelper.Configuration configuration =
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build();
        // The factory from the configuration builds the real SQLite helper, with the
        // RoomOpenHelper as its lifecycle callback.
        return config.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public List getAutoMigrations(final Map map) {
        // No auto-migrations are declared. A new empty list is returned on each call.
        return new ArrayList<>();
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map getRequiredTypeConverters() {
        final HashMap hashMap = new HashMap<>();
        // Maps the DAO class to the type converters it requires, so Room can check that they were
        // supplied when the database was built.
        hashMap.put(DrawRepository.class, DrawRepository_Impl.getRequiredConverters());
        return hashMap;
    }
}
