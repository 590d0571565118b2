/*
 * A Bundleable.Creator that rebuilds a Player.PositionInfo from a Bundle by handing it to
 * PositionInfo.fromBundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Player;

public final class PositionInfoCreator implements Bundleable.Creator {
    @Override
    public final Bundleable fromBundle(Bundle p1) {
        return Player.PositionInfo.fromBundle(p1);
    }
}
