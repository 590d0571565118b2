/*
 * Implements PluginsController by checking each argument with ny7.i, then forwarding addPlugin to
 * q().c and removePlugin to q().d.
 */
package unnamed;

import com.snowplowanalytics.snowplow.configuration.PluginIdentifiable;
import com.snowplowanalytics.snowplow.controller.PluginsController;

public final class SnowplowPluginsController extends yy2 implements PluginsController {
    public SnowplowPluginsController(y3f serviceProvider) {
        // Java requires super to run first, so the serviceProvider check happens after the
        // superclass has already received it.
        super(serviceProvider);
        ny7.i(serviceProvider, "serviceProvider");
    }

    public void addPlugin(PluginIdentifiable pluginIdentifiable) {
        ny7.i(pluginIdentifiable, "plugin");
        q().c(pluginIdentifiable);
    }

    public void removePlugin(String str) {
        ny7.i(str, "identifier");
        q().d(str);
    }
}
