/*
 * Builds a 5 by 5 crossword from a back-end response through the response mapper, then plays it
 * through view models made by the screen's factories. Every view-model step runs at once on the
 * calling thread because the io and new-thread schedulers are swapped for trampoline. The Saves
 * repository is handed to the container and to both command executors, so whatever any of them
 * saves lands in savedIds, which the test reads at the end. The event observer is attached before
 * the crossword is loaded, so it sees every event from the first move on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbevel.ink.metro.puzzles.common.PuzzlesService;
import com.calbevel.ink.metro.puzzles.common.model.GameMetadata;
import com.calbevel.ink.metro.puzzles.common.repository.Repository;
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGame;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMetadata;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame;
import com.calbevel.ink.metro.puzzles.crosswords.model.GameEvent;
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer;
import com.calbevel.ink.metro.puzzles.crosswords.model.SerialCommandExecutor;
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuMetadata;
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse;
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponseMapper;
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuCommandExecutor;
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSavedGame;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/**
 * A crossword played through the grid's view model as the crossword screen builds it: keys fill
 * the selected word, backspace clears a letter, a right word checks out, and each move is saved
 * under the crossword's id.
 */
public class CrosswordGridViewModelTest {

    /** Keeps what the executor saves; no saved game exists yet. */
    private static final class Saves implements Repository {
        /**
         * Only saveGame adds to this list, and it keeps just the game id, so the test can check
         * which id each crossword save used; sudoku saves are not recorded.
         */
        final List<Integer> savedIds = new ArrayList<>();

        public Completable fetchPuzzles(String date) { return Completable.complete(); }
        public Single<List<CrosswordMetadata>> getCrosswordsForDate(String date) { return Single.just(Collections.emptyList()); }
        public Single<List<SudokuMetadata>> getSudokusForDate(String date) { return Single.just(Collections.emptyList()); }
        public Single<List<CrosswordMetadata>> getRecentlyPlayedCrosswords(Date from, Date to) { return Single.just(Collections.emptyList()); }
        public Single<List<SudokuMetadata>> getRecentlyPlayedSudokus(Date from, Date to) { return Single.just(Collections.emptyList()); }
        public Single<SavedCrossword> getSavedCrossword(int id) { return Single.error(new IllegalStateException("none")); }
        public Single<CrosswordSavedGame> getSavedGame(int id) { return Single.error(new IllegalStateException("none")); }
        public Single<SudokuSavedGame> getSavedSudoku(int id) { return Single.error(new IllegalStateException("none")); }
        public void saveGame(int gameId, GameMetadata metadata, String data) { savedIds.add(gameId); }
        public void saveSudokuGame(int gameId, GameMetadata metadata, String data) { }
        public void deleteSavedCrosswordGame(int id) { }
        public void deleteSavedSudokuGame(int id) { }
    }

    /**
     * Every call on the returned service answers null, which works for void or object-returning
     * methods; a method returning a primitive would fail with a NullPointerException when that
     * null is unboxed.
     */
    private static PuzzlesService untracked() {
        return (PuzzlesService) Proxy.newProxyInstance(PuzzlesService.class.getClassLoader(),
                new Class<?>[] {PuzzlesService.class}, (proxy, method, args) -> null);
    }

    /** The back end's form of a 5 by 5 crossword: three words across and three down. */
    private static Crossword crossword() {
        // Rows 0, 2 and 4 read ABOUT, AGENT and DANCE across, and columns 0, 2 and 4 read AWARD,
        // OCEAN and TITLE down; the dots fill the cells no word passes through.
        List<List<String>> grid = new ArrayList<>();
        for (String row : Arrays.asList("ABOUT", "W.C.I", "AGENT", "R.A.L", "DANCE")) {
            List<String> cells = new ArrayList<>();
            // Each character becomes its own one-letter string, so the grid is a list of five rows
            // of five cells.
            for (char c : row.toCharArray()) cells.add(String.valueOf(c));
            grid.add(cells);
        }
        // The first list's clues answer the across words in row order (ABOUT, AGENT, DANCE), and
        // the second list's clues answer the down words in column order (AWARD, OCEAN, TITLE).
        GraphQlResponse.Clues clues = new GraphQlResponse.Clues(
                Arrays.asList(new GraphQlResponse.Clue(1, "Concerning (5)"), new GraphQlResponse.Clue(2, "Representative (5)"),
                        new GraphQlResponse.Clue(3, "Move to music (5)")),
                Arrays.asList(new GraphQlResponse.Clue(1, "Prize (5)"), new GraphQlResponse.Clue(2, "Sea (5)"),
                        new GraphQlResponse.Clue(3, "Name of a book (5)")));
        GraphQlResponse.Crossword remote = new GraphQlResponse.Crossword("A. Setter", clues, "2026-12-17", grid,
                "cw-1", "Quick crossword", "", "quick");
        // The response holds a single crossword and an empty second list, so the mapper has
        // exactly one crossword to turn into the model.
        GraphQlResponse response = new GraphQlResponse(new GraphQlResponse.PuzzlesByDate(null,
                new GraphQlResponse.Results(Collections.singletonList(remote), Collections.emptyList())));
        return new GraphQlResponseMapper().map(response);
    }

    /**
     * Clears the scheduler handlers set in the test, so the trampoline swap does not carry over
     * into later tests in the same process.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    @Test
    public void keysFillTheWordWhichChecksOutAndEveryMoveIsSaved() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        Saves saves = new Saves();
        PuzzlesService service = untracked();
        // The same saves and service instances go to the container and to both executors, so every
        // save path writes into one savedIds list.
        ScopedContainer container = new ScopedContainer(saves, service, new SerialCommandExecutor(saves, service),
                new CrosswordGame(), new SudokuCommandExecutor(saves, service));
        Crossword crossword = crossword();

        // The session view model is created before the grid's and then dropped; only its creation
        // matters here.
        new SessionViewModelFactory(crossword, container).create(SessionViewModel.class);
        CrosswordViewModel grid = new GridViewModelFactory(crossword, container).create(CrosswordViewModel.class);
        TestObserver<GameEvent> checks = grid.getGroupChanges().test();
        grid.onCrosswordLoaded(crossword, true);
        // Game id 7 is the id every save should carry; the last assertion checks for it.
        grid.loadGame(7);

        grid.selectCell(0, 0);
        // Trace: with cell (0, 0) selected, A and B land in columns 0 and 1 and X lands in column
        // 2. After deleteLetter, O, U and T fill columns 2 to 4, so the row ends up as ABOUT.
        for (String key : Arrays.asList("A", "B", "X")) grid.inputText(key);
        grid.deleteLetter();
        for (String key : Arrays.asList("O", "U", "T")) grid.inputText(key);

        StringBuilder row = new StringBuilder();
        // The first argument of get is the column and the second the row, so this reads all of row
        // 0. The text is upper-cased so the letter case the grid stores does not matter.
        for (int x = 0; x < 5; x++) row.append(crossword.get(x, 0).getText());
        assertEquals("ABOUT", row.toString().toUpperCase());

        // Typing the last letter moved on to the next word, so the first one is picked again.
        grid.selectClue(crossword.getAcrossClues().get(0));
        // Checking the reselected across word yields exactly one event, and that event must be a
        // Checked one.
        grid.checkGroup();
        checks.assertValueCount(1);
        assertTrue(checks.values().get(0) instanceof GameEvent.Checked);
        // There must be at least one save, and each one must use game id 7 from loadGame, not the
        // response's own id.
        assertTrue(!saves.savedIds.isEmpty());
        for (int id : saves.savedIds) assertEquals(7, id);
    }
}
