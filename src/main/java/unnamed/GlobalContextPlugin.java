/*
 * Registers a global-context provider with the tracker as an identified plugin. b builds an
 * EntitiesConfiguration whose entity function asks the provider for the contexts of each inspected
 * event, and getIdentifier returns the name the plugin was built with. Both constructor arguments
 * are null-checked and never reassigned.
 */
package unnamed;

import com.snowplowanalytics.snowplow.configuration.PluginEntitiesCallable;
import com.snowplowanalytics.snowplow.configuration.PluginIdentifiable;
import com.snowplowanalytics.snowplow.tracker.InspectableEvent;

import java.util.List;
import java.util.function.Function;
import kotlin.jvm.internal.Intrinsics;

public final class GlobalContextPlugin implements PluginIdentifiable, PluginEntitiesCallable {

    public final String identifier;

    public final GlobalContextProvider globalContext;

    /**
     * Constructor.
     *
     * @param identifier    Snowplow tracker Plugin identifier.
     * @param globalContext Global context handler
     */
    public GlobalContextPlugin(String identifier, GlobalContextProvider globalContext) {
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        Intrinsics.checkNotNullParameter(globalContext, "globalContext");
        this.identifier = identifier;
        this.globalContext = globalContext;
    }

    /**
     * Global context handler.
     */
    public final GlobalContextProvider getGlobalContext() {
        return this.globalContext;
    }

    @Override
    public EntitiesConfiguration b() {
        GlobalContextProvider context = this.globalContext;
        // The lambda captures the provider read into a local, so the configuration keeps calling
        // that same provider. Each call to b builds a new configuration.
        return new EntitiesConfiguration(null, (Function<InspectableEvent, List>) event -> context.contextsFor(event), 1, null);
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }
}
