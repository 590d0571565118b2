/*
 * Single-argument function object that parses a JSON object into Widget through the companion's
 * fromJson, returning null for a null input; INSTANCE is shared.
 */
package com.calbedex.android_sdk.network.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import unnamed.z98;

public final class WidgetParser extends z98 implements Function1<JSONObject, Widget> {
    public static final WidgetParser INSTANCE = new WidgetParser();

    public WidgetParser() {
        super(1);
    }

    @Override
    public final Widget invoke(JSONObject o) {
        if (o != null) {
            return Widget.Companion.fromJson(o);
        }
        return null;
    }
}
