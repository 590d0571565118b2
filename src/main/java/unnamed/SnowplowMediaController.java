/*
 * Media controller built on a service provider. The constructor hands the provider to the
 * superclass and then null-checks it, and attributes starts as an empty map that keeps insertion
 * order.
 */
package unnamed;

import com.snowplowanalytics.snowplow.media.controller.MediaController;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SnowplowMediaController extends ServiceProviderController implements MediaController {
    private Map attributes = new LinkedHashMap();

    public SnowplowMediaController(MediaServiceProvider serviceProvider) {
        super(serviceProvider);
        Intrinsics.checkNotNullExpressionValue(serviceProvider, "serviceProvider");
    }

}
