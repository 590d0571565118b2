/*
 * Wraps a BufferedChannel as a Kotlin three-argument function: invoke casts its first argument to
 * SelectInstance and passes it, the other two arguments and the channel to BufferedChannel.b,
 * returning that call's result.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;

public final class ChannelSelectRegistrar implements Function3 {
    public final BufferedChannel channel;

    public ChannelSelectRegistrar(BufferedChannel bufferedChannel) {
        this.channel = bufferedChannel;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object result;
        result = BufferedChannel.b(this.channel, (SelectInstance) obj, obj2, obj3);
        return result;
    }
}
