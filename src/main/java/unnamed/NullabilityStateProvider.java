/*
 * Answers nullability annotation state queries by looking up a fully qualified name in a given
 * map. Queries arrive through a, which passes the name to a MemoizedFunctionToNullable that the
 * storage manager builds around StateLookup in the constructor. StateLookup runs
 * FqNameStates.findForFqName against the map this provider was given.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStates;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNullable;

public final class NullabilityStateProvider implements NullabilityAnnotationStates {
    public final Map states;
    public final LockBasedStorageManager storageManager;
    public final MemoizedFunctionToNullable annotationCache;

    public NullabilityStateProvider(Map states) {
        ny7.i(states, "states");
        this.states = states;
        this.storageManager = new LockBasedStorageManager("Java nullability annotation states");
        // StateLookup is an inner class, so each lookup reads this provider's states map through
        // getStates at the moment it runs.
        MemoizedFunctionToNullable nullable = this.storageManager.c((Function1) (new StateLookup()));
        ny7.h(nullable, "storageManager.createMem\u2026cificFqname(states)\n    }");
        this.annotationCache = nullable;
    }

    public final Map getStates() {
        return this.states;
    }

    @Override
    public Object a(FqNameType fqName) {
        ny7.i(fqName, "fqName");
        return this.annotationCache.invoke(fqName);
    }

    final class StateLookup extends z98 implements Function1 {
        StateLookup() {
            super(1);
        }

        public final Object lookup(FqNameType fqName) {
            ny7.h(fqName, "it");
            return FqNameStates.findForFqName(fqName, NullabilityStateProvider.this.getStates());
        }

        /**
         * Bridges the untyped Function1 call to lookup; an argument that is not an FqNameType
         * fails with ClassCastException.
         */
        @Override
        public Object invoke(Object p1) {
            return lookup((FqNameType) p1);
        }
    }
}
