// Stand-in for the recommendations SDK's placement event callback (its source is not in the tree and no registry serves it).
package tv.melsadex.sdk.combinedsdk.adplacement.interfaces;

import java.util.Map;

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName;
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement;

/**
 * Receives a placement's events; data may be null.
 */
public interface MelsadexAdPlacementEventsDelegate {
    void onPlacementEvent(MelsadexAdPlacement placement, MelsadexAdPlacementEventName event, Map<String, Object> data);
}
