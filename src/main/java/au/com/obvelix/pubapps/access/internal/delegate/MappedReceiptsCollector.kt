package au.com.obvelix.pubapps.access.internal.delegate

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ak3
import unnamed.zj3

/** Maps each [zj3] payload pair to `(list, flag)`, with the flag defaulting to false. */
internal class MappedReceiptsCollector(
    private val collector: FlowCollector<Pair<List<*>?, Boolean>>
) : FlowCollector<zj3> {

    override suspend fun emit(value: zj3) {
        // A null payload maps to (null, false). The list stays nullable here, unlike in
        // SubscriptionCollector.
        collector.emit(
            (ak3.g(value) as Pair<*, *>?)?.first as List<*>? to
                ((ak3.g(value) as Pair<*, *>?)?.second as Boolean? ?: false)
        )
    }
}
