/*
 * Builds the puzzle index's two lists, today's puzzles and those played over the past thirty days,
 * and pushes each as Loading, Loaded or Error events through its own subject, which views read via
 * the hidden streams. Today's path fetches puzzles for the current date, then reads crosswords and
 * sudokus, zips them into a grouped list and emits it. The recent path reads both kinds over a
 * date window, sorts them and keeps a copy. The includeSudoku flag and the today date are read
 * when a load runs, so set them before loading.
 */
package unnamed

import android.annotation.SuppressLint
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuMetadata
import com.calbevel.ink.metro.puzzles.index.ui.IndexItem
import com.calbevel.ink.metro.puzzles.index.ui.IndexItem.CrosswordItem
import com.calbevel.ink.metro.puzzles.index.ui.IndexItem.EmptyItem
import com.calbevel.ink.metro.puzzles.index.ui.IndexItem.HeaderItem
import com.calbevel.ink.metro.puzzles.index.ui.IndexItem.SudokuItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

internal class PuzzlesIndexViewModel(
    private val repository: Repository,
    private val service: PuzzlesService,
    private var today: Date
) : BaseViewModel2() {

    companion object

    private var includeSudoku = false

    /**
     * Subscribers get only the hidden todayState; the loading, loaded and error paths push here.
     */
    private val todaySubject: t21<IndexEvent> = t21.f()
    private val todayState: Observable<IndexEvent> = todaySubject.hide()

    private val recentSubject: t21<IndexEvent> = t21.f()
    private val recentState: Observable<IndexEvent> = recentSubject.hide()

    internal fun getRecentState() = recentState
    internal fun loadRecentlyPlayedPuzzles() {
        // The window runs from 30 days before today to yesterday, so today's puzzles are left out.
        // Loading is emitted on subscribe, before the repository queries run.
        disposables.add(loadRecentlyPlayed(daysAgo(30), yesterdayDate())
            .subscribeOn(jqc.c())
            .doOnSubscribe { emitRecentLoad() }
            .subscribe(::updateRecentlyPlayed, ::recentlyPlayedError))
    }

    /**
     * Works from the stored today rather than the clock, so setToday shifts every window derived
     * here; Calendar.add rolls across month and year boundaries.
     */
    private fun daysAgo(daysAgo: Int): Date {
        val c = Calendar.getInstance().clone() as Calendar
        c.time = today
        c.add(Calendar.DATE, -daysAgo)
        return c.time
    }

    private fun yesterdayDate(): Date = daysAgo(1)

    private val locale = Locale.getDefault()
    @SuppressLint("ConstantLocale")
    private val displayFormat = SimpleDateFormat("EEEE, MMM dd, yyyy", locale)
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", locale)

    /**
     * Removes every period from the formatted text, such as one after an abbreviated month name.
     */
    fun formatDisplayDate(day: Date) = displayFormat.format(day).replace(".", "")

    /**
     * The lists load only after the fetch for today completes; a fetch error goes to
     * todaysCrosswordError and no list load starts.
     */
    fun loadTodayPuzzlesAt(delay: Int = 0) {
        disposables.add(repository.fetchPuzzles(today.toQueryDate())
            .subscribeOn(jqc.c())
            .doOnComplete { loadTodayPuzzlesNow(delay) }
            .subscribe({ /* lists load in doOnComplete */ }, ::todaysCrosswordError))
    }

    /**
     * Reads the lists without the fetch step.
     */
    fun loadTodayPuzzlesNow(delay: Int) {
        disposables.add(loadTodayPuzzles(delay)
            .subscribeOn(jqc.c())
            .subscribe(::updateTodaysPuzzles, ::todaysCrosswordError))
    }

    private fun emitTodayLoad() {
        todaySubject.onNext(IndexEvent.Loading)
    }

    private fun emitRecentLoad() {
        recentSubject.onNext(IndexEvent.Loading)
    }

    internal fun getTodayState() = todayState

    /**
     * Both queries use today as it is at call time. The zip waits for both Singles and fails if
     * either fails; its result is then delayed by delay milliseconds.
     */
    private fun loadTodayPuzzles(delay: Int): Single<List<IndexItem>> {
        val x = repository.getCrosswords(today.toQueryDate())
            .map(::crosswordItemModelsFrom)
        val s = repository.getSudokus(today.toQueryDate())
            .map(::sudokuItemModelsFrom)

        val merged = Single.zip(x, s, todayZipper)
            .delay(delay.toLong(), TimeUnit.MILLISECONDS)

        // only a delayed load reports the loading state
        return if (delay > 0) {
            // With delay 0 no Loading event is sent, so the view keeps its last state until Loaded
            // or Error.
            merged.doOnSubscribe { emitTodayLoad() }
        } else merged
    }

    private val todayZipper = BiFunction(::combineTodayItems)
    private val todayItems: MutableList<IndexItem> = mutableListOf()
    internal fun getTodayItems() = todayItems
    /**
     * Rebuilds the shared todayItems in place and returns that same list, so getTodayItems shows
     * the last combine. Throwing when both lists are empty turns the zip into an error for
     * todaysCrosswordError. With the flag on, two crosswords and no sudokus give: header, two
     * items, sudoku header, empty item. With it off, sudokus are dropped, so sudokus alone give a
     * crossword header and an empty item.
     */
    private fun combineTodayItems(crosswords: List<IndexItem>, sudokus: List<IndexItem>): List<IndexItem> {
        todayItems.clear()

        if (crosswords.isEmpty() && sudokus.isEmpty()) throw NoSuchElementException()

        todayItems.add(HeaderItem(name = "Crosswords"))

        if (crosswords.isNotEmpty())
            todayItems.addAll(crosswords)
        else todayItems.add(EmptyItem(name = "crosswords"))

        if (includeSudoku) {
            todayItems.add(HeaderItem(name = "Sudoku"))

            if (sudokus.isNotEmpty())
                todayItems.addAll(sudokus)
            else todayItems.add(EmptyItem(name = "sudoku puzzles"))
        }

        return todayItems
    }

    private fun updateTodaysPuzzles(items: List<IndexItem>) {
        todaySubject.onNext(IndexEvent.Loaded(items))
    }

    /**
     * Handles fetch errors, load errors and the empty-lists exception alike.
     */
    private fun todaysCrosswordError(e: Throwable) {
        service.reportError(e)
        todaySubject.onNext(IndexEvent.Error(e))
    }

    /**
     * Parses a yyyy-MM-dd string; a malformed one makes parse throw ParseException. It takes
     * effect on the next load.
     */
    internal fun setToday(newDate: String) {
        today = isoDateFormat.parse(newDate)
    }

    internal fun getTodayDateString(): String = formatDisplayDate(today)
    internal fun setIncludeSudoku(b: Boolean) {
        includeSudoku = b
    }

    internal fun getRecentItems() = recentItems
    private var recentItems: MutableList<IndexItem> = mutableListOf()
    private fun updateRecentlyPlayed(items: List<IndexItem>) {
        recentSubject.onNext(IndexEvent.Loaded(items))
    }

    private fun recentlyPlayedError(e: Throwable) {
        service.logError(e)
        recentSubject.onNext(IndexEvent.Error(e))
    }

    private val recentZipper = BiFunction(::mergeRecentItems)
    private fun mergeRecentItems(crosswords: List<IndexItem>, sudokus: List<IndexItem>): List<IndexItem> {
        // Sudokus are dropped unless includeSudoku is set, though both queries still ran.
        val lasts = if (includeSudoku)
            crosswords + sudokus
        else crosswords

        // by item order, then newest first, then by sudoku level
        val recentSorted = lasts.sortedWith(
                compareBy(
                        { it.sortOrder() }, {
                    // Negating epoch millis makes the ascending sort put newer dates first; other
                    // kinds tie at 0.
                    when (it) {
                        is CrosswordItem -> -it.date.toDate().time
                        is SudokuItem -> -it.date.toDate().time
                        else -> 0
                    }
                }, {
                    // A level missing from levelNames yields null, which compareBy orders before
                    // any rank; non-sudoku items get -1.
                    when (it) {
                        is SudokuItem -> levelNames[it.level]
                        else -> -1
                    }
                })
                )

        // Filled in place and returned, so getRecentItems shows the last successful merge.
        recentItems.clear()
        recentItems.addAll(recentSorted)

        return recentItems
    }

    /**
     * Ranks levels for the sort, GENTLE lowest; keys must match the level strings exactly.
     */
    private val levelNames = mapOf(
            "GENTLE" to 0,
            "EASY" to 1,
            "INTERMEDIATE" to 2,
            "EXPERT" to 3
    )

    /**
     * Both Singles must succeed for the zip to emit; either failure goes to recentlyPlayedError.
     */
    private fun loadRecentlyPlayed(startAt: Date, endAt: Date): Single<List<IndexItem>> {
        val cw = repository.getRecentlyPlayedCrosswords(startAt, endAt)
                .map(::crosswordItemModelsFrom)

        val s = repository.getRecentlyPlayedSudokus(startAt, endAt)
                .map(::sudokuItemModelsFrom)

        return Single.zip(cw, s, recentZipper)
    }

    /**
     * The item's title is taken from the metadata's type field.
     */
    private fun crosswordItemModelsFrom(list: List<CrosswordMetadata>): List<IndexItem> {
        return list.map {
            CrosswordItem(
                    id = it.id,
                    title = it.type,
                    date = it.date,
                    author = it.author,
                    playStatus = it.playStatus,
                    duration = it.duration
            )
        }
    }

    private fun sudokuItemModelsFrom(list: List<SudokuMetadata>): List<IndexItem> {
        return list.map {
            SudokuItem(
                    id = it.id,
                    date = it.date,
                    level = it.level,
                    playStatus = it.playStatus,
                    duration = it.duration
            )
        }
    }

    private fun logLoadError(throwable: Throwable) {
        service.logError(throwable)
    }

    /**
     * A failure is only logged: no event is emitted and neither list reloads.
     */
    fun deleteItem(item: IndexItem) {
        disposables.add(Completable.fromAction { deleteSavedGame(item) }
                .subscribeOn(jqc.c())
                .subscribe({ /* nothing to do on success */ },
                        ::logLoadError))
    }

    /**
     * Items of other kinds, such as headers, are ignored.
     */
    private fun deleteSavedGame(it: IndexItem) {
        when (it) {
            is CrosswordItem -> repository.deleteSavedCrosswordGame(it.id)
            is SudokuItem -> repository.deleteSavedSudokuGame(it.id)
        }
    }

    /**
     * Labels are lowercased with Locale.ROOT so they do not vary with the device locale. A blank
     * crossword title leaves out the title and its dash.
     */
    internal fun trackItemDelete(item: IndexItem) {
        when (item) {
            is CrosswordItem -> {
                val suffixTitle = if (item.title.isNotBlank()) "${item.title} \u2014 ${item.date.toDisplayDate()} by ${item.author}" else "${item.date.toDisplayDate()} by ${item.author}"
                service.trackEvent("crossword", "recently played delete", suffixTitle.toLowerCase(Locale.ROOT))
            }
            is SudokuItem -> {
                val suffixTitle = "${item.level} - ${item.date.toDisplayDate()}"
                service.trackEvent("sudoku", "recently played delete", suffixTitle.toLowerCase(Locale.ROOT))
            }
        }
    }
}
