/*
 * RxJava action that, when run, calls SerialCommandExecutor.onExecutionComplete and does nothing
 * else.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.SerialCommandExecutor;

import io.reactivex.functions.Action;

public final class SerialCommandExecutorRunner implements Action {
    @Override // io.reactivex.functions.Action
    public final void run() {
        SerialCommandExecutor.onExecutionComplete();
    }
}
