/*
 * Turns a client event and its optional JSON payload into a call on a placement events delegate.
 * buildEventData copies the payload into a map and adds a per-event entry, and dispatchEvent
 * forwards that map only when the event has a placement event name and a delegate is present.
 * dispatchEvent$default builds the map first when the caller omitted it.
 */
package tv.melsadex.sdk.internal;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement;
import tv.melsadex.sdk.loader.AdLoaderError;

import unnamed.ny7;
import unnamed.q69;
import unnamed.q9g;
import unnamed.r69;
import unnamed.tkh;

public abstract class PlacementEventMapper {
    /**
     * A null payload gives null, not an empty map; entries keep the JSON key iteration order, and
     * JSON null values arrive as JSONObject.NULL, which is not Java null, so they are kept.
     */
    public static final Map toMap(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            Object opt = jSONObject.opt(next);
            if (opt != null) {
                linkedHashMap.put(next, opt);
            }
        }
        return linkedHashMap;
    }

    public static final Map buildEventData(ClientEvent clientEvent, JSONObject jSONObject) {
        ny7.i(clientEvent, "event");
        // For NO_FILL, TIMEOUT, ERROR and FILL a null payload falls back to r69.i() before r69.q
        // is applied with a tkh.a pair keyed reason or isFillEvent, so these cases always pass on
        // a map.
        switch (clientEvent) {
            case NO_FILL:
                Map map = toMap(jSONObject);
                return r69.q(map == null ? r69.i() : map, tkh.a("reason", AdLoaderError.INSTANCE.getNOT_FILLED()));
            case TIMEOUT:
                Map map2 = toMap(jSONObject);
                return r69.q(map2 == null ? r69.i() : map2, tkh.a("reason", AdLoaderError.INSTANCE.getTIMEOUT()));
            case ERROR:
                // The message is the reason only when present and q9g.v0 returns false for it;
                // otherwise the reason is Unknown error.
                String reason = null;
                String optString = jSONObject != null ? jSONObject.optString("message") : null;
                if (optString != null && !q9g.v0(optString)) {
                    reason = optString;
                }
                if (reason == null) {
                    reason = "Unknown error";
                }
                Map map3 = toMap(jSONObject);
                return r69.q(map3 == null ? r69.i() : map3, tkh.a("reason", reason));
            case FILL:
                Map map4 = toMap(jSONObject);
                return r69.q(map4 == null ? r69.i() : map4, tkh.a("isFillEvent", Boolean.TRUE));
            case HEIGHT_CHANGED:
                // Keeps only the height and drops other payload keys; optInt gives 0 when height
                // is missing, e.g. {} gives height 0, while a null payload gives null.
                if (jSONObject != null) {
                    return q69.f(tkh.a("height", Integer.valueOf(jSONObject.optInt("height"))));
                }
                return null;
            // Any other event carries the payload map as is, or null.
            default:
                return toMap(jSONObject);
        }
    }

    public static final void dispatchEvent(ClientEvent clientEvent, MelsadexAdPlacement melsadexAdPlacement, MelsadexAdPlacementEventsDelegate melsadexAdPlacementEventsDelegate, JSONObject jSONObject, Map map) {
        ny7.i(clientEvent, "<this>");
        ny7.i(melsadexAdPlacement, "placement");
        MelsadexAdPlacementEventName eventName = clientEvent.getPlacementEventName();
        // Events without a placement event name are dropped silently, and so is every event when
        // no delegate is set.
        if (eventName != null && melsadexAdPlacementEventsDelegate != null) {
            melsadexAdPlacementEventsDelegate.onPlacementEvent(melsadexAdPlacement, eventName, map);
        }
    }

    public static void dispatchEvent$default(ClientEvent clientEvent, MelsadexAdPlacement melsadexAdPlacement, MelsadexAdPlacementEventsDelegate melsadexAdPlacementEventsDelegate, JSONObject jSONObject, Map map, int mask, Object marker) {
        // Mask bit 8 marks map as omitted, so it is built from the payload; otherwise the given
        // map, even null, is passed through and marker is ignored.
        if ((mask & 8) != 0) {
            map = buildEventData(clientEvent, jSONObject);
        }
        dispatchEvent(clientEvent, melsadexAdPlacement, melsadexAdPlacementEventsDelegate, jSONObject, map);
    }
}
