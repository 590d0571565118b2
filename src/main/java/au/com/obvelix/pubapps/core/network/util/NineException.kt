/*
 * Sealed IOException base pairing a fixed user-facing message with its cause.
 */
package au.com.obvelix.pubapps.core.network.util

import java.io.IOException

sealed class NineException(message: String, cause: Throwable) : IOException(message, cause)
