/*
 * ViewModel that lets puzzle code broadcast one-way game actions. The two command methods push
 * fixed GameAction values into a PublishSubject, and observers subscribe through a read-only
 * Observable view of it.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.crosswords.model.GameAction;

import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** ViewModel enabling sharing of one way inter action communication with puzzles. */
public final class GameActionsViewModel extends ViewModel {
    public final PublishSubject<GameAction> actionSubject;
    public final Observable<GameAction> actions;

    public GameActionsViewModel() {
        super();

        actionSubject = PublishSubject.create();
        // hide() wraps the subject, so callers of getActions can subscribe but cannot cast back
        // and emit. As a PublishSubject it does not replay, so late subscribers miss earlier
        // actions.
        actions = actionSubject.hide();
    }

    public final Observable<GameAction> getActions() {
        return actions;
    }

    public final void hideSpecialInstruction() {
        actionSubject.onNext(GameAction.HIDE_SPECIAL_INSTRUCTION);
    }

    public final void restartGame() {
        actionSubject.onNext(GameAction.RESTART_GAME);
    }
}
