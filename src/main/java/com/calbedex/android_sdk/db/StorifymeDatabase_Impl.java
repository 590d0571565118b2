/*
 * Room database implementation behind StorifymeDatabase. It builds the SQLite open helper around
 * StorifymeDatabaseOpenDelegate and registers nine tables with the invalidation tracker. It
 * empties those tables on request and lazily creates exactly one instance of each of the four DAO
 * implementations, using this object as the lock. Static accessors give outside code the protected
 * callback list, the database field and tracker initialisation.
 */
package com.calbedex.android_sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AdConfigDao;
import unnamed.AdConfigDao_Impl;
import unnamed.PresentationDao;
import unnamed.PresentationDao_Impl;
import unnamed.StorifymeDatabaseOpenDelegate;
import unnamed.StoryDao;
import unnamed.StoryDao_Impl;
import unnamed.WidgetDao;
import unnamed.WidgetDao_Impl;

public final class StorifymeDatabase_Impl extends StorifymeDatabase {
    /**
     * Cached DAO instances, each filled on first request by its getter; volatile so a thread that
     * reads a non-null value outside the lock sees a fully constructed object.
     */
    public volatile AdConfigDao_Impl _adConfigDao;
    public volatile StoryDao_Impl _storyDao;
    public volatile PresentationDao_Impl _presentationDao;
    public volatile WidgetDao_Impl _widgetDao;

    // Static accessors for the protected RoomDatabase state.
    public static List getCallbacksForDrop(StorifymeDatabase_Impl impl) {
        // All three callback accessors return the same mCallbacks list; the drop, create and open
        // names don't select different lists.
        return impl.mCallbacks;
    }

    public static void setDatabase(StorifymeDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        impl.mDatabase = mDatabase;
    }

    public static List getCallbacksForCreate(StorifymeDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static void initInvalidationTracker(StorifymeDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List getCallbacksForOpen(StorifymeDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper runs the delegate's create, migrate and open steps and checks the two
        // schema identity strings against the ones stored in the database.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new StorifymeDatabaseOpenDelegate(this), "a3116a009681a1dd3e1bd48f760c3987", "daae6ecf1baa2436cdf59b9405d04ddb");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These nine table names must match the tables cleared in clearAllTables; no shadow tables
        // or views are registered, so both maps stay empty.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "stories", "seen", "presentation", "widgets", "configurations", "adConfigs", "fonts", "base_templates", "widget_base_template");
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless the builder allowed main-thread queries, since every
        // step below blocks on disk.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // All nine deletes share one transaction: if any throws, setTransactionSuccessful is
            // skipped and endTransaction rolls every delete back.
            beginTransaction();
            _db.execSQL("DELETE FROM `stories`");
            _db.execSQL("DELETE FROM `seen`");
            _db.execSQL("DELETE FROM `presentation`");
            _db.execSQL("DELETE FROM `widgets`");
            _db.execSQL("DELETE FROM `configurations`");
            _db.execSQL("DELETE FROM `adConfigs`");
            _db.execSQL("DELETE FROM `fonts`");
            _db.execSQL("DELETE FROM `base_templates`");
            _db.execSQL("DELETE FROM `widget_base_template`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs in finally, so the checkpoint and vacuum are attempted even after a failed
            // delete; the FULL checkpoint moves the write-ahead log into the main file before it
            // is compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite can't VACUUM inside a transaction, so this is skipped when the caller holds
            // an outer transaction that endTransaction left open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public StoryDao getStoryDao() {
        StoryDao_Impl storyDao;
        // Double-checked locking: the unlocked read covers the common case, and the second check
        // inside the lock stops two threads from each building a DAO; the other three getters work
        // the same way.
        if (this._storyDao != null) {
            return this._storyDao;
        }
        synchronized (this) {
            if (this._storyDao == null) {
                this._storyDao = new StoryDao_Impl(this);
            }
            storyDao = this._storyDao;
        }
        return storyDao;
    }

    @Override
    public PresentationDao getPresentationDao() {
        PresentationDao_Impl presentationDao;
        if (this._presentationDao != null) {
            return this._presentationDao;
        }
        synchronized (this) {
            if (this._presentationDao == null) {
                this._presentationDao = new PresentationDao_Impl(this);
            }
            presentationDao = this._presentationDao;
        }
        return presentationDao;
    }

    @Override
    public WidgetDao getWidgetDao() {
        WidgetDao_Impl widgetDao;
        if (this._widgetDao != null) {
            return this._widgetDao;
        }
        synchronized (this) {
            if (this._widgetDao == null) {
                this._widgetDao = new WidgetDao_Impl(this);
            }
            widgetDao = this._widgetDao;
        }
        return widgetDao;
    }

    @Override
    public AdConfigDao getAdConfigDao() {
        AdConfigDao_Impl adConfigDao;
        if (this._adConfigDao != null) {
            return this._adConfigDao;
        }
        synchronized (this) {
            if (this._adConfigDao == null) {
                this._adConfigDao = new AdConfigDao_Impl(this);
            }
            adConfigDao = this._adConfigDao;
        }
        return adConfigDao;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        // Each DAO interface maps to the converter classes its implementation declares, so Room
        // can check that they were supplied.
        hashMap.put(StoryDao.class, StoryDao_Impl.getRequiredConverters());
        hashMap.put(WidgetDao.class, WidgetDao_Impl.getRequiredConverters());
        hashMap.put(PresentationDao.class, PresentationDao_Impl.getRequiredConverters());
        hashMap.put(AdConfigDao.class, AdConfigDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        // No auto-migrations: both the spec set and the migration list come back empty.
        return new HashSet();
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }
}
