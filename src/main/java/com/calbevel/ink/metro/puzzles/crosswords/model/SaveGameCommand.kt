/*
 * Does nothing when run; its true savePostExecute only makes the executor persist the game.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.Command

class SaveGameCommand : Command<Crossword> {
  override fun execute() {}

  override fun savePostExecute(): Boolean {
    return true
  }
}
