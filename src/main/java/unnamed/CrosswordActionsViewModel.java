/*
 * Turns crossword commands into a stream of GameAction values. clearPuzzle and clearWord push a
 * constant into a PublishSubject, and observers subscribe to actionStream, a hide() view of that
 * subject, so they cannot emit actions themselves. A subscriber receives only the actions sent
 * after it subscribes.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction;

import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

public final class CrosswordActionsViewModel extends ViewModel {
    public final Observable<GameAction> actionStream;
    public final PublishSubject<GameAction> subject;

    public CrosswordActionsViewModel() {
        PublishSubject<GameAction> actionSubject = PublishSubject.create();
        Intrinsics.checkNotNullExpressionValue(actionSubject, "create(...)");
        this.subject = actionSubject;
        Observable<GameAction> hidden = actionSubject.hide();
        Intrinsics.checkNotNullExpressionValue(hidden, "hide(...)");
        this.actionStream = hidden;
    }

    public final Observable<GameAction> getActionStream() {
        return this.actionStream;
    }

    public final void clearPuzzle() {
        this.subject.onNext(GameAction.CLEAR_PUZZLE);
    }

    public final void clearWord() {
        this.subject.onNext(GameAction.CLEAR_WORD);
    }
}
