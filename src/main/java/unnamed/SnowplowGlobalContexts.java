/*
 * Manages global context generators as tracker plugins identified by tag. c() collects the
 * identifiers of the GlobalContextPlugin entries among getProvider().a(); m uses that set to
 * reject a duplicate tag before passing a new plugin to getProvider().e().r. remove looks up the
 * matching plugin to return its generator and passes the tag to getProvider().e().s.
 */
package unnamed;

import com.snowplowanalytics.core.tracker.ServiceProviderInterface;
import com.snowplowanalytics.snowplow.configuration.PluginIdentifiable;
import com.snowplowanalytics.snowplow.controller.GlobalContextsController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class SnowplowGlobalContexts extends ContextsControllerBase implements GlobalContextsController {
    public SnowplowGlobalContexts(ServiceProviderInterface serviceProvider) {
        super(serviceProvider);
        Intrinsics.checkNotNullParameter(serviceProvider, "serviceProvider");
    }

    @Override
    public Set c() {
        Iterable plugins = (Iterable) this.getProvider().a();
        Collection destination = (Collection) (new ArrayList());
        Iterator iterator = plugins.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (element instanceof GlobalContextPlugin) {
                destination.add(element);
            }
        }

        plugins = (Iterable) ((List) destination);
        // Pre-sized from the filtered list's size.
        destination = (Collection) (new ArrayList(IterablesKt.collectionSizeOrDefault(plugins, 10)));
        iterator = plugins.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            destination.add(
                    ((PluginIdentifiable) item).getIdentifier());
        }

        return (Set) CollectionsKt.toSet((List) destination);
    }

    @Override
    public boolean m(String tag, ContextGenerator contextGenerator) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(contextGenerator, "contextGenerator");
        // A duplicate tag returns false and leaves the existing generator in place.
        if (this.c().contains(tag)) {
            return false;
        } else {
            GlobalContextPlugin plugin = new GlobalContextPlugin(tag, contextGenerator);
            this.getProvider().e().r(plugin);
            return true;
        }
    }

    @Override
    public ContextGenerator remove(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Iterator iterator = this.getProvider().a().iterator();

        Object found;
        while (true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                PluginIdentifiable it = (PluginIdentifiable) element;
                // Only the first entry whose identifier equals tag and which is a
                // GlobalContextPlugin is taken; entries with that tag but another type are
                // skipped.
                if (!(Intrinsics.areEqual(it.getIdentifier(), tag) && it instanceof GlobalContextPlugin)) {
                    continue;
                }

                found = element;
                break;
            }

            found = null;
            break;
        }

        GlobalContextPlugin plugin = (GlobalContextPlugin) found;
        // Called with the tag whether or not a match was found; the result is null when none was.
        this.getProvider().e().s(tag);
        return plugin == null ? null : plugin.getGlobalContext();
    }
}
