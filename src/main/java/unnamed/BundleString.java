/*
 * Carries a single string through a Bundle under one key taken from BundleKeys at class load;
 * fromBundle passes the read value through a not-null check before wrapping it.
 */
package unnamed;

import android.os.Bundle;

public final class BundleString {
        public static final String KEY;
        static {
            KEY = BundleKeys.keyAt(0);
        }
        public final String value;
        public BundleString( String value ) {
            this.value = value;
        }
        public static BundleString fromBundle(Bundle bundle) {
            return new BundleString(Preconditions3.checkNotNull(bundle.getString(KEY)));
        }
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString(KEY, this.value);
            return bundle;
        }
    }
