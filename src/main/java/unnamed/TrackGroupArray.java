/*
 * Holds an immutable list of TrackGroups with lookup by index or equality, a list of their types,
 * Bundle serialization, and value-based equals with a cached hash. Duplicate groups are only
 * logged at construction and are never rejected.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.util.Log;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

public final class TrackGroupArray {
    /**
     * Shared zero-length instance.
     */
    public static final TrackGroupArray EMPTY = new TrackGroupArray(new TrackGroup[0]);
    private static final String FIELD_TRACK_GROUPS = MediaUtil.fieldKey(0);
    private int hashCodeCache;
    public final int length;
    private final ImmutableList trackGroups;

    public TrackGroupArray(TrackGroup... trackGroupArr) {
        // ImmutableList.copyOf throws NullPointerException for a null element and copies the
        // array, so later writes to the array have no effect.
        this.trackGroups = ImmutableList.copyOf(trackGroupArr);
        this.length = trackGroupArr.length;
        checkDuplicates();
    }

    private void checkDuplicates() {
        // Checks every pair, so three equal groups log three times, and construction continues
        // either way.
        for (int i = 0; i < this.trackGroups.size(); i++) {
            for (int i2 = i + 1; i2 < this.trackGroups.size(); i2++) {
                if (((TrackGroup) this.trackGroups.get(i)).equals(this.trackGroups.get(i2))) {
                    Log.e("TrackGroupArray", "", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
        }
    }

    public TrackGroup get(int i) {
        return (TrackGroup) this.trackGroups.get(i);
    }

    public ImmutableList getTrackTypes() {
        // Lists.transform is a lazy view, so copyOf is what turns the types into a fixed list.
        return ImmutableList.copyOf(Lists.transform(this.trackGroups, new Function() {
            @Override
            public final Object apply(Object obj) {
                return Integer.valueOf(((TrackGroup) obj).type);
            }
        }));
    }

    public int indexOf(TrackGroup trackGroup) {
        int indexOf = this.trackGroups.indexOf(trackGroup);
        // Any negative index from the list is reported as -1.
        return indexOf >= 0 ? indexOf : -1;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(FIELD_TRACK_GROUPS, BundleLists.toBundleArrayList(this.trackGroups, new Function() {
            @Override
            public final Object apply(Object obj) {
                return ((TrackGroup) obj).toBundle();
            }
        }));
        return bundle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackGroupArray.class != obj.getClass()) {
            return false;
        }
        TrackGroupArray trackGroupArray = (TrackGroupArray) obj;
        // Order matters: the same groups in another order are not equal.
        return this.length == trackGroupArray.length && this.trackGroups.equals(trackGroupArray.trackGroups);
    }

    public int hashCode() {
        // Zero also marks the hash as not yet computed, so a list whose hash is 0 is rehashed on
        // every call.
        if (this.hashCodeCache == 0) {
            this.hashCodeCache = this.trackGroups.hashCode();
        }
        return this.hashCodeCache;
    }

    public String toString() {
        return this.trackGroups.toString();
    }
}
