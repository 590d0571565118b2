package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer

/**
 * Builds the clue event model shared by the crossword's fragments.
 */
class ViewModelFactory(private val scopedContainer: ScopedContainer) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CrosswordEventModel(scopedContainer.repository, scopedContainer.service) as T
}
