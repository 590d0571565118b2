package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Debugger log configuration.
 *
 * @property isLoggingEnabled true if debug mode enabled
 * @property logLevel log level
 * @property expiryTime The expiry time of debug mode
 */
@Serializable
@SerialName("com.moengage.core.internal.model.logging.DebuggerLogConfig")
public data class DebuggerLogConfig(
    val logLevel: Int,
    val isLoggingEnabled: Boolean,
    val expiryTime: Long,
) {
    /**
     * The default leaves logging disabled, with logLevel 3 and expiryTime -1L until a real config
     * replaces it.
     */
    public companion object {
        /**
         * Create a default debugger log config.
         */
        public fun createDefault(): DebuggerLogConfig =
            DebuggerLogConfig(
                logLevel = 3,
                isLoggingEnabled = false,
                expiryTime = -1L,
            )
    }
}
