/*
 * Builds two puzzle lists: one for the current date and one for recently played puzzles. Each list
 * is loaded on the IO scheduler by zipping a crossword query with a sudoku query. Loading markers,
 * results and failures are pushed as IndexRequest values through two PublishSubjects, which are
 * exposed read-only through hide(). The today list is grouped under headers, with sudokus only
 * when sudokuEnabled is set; the recent list is sorted by view type, newest date and difficulty.
 * Subscriptions are added to the inherited disposables.
 */
package unnamed

import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuMetadata
import com.calbevel.ink.metro.puzzles.index.IndexRequest
import com.calbevel.ink.metro.puzzles.index.ui.ListItem
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ListCombiner(
    private val repository: Repository,
    private val service: PuzzlesService,
    private var today: Date
) : BaseViewModel() {
    private val todaySubject = PublishSubject.create<IndexRequest>()
    val todayObservable = todaySubject.hide()

    private val recentSubject = PublishSubject.create<IndexRequest>()
    val recentObservable = recentSubject.hide()

    private val locale = Locale.getDefault()
    private val displayDateFormat = SimpleDateFormat("EEEE, MMM dd, yyyy", locale)
    private val isoDateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
    /**
     * Holds the sectioned today list written by buildIndexList, which returns this same instance.
     */
    val recentItems = mutableListOf<ListItem>()
    /**
     * Holds the sorted recently played list written by sortedPuzzles, which returns this same
     * instance.
     */
    var todaysItems = mutableListOf<ListItem>()
        private set
    /**
     * Read only while a list is being built, so a change shows up on the next load.
     */
    var sudokuEnabled = false

    /**
     * Maps sudoku level strings to sort ranks; a level missing from the map ranks as null.
     */
    private val difficultyRanks = mapOf(
            "GENTLE" to 0,
            "EASY" to 1,
            "INTERMEDIATE" to 2,
            "EXPERT" to 3
    )

    // Combines today's crosswords and sudokus into a sectioned list
    private val todaysZipper = BiFunction<List<ListItem>, List<ListItem>, List<ListItem>> { crosswords, sudokus ->
        buildIndexList(crosswords, sudokus)
    }

    // Combines recently played crosswords and sudokus into one sorted list
    private val recentZipper = BiFunction<List<ListItem>, List<ListItem>, List<ListItem>> { crosswords, sudokus ->
        sortedPuzzles(crosswords, sudokus)
    }

    fun getTodayLabel(): String = formatDisplayDate(today)

    fun changeDate(newDate: String) {
        // Expects a yyyy-MM-dd string; a malformed one makes parse throw ParseException. Nothing
        // is reloaded here, so the new date applies from the next load.
        today = isoDateFormat.parse(newDate)
    }

    /**
     * Every period in the formatted text is dropped, so an abbreviated month written with a
     * trailing dot loses it.
     */
    fun formatDisplayDate(day: Date): String = displayDateFormat.format(day).replace(".", "")

    fun loadTodaysPuzzles(minimumDelay: Int = 0) {
        // The repository fetch must finish before the date queries run, so subscribeTodaysPuzzles
        // is started from doOnComplete. A fetch error goes to todaysCrosswordError, and then no
        // list is built.
        disposables.add(repository.fetchPuzzles(DateConverter.toIsoString(today)).subscribeOn(Schedulers.io())
                .doOnComplete { subscribeTodaysPuzzles(minimumDelay) }
                .subscribe({ }, { todaysCrosswordError(it) }))
    }

    fun subscribeTodaysPuzzles(minimumDelay: Int) {
        disposables.add(buildTodaysSingle(minimumDelay).subscribeOn(Schedulers.io())
                .subscribe(::updateTodaysPuzzles, ::todaysCrosswordError))
    }

    private fun buildTodaysSingle(minimumDelay: Int): Single<List<ListItem>> {
        val crosswords = repository.getCrosswordsForDate(DateConverter.toIsoString(today))
                .map { crosswordItemModelsFrom(it) }
        // zip waits for both queries. If either query fails, or buildIndexList throws because both
        // lists are empty, the Single errors and the subscriber emits Failure.
        val single = Single.zip(crosswords, repository.getSudokusForDate(DateConverter.toIsoString(today))
                .map { sudokuItemModelsFrom(it) },
                todaysZipper)
                .delay(minimumDelay.toLong(), TimeUnit.MILLISECONDS)
        // With a positive delay, Loading is emitted on subscription, and Success follows at least
        // minimumDelay milliseconds after the data arrives.
        if (minimumDelay > 0) {
            return single.doOnSubscribe { todaySubject.onNext(IndexRequest.Loading) }
        }
        return single
    }

    fun loadRecentlyPlayed() {
        // The window runs from 30 days before today to one day before today, both based on the
        // current today value. Loading is emitted before the queries start.
        disposables.add(fetchRecentlyPlayed(daysAgo(30), oneDayAgo).subscribeOn(Schedulers.io())
                .doOnSubscribe { emitRecentLoading() }
                .subscribe(::updateRecentlyPlayed, ::recentlyPlayedError))
    }

    private fun fetchRecentlyPlayed(startDate: Date, endDate: Date): Single<List<ListItem>> {
        val crosswords = repository.getRecentlyPlayedCrosswords(startDate, endDate).map {
            crosswordItemModelsFrom(it)
        }
        val sudokus = repository.getRecentlyPlayedSudokus(startDate, endDate).map {
            sudokuItemModelsFrom(it)
        }
        val single = Single.zip(crosswords, sudokus, recentZipper)

        return single
    }

    // Map metadata to list item models
    private fun crosswordItemModelsFrom(list: List<CrosswordMetadata>): List<ListItem> =
            list.map { ListItem.CrosswordItem(it.id, it.type, it.date, it.author, it.playStatus, it.duration) }

    private fun sudokuItemModelsFrom(list: List<SudokuMetadata>): List<ListItem> =
            list.map { ListItem.SudokuItem(it.id, it.level, it.date, it.playStatus, it.duration) }

    private fun updateTodaysPuzzles(itemList: List<ListItem>) {
        todaySubject.onNext(IndexRequest.Success(itemList))
    }

    private fun updateRecentlyPlayed(itemList: List<ListItem>) {
        recentSubject.onNext(IndexRequest.Success(itemList))
    }

    /**
     * Today's errors go to reportError, while recent ones go to logError; both then emit Failure.
     */
    private fun todaysCrosswordError(error: Throwable) {
        service.reportError(error)
        todaySubject.onNext(IndexRequest.Failure(error))
    }

    private fun recentlyPlayedError(error: Throwable) {
        service.logError(error)
        recentSubject.onNext(IndexRequest.Failure(error))
    }

    // Helper methods
    private fun daysAgo(days: Int) = with(Calendar.getInstance().clone() as Calendar) {
        // Starts from today, not the clock. Calendar.add rolls across month and year boundaries,
        // so daysAgo(1) on the first of a month yields the last day of the previous month.
        time = today
        add(Calendar.DAY_OF_MONTH, -days)
        time
    }

    private val oneDayAgo: Date
        get() = daysAgo(1)

    private fun buildIndexList(crosswords: List<ListItem>, sudokus: List<ListItem>): List<ListItem> {
        recentItems.clear()
        // Two empty lists count as a failure; the exception surfaces through the zip as an error.
        if (crosswords.isEmpty() && sudokus.isEmpty()) {
            throw NoSuchElementException()
        }

        // Add header item, then the items or an error item
        recentItems.add(ListItem.HeaderItem("Crosswords"))

        if (!crosswords.isEmpty()) {
            recentItems.addAll(crosswords)
        } else {
            recentItems.add(ListItem.ErrorItem("crosswords"))
        }

        // If sudoku flag is enabled, add header and items to list
        if (sudokuEnabled) {
            // When the flag is off, sudokus are left out entirely, even if the query returned
            // some.
            recentItems.add(ListItem.HeaderItem("Sudoku"))

            if (!sudokus.isEmpty()) {
                recentItems.addAll(sudokus)
            } else {
                recentItems.add(ListItem.ErrorItem("sudoku puzzles"))
            }
        }

        return recentItems
    }

    private fun sortedPuzzles(crosswords: List<ListItem>, sudokus: List<ListItem>): List<ListItem> {
        // Check if sudoku flag is enabled
        val puzzlesList = if (sudokuEnabled) crosswords.plus(sudokus) else crosswords

        // Orders by view type, then by negated date so newer items come first, then by difficulty
        // rank. For example, two sudokus of one date order EASY (1) before EXPERT (3). Crosswords
        // rank -1, and unknown sudoku levels rank null, which compareBy sorts first.
        val comparator = compareBy<ListItem>({ indexItemMapper(it) }, { itemKey(it) }, { difficultyRank(it) })
        val sortedPuzzles = puzzlesList.sortedWith(comparator)

        todaysItems.clear()
        todaysItems.addAll(sortedPuzzles)

        return todaysItems
    }

    // Sort order of a list item
    private fun indexItemMapper(item: ListItem) = item.viewType

    // Newest puzzles first
    private fun itemKey(item: ListItem) =
            when (item) {
                is ListItem.CrosswordItem -> -item.date.time
                is ListItem.SudokuItem -> -item.date.time
                else -> 0
            }

    // Mapping difficulty level of puzzles
    private fun difficultyRank(item: ListItem) =
            when (item) {
                is ListItem.SudokuItem -> difficultyRanks[item.level]
                else -> -1
            }

    // Delete puzzle saved to storage
    fun deleteSavedPuzzle(item: ListItem) {
        // Deletion runs on the IO scheduler, and failures are only logged. deleteItem ignores
        // items that are neither crossword nor sudoku.
        disposables.add(Completable.fromAction { deleteItem(item) }
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { logError(it) }))
    }

    private fun deleteItem(item: ListItem) {
        if (item is ListItem.CrosswordItem) {
            repository.deleteSavedCrosswordGame(item.id)
        } else if (item is ListItem.SudokuItem) {
            repository.deleteSavedSudokuGame(item.id)
        }
    }

    // Log delete puzzle action event
    fun logDeleteItem(item: ListItem) {
        when (item) {
            is ListItem.CrosswordItem -> {
                val date = DateConverter.toDisplay(item.date)
                // A blank name drops the name part; name N with compiler C gives "n — <date> by
                // c". Lowercasing with Locale.ROOT keeps the label the same on every device
                // locale.
                val puzzleLabel = (if (!item.name.isBlank()) "${item.name} — $date by ${item.compiler}"
                        else "$date by ${item.compiler}").lowercase(Locale.ROOT)
                service.trackEvent("crossword", "recently played delete", puzzleLabel)
            }
            is ListItem.SudokuItem -> {
                // The label is the level and the display date joined by a hyphen, lowercased the
                // same way.
                val sudokuLabel =  "${item.level} - ${DateConverter.toDisplay(item.date)}".lowercase(Locale.ROOT)
                service.trackEvent("sudoku", "recently played delete", sudokuLabel)

            }
            else -> {}
        }
    }

    private fun logError(error: Throwable) {
        service.logError(error)
    }

    private fun emitRecentLoading() {
        recentSubject.onNext(IndexRequest.Loading)
    }

}
