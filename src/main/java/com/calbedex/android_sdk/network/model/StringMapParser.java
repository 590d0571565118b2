/*
 * Converts a JSON object into a map of its keys to string values, kept in the order the key
 * iterator returns them, dropping empty values; a null input returns null.
 */
package com.calbedex.android_sdk.network.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StringMapParser extends Lambda<Map<String, ? extends String>> implements Function1<JSONObject, Map<String, ? extends String>> {
    public static final StringMapParser INSTANCE = new StringMapParser();

    public StringMapParser() {
        super(1);
    }

    @Override
    public final Map<String, String> invoke(JSONObject o) {
        if (o != null) {
            Map<String, String> mutableMap = new LinkedHashMap<>();
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString falls back to an empty string and renders non-string values as text,
                // so {"a":"x","b":"","c":5} yields {a=x, c=5}.
                String value = o.optString(key, "");
                Intrinsics.checkNotNull(value);
                if (value.length() > 0) {
                    Intrinsics.checkNotNull(key);
                    mutableMap.put(key, value);
                }
            }
            return mutableMap;
        }
        return null;
    }
}
