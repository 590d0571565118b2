/*
 * Keeps a list of ZoomEngine listeners for one engine, in the order they were added, and sends
 * idle and update events to them in that order.
 */
package unnamed;

import com.otaliastudios.zoom.ZoomEngine;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ZoomListeners {
    private final ZoomEngine engine;
    private final List<ZoomEngine.Listener> listeners;

    public ZoomListeners(ZoomEngine zoomEngine) {
        Intrinsics.checkNotNullParameter(zoomEngine, "engine");
        this.engine = zoomEngine;
        this.listeners = new ArrayList<>();
    }

    public final void addListener(ZoomEngine.Listener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // contains uses equals, so a listener already present is not added twice and is called
        // once per event.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public final void notifyListenersIdle() {
        // Callbacks must not add or remove listeners, since changing the ArrayList during this
        // loop can throw ConcurrentModificationException.
        for (ZoomEngine.Listener it : this.listeners) {
            it.onIdle(this.engine);
        }
    }

    public final void notifyListenersUpdate() {
        for (ZoomEngine.Listener it : this.listeners) {
            // getMatrix is called again for each listener rather than once per broadcast.
            it.onUpdate(this.engine, this.engine.getMatrix());
        }
    }

    public final void removeListener(ZoomEngine.Listener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }
}
