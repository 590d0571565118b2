/*
 * Chooses the descriptor with the highest visibility, scanning in iteration order and comparing
 * each candidate with the current choice through VisibilityUtils.compare.
 */
package unnamed;

import java.util.Collection;
import java.util.Objects;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public abstract class DescriptorUtils {
    /**
     * Keeps the first descriptor unless a later one's visibility compares higher.
     */
    public static final CallableMemberDescriptor selectMostVisible(Collection<? extends CallableMemberDescriptor> descriptors) {
        CallableMemberDescriptor descriptor = null;

        for (CallableMemberDescriptor candidate : descriptors) {
            if (descriptor != null) {
                Integer comparison = VisibilityUtils.compare(descriptor.getVisibility(), candidate.getVisibility());
                // A null comparison or a tie keeps the current choice, so among equals the
                // earliest wins.
                if (comparison == null || comparison.intValue() >= 0) {
                    continue;
                }
            }
            descriptor = candidate;
        }

        // An empty collection leaves null, so this throws NullPointerException.
        return Objects.requireNonNull(descriptor);
    }
}
