/*
 * Builds the crossword grid's view model. Each create call makes a new selection handler and a new
 * cursor for the crossword, registers both with the container's executor, and then passes them,
 * with the container's game, repository, service and executor, into a new CrosswordViewModel.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.BoringSolver
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.LazyChecker
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import com.calbevel.ink.metro.puzzles.crosswords.model.TogglingSelectionHandler
import com.calbevel.ink.metro.puzzles.crosswords.model.WrapAroundCursor

/**
 * Builds the grid's view model with a cursor and selection for this crossword. Both are handed to
 * the executor, which saves their snapshots with each move.
 */
class GridViewModelFactory(private val crossword: Crossword, private val scopedContainer: ScopedContainer) :
    ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so the result is always a CrosswordViewModel cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val selectionHandler = TogglingSelectionHandler(crossword)
        val cursor = WrapAroundCursor(crossword)
        // Registration runs before the view model is built and repeats on every create call, so
        // each new pair goes to addPersistables.
        scopedContainer.executor.addPersistables(cursor, selectionHandler)
        return CrosswordViewModel(
            scopedContainer.crosswordGame,
            selectionHandler,
            cursor,
            LazyChecker(scopedContainer.crosswordGame),
            scopedContainer.repository,
            scopedContainer.service,
            BoringSolver(),
            scopedContainer.executor
        ) as T
    }
}
