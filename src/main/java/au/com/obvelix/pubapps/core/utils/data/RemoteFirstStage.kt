/*
 * First pipeline step: it ignores its input and fetches once from the source the policy prefers.
 * That is remote for RemoteFirst and RemoteOnly and local for LocalFirst and LocalOnly, and it
 * emits the AuthResult on the given context.
 */
package au.com.obvelix.pubapps.core.utils.data

import au.com.obvelix.pubapps.core.utils.pipeline.Stage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.CoroutineContext
import unnamed.AuthResult

class RemoteFirstStage<out Remote : Any, Local : Any>(
    private val context: CoroutineContext,
    private val policy: FetchPolicy,
    private val repository: Repository,
    private val remote: suspend () -> Remote?,
    private val local: suspend () -> Local?
) : Stage<Any?, AuthResult<*>> {

    override fun process(input: Any?): Flow<AuthResult<*>> = flow {
        val result = when (policy) {
            // The flag records where the data came from: false for the remote supplier and true
            // for the local one.
            FetchPolicy.RemoteFirst, FetchPolicy.RemoteOnly -> repository.fetchData(false, remote)
            FetchPolicy.LocalFirst, FetchPolicy.LocalOnly -> repository.fetchData(true, local)
        }
        emit(result)
    }.flowOn(context)
}
