package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Subclasses implement the four operations. The static helpers turn default-argument calls into
 * plain calls.
 */
public abstract class SavedSectionsStore {
    // Passes null for the key when bit 0 of the mask marks it as defaulted.
    public static Object savedSectionsWithDefaults(SavedSectionsStore store, Object key, Continuation continuation, int mask, Object handler) {
        // A non-null handler marks a super call and is rejected. Only bit 0 of mask is read; the
        // other bits are ignored.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: savedSections");
        }
        return store.savedSections((mask & 1) != 0 ? null : key, continuation);
    }

    // Passes null for the key when bit 0 of the mask marks it as defaulted.
    public static Flow savedSectionsObservableWithDefaults(SavedSectionsStore store, Object key, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: savedSectionsObservable");
        }
        return store.savedSectionsObservable((mask & 1) != 0 ? null : key);
    }

    public abstract void restoreSections(List list);

    public abstract Object savedSections(Object key, Continuation continuation);

    public abstract Flow savedSectionsObservable(Object key);

    public abstract void updateSections(List list);
}
