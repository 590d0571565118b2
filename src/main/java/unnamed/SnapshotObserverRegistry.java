/*
 * Fans snapshot events out to the PersistentList of SnapshotObserver objects in the static
 * observers field. registerObservers lets each observer contribute a FunctionPair of read and
 * write handlers for a snapshot, chains them onto the given handlers, and records which observer
 * gave which pair. notifyObserversApply later hands each observer its own pair back from that map.
 * notifyStateWrite and notifyDisposed skip all work when no observers are set.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList;
import androidx.compose.runtime.snapshots.tooling.SnapshotObserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public abstract class SnapshotObserverRegistry {

    public static PersistentList observers;

    public static final PersistentList getObservers() {
        return observers;
    }


    public static final void notifyObserversApply(PersistentList observers,
                                                  SnapshotState modified,
                                                  SnapshotState reader,
                                                  Map callbacks){
        // Uses the list passed in, not the static field; an observer absent from callbacks, or a
        // null callbacks map, gets null.
        int count = observers.size();
        for (int index = 0; index < count; index++) {
            SnapshotObserver observer = (SnapshotObserver) observers.get(index);
            observer.b(reader, modified, callbacks != null ? (FunctionPair)callbacks.get(observer) : null);
        }
    }

    public static final void notifyStateWrite(SnapshotState state, SetSource readObservers) {
        PersistentList activeObservers = SnapshotObserverRegistry.getObservers();
        if(activeObservers != null && !activeObservers.isEmpty()) {
            Set readSet = null;
            // A null readObservers, or a null result from toSet, becomes an empty set, so
            // observers never receive null.
            if(readObservers != null) {
                readSet = SetSourceUtils.toSet(readObservers);
            }
            if (readSet == null) {
                readSet = SetFactory.emptySet();
            }
            int count = activeObservers.size();
            for(int index = 0; index < count; index++) {
                SnapshotObserver observer = (SnapshotObserver) activeObservers.get(index);
                observer.c(state, readSet);
            }
        }
    }

    public static final void notifyDisposed(SnapshotState state) {
        PersistentList activeObservers = SnapshotObserverRegistry.getObservers();
        if(activeObservers != null) {
            int count = activeObservers.size();
            for(int index = 0; index < count; index++) {
                SnapshotObserver observer = (SnapshotObserver) activeObservers.get(index);
                observer.a(state);
            }
        }
    }

    public static final Pair registerObservers(PersistentList observers,
                                               SnapshotState snapshot,
                                               boolean readOnly,
                                               Function1 readObserver,
                                               Function1 writeObserver) {
        // Example: observers A then B with pairs (rA, wA) and (rB, wB), and given read r. After A
        // the read runs rA then r; after B it runs rB, rA, r, so later observers' handlers run
        // first.
        int count = observers.size();
        // The map stays null unless some observer returns a pair; LinkedHashMap keeps observer
        // order.
        Map data = null;
        for(int index = 0; index < count; index++) {
            SnapshotObserver observer = (SnapshotObserver) observers.get(index);
            FunctionPair pair = observer.d(snapshot, readOnly);
            if(pair != null) {
                readObserver = SnapshotObserverRegistry.mergeHandlers(pair.getFirst(), readObserver);
                writeObserver = SnapshotObserverRegistry.mergeHandlers(pair.getSecond(), writeObserver);
                if(data == null) {
                    data = new LinkedHashMap();
                }
                data.put(observer, pair);
            }
        }
        return Pairs.pair(new FunctionPair(readObserver, writeObserver), data);
    }


    /**
     * If either handler is null the other is returned as is, so two nulls give null.
     */
    public static final Function1 mergeHandlers(Function1 first, Function1 second) {
        if(first != null && second != null) {
            return (Function1) (object -> invokeBoth(first, second, object));
        } else {
            return first == null ? second : first;
        }
    }

    public static final Unit invokeBoth(Function1 first, Function1 second, Object object) {
        first.invoke(object);
        second.invoke(object);
        return Unit.INSTANCE;
    }

}
