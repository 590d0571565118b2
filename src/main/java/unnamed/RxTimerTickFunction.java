/*
 * A function that passes each Long it receives, with the stored timer, to RxTimer.onTick and
 * returns the result.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.model.RxTimer;

import kotlin.jvm.functions.Function1;

public final class RxTimerTickFunction implements Function1 {
    public final RxTimer timer;

    public RxTimerTickFunction(RxTimer rxTimer) {
        this.timer = rxTimer;
    }

    public final Object invoke(Object obj) {
        return RxTimer.onTick(this.timer, (Long) obj);
    }
}
