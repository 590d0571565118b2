/*
 * Restores a Cue from a Bundle by handing the bundle unchanged to Cue.fromBundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.text.Cue;

public final class CueBundleCreator implements Bundleable.Creator {
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        return Cue.fromBundle(bundle);
    }
}
