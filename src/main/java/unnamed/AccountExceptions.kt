package unnamed

import au.com.obvelix.pubapps.account.Account

/**
 * The error as the account library reports it (see AccountExceptionMapper).
 */
fun Throwable.toAccountException(): Account.Exception =
    AccountExceptionMapper.toAccountException(this) as Account.Exception
