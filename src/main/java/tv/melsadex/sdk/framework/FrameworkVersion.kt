package tv.melsadex.sdk.framework

/**
 * Type-safe wrapper for framework version identifiers.
 */
@JvmInline
value class FrameworkVersion(val value: String) {
    /**
     * Returns the bare version string rather than the value-class wrapper form.
     */
    override fun toString(): String = value
}
