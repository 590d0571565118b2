/*
 * Maps Variance to TypeVariance: INVARIANT becomes INV, IN_VARIANCE becomes IN and OUT_VARIANCE
 * becomes OUT. Any other constant throws NoWhenBranchMatchedException, and a null argument fails
 * the null check.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class VarianceMapper {
    public static final TypeVariance toVariance(Variance variance) {
        Intrinsics.checkNotNullParameter(variance, "<this>");
        switch (variance) {
            case INVARIANT: {
                return TypeVariance.INV;
            }
            case IN_VARIANCE: {
                return TypeVariance.IN;
            }
            case OUT_VARIANCE: {
                return TypeVariance.OUT;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }
}
