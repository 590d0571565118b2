package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The one event bus of the app.
 */
public abstract class GlobalEventBusFactory implements Factory<GlobalEventBus> {
    public static GlobalEventBus create() {
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createFeedItemDefaults());
    }
}
