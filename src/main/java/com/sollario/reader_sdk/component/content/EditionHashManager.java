package com.sollario.reader_sdk.component.content;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.lang.reflect.Type;
import java.util.HashMap;

import unnamed.AppPreferencesKt;

/**
 * Manages persistent hashes of edition structures.
 */
public class EditionHashManager {

    /**
     * Maps "editionId_type" to the collection's hashCode. The map is loaded from and saved to the
     * "edition_hashes" preference as JSON.
     */
    public final HashMap hashes;

    /** Edition types whose hashes are stored per edition. */
    public static final String[] EDITION_TYPES = {"normal", "popup", "advert", "template"};

    /**
     * With no stored JSON the map starts empty; otherwise Gson decodes it as String to Integer.
     */
    public EditionHashManager() {
        String json = AppPreferencesKt.getPreferences().getString("edition_hashes", null);
        if (TextUtils.isEmpty(json)) {
            hashes = new HashMap();
        } else {
            Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
            hashes = new Gson().fromJson(json, type);
        }
    }

    /**
     * For example, key("e1", "popup") gives "e1_popup".
     */
    public final String key(String editionId, String type) {
        return editionId + "_" + type;
    }

    /**
     * Checks if the edition structure has changed since last hash update.
     *
     * @param editionId The ID of the edition.
     * @param type The type of the edition variant.
     * @param pageCollection The collection to verify.
     * @return true if an update is needed.
     */
    public synchronized boolean needsUpdate(String editionId, String type,
            PageCollection pageCollection) {
        if (pageCollection == null || TextUtils.isEmpty(editionId)) {
            return false;
        }
        // Stored hashes outlive the process, so this depends on PageCollection.hashCode being
        // stable across runs.
        int currentHash = pageCollection.hashCode();
        Integer oldHash = (Integer) hashes.get(key(editionId, type));
        if (oldHash == null) {
            return true;
        }
        // oldHash is unboxed here, so the comparison is by value, not by Integer identity.
        if (oldHash != currentHash) {
            return true;
        }
        return false;
    }

    /**
     * Failures are logged, not thrown. The in-memory map keeps the change either way.
     */
    public final void save() {
        try {
            String json = new Gson().toJson(hashes);
            AppPreferencesKt.put("edition_hashes", json);
        } catch (Exception e) {
            Log.e("EditionHashManager", "Error persisting edition hashes", e);
        }
    }

    /** Removes all stored hashes for the given edition. */
    public synchronized void removeEdition(String editionId) {
        if (TextUtils.isEmpty(editionId)) {
            return;
        }
        // Only the listed types are removed; keys built from any other type string stay.
        for (String type : EDITION_TYPES) {
            hashes.remove(key(editionId, type));
        }
        save();
    }

    /**
     * Updates the stored hash for an edition variant.
     *
     * @param editionId The ID of the edition.
     * @param type The type of the edition variant.
     * @param pageCollection The collection to hash.
     */
    public synchronized void updateHash(String editionId, String type,
            PageCollection pageCollection) {
        if (pageCollection == null || TextUtils.isEmpty(editionId)) {
            return;
        }
        // An empty type is stored under "normal", for example "e1_normal".
        if (TextUtils.isEmpty(type)) {
            type = "normal";
        }
        int hashCode = pageCollection.hashCode();
        hashes.put(key(editionId, type), hashCode);
        save();
    }
}
