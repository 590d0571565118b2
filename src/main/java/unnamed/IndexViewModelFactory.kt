/*
 * Every requested class gets a new ListCombiner built from the container's repository and service
 * and the given date.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer
import java.util.Date

class IndexViewModelFactory(private val scopedContainer: ScopedContainer, private val today: Date) :
    ViewModelProvider.Factory {

    /**
     * The cast is unchecked, so a request for another class is not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ListCombiner(scopedContainer.repository, scopedContainer.service, today) as T
}
