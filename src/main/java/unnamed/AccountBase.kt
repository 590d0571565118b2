package unnamed

/**
 * Common ground of the account library: each operation runs traced under its name, with its time
 * logged.
 */
abstract class AccountBase {

    protected suspend fun <T> traced(name: String, block: suspend () -> T): T {
        val start = System.currentTimeMillis()
        return try {
            block()
        } finally {
            Logger.d("Account: $name took ${System.currentTimeMillis() - start} ms")
        }
    }
}
