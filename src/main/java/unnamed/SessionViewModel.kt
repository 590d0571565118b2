package unnamed

import androidx.lifecycle.ViewModel
import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import com.calbevel.ink.metro.puzzles.crosswords.model.Game

/**
 * One sitting at a crossword: the game's state is saved with each move while it lasts, and the
 * executor lets go of everything it saves when it ends.
 */
class SessionViewModel(val crossword: Crossword, private val executor: CommandExecutor<Crossword>, game: Game) : ViewModel() {

    init {
        executor.addPersistables(game)
    }

    override fun onCleared() {
        super.onCleared()
        executor.removeAllPersistables()
    }
}
