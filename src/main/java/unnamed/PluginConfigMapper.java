/*
 * Builds a qic config from a plugin's identifier and the results of the optional interfaces it
 * implements. For example, a plugin implementing only PluginFilterCallable yields qic(identifier,
 * null, null, filter result).
 */
package unnamed;

import com.snowplowanalytics.snowplow.configuration.PluginAfterTrackCallable;
import com.snowplowanalytics.snowplow.configuration.PluginEntitiesCallable;
import com.snowplowanalytics.snowplow.configuration.PluginFilterCallable;
import com.snowplowanalytics.snowplow.configuration.PluginIdentifiable;
import kotlin.jvm.internal.Intrinsics;

public abstract class PluginConfigMapper {
    public static final qic toConfig(PluginIdentifiable pluginIdentifiable) {
        // Throws when pluginIdentifiable is null, before any interface check.
        Intrinsics.checkNotNullParameter(pluginIdentifiable, "<this>");
        PluginEntitiesCallable pluginEntitiesCallable = pluginIdentifiable instanceof PluginEntitiesCallable ? (PluginEntitiesCallable) pluginIdentifiable : null;
        // A plugin that is not a PluginEntitiesCallable gets a null entity generator, and b() is
        // never called.
        gic entityGenerator = pluginEntitiesCallable != null ? pluginEntitiesCallable.b() : null;
        PluginAfterTrackCallable pluginAfterTrackCallable = pluginIdentifiable instanceof PluginAfterTrackCallable ? (PluginAfterTrackCallable) pluginIdentifiable : null;
        PluginFilterCallable pluginFilterCallable = pluginIdentifiable instanceof PluginFilterCallable ? (PluginFilterCallable) pluginIdentifiable : null;
        // Called only for plugins that also implement these optional interfaces. Either call
        // may be skipped independently; a skipped slot is left null.
        return new qic(pluginIdentifiable.getIdentifier(), entityGenerator,
                pluginAfterTrackCallable != null ? pluginAfterTrackCallable.a() : null,
                pluginFilterCallable != null ? pluginFilterCallable.a() : null);
    }
}
