/*
 * Static helper that returns a new android.media.metrics NetworkEvent.Builder on every call.
 */
package unnamed;

import android.media.metrics.NetworkEvent;

public abstract class NetworkEventFactory {

    public static NetworkEvent.Builder createBuilder(){
        return new NetworkEvent.Builder();
    }

}
