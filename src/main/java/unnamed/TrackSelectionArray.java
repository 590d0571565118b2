/*
 * Holds a fixed set of track selections whose equality is element-wise array equality, with the
 * hash computed on first request and then cached.
 */
package unnamed;

import java.util.Arrays;

import tv.melsadex.android.exoplayer2.trackselection.TrackSelection;

/** A collection of {@link TrackSelection TrackSelections}. */
public final class TrackSelectionArray {

  public final int length;

  public final TrackSelection[] trackSelections;

  // Lazily initialized hashcode.
  public int hashCode;

  /**
   * @param trackSelections A collection of selections.
   */
  public TrackSelectionArray(TrackSelection... trackSelections) {
    // Stores the caller's array as given, and length is fixed from it at construction.
    this.trackSelections = trackSelections;
    this.length = trackSelections.length;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    TrackSelectionArray other = (TrackSelectionArray) obj;
    return Arrays.equals(this.trackSelections, other.trackSelections);
  }

  @Override
  public int hashCode() {
    if (this.hashCode == 0) {
      // A stored 0 means "not computed", so a hash whose final value is 0 is recomputed on every
      // call.
      this.hashCode = 527 + Arrays.hashCode(this.trackSelections);
    }

    return this.hashCode;
  }
}
