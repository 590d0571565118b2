/*
 * Connects the crossword screen to its game model. Each user action stores its argument on a
 * prebuilt command and hands that command to the shared CommandExecutor. Commands report changed
 * crosswords through clueSubject and check results through groupSubject, and readers subscribe to
 * those streams, to the cursor's cell groups and to the game's end states. loadGame fetches a
 * saved game on an io thread and restores the cursor and then the selection. onCrosswordLoaded
 * with reload resets both to the new crossword and re-subscribes the selection handler and the
 * solution checker.
 */
package unnamed;

import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor;
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult;
import com.calbevel.ink.metro.puzzles.common.repository.Logger;
import com.calbevel.ink.metro.puzzles.common.repository.Repository;
import com.calbevel.ink.metro.puzzles.crosswords.model.AnswerCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.CheckGroupCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.CheckPuzzleCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.ClearGridCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.ClearGroupCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame;
import com.calbevel.ink.metro.puzzles.crosswords.model.Cursor;
import com.calbevel.ink.metro.puzzles.crosswords.model.DeleteCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.Game;
import com.calbevel.ink.metro.puzzles.crosswords.model.InputCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.RevealLetterCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.RevealPuzzleCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.RevealWordCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.SelectCellCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.SelectClueCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.SelectionHandler;
import com.calbevel.ink.metro.puzzles.crosswords.model.ShowErrorCommand;
import com.calbevel.ink.metro.puzzles.crosswords.model.SolutionChecker;
import com.calbevel.ink.metro.puzzles.crosswords.model.Solver;

import com.calbevel.ink.metro.puzzles.crosswords.model.GameEvent;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CrosswordViewModel extends BaseViewModel {

    private final SelectionHandler selectionHandler;
    private final Cursor cursor;
    private final SolutionChecker solutionChecker;
    private final Repository repository;
    private final Logger logger;
    private final Solver solver;
    private final CommandExecutor executor;

    /**
     * Commands push crosswords into this subject. clueChanges exposes it through hide(), so
     * callers can subscribe but cannot emit. As a PublishSubject it replays nothing, so a
     * subscriber only sees crosswords emitted after it subscribes.
     */
    private final PublishSubject<Crossword> clueSubject;
    private final Observable<Crossword> clueChanges;

    /**
     * Fed only by the group and puzzle check commands, which receive it alongside clueSubject.
     */
    private final PublishSubject<GameEvent> groupSubject;
    private final Observable<GameEvent> groupChanges;

    private final Observable<Crossword.CellGroup> cellGroups;
    private final Observable<EndGameResult> endStates;
    private final SelectClueCommand selectClueCommand;
    private final SelectCellCommand selectCellCommand;
    private final InputCommand inputCommand;
    private final DeleteCommand deleteCommand;
    private final ClearGroupCommand clearGroupCommand;
    private final ClearGridCommand clearGridCommand;
    private final CheckGroupCommand checkGroupCommand;
    private final CheckPuzzleCommand checkPuzzleCommand;
    private final ShowErrorCommand showErrorCommand;
    private final RevealLetterCommand revealLetterCommand;
    private final RevealWordCommand revealWordCommand;
    private final RevealPuzzleCommand revealPuzzleCommand;
    private final AnswerCommand answerCommand;
    // Set once a saved game has been restored into the cursor and selection.
    private volatile boolean restored;

    /**
     * Builds every command once, each sharing the same cursor and subject, and reuses them for the
     * life of the view model. The initial arguments (null clue, cell -1/-1, empty text, do-nothing
     * answer method) are replaced by the public methods that set them before each execute.
     */
    public CrosswordViewModel(final Game crosswordGame,
                              final SelectionHandler selectionHandler,
                              final Cursor cursor,
                              final SolutionChecker solutionChecker,
                              final Repository repository,
                              final Logger logger,
                              final Solver solver,
                              final CommandExecutor executor) {
        this.selectionHandler = selectionHandler;
        this.cursor = cursor;
        this.solutionChecker = solutionChecker;
        this.repository = repository;
        this.logger = logger;
        this.solver = solver;
        this.executor = executor;

        clueSubject = PublishSubject.create();
        clueChanges = clueSubject.hide();

        groupSubject = PublishSubject.create();
        groupChanges = groupSubject.hide();

        cellGroups = cursor.cellGroupObservable();
        endStates = crosswordGame.endStateObservable();

        selectClueCommand = new SelectClueCommand(this.selectionHandler, this.cursor, clueSubject, null);
        selectCellCommand = new SelectCellCommand(this.selectionHandler, this.cursor, clueSubject, -1, -1);
        inputCommand = new InputCommand(this.selectionHandler, this.cursor, clueSubject, "");
        deleteCommand = new DeleteCommand(this.selectionHandler, this.cursor, clueSubject);
        clearGroupCommand = new ClearGroupCommand(this.cursor, clueSubject);
        clearGridCommand = new ClearGridCommand(this.selectionHandler, this.cursor, clueSubject);
        checkGroupCommand = new CheckGroupCommand(this.cursor, groupSubject, clueSubject);
        checkPuzzleCommand = new CheckPuzzleCommand(this.cursor, groupSubject, clueSubject);
        showErrorCommand = new ShowErrorCommand(this.cursor, clueSubject);
        revealLetterCommand = new RevealLetterCommand(this.cursor, clueSubject);
        revealWordCommand = new RevealWordCommand(this.cursor, clueSubject);
        revealPuzzleCommand = new RevealPuzzleCommand(this.cursor, crosswordGame, clueSubject);
        // Starts with a method that does nothing and returns Unit. The three answer methods swap
        // in a Solver call before each run.
        answerCommand = new AnswerCommand(this.cursor, clueSubject, crossword -> Unit.INSTANCE);
    }

    public final Observable<Crossword> getClueChanges(){
        return clueChanges;
    }

    public final Observable<GameEvent> getGroupChanges(){
        return groupChanges;
    }

    public final Observable<Crossword.CellGroup> getCellGroups(){
        return cellGroups;
    }

    public final Observable<EndGameResult> getEndStates(){
        return endStates;
    }

    /**
     * End states paired with whether a saved game was restored, so a game that had ended before
     * it was opened again goes straight to its summary.
     */
    public final Observable<Pair<Boolean, EndGameResult>> observeGridEvents(){
        // restored is read when each end state arrives, not at subscription. An end state emitted
        // after restoreState has finished pairs with true, and one emitted before it pairs with
        // false.
        return endStates.map(result -> new Pair<>(restored, result));
    }

    /**
     * Keeps the returned subscription in the view model's disposables, so the next reload in
     * onCrosswordLoaded clears it.
     */
    private void handleGroupChanges(final Observable observable){
        getDisposables().add(selectionHandler.handleGroupChange(observable));
    }

    /**
     * Same pattern for the solution checker, which watches the executor's data stream that
     * onCrosswordLoaded passes in.
     */
    private void observeChecks(final Observable observable){
        getDisposables().add(solutionChecker.observe(observable));
    }

    private void handleRestoreError(final Throwable throwable) {
        logger.logError(throwable);
    }

    /**
     * Both snapshots come from the same saved game, and the cursor is restored before the
     * selection. The executor runs each command under its own lock, so the restore holds it too
     * and no command runs while the cursor and selection are half restored.
     */
    private void restoreState(final CrosswordSavedGame savedGame){
        synchronized (executor) {
            cursor.restore(savedGame.getCursorSnapshot());
            selectionHandler.restore(savedGame.getSelectionHandlerSnapshot());
            // Set last and inside the lock, so an end state that reads true already has both
            // snapshots applied.
            restored = true;
        }
    }

    /**
     * Static forwarders let RestoreErrorRef and RestoreGameRef, which hold the view model only as
     * an Object receiver, reach the private handlers.
     */
    public static void handleRestoreError(final CrosswordViewModel viewModel, final Throwable throwable) {
        viewModel.handleRestoreError(throwable);
    }

    public static void restoreGameState(final CrosswordViewModel viewModel, final CrosswordSavedGame savedGame) {
        viewModel.restoreState(savedGame);
    }

    public final void selectClue(final Crossword.Clue clue){
        // The value has to be stored on the reused command before it is executed; inputText and
        // selectCell follow the same order.
        selectClueCommand.setClue(clue);
        executor.execute(selectClueCommand);
    }

    /**
     * Sets the game id before the fetch starts. It then loads the saved game on Schedulers.io and
     * delivers it there too, so restoreState runs off the caller's thread; that is why restored is
     * volatile and the restore locks the executor. A failed fetch is only logged, and the cursor
     * and selection stay as they were.
     */
    public final void loadGame(final int id) {
        // Saves of this game go under its id.
        executor.setGameId(id);
        getDisposables().add(repository.getSavedGame(id)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        savedGame -> restoreGameState(this, savedGame),
                        throwable -> handleRestoreError(this, throwable)
                ));
    }

    public final void answerPartially(){
        // Each answer method replaces answerCommand's method with one Solver strategy and then
        // runs the command. Here, the next run calls solver.answerPartially on the crossword it is
        // given.
        answerCommand.setAnswerMethod(crossword -> { solver.answerPartially(crossword); return Unit.INSTANCE; });
        executor.execute(answerCommand);
    }

    public final void answerRandomly(){
        answerCommand.setAnswerMethod(crossword -> { solver.answerRandomly(crossword); return Unit.INSTANCE; });
        executor.execute(answerCommand);
    }

    public final void answerSomeCluesWrongly(){
        answerCommand.setAnswerMethod(crossword -> { solver.answerSomeCluesWrongly(crossword); return Unit.INSTANCE; });
        executor.execute(answerCommand);
    }

    public final void checkGroup(){
        executor.execute(checkGroupCommand);
    }

    public final void checkPuzzle(){
        executor.execute(checkPuzzleCommand);
    }

    public final void clearGrid(){
        executor.execute(clearGridCommand);
    }

    public final void clearGroup(){
        executor.execute(clearGroupCommand);
    }

    public final void deleteLetter(){
        executor.execute(deleteCommand);
    }

    public final void inputText(final String text){
        inputCommand.setText(text);
        executor.execute(inputCommand);
    }

    public final void revealLetter(){
        executor.execute(revealLetterCommand);
    }

    public final void revealWord(){
        executor.execute(revealWordCommand);
    }

    public final void revealPuzzle(){
        executor.execute(revealPuzzleCommand);
    }

    public final void showError(){
        executor.execute(showErrorCommand);
    }

    /**
     * @brief Selects a cell within the grid at a specific X/Y position.
     *
     * @param x position within the grid.
     * @param y position within the grid.
     */
    public final void selectCell(final int x, final int y){
        selectCellCommand.setX(x);
        selectCellCommand.setY(y);
        executor.execute(selectCellCommand);
    }

    public final void enableChecking(){
        // Goes straight to the solution checker rather than through the executor.
        solutionChecker.enable();
    }

    public final void reset(){
        // Checking is enabled first, and then the grid is cleared through the executor like any
        // other command.
        enableChecking();
        clearGrid();
    }

    /**
     * The crossword is always pushed to clue subscribers. Only with reload are the cursor and
     * selection reset to it (cursor first, as in restoreState) and the subscriptions rebuilt.
     * Clearing the disposables first removes the previous group-change and check subscriptions,
     * and the saved-game load if it is still held there, so repeated reloads do not stack them.
     * Checking is re-enabled before the checker starts observing the executor's data.
     */
    public final void onCrosswordLoaded(final Crossword crossword, final boolean reload){
        clueSubject.onNext(crossword);
        if(reload){
            cursor.reset(crossword);
            selectionHandler.reset(crossword);

            getDisposables().clear();
            enableChecking();

            handleGroupChanges(cellGroups);
            observeChecks(executor.observableData());
        }
    }

    // Bridges used by the consumer wrappers to call a function with a value.
    public static void callDeferred(final Function1 fn, final Object any) {
        // Both bridges call fn at once on the calling thread and discard its return value.
        invokeDeferred(fn, any);
    }

    public static void callLater(final Function1 fn, final Object any) {
        invokeLater(fn, any);
    }

    private static void invokeLater(final Function1 fn, final Object any) {
        fn.invoke(any);
    }

    private static void invokeDeferred(final Function1 fn, final Object any){
        fn.invoke(any);
    }

}
