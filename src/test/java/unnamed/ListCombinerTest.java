/*
 * Runs ListCombiner over an in-memory repository that offers one crossword (id 7) and one sudoku
 * (id 9) both as the day's puzzles and as recently played ones. Rx work is moved onto the
 * trampoline, so each load has finished emitting when its call returns. TestObservers are attached
 * before the loads, and viewTypes turns a Success into its item view types. In those types, 0
 * marks a header, 1 a crossword and 2 a sudoku. The second test makes fetchPuzzles fail and
 * expects a single Failure.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbevel.ink.metro.puzzles.common.PuzzlesService;
import com.calbevel.ink.metro.puzzles.common.model.Duration;
import com.calbevel.ink.metro.puzzles.common.model.GameMetadata;
import com.calbevel.ink.metro.puzzles.common.repository.Repository;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMetadata;
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame;
import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus;
import com.calbevel.ink.metro.puzzles.crosswords.model.SavedCrossword;
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuMetadata;
import com.calbevel.ink.metro.puzzles.index.IndexRequest;
import com.calbevel.ink.metro.puzzles.index.ui.ListItem;
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSavedGame;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/**
 * The puzzles index: today's puzzles come as sections with headers, recently played ones as one flat
 * list, since the recent section's adapter takes crosswords and sudokus only.
 */
public class ListCombinerTest {
    /**
     * This one fixed instant is used both as the combiner's day and as every puzzle's date.
     */
    private static final Date DAY = new Date(1_700_000_000_000L);

    /** The day's puzzles as the local database hands them back. */
    private static class Stored implements Repository {
        /**
         * The same two lists answer both the day's lookups and the recently played lookups, so the
         * two streams differ only in how they lay the items out.
         */
        final List<CrosswordMetadata> crosswords = Collections.singletonList(new CrosswordMetadata(
                7, "Cryptic", DAY, "A. Setter", GamePlayStatus.IN_PROGRESS, new Duration(0L, 0, 0, 0)));
        final List<SudokuMetadata> sudokus = Collections.singletonList(new SudokuMetadata(
                9, "s-9", "EASY", DAY, GamePlayStatus.NOT_STARTED, new Duration(0L, 0, 0, 0)));

        public Completable fetchPuzzles(String date) { return Completable.complete(); }
        public Single<List<CrosswordMetadata>> getCrosswordsForDate(String date) { return Single.just(crosswords); }
        public Single<List<SudokuMetadata>> getSudokusForDate(String date) { return Single.just(sudokus); }
        public Single<List<CrosswordMetadata>> getRecentlyPlayedCrosswords(Date from, Date to) { return Single.just(crosswords); }
        public Single<List<SudokuMetadata>> getRecentlyPlayedSudokus(Date from, Date to) { return Single.just(sudokus); }
        /**
         * These lookups throw straight away, so any call to them from the index code fails the
         * test.
         */
        public Single<SavedCrossword> getSavedCrossword(int id) { throw new UnsupportedOperationException(); }
        public Single<CrosswordSavedGame> getSavedGame(int id) { throw new UnsupportedOperationException(); }
        public Single<SudokuSavedGame> getSavedSudoku(int id) { throw new UnsupportedOperationException(); }
        public void saveGame(int gameId, GameMetadata metadata, String data) { }
        public void saveSudokuGame(int gameId, GameMetadata metadata, String data) { }
        public void deleteSavedCrosswordGame(int id) { }
        public void deleteSavedSudokuGame(int id) { }
    }

    /** No analytics or error reports are looked at here. */
    private static PuzzlesService untracked() {
        // Every call answers null, which suits void or object-returning methods only; a primitive
        // return would fail on unboxing.
        return (PuzzlesService) Proxy.newProxyInstance(PuzzlesService.class.getClassLoader(),
                new Class<?>[] {PuzzlesService.class}, (proxy, method, args) -> null);
    }

    /**
     * Clears the scheduler handlers after each test so the trampoline swap does not reach other
     * tests.
     */
    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /**
     * The request must be a Success and each item a ListItem; anything else fails the test with a
     * ClassCastException.
     */
    private static List<Integer> viewTypes(IndexRequest request) {
        List<Integer> types = new ArrayList<>();
        for (Object item : ((IndexRequest.Success<?>) request).getItems()) {
            types.add(((ListItem) item).getViewType());
        }
        return types;
    }

    @Test
    public void todaysPuzzlesAreSectionedAndRecentOnesFlat() {
        // The repository's io work runs at once on the test thread.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The day's list goes through delay(), which runs on the computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        ListCombiner combiner = new ListCombiner(new Stored(), untracked(), DAY);
        // The sudoku section is switched on, which the first assertion's header and sudoku item
        // rely on.
        combiner.setSudokuEnabled(true);
        // Both observers subscribe before any load, so the first emission of each stream is
        // captured.
        TestObserver<IndexRequest> today = combiner.getTodayObservable().test();
        TestObserver<IndexRequest> recent = combiner.getRecentObservable().test();

        combiner.loadTodaysPuzzles(0);
        combiner.loadRecentlyPlayed();

        // header, crossword, header, sudoku
        assertEquals(List.of(0, 1, 0, 2), viewTypes(today.values().get(0)));
        // Loading first, then the crossword ahead of the sudoku, with no header
        assertEquals(IndexRequest.Loading.INSTANCE, recent.values().get(0));
        // Index 1 is read because index 0 of the recent stream is the Loading value checked just
        // above.
        assertEquals(List.of(1, 2), viewTypes(recent.values().get(1)));
    }

    @Test
    public void todaysPuzzlesFailWhenTheFetchFails() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Offline: the day's puzzles can't be fetched.
        ListCombiner combiner = new ListCombiner(new Stored() {
            // Only fetchPuzzles is replaced; the list lookups still answer with the stored
            // crossword and sudoku.
            @Override
            public Completable fetchPuzzles(String date) { return Completable.error(new IOException("offline")); }
        }, untracked(), DAY);
        TestObserver<IndexRequest> today = combiner.getTodayObservable().test();

        combiner.loadTodaysPuzzles(0);

        // Exactly one value: the failed fetch comes through as a Failure, with no other emission
        // on today's stream.
        assertEquals(1, today.values().size());
        assertTrue(today.values().get(0) instanceof IndexRequest.Failure);
    }
}
