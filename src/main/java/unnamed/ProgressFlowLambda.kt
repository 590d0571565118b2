/*
 * Emits states to the collector in a loop. A reply without progress emits null. The game id comes
 * from the original response body and is null when any link in that chain is null.
 */
package unnamed

import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

// Polls the progress request every 500 ms and emits each mapped state until the server reports it done.
suspend fun ProgressFlowLambda(collector: FlowCollector<ProgressState?>, em: AuthRepository, response: Response<GraphResult<GameData>>) {
    while (true) {
        // The API, endpoint and query are rebuilt on each pass, so every poll uses the
        // repository's current environment.
        val api = AuthRepository.getAuthApi(em)
        val hint = Network.Companion.endpointFor(em.environment())
        val query = AuthRepository.getQueries(em)
                .progressQuery(response.body()?.data?.result()?.id())


        val body = api.registerProgressRequest(hint, query).body()
        val data = body?.data?.progress()
        collector.emit(data?.let { ProgressMapper.toState(it) })
        // The loop stops on the raw done flag, but a caller using first can cancel it sooner.
        if (data != null && data.isDone()) {
            return
        }
        delay(500L)
    }
}
