package uicomponents.common.dependencies

/**
 * The screen the app runs on.
 */
interface DeviceInfo {
    /** Screen width in pixels. */
    val screenWidth: Int

    fun isTablet(): Boolean

    /** Screen width in pixels, as a float. */
    fun width(): Float

    /** The given density-independent size in pixels. */
    fun scaled(dp: Int): Float

    /** The given size in pixels as density-independent pixels. */
    fun toDp(px: Int): Int

    /** The device's model name. */
    fun getDeviceModel(): String
}
