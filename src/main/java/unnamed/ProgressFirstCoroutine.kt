package unnamed

import au.com.obvelix.pubapps.account.auth.remote.AuthApi
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * Polls the registration progress every 500 ms and returns the first completed status.
 */
suspend fun AuthRepository.ProgressFirstCoroutine(
    authApi: AuthApi,
    queries: AuthQueries,
    initialResponse: Response<GraphResult<RegistrationData>>,
): RegistrationProgressStatus? {

    // The flow is cold, and first cancels it once a complete status arrives, which stops the
    // polling.
    return flow {
        while (true) {
            val response = authApi.registerProgressRequest(
                Network.graphUrl(environment()),
                queries.registrationProgress(initialResponse.body()?.data?.registration()?.id()),
            )

            val status = response.body()?.data?.progress()

            emit(status?.let { RegistrationProgressMapper.map(it) })
            // Polling ends once the status is no longer processing. If no complete status was
            // emitted by then, first throws NoSuchElementException.
            if (status != null && !status.isProcessing()) break

            delay(500L)
        }
    }.first { it != null && it.isComplete() }
}
