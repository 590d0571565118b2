package au.com.obvelix.pubapps.access.internal.delegate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AuthResult

/** Maps each [AuthResult] payload pair to `(list, flag)`, with the flag defaulting to false. */
internal class MappedReceiptsFlow(
    private val source: Flow<AuthResult<*>>
) : Flow<Pair<List<*>?, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Pair<List<*>?, Boolean>>) {
        // Each collect starts a fresh collection of source, and nothing is shared between
        // collectors.
        source.collect(MappedReceiptsCollector(collector = collector))
    }
}
