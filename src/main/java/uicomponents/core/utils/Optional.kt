package uicomponents.core.utils

/**
 * A container object which may or may not contain a value.
 */
data class Optional<T>(
    val value: T?,
)
