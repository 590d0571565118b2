/*
 * Kotlin function adapter that casts each tick to Long and passes it, with the stored timer, to
 * RxTimer's static handleTick, returning its result.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.model.RxTimer;

import kotlin.jvm.functions.Function1;

public final class TimerTickFunction implements Function1 {
    public final RxTimer timer;

    public TimerTickFunction(RxTimer rxTimer) {
        this.timer = rxTimer;
    }

    @Override
    public final Object invoke(Object tick) {
        return RxTimer.handleTick(this.timer, (Long) tick);
    }
}
