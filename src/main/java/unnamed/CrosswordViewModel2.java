/*
 * Loads a saved crossword from the repository and publishes its progress as a stream of
 * CrosswordRequest states. loadCrossword emits InProgress when the subscription starts, then
 * Successful with the loaded crossword, or Failure after logging the error. All states pass
 * through one BehaviorSubject, so a new subscriber to getRequests first receives the latest state.
 * Each load's subscription is held in the disposables collection inherited from BaseViewModel.
 */
package unnamed;

import kotlin.Unit;
import com.calbevel.ink.metro.puzzles.common.repository.Logger;
import com.calbevel.ink.metro.puzzles.common.repository.Repository;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordRequest;
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.jvm.functions.Function1;

public final class CrosswordViewModel2 extends BaseViewModel {
    private final Repository repository;
    private final Logger logger;
    /**
     * Only this class pushes states into the subject, and outside callers see it only through
     * requests.
     */
    private final BehaviorSubject<CrosswordRequest> subject;
    private final Observable<CrosswordRequest> requests;

    public CrosswordViewModel2(Repository repository, Logger logger) {
        super();
        this.repository = repository;
        this.logger = logger;
        BehaviorSubject<CrosswordRequest> createdSubject = BehaviorSubject.create();
        this.subject = createdSubject;
        // hide() keeps callers from casting the stream back to the subject and calling onNext on
        // it.
        Observable<CrosswordRequest> hiddenRequests = this.subject.hide();
        this.requests = hiddenRequests;
    }

    public final Observable<CrosswordRequest> getRequests() {
        return this.requests;
    }

    public final void loadCrossword(int crosswordId) {
        CompositeDisposable disposables = this.getDisposables();
        // The repository work is subscribed on the IO scheduler, and no observeOn follows, so
        // results reach requests on whatever thread the single signals from.
        Single<SavedCrossword> single = this.repository.getSavedCrossword(crosswordId).subscribeOn(Schedulers.io());
        // InProgress is posted at subscription time, so it always precedes the Successful or
        // Failure state of the same load.
        Single<SavedCrossword> subscribedSingle = single.doOnSubscribe(d -> accessMarkInProgress(this, d));
        // Calling loadCrossword twice starts two independent loads, each of which posts its own
        // sequence of states.
        Disposable disposable = subscribedSingle.subscribe(saved -> applySavedCrossword(this, saved), error -> handleSavedCrosswordError(this, error));
        disposables.add(disposable);
    }

    private final void postSuccess(SavedCrossword savedCrossword) {
        this.subject.onNext((CrosswordRequest)(new CrosswordRequest.Successful(savedCrossword)));
    }

    private final void postFailure(Throwable error) {
        // The error is logged before the Failure state is published.
        this.logger.logError(error);
        this.subject.onNext((CrosswordRequest)(new CrosswordRequest.Failure(error)));
    }

    public static final void applySavedCrossword(CrosswordViewModel2 viewModel, SavedCrossword savedCrossword) {
        viewModel.postSuccess(savedCrossword);
    }

    public static final void handleSavedCrosswordError(CrosswordViewModel2 viewModel, Throwable error) {
        viewModel.postFailure(error);
    }

    // Static bridges used by the subscribe, success and error callback classes.
    public static void accessInvokeOnSuccess(Function1 function, Object value) {
        invokeOnSuccess(function, value);
    }

    public static Unit accessMarkInProgress(CrosswordViewModel2 viewModel, Disposable disposable) {
        return markInProgress(viewModel, disposable);
    }

    public static void accessInvokeOnError(Function1 function, Object value) {
        invokeOnError(function, value);
    }

    public static void accessInvokeOnSubscribe(Function1 function, Object value) {
        invokeOnSubscribe(function, value);
    }

    /**
     * The disposable is ignored. Unit is returned only so the method can serve as a function
     * result.
     */
    private static final Unit markInProgress(CrosswordViewModel2 viewModel, Disposable disposable) {
        viewModel.subject.onNext((CrosswordRequest)(CrosswordRequest.InProgress.INSTANCE));
        return Unit.INSTANCE;
    }

    private static final void invokeOnSubscribe(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final void invokeOnSuccess(Function1 function, Object value) {
        function.invoke(value);
    }

    private static final void invokeOnError(Function1 function, Object value) {
        function.invoke(value);
    }

}
