/*
 * Syncs web auth for a domain and token through the account's auth source. On success it reloads
 * account data, and any failure goes to account.handleAuthError.
 */
package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AuthResult
import unnamed.asSuccess
import unnamed.errorOrNull

internal class DomainTokenCollector(
  private val collector: FlowCollector<@JvmSuppressWildcards AuthResult<Unit>>,
  private val account: AccountImpl,
  private val domain: String,
  private val token: String
) {
  suspend operator fun invoke(): AuthResult<Unit> {
    return collector.runCatching {
      account.authSource.syncWebAuth(domain, token).errorOrNull()?.let { throw it }
      Unit.asSuccess().also {
        // This runs inside runCatching, so an exception from the reload also ends up as
        // handleAuthError's result.
        account.reloadAccountData(true)
      }
    }
      .getOrElse { account.handleAuthError(it) }
  }
}
