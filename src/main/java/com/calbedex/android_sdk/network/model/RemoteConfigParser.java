/*
 * Function object that copies widget_title and show_title from a captured extras object into each
 * incoming JSON object, then parses it with RemoteConfiguration's fromJson; a null input yields
 * null.
 */
package com.calbedex.android_sdk.network.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.z98;

public final class RemoteConfigParser extends z98 implements Function1<JSONObject, RemoteConfiguration> {
    public final JSONObject extras;

    public RemoteConfigParser(JSONObject extras) {
        super(1);
        this.extras = extras;
    }

    @Override
    public final RemoteConfiguration invoke(JSONObject o) {
        try {
            if (o != null) {
                // This mutates the caller's object. A missing or mistyped key in extras raises
                // JSONException, which sneakyThrow rethrows unchecked.
                o.put("widget_title", this.extras.getString("widget_title"));
            }
            if (o != null) {
                o.put("show_title", this.extras.getBoolean("show_title"));
            }
            if (o != null) {
                return RemoteConfiguration.Companion.fromJson(o);
            }
            return null;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
