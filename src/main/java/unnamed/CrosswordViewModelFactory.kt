package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer

/**
 * Builds the view model that loads the crossword with this id for CrosswordActivity.
 */
class CrosswordViewModelFactory(private val crosswordId: Int, private val scopedContainer: ScopedContainer) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CrosswordViewModel2(scopedContainer.repository, scopedContainer.service) as T
}
