/*
 * Wraps a cause in a NineException reporting incorrect login credentials.
 */
package au.com.obvelix.pubapps.core.network.util

internal class UnauthorizedException(exception: Throwable) :
    NineException("Incorrect email address or password.", exception)
