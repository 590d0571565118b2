/*
 * Wraps a cause as the NineException for a locked account.
 */
package au.com.obvelix.pubapps.core.network.util

internal class AccountLockedException(exception: Throwable) :
    NineException("Account is locked.", exception)
