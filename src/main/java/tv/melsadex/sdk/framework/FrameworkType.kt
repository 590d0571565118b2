package tv.melsadex.sdk.framework

/**
 * Framework types supported by the Melsadex SDK.
 *
 * Used to identify which framework is wrapping the native SDK.
 */
enum class FrameworkType(val value: String) {
    /**
     * Flutter framework
     */
    FLUTTER("flutter"),

    /**
     * React Native framework
     */
    REACT_NATIVE("react_native")

}
