/*
 * Holds one track selection outcome: per-index renderer configs and selections, plus a timeline
 * and an info object. Equivalence is judged index by index on renderers and selections only, so
 * timeline and info never affect it.
 */
package unnamed;

import tv.melsadex.android.exoplayer2.trackselection.ExoTrackSelection;

public final class TrackSelectionResult {
    public final int length;

    public final Object info;
    public final RendererConfig[] renderers;
    public final ExoTrackSelection[] selections;
    public final tv.melsadex.android.exoplayer2.s timeline;

    public TrackSelectionResult(RendererConfig[] renderers, ExoTrackSelection[] selections, tv.melsadex.android.exoplayer2.s timeline, Object info) {
        this.renderers = renderers;
        // Cloning keeps later writes to the caller's array from changing this result, while
        // renderers is kept by reference.
        this.selections = (ExoTrackSelection[]) selections.clone();
        this.timeline = timeline;
        this.info = info;
        this.length = renderers.length;
    }

    public boolean hasRendererAt(int i) {
        // i must lie in 0..length-1, or the array access throws.
        return this.renderers[i] != null;
    }

    public boolean isEquivalentAt(TrackSelectionResult other, int i) {
        if (other == null) {
            return false;
        }
        return ObjectUtil.areEqual(this.renderers[i], other.renderers[i]) && ObjectUtil.areEqual(this.selections[i], other.selections[i]);
    }

    public boolean isEquivalentTo(TrackSelectionResult other) {
        // Each index also reads renderers[i] from both results, so those arrays must be at least
        // as long as selections; two results differing only in info still count as equivalent.
        if (other != null && other.selections.length == this.selections.length) {
            for (int i = 0; i < this.selections.length; i++) {
                if (!isEquivalentAt(other, i)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
