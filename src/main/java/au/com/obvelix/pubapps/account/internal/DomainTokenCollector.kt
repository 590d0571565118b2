package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LCE
import unnamed.success

class DomainTokenCollector(
  private val collector: FlowCollector<@JvmSuppressWildcards LCE>,
  private val account: AccountImpl,
  private val domain: String,
  private val token: String
) {
  suspend operator fun invoke(): LCE {
    return collector.runCatching {
      // Account data is reloaded only after the cookie is set; failures in either step go to
      // handleAuthError.
      account.cookies.setCookie(domain, token)
      Unit.success().also {
        account.reloadAccountData(true)
      }
    }
      .getOrElse { account.handleAuthError(it) }
  }
}
