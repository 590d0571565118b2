/*
 * Creates the crossword ControlsViewModel from a single ScopedContainer. Every model this factory
 * creates therefore shares the container's game, repository, service and executor, while each one
 * gets its own timer.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.common.model.RxTimer
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import com.calbevel.ink.metro.puzzles.crosswords.viewmodel.ControlsViewModel

/**
 * Each create builds a fresh RxTimer and takes everything else from scopedContainer.
 */
class ControlsViewModelFactory(private val scopedContainer: ScopedContainer) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored: a ControlsViewModel is built and cast whatever class is requested.
     * Because the cast is unchecked, asking for another type fails with ClassCastException only
     * where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ControlsViewModel(
            scopedContainer.crosswordGame,
            RxTimer(),
            scopedContainer.repository,
            scopedContainer.service,
            scopedContainer.executor
        ) as T
}
