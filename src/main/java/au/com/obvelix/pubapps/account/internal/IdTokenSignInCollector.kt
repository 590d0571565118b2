package au.com.obvelix.pubapps.account.internal

import kotlinx.coroutines.flow.FlowCollector
import unnamed.LCE
import unnamed.success

class IdTokenSignInCollector(
  private val collector: FlowCollector<@JvmSuppressWildcards LCE>,
  private val account: AccountImpl,
  private val idToken: String,
  private val redirectUrl: String
) {
  suspend operator fun invoke(): LCE {
    return collector.runCatching {
      account.authSource.signInWithIdToken(idToken, redirectUrl)
      // Reload happens only after signInWithIdToken returns; errors from either call become
      // handleAuthError's result.
      Unit.success().also {
        account.reloadAccountData(true)
      }
    }
      .getOrElse { account.handleAuthError(it) }
  }
}
