/*
 * Groups the repository, service, crossword executor, crossword game and sudoku executor into one
 * value so they travel together; as a data class it gets equals, hashCode and copy.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.common.model.CommandExecutor
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.sudoku.model.Sudoku

data class ScopedContainer(val repository: Repository,
                           val service: PuzzlesService,
                           val executor: CommandExecutor<Crossword>,
                           val crosswordGame: Game,
                           val sudokuExecutor: CommandExecutor<Sudoku>)
