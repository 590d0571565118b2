/*
 * Tests whether a node's kind collection contains particular kinds from CoreKinds and ExtraKinds.
 * Each is-method just forwards to the matching has-method.
 */
package unnamed;

public abstract class KindChecks {
    public static final boolean isFirstKind(TypedNode node) {
        return hasFirstKind(node);
    }

    public static final boolean isSecondKind(TypedNode node) {
        return hasSecondKind(node);
    }

    public static final boolean isEitherKind(TypedNode node) {
        return hasEitherKind(node);
    }

    public static final boolean hasFirstKind(TypedNode node) {
        return node.getKinds().contains(CoreKinds.INSTANCE.firstKind());
    }

    public static final boolean hasSecondKind(TypedNode node) {
        return node.getKinds().contains(ExtraKinds.INSTANCE.secondKind());
    }

    /**
     * True when the node has the first core kind or the second or third extra kind. getKinds is
     * called up to three times.
     */
    public static final boolean hasEitherKind(TypedNode node) {
        return node.getKinds().contains(CoreKinds.INSTANCE.firstKind())
                || node.getKinds().contains(ExtraKinds.INSTANCE.secondKind())
                || node.getKinds().contains(ExtraKinds.INSTANCE.thirdKind());
    }
}
