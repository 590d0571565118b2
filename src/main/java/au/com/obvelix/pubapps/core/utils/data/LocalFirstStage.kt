/*
 * Second pipeline step: it takes the AuthResult from the earlier step and, under the two "first"
 * policies, retries a failure with the other source. Under the "only" policies it passes that
 * result through unchanged, and it emits one result on the given context.
 */
package au.com.obvelix.pubapps.core.utils.data

import au.com.obvelix.pubapps.core.utils.pipeline.Stage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext
import unnamed.AuthResult
import unnamed.failureOf

class LocalFirstStage<out Local : Any, Remote : Any>(
    private val context: CoroutineContext,
    private val policy: FetchPolicy,
    private val repository: Repository,
    private val local: suspend () -> Local?,
    private val remote: suspend () -> Remote?
) : Stage<Any?, AuthResult<*>> {

    override fun process(input: Any?): Flow<AuthResult<*>> = flow {
        // A null input becomes a failure, so a missing earlier result still triggers the fallback
        // under the "first" policies.
        val previous = (input as AuthResult<*>?) ?: failureOf(IllegalStateException("No data found in the preferred source."))
        val result = when (policy) {
            // A remote failure under RemoteFirst falls back to local with fromLocal true. If local
            // also fails, the remote exception is added to it as suppressed.
            FetchPolicy.RemoteFirst -> repository.resolveResult(previous, true, local)
            FetchPolicy.LocalFirst -> repository.resolveResult(previous, false, remote)
            FetchPolicy.RemoteOnly, FetchPolicy.LocalOnly -> previous
        }
        emit(result)
    }.flowOn(context)
}
