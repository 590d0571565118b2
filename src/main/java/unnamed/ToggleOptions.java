/*
 * Immutable optional boolean that can travel in an Android Bundle. explicit records whether a
 * value was set, and value stays false when it was not. toBundle writes type tag 0 and both flags,
 * and fromBundle checks the tag and rebuilds the same state.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class ToggleOptions extends BundleableBase {

    public final boolean explicit;
    public final boolean value;
    
    public static final String keyExplicit = BundleKeys.intToKey(1);
    public static final String keyValue = BundleKeys.intToKey(2);

    public ToggleOptions() {
        explicit = false;
        value = false;
    }

    public ToggleOptions(boolean value) {
        explicit = true;
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public static ToggleOptions fromBundle(Bundle bundle) {
        // Rejects bundles whose type entry is missing or not 0; a missing explicit flag reads as
        // unset.
        Preconditions3.checkArgument(bundle.getInt(typeKey, -1) == 0);
        if (bundle.getBoolean(keyExplicit, false)) {
            boolean value = bundle.getBoolean(keyValue, false);
            return new ToggleOptions(value);
        }
        return new ToggleOptions();
    }

    @Override
    public boolean hasValue() {
        return explicit;
    }

    @Override
    public Bundle toBundle() {
        var bundle = new Bundle();
        bundle.putInt(typeKey, 0);
        bundle.putBoolean(keyExplicit, explicit);
        bundle.putBoolean(keyValue, value);
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ToggleOptions)) {
            return false;
        }
        ToggleOptions toggleOptions = (ToggleOptions) obj;
        // Unset instances always hold false, so any two unset options are equal.
        return value == toggleOptions.value && explicit == toggleOptions.explicit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(explicit, value);
    }
}
