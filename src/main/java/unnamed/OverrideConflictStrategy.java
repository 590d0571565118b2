/*
 * Override-resolution strategy that sends both inheritance conflicts and override conflicts to one
 * abstract reportConflict, so a subclass handles both kinds alike. Each entry point rejects null
 * descriptors before reporting.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.jvm.internal.Intrinsics;

public abstract class OverrideConflictStrategy extends OverridingStrategyBase {
    /**
     * Receives the two clashing descriptors only; which kind of conflict produced the call is not
     * passed on.
     */
    protected abstract void reportConflict(CallableMemberDescriptor callableMemberDescriptor, CallableMemberDescriptor callableMemberDescriptor2);

    @Override // unnamed.OverridingStrategyBase
    public void onInheritanceConflict(CallableMemberDescriptor callableMemberDescriptor, CallableMemberDescriptor callableMemberDescriptor2) {
        Intrinsics.checkNotNullParameter(callableMemberDescriptor, "first");
        Intrinsics.checkNotNullParameter(callableMemberDescriptor2, "second");
        reportConflict(callableMemberDescriptor, callableMemberDescriptor2);
    }

    @Override // unnamed.OverridingStrategyBase
    public void onOverrideConflict(CallableMemberDescriptor callableMemberDescriptor, CallableMemberDescriptor callableMemberDescriptor2) {
        Intrinsics.checkNotNullParameter(callableMemberDescriptor, "fromSuper");
        Intrinsics.checkNotNullParameter(callableMemberDescriptor2, "fromCurrent");
        // The supertype's member goes first and the current one second, mirroring the first/second
        // order used for inheritance conflicts.
        reportConflict(callableMemberDescriptor, callableMemberDescriptor2);
    }
}
