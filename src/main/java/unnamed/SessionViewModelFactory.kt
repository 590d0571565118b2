/*
 * Builds the crossword session view model from one crossword and the executor and game held in a
 * scoped container.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer

class SessionViewModelFactory(private val crossword: Crossword, private val scopedContainer: ScopedContainer) :
    ViewModelProvider.Factory {

    /**
     * Whatever class is requested, a SessionViewModel comes back; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SessionViewModel(crossword, scopedContainer.executor, scopedContainer.crosswordGame) as T
}
