/*
 * Wraps Compose snapshot state creation: plain factories for MutableState and SnapshotStateList, a
 * remembered state that is updated with the newest argument on each call, and a default-argument
 * bridge for mutableStateOf.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

public abstract class ComposeStateKt {
    public static final MutableState createMutableState(Object value, SnapshotMutationPolicy policy) {
        return androidx.compose.runtime.x.a(value, policy);
    }

    public static final SnapshotStateList createSnapshotStateList() {
        return new SnapshotStateList();
    }

    /**
     * A new state is made only when the composer's read equals Composer.a.a(); otherwise the
     * object read is cast and reused. setValue then runs on every call, so readers of the returned
     * State see the newest value even when the state already existed.
     */
    public static final State rememberUpdatedState(Object value, Composer $composer, int $changed) {
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.W(-1058319986, $changed, -1, "androidx.compose.runtime.rememberUpdatedState (SnapshotState.kt:335)");
        }
        Object it$iv$iv = $composer.N();
        if (it$iv$iv == Composer.a.a()) {
            Object value$iv$iv = SnapshotStates.mutableStateOf$default(value, (SnapshotMutationPolicy) null, 2, (Object) null);
            $composer.G(value$iv$iv);
            it$iv$iv = value$iv$iv;
        }
        MutableState mutableState = (MutableState) it$iv$iv;
        mutableState.setValue(value);
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.V();
        }
        return mutableState;
    }

    /**
     * Bit 2 of the mask marks an omitted policy: mask 2 swaps in the structural equality policy,
     * while mask 0 keeps the policy passed in.
     */
    public static MutableState createMutableState$default(Object obj, SnapshotMutationPolicy snapshotMutationPolicy, int i, Object obj2) {
        if ((i & 2) != 0) {
            snapshotMutationPolicy = SnapshotStates.structuralEqualityPolicy();
        }
        return SnapshotStates.mutableStateOf(obj, snapshotMutationPolicy);
    }
}
