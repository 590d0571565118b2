package unnamed

/**
 * The libraries' result of a call: the value, and whether it came from the local store, or the
 * failure.
 */
sealed class AuthResult<out T> {
    data class Success<out T>(val value: T, val isLocal: Boolean = false) : AuthResult<T>()

    data class Failure(val exception: Throwable) : AuthResult<Nothing>()

    fun getOrNull(): T? = (this as? Success<T>)?.value

    fun valueOrNull(): T? = getOrNull()

    fun exceptionOrNull(): Throwable? = (this as? Failure)?.exception
}

fun <T> successOf(value: T, isLocal: Boolean = false): AuthResult<T> = AuthResult.Success(value, isLocal)

fun failureOf(exception: Throwable): AuthResult<Nothing> = AuthResult.Failure(exception)
