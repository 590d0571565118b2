/*
 * Wraps an IOException in a NineException with the generic failure message.
 */
package au.com.obvelix.pubapps.core.network.util

import java.io.IOException

internal class NetworkException(exception: IOException) : NineException("SOMETHING WENT WRONG", exception)
