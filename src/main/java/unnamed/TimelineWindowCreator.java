/*
 * Bundleable creator that rebuilds a Timeline.Window from a Bundle by delegating to
 * Timeline.Window.CREATOR.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Timeline;

public final class TimelineWindowCreator implements Bundleable.Creator {
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        return Timeline.Window.CREATOR.fromBundle(bundle);
    }
}
