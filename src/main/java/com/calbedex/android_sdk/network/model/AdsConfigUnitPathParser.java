/*
 * Single-argument function object that parses a JSON object into AdsConfigUnitPath through the
 * companion's fromJson; a null input returns null. INSTANCE holds no state and can be shared.
 */
package com.calbedex.android_sdk.network.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.jvm.internal.Lambda;

public final class AdsConfigUnitPathParser extends Lambda<AdsConfigUnitPath> implements Function1<JSONObject, AdsConfigUnitPath> {
    public static final AdsConfigUnitPathParser INSTANCE = new AdsConfigUnitPathParser();

    public AdsConfigUnitPathParser() {
        super(1);
    }

    @Override
    public final AdsConfigUnitPath invoke(JSONObject o) {
        if (o != null) {
            return AdsConfigUnitPath.Companion.fromJson(o);
        }
        return null;
    }
}
