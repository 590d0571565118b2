/*
 * Wraps any cause in a NineException reporting no network connection.
 */
package au.com.obvelix.pubapps.core.network.util

internal class NoNetworkException(exception: Throwable) :
    NineException("NO NETWORK CONNECTION", exception)
