package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.channels.SendChannel;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Custom flow collector that will emit to a provided channel.
 */
public final class ChannelEmitter implements FlowCollector {

    private final SendChannel channel;

    /**
     * @param channel the SendChannel to emit to
     */
    public ChannelEmitter(SendChannel channel) {
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.channel = channel;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object result = this.channel.send(value, continuation);
        // When send suspends, the suspension marker must be returned unchanged so the caller
        // suspends too. Otherwise Unit reports the value as sent.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
