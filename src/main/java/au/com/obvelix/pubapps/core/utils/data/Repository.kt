package au.com.obvelix.pubapps.core.utils.data

import au.com.obvelix.pubapps.core.utils.pipeline.Pipeline
import au.com.obvelix.pubapps.core.utils.pipeline.SequencePipeline
import kotlinx.coroutines.flow.Flow
import unnamed.AuthResult
import unnamed.failureOf
import unnamed.successOf
import kotlin.coroutines.EmptyCoroutineContext

interface Repository {
    suspend fun <D : Any> fetchData(
        fromLocal: Boolean,
        source: suspend () -> D?
    ): AuthResult<*> = try {
        // A null result becomes a failure, never an empty success.
        source()?.let {
            successOf(it, fromLocal)
        } ?: failureOf(IllegalStateException("Data source(local = $fromLocal) returned no result."))
    } catch (t: Throwable) {
        failureOf(t)
    }

    /**
     * Keeps a success as it is; a failure is retried with [source], and the earlier exception
     * is added as suppressed to a repeated failure.
     */
    suspend fun <D : Any> resolveResult(
        current: AuthResult<*>,
        fromLocal: Boolean,
        source: suspend () -> D?
    ): AuthResult<*> = when (current) {
        is AuthResult.Success -> current
        is AuthResult.Failure -> {
            fetchData(fromLocal, source).also {
                if (it is AuthResult.Failure) {
                    // Keeps the first attempt's exception attached to the retry's failure, so both
                    // causes show in one stack trace.
                    it.exception?.addSuppressed(current.exception)
                }
            }
        }
    }

    /**
     * The first stage loads from the source preferred by [policy]; the second stage falls back
     * to the other source when a "first" policy failed.
     */
    fun <Remote : Any, Local : Any> fetch(
        policy: FetchPolicy,
        remote: suspend () -> Remote?,
        local: suspend () -> Local?
    ): Flow<AuthResult<*>> = SequencePipeline(Unit::class.java, AuthResult::class.java)
        .apply {
            // Stage order matters: this stage ignores its input, and its AuthResult output
            // becomes the next stage's input.
            addStage(
                RemoteFirstStage(EmptyCoroutineContext, policy, this@Repository, remote, local),
                Pipeline.Data.Default,
                Unit::class.java,
                AuthResult::class.java
            )
            // Input type must match the previous stage's output type, AuthResult.
            addStage(
                LocalFirstStage(EmptyCoroutineContext, policy, this@Repository, local, remote),
                Pipeline.Data.Default,
                AuthResult::class.java,
                AuthResult::class.java
            )
        }
        .execute() as Flow<AuthResult<*>>
}
