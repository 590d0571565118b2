/*
 * Command that applies the set options to the game. options must be assigned before execute, or
 * checkNotNull throws.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command
import com.calbevel.ink.metro.puzzles.common.model.GameOptions

class UpdateOptionsCommand(
  private val game: Game,
  var options: GameOptions? = null
): Command<Crossword> {
  override fun execute() { game.updateOptions(checkNotNull(options)) }
  override fun savePostExecute() = false
}
