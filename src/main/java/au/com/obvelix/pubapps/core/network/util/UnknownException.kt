package au.com.obvelix.pubapps.core.network.util

/**
 * Wraps any cause in a NineException with the generic failure message.
 */
internal class UnknownException(exception: Throwable) :
    NineException("SOMETHING WENT WRONG", exception)
