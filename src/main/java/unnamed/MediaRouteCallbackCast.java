/*
 * Casts any object to MediaRouter2.RouteCallback; any other type throws ClassCastException.
 */
package unnamed;

import android.media.MediaRouter2;

public abstract class MediaRouteCallbackCast {

    public static MediaRouter2.RouteCallback asRouteCallback(final Object obj){
        return (MediaRouter2.RouteCallback) obj;
    }
}
