// Stand-in for the recommendations SDK's placement type (its source is not in the tree and no registry serves it).
package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core;

/**
 * A placement built from a config of type C; loading it gives its content of type V.
 */
public interface MelsadexAdPlacement<C, V> {
    V loadAd();
}
