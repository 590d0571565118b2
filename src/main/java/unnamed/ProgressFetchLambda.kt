/*
 * Collects the polling flow and suspends until it emits a non-null, complete progress state, which
 * it returns.
 */
package unnamed

import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.Response

suspend fun ProgressFetchLambda(em: AuthRepository, response: Response<GraphResult<GameData>>): ProgressState? {
    return flow<ProgressState?> { ProgressFlowLambda(this, em, response) }.first { ProgressFirstLambda(it) }
}
