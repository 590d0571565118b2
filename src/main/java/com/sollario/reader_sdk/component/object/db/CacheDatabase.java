/*
 * Room database for the download cache. It holds one table of CacheRecord rows reached through one
 * DAO, and getDatabase builds a single shared instance on first use.
 */
package com.sollario.reader_sdk.component.object.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import unnamed.BaseDao3;
import unnamed.CacheRecord;

/**
 * The download cache's database: one CachedObject row (a CacheRecord) per cached file.
 */
@Database(entities = {CacheRecord.class}, version = 1, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class CacheDatabase extends RoomDatabase {

    public static volatile CacheDatabase instance;

    public abstract BaseDao3 getCachedObjectDao();

    public static CacheDatabase getDatabase(Context context) {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                // Checked again under the lock so that two threads passing the first check build
                // only one database; the application context keeps the shared instance from
                // holding a shorter-lived context.
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), CacheDatabase.class, "cacheDatabase.db")
                            .build();
                }
            }
        }
        return instance;
    }
}
