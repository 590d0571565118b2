package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * The account library's shorthands for its results (AuthResult, which it also calls Outcome).
 */
fun <T> T.asSuccess(isLocal: Boolean = false): AuthResult<T> = AuthResult.Success(this, isLocal)

fun <T> T.toOutcome(): AuthResult<T> = AuthResult.Success(this)

fun Throwable.asFailure(): AuthResult.Failure = AuthResult.Failure(this)

fun <T> AuthResult<T>.dataOrNull(): T? = getOrNull()

fun AuthResult<*>.errorOrNull(): Throwable? = exceptionOrNull()

/** The value and whether it came from the local store; null for a failure. */
fun <T> AuthResult<T>.dataWithCacheFlag(): Pair<T, Boolean>? =
    (this as? AuthResult.Success<T>)?.let { it.value to it.isLocal }

fun <T> AuthResult<T>.toFlow(): Flow<AuthResult<T>> = flowOf(this)
