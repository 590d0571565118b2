/*
 * Signs in with an ID token and an optional redirect URL through the account's auth source. On
 * success it reloads account data, and any failure goes to account.handleAuthError.
 */
package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AuthResult
import unnamed.asSuccess
import unnamed.errorOrNull

internal class IdTokenSignInCollector(
  private val collector: FlowCollector<@JvmSuppressWildcards AuthResult<Unit>>,
  private val account: AccountImpl,
  private val idToken: String,
  private val redirectUrl: String?
) {
  suspend operator fun invoke(): AuthResult<Unit> {
    return collector.runCatching {
      // The error is thrown so it leaves runCatching and reaches getOrElse.
      account.authSource.signInWithIdToken(idToken, redirectUrl).errorOrNull()?.let { throw it }
      Unit.asSuccess().also {
        account.reloadAccountData(true)
      }
    }
      .getOrElse { account.handleAuthError(it) }
  }
}
