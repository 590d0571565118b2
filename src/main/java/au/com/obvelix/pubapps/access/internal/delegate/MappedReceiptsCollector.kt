package au.com.obvelix.pubapps.access.internal.delegate

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AuthResult

/** Maps each [AuthResult] payload pair to `(list, flag)`, with the flag defaulting to false. */
internal class MappedReceiptsCollector(
    private val collector: FlowCollector<Pair<List<*>?, Boolean>>
) : FlowCollector<AuthResult<*>> {

    override suspend fun emit(value: AuthResult<*>) {
        // A null payload maps to (null, false). The list stays nullable here, unlike in
        // SubscriptionCollector.
        collector.emit(
            (value.getOrNull() as Pair<*, *>?)?.first as List<*>? to
                ((value.getOrNull() as Pair<*, *>?)?.second as Boolean? ?: false)
        )
    }
}
