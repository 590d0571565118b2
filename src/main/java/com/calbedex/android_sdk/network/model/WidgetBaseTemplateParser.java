/*
 * Single-argument function object that parses a JSON object into WidgetBaseTemplate through the
 * companion's fromJson and returns null for a null input; INSTANCE is a shared stateless instance.
 */
package com.calbedex.android_sdk.network.model;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import unnamed.z98;

public final class WidgetBaseTemplateParser extends z98 implements Function1<JSONObject, WidgetBaseTemplate> {
    public static final WidgetBaseTemplateParser INSTANCE = new WidgetBaseTemplateParser();

    public WidgetBaseTemplateParser() {
        super(1);
    }

    @Override
    public final WidgetBaseTemplate invoke(JSONObject o) {
        if (o != null) {
            return WidgetBaseTemplate.Companion.fromJson(o);
        }
        return null;
    }
}
