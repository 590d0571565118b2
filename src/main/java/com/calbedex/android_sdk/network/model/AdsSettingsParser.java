/*
 * Single-argument function object that parses a JSON object into AdsSettings through the
 * companion's fromJson and returns null for a null input; INSTANCE is a shared stateless instance.
 */
package com.calbedex.android_sdk.network.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.jvm.internal.Lambda;

public final class AdsSettingsParser extends Lambda<AdsSettings> implements Function1<JSONObject, AdsSettings> {
    public static final AdsSettingsParser INSTANCE = new AdsSettingsParser();

    public AdsSettingsParser() {
        super(1);
    }

    @Override
    public final AdsSettings invoke(JSONObject o) {
        if (o != null) {
            return AdsSettings.Companion.fromJson(o);
        }
        return null;
    }
}
