/*
 * Stores the last viewed edition code and a date-picker selection for each publication in app
 * preferences through AppPreferencesKt. The edition code is a plain string entry. All date
 * selections share one JSON entry that maps publication ID to ReaderEditionWindow, so each write
 * reads the whole map with Gson, changes one key and writes the whole map back. Null arguments
 * remove the entry or key instead of storing null.
 */
package com.sollario.reader_sdk.component.preferences;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sollario.reader_sdk.IReaderManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppPreferencesKt;
import unnamed.ReaderComponent;
import unnamed.ReaderEditionWindow;

/**
 * PreferenceManager to manage reading, writing, and removing JSON objects from preferences
 * @see IPreferenceManager
 * @see AppPreferencesKt
 */
public class PSPreferenceManager extends ReaderComponent implements IPreferenceManager {
    public static final String TAG = "PS_" + PSPreferenceManager.class.getSimpleName();
    private final static String LAST_VIEWED_EDITION = "lastViewedEdition";
    /**
     * The key for one Gson JSON object holding every publication's saved ReaderEditionWindow,
     * keyed by publication ID.
     */
    private final static String DATE_PICKER_VALUES = "datePickerValues";

    public PSPreferenceManager(IReaderManager readerManager) {
        super(readerManager);
    }

    /**
     * Returns null when no edition has been saved or after setLastViewedEdition was called with null.
     */
    @Override
    public String getLastViewedEdition() {
        return AppPreferencesKt.getPreferences().getString(LAST_VIEWED_EDITION, null);
    }

    @Override
    public void setLastViewedEdition(String editionCode) {
        // A null code deletes the key instead of storing a null string, so getLastViewedEdition returns null again
        // afterwards.
        if (editionCode == null) {
            AppPreferencesKt.removePreference(LAST_VIEWED_EDITION);
        } else {
            AppPreferencesKt.put(LAST_VIEWED_EDITION, editionCode);
        }
    }

    /**
     * The map is read, changed and written back. Saving for ID "a" and then for ID "b" therefore
     * leaves both entries in the stored map. A null value drops only the entry for that ID.
     */
    @Override
    public void setSavedDateSelection(String appGuid, ReaderEditionWindow value) {
        final SharedPreferences preferences = AppPreferencesKt.getPreferences();

        Map<String, ReaderEditionWindow> map = null;
        String serializedObject = preferences.getString(DATE_PICKER_VALUES, null);
        // Get existing object, if exists
        if (serializedObject != null) {
            Gson gson = new GsonBuilder().create();

            // The anonymous TypeToken subclass keeps the generic Map<String, ReaderEditionWindow>
            // type, so Gson builds ReaderEditionWindow values instead of plain maps.
            Type type = new TypeToken<Map<String, ReaderEditionWindow>>(){}.getType();
            map = gson.fromJson(serializedObject, type);
        }

        // Falls back to an empty map when nothing was stored yet, so the first selection creates
        // the entry.
        if (map == null) {
            map = new HashMap<>();
        }

        // Set/overwrite value
        if (value == null) {
            map.remove(appGuid);
        } else {
            map.put(appGuid, value);
        }

        // Save
        saveDatePickerValues(map);
    }

    /**
     * Replaces any previously stored JSON with the whole map. A null map removes the preference,
     * while an empty map is stored as "{}".
     */
    public void saveDatePickerValues(Map<String, ReaderEditionWindow> map) {
        Gson gson = new GsonBuilder().create();

        if (map == null) {
            AppPreferencesKt.removePreference(DATE_PICKER_VALUES);
        } else {
            AppPreferencesKt.put(DATE_PICKER_VALUES, gson.toJson(map));
        }
    }

    @Override
    public ReaderEditionWindow getSavedDateSelection(String appGuid) {
        // The whole map is deserialised on every lookup. The result is null when nothing is stored
        // or the ID has no entry.
        String serializedObject = AppPreferencesKt.getPreferences().getString(DATE_PICKER_VALUES, null);

        if (serializedObject != null) {
            Gson gson = new GsonBuilder().create();
            Type type = new TypeToken<Map<String, ReaderEditionWindow>>(){}.getType();
            Map<String, ReaderEditionWindow> map = gson.fromJson(serializedObject, type);
            return map.get(appGuid);
        }

        return null;
    }
}
