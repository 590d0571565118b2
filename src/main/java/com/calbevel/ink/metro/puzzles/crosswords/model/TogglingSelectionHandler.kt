/*
 * Tracks the selected cell and cell group, so a tap inside the current group keeps that group and
 * a second tap on the same cell switches between its across and down groups. changeSelection(x, y)
 * updates previousCell and currentCell first, then derives the group from them. save and restore
 * copy all three fields through a Snapshot, and reset clears them. Group changes from outside
 * arrive through handleGroupChange, which also drops previousCell.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.BaseSnapshot

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class TogglingSelectionHandler(override var crossword: Crossword) : SelectionHandler {
  private var currentCellGroup: Crossword.CellGroup? = null
  private var previousCell: Crossword.Cell? = null
  private var currentCell: Crossword.Cell? = null

  override fun save(): BaseSnapshot = Snapshot(currentCellGroup, previousCell, currentCell)

  override fun changeSelection(clue: Crossword.Clue) {
    currentCellGroup = crossword.cellGroupOf(clue)
  }

  override fun changeSelection(x: Int, y: Int) {
    val cell = crossword[x, y]
    // A cell for which isStateEmpty() is true leaves the whole selection unchanged.
    if (cell.isStateEmpty()) return

    // A cell outside the current group starts a new selection
    val nextNewSelection = currentCellGroup?.let { !it.contains(cell) }?: true
    // previousCell survives only within the same group, so a toggle needs two taps on one cell
    // without leaving its group.
    previousCell = if (nextNewSelection) null else currentCell
    currentCell = cell

    val nextCellGroup = cellGroupOf(cell, nextNewSelection)
    // A null result keeps the current group instead of clearing it.
    nextCellGroup?.let { currentCellGroup = it }
  }

  override fun restore(s: BaseSnapshot) {
    (s as Snapshot).let { snapshot ->
      currentCellGroup = snapshot.cellGroup
      previousCell = snapshot.previousCell
      currentCell = snapshot.currentCell
    }
  }

  override fun reset(crossword: Crossword) {
    this.crossword = crossword
    currentCellGroup = null
    previousCell = null
    currentCell = null
  }

  override fun handleGroupChange(observable: Observable<Crossword.CellGroup>): Disposable {
    // Clearing previousCell means the next tap on the current cell keeps this group rather than
    // toggling.
    return observable.subscribe { cellGroup -> currentCellGroup = cellGroup
      previousCell = null
    }
  }

  override fun updateSelection(cell: Crossword.Cell) {
    previousCell = currentCell
    currentCell = cell
  }

  override fun cellForSelection() = currentCell

  override fun groupForSelection() = currentCellGroup

  // Selecting the same cell twice toggles between its across and down groups
  private fun cellGroupOf(cell: Crossword.Cell, newSelection: Boolean) = when {
    newSelection -> crossword.cellGroupOf(cell)
    previousCell == cell -> toggleCellGroupOf(cell)
    else -> currentCellGroup
  }

  private fun toggleCellGroupOf(cell: Crossword.Cell): Crossword.CellGroup? {
    // A current group is required. Within changeSelection this branch runs only when the tapped
    // cell is already in a non-null current group.
    return if (checkNotNull(currentCellGroup).direction == Direction.ACROSS)
      crossword.downCellGroupOf(cell)
    else
      crossword.acrossCellGroupOf(cell)
  }

  data class Snapshot(
    val cellGroup: Crossword.CellGroup?,
    val previousCell: Crossword.Cell?,
    val currentCell: Crossword.Cell?
  ) : BaseSnapshot(LABEL) {
    companion object {
      const val LABEL = "selectionHandler"
    }
  }
}
