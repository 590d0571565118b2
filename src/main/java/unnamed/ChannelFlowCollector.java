/*
 * Adapts a SendChannel into a FlowCollector, so each emitted value is sent into the channel. If
 * send suspends, its suspension marker is passed back so the collecting coroutine suspends;
 * otherwise Unit is returned.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ChannelFlowCollector implements FlowCollector<Object> {
    
    public final SendChannel channel;
    
    public ChannelFlowCollector(SendChannel channel) {
        this.channel = channel;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object send = this.channel.send(value, continuation);
        if (send == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return send;
        }
        return Unit.INSTANCE;
    }
}
