package unnamed

/**
 * Common ground of the account library: each operation runs traced under its name, with its time
 * logged.
 */
abstract class AccountBase {

    protected open val traceName: String get() = "Account"

    protected suspend fun <T> traced(name: String, block: suspend () -> T): T {
        val start = System.currentTimeMillis()
        return try {
            block()
        } finally {
            Logger.d("$traceName: $name took ${System.currentTimeMillis() - start} ms")
        }
    }
}
