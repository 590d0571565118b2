/*
 * Returns the primary container's style as ContainerStyle, throwing when no container exists.
 */
package unnamed

fun getContainerStyle(payload: InAppPayload): ContainerStyle {
    payload.primaryContainer?.let {
        return it.style as ContainerStyle
    }
    throw IllegalStateException("no primary container found")
}
