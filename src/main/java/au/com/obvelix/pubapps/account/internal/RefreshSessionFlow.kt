/*
 * Delegates entirely to the account's refreshUserState, adding no other steps.
 */
package au.com.obvelix.pubapps.account.internal

internal suspend fun RefreshSessionFlow(accountImpl: AccountImpl) {
    accountImpl.refreshUserState()
}
