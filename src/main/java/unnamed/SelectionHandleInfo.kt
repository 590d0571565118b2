/*
 * Value describing one selection handle, with equality, hashing and text all built from the same
 * four fields.
 */
package unnamed

/**
 * Data class containing information about a selection handle.
 */
data class SelectionHandleInfo internal constructor(
    val handle: SelectionHandle,
    internal val position: Long,
    val anchor: SelectionAnchor,
    val visible: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionHandleInfo) return false

        if (handle != other.handle) return false
        // The packed Long position is compared with packedEquals rather than ==, and hashed with
        // hashPacked below so the two stay consistent.
        if (!position.packedEquals(other.position)) return false
        if (anchor != other.anchor) return false
        if (visible != other.visible) return false

        return true
    }

    override fun hashCode(): Int {
        var result = handle.hashCode()
        result = 31 * result + position.hashPacked()
        result = 31 * result + anchor.hashCode()
        result = 31 * result + visible.hashCode()
        return result
    }

    /**
     * Position is shown through formatOffset rather than as the raw Long.
     */
    override fun toString(): String =
        "SelectionHandleInfo(handle=$handle, position=${position.formatOffset()}, " +
            "anchor=$anchor, visible=$visible)"
}
