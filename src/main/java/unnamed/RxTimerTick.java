/*
 * Kotlin Function1 that passes each Long it receives, along with the captured RxTimer, to
 * RxTimer.advanceElapsedTime and returns that result.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.model.RxTimer;

import kotlin.jvm.functions.Function1;

public final class RxTimerTick implements Function1 {
    public RxTimerTick(RxTimer timer) {
        this.timer = timer;
    }
    @Override
    public final Object invoke(Object it) {
        return RxTimer.advanceElapsedTime(timer, (Long)it);
    }
    public final RxTimer timer;
}
