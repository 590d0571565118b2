/*
 * Holds immutable flags describing a type (nullability, rawness, flexibility, mutability,
 * annotation) plus optional nested flags for its outer type and its bounds. getBoundFor picks the
 * nested flags that match a variance and falls back to the receiver itself. The companion supplies
 * shared preset combinations, several of which nest DEFAULT or DEFAULT_ANNOTATED as their outer
 * flags.
 */
package unnamed

/**
 * inBound and invariantBound default to outerType, so unless they are passed explicitly they
 * follow it.
 */
internal class TypeFlags(
    val nullable: Boolean = true,
    val raw: Boolean = true,
    val flexible: Boolean = false,
    val mutable: Boolean = false,
    val typeParameter: Boolean = false,
    val outerType: TypeFlags? = null,
    val definitelyNotNull: Boolean = true,
    val inBound: TypeFlags? = outerType,
    val invariantBound: TypeFlags? = outerType,
    val annotated: Boolean = false
) {
    public fun isDefinitelyNotNull(): Boolean = definitelyNotNull

    public fun isAnnotated(): Boolean = annotated

    public fun isRaw(): Boolean = raw

    public fun isNullable(): Boolean = nullable

    public fun isFlexible(): Boolean = flexible

    /**
     * Returns the flags for a type argument with [effectiveVariance], or `this` when no such flags are set
     * or when [isInsideRecursiveType] is `true` for flexible flags.
     */
    public fun getBoundFor(
        effectiveVariance: Variance,
        isInsideRecursiveType: Boolean
    ): TypeFlags =
        when {
            // Flexible flags inside a recursive type return themselves without looking at the
            // variance.
            isInsideRecursiveType && isFlexible() -> this
            else -> when (effectiveVariance) {
                // IN uses inBound and INVARIANT uses invariantBound, while any other variance uses
                // outerType. A null choice falls back to this.
                Variance.IN_VARIANCE -> inBound
                Variance.INVARIANT -> invariantBound
                else -> outerType
            } ?: this
        }

    /** Returns the same flags but with `raw == true` and `annotated == false`. */
    public fun withRawFlag(): TypeFlags = TypeFlags(
        nullable,
        true,
        flexible,
        mutable,
        typeParameter,
        outerType,
        definitelyNotNull,
        inBound,
        invariantBound
    )

    companion object {
        @JvmField
        val DEFAULT = TypeFlags()

        @JvmField
        val DEFAULT_ANNOTATED = TypeFlags(annotated = true)

        @JvmField
        val RAW = TypeFlags(raw = true)

        // Its outer and bound flags are all DEFAULT, so getBoundFor on it returns DEFAULT for
        // every variance.
        @JvmField
        val NOT_NULLABLE = TypeFlags(nullable = false, raw = false, outerType = DEFAULT)

        @JvmField
        val NOT_NULLABLE_ANNOTATED = TypeFlags(
            nullable = false,
            raw = false,
            outerType = DEFAULT_ANNOTATED,
            annotated = true
        )

        @JvmField
        val NOT_NULLABLE_RAW = TypeFlags(nullable = false, raw = true, outerType = DEFAULT)

        @JvmField
        val MUTABLE = TypeFlags(mutable = true, outerType = DEFAULT)

        @JvmField
        val MUTABLE_NOT_DEFINITELY_NOT_NULL = TypeFlags(
            mutable = true,
            outerType = DEFAULT,
            definitelyNotNull = false
        )

        // Inside a recursive type getBoundFor returns FLEXIBLE itself; otherwise it returns
        // DEFAULT.
        @JvmField
        val FLEXIBLE = TypeFlags(nullable = false, raw = false, flexible = true, outerType = DEFAULT)
    }
}
