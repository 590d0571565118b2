/*
 * Signs in with an auth code through the account's auth source and returns the outcome as an
 * AuthResult. On success it reloads account data, and any error goes to account.handleAuthError.
 */
package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AuthResult
import unnamed.asSuccess
import unnamed.errorOrNull

internal class AuthCodeSignInCollector(
  private val collector: FlowCollector<@JvmSuppressWildcards AuthResult<Unit>>,
  private val account: AccountImpl,
  private val authCode: String,
  private val redirectUrl: String,
  private val newsletterSubscriptions: List<String>?
) {
  suspend operator fun invoke(): AuthResult<Unit> {
    return collector.runCatching {
      // A returned error is thrown here, so getOrElse routes it to handleAuthError.
      account.authSource.signInWithAuthCode(
        authCode,
        redirectUrl,
        newsletterSubscriptions
      ).errorOrNull()?.let { throw it }
      Unit.asSuccess().also {
        account.reloadAccountData(true)
      }
    }
      .getOrElse { account.handleAuthError(it) }
  }
}
