/*
 * Single-argument function object that parses a JSON object into AdsConfig through the companion's
 * fromJson and returns null for a null input; INSTANCE is a shared stateless instance.
 */
package com.calbedex.android_sdk.network.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.jvm.internal.Lambda;

public final class AdsConfigParser extends Lambda<AdsConfig> implements Function1<JSONObject, AdsConfig> {
    public static final AdsConfigParser INSTANCE = new AdsConfigParser();

    public AdsConfigParser() {
        super(1);
    }

    @Override
    public final AdsConfig invoke(JSONObject o) {
        if (o != null) {
            return AdsConfig.Companion.fromJson(o);
        }
        return null;
    }
}
