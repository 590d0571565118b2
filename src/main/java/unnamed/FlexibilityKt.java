/*
 * Reports whether a flexibility kind is anything other than INFLEXIBLE, and rejects a null
 * argument.
 */
package unnamed;

public abstract class FlexibilityKt {
    public static final boolean isFlexible(FlexibilityKind flexibility) {
        Intrinsics.checkNotNullParameter(flexibility, "<this>");
        return flexibility != FlexibilityKind.INFLEXIBLE;
    }
}
