/*
 * Keeps one Room database of DownloadEntry rows per process, built on first request from the
 * application context, so the database does not hold on to the activity or service that asked for
 * it.
 */
package com.sollario.reader_sdk.component.object.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import unnamed.DownloadEntry;
import unnamed.DownloadEntryDao;

/**
 * The database of edition downloads: one DownloadEntry row per edition being or having been downloaded.
 */
@Database(entities = {DownloadEntry.class}, version = 5, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class EditionDatabase extends RoomDatabase {

    // Volatile so that a thread reading a non-null value also sees the fully built database.
    public static volatile EditionDatabase instance;

    public abstract DownloadEntryDao downloadEntryDao();

    public static EditionDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EditionDatabase.class) {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first one builds the database.
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), EditionDatabase.class, "editionDatabase.db")
                            .build();
                }
            }
        }
        return instance;
    }
}
