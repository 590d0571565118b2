package tv.melsadex.sdk.framework

/**
 * Wrapper framework information for cross-platform integrations.
 *
 * This class is specifically designed for wrapper frameworks like Flutter and React Native
 * that integrate with the native Android SDK. Only cross-platform frameworks should use this;
 * native integration should use null.
 */
data class WrapperFrameworkInfo private constructor(
    /**
     * The wrapper framework type
     */
    val type: FrameworkType,

    /**
     * The framework version
     */
    @get:JvmName("getVersion")
    val version: FrameworkVersion,
) {
    /**
     * Every current FrameworkType passes; a new enum entry fails construction here until it is
     * added to this set.
     */
    init {
        require(type in setOf(FrameworkType.FLUTTER, FrameworkType.REACT_NATIVE)) {
            "WrapperFrameworkInfo can only be used with Flutter or React Native. Native integration should use null."
        }
    }

    /**
     * The constructor is private, so these factories are the only way to build an instance from
     * outside; the version string is stored as given, empty included.
     */
    companion object {
        /**
         * Create a Flutter wrapper framework info.
         *
         * @param flutterVersion The Flutter version (e.g., "2.1.0")
         */
        @JvmStatic
        fun flutter(flutterVersion: String): WrapperFrameworkInfo {
            return WrapperFrameworkInfo(
                type = FrameworkType.FLUTTER,
                version = FrameworkVersion(flutterVersion),
            )
        }

        /**
         * Create a React Native wrapper framework info.
         *
         * @param reactNativeVersion The React Native version (e.g., "1.5.0")
         */
        @JvmStatic
        fun reactNative(reactNativeVersion: String): WrapperFrameworkInfo {
            return WrapperFrameworkInfo(
                type = FrameworkType.REACT_NATIVE,
                version = FrameworkVersion(reactNativeVersion),
            )
        }
    }
}
