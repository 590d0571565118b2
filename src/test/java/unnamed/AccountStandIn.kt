package unnamed

import au.com.obvelix.pubapps.account.Account
import backend.BackendServer

/**
 * The back-end stand-in for the account tests, started once: the account library keeps one
 * account a process, made with the first base URL it is given.
 */
object AccountStandIn {
    val server: BackendServer by lazy { BackendServer.start(0) }
    val account: Account by lazy { Account.create(server.baseUrl()) }
}
