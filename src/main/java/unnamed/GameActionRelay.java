/*
 * A ViewModel that relays crossword game actions. Each command method pushes its matching
 * GameAction constant into one PublishSubject, and observers subscribe through the actions stream.
 * A PublishSubject keeps no history, so an observer receives only the actions emitted after it
 * subscribes.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction;

import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public final class GameActionRelay extends ViewModel {
    public final Observable<GameAction> actions;
    public final PublishSubject<GameAction> subject;

    public GameActionRelay() {
        PublishSubject<GameAction> create = PublishSubject.create();
        this.subject = create;
        // hide() exposes the subject as a plain Observable, so subscribers cannot cast it back and
        // emit actions themselves.
        Observable<GameAction> hide = create.hide();
        this.actions = hide;
    }

    public final Observable<GameAction> getActions() {
        return this.actions;
    }

    /**
     * Each command emits synchronously, on the calling thread, to the subscribers present at that
     * moment.
     */
    public final void checkPuzzle() {
        this.subject.onNext(GameAction.CHECK_PUZZLE);
    }

    public final void cancelShowError() {
        this.subject.onNext(GameAction.CANCEL_SHOW_ERROR);
    }

    public final void checkWord() {
        this.subject.onNext(GameAction.CHECK_WORD);
    }

    public final void confirmRevealPuzzle() {
        this.subject.onNext(GameAction.CONFIRM_REVEAL_PUZZLE);
    }

    public final void revealPuzzle() {
        this.subject.onNext(GameAction.REVEAL_PUZZLE);
    }

    public final void cancelRevealPuzzle() {
        this.subject.onNext(GameAction.CANCEL_REVEAL_PUZZLE);
    }

    public final void showError() {
        this.subject.onNext(GameAction.SHOW_ERROR);
    }

    public final void revealWord() {
        this.subject.onNext(GameAction.REVEAL_WORD);
    }

    public final void revealLetter() {
        this.subject.onNext(GameAction.REVEAL_LETTER);
    }

    public final void showSolution() {
        this.subject.onNext(GameAction.SHOW_SOLUTION);
    }

    public final void startOver() {
        this.subject.onNext(GameAction.START_OVER);
    }
}
