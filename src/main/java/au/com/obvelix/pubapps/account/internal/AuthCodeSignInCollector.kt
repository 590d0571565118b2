package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LCE
import unnamed.success

class AuthCodeSignInCollector(
  private val collector: FlowCollector<@JvmSuppressWildcards LCE>,
  private val account: AccountImpl,
  private val authCode: String,
  private val redirectUrl: String,
  private val newsletterSubscriptions: List<Any>
) {
  suspend operator fun invoke(): LCE {
    return collector.runCatching {
      account.authSource.signInWithAuthCode(
        authCode,
        redirectUrl,
        newsletterSubscriptions
      )
      // Reload runs only after signInWithAuthCode returns; an exception from either call yields
      // handleAuthError's result instead of success.
      Unit.success().also {
        account.reloadAccountData(true)
      }
    }
      .getOrElse { account.handleAuthError(it) }
  }
}
