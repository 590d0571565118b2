/*
 * Moves an input cursor through the crossword as one flat sequence of every group's cells, with
 * the groups ordered across-first or down-first. An index range for each group maps a position
 * back to its group. Stepping past either end wraps to the other end. moveTo, next and previous
 * select a group and emit it on a subject, whose observable drops consecutive repeats. init and
 * reset rebuild the sequence and the lookup together. save and restore carry only the position.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import com.calbevel.ink.metro.puzzles.common.model.BaseSnapshot

import io.reactivex.Observable

import io.reactivex.subjects.PublishSubject
import unnamed.findKey
import unnamed.findValue

class WrapAroundCursor(override var crossword: Crossword) : Cursor {
  private val cells = mutableListOf<Crossword.Cell>()
  /**
   * Keys are inclusive ranges of indices into cells. A cell shared by an across and a down group
   * appears twice in cells, once in each group's range.
   */
  private val cellGroupMap = mutableMapOf<IntRange, Crossword.CellGroup>()
  private var position = 0
  private val cellGroupGroupSubject: PublishSubject<Crossword.CellGroup> = PublishSubject.create()

  init {
    buildTraversalSequence()
    buildCellGroupLookup()
  }

  override fun save(): BaseSnapshot = Snapshot(crossword, position)

  override fun restore(s: BaseSnapshot) {
    // Only the position is restored, so the snapshot is meaningful only against the same traversal
    // sequence.
    position = (s as Snapshot).position
  }

  override fun cellGroupObservable(): Observable<Crossword.CellGroup> {
    // hide() stops callers from reaching the subject, and distinctUntilChanged drops an emission
    // equal to the previous one.
    return cellGroupGroupSubject.hide()
      .distinctUntilChanged()
  }

  override fun reset(crossword: Crossword) {
    this.crossword = crossword
    position = 0
    buildTraversalSequence()
    buildCellGroupLookup()
  }

  override fun forwardToNearest(predicate: (Crossword.Cell) -> Boolean) {
    // At least one cell must match predicate, because the loop keeps wrapping until one does.
    while (!predicate(cells[position])) moveForward()
  }

  override fun backwardToNearest(predicate: (Crossword.Cell) -> Boolean) {
    while (!predicate(cells[position])) moveBackward()
  }

  override fun moveTo(dest: Crossword.Cell, destCellGroup: Crossword.CellGroup) {
    deselectCellGroups()
    destCellGroup.select()
    with(startIndexOf(destCellGroup)) {
       // indexOf searches only from the group's start, so a shared cell resolves to its copy
       // inside destCellGroup. For example, a start of 10 and dest third in the sublist give
       // position 12.
       position = this + cells.subList(this, cells.size).indexOf(dest)
    }
    peek().edit()
    cellGroupGroupSubject.onNext(destCellGroup)
  }

  override fun input(text: String) {
    // Revealed cells are skipped, so the text lands on the first unrevealed cell at or after the
    // cursor.
    forwardToNearest { !it.isRevealed() }
    peek().let {
      it.deselect()
      it.updateText(text)
    }
    // next() also skips revealed cells and may move into, and select, the following group.
    next().edit()
  }

  override fun delete() {
    val indexOfNearestDeletable = indexOfNearestBackward { !it.isRevealed() }

    // Nothing deletable before the cursor within this group: only clear the current cell
    if (!isInCurrentGroup(indexOfNearestDeletable)) {
      peek().let {
        if (!it.isRevealed() && it.text.isNotEmpty()) {
          it.clearText()
          it.edit()
        }
      }
      return
    }
    // Here a deletable cell exists earlier in this group. The current cell is cleared if it holds
    // editable text; otherwise previous() steps back past revealed cells and clears that cell.
    peek().deselect()
    peek().let {
      if (!it.isRevealed() && it.text.isNotEmpty()) {
        it.clearText()
        it.edit()
      } else {
        previous().let {
          it.clearText()
          it.edit()
        }
      }
    }
  }

  override fun indexOfNearestForward(predicate: (Crossword.Cell) -> Boolean): Int {
    var position = this.position
    do {
      // From the last index the search continues at 0. The starting cell is tested only after a
      // full loop.
      position = if (position >= cells.size - 1) 0 else position + 1
    } while (!predicate(cells[position]))
    return position
  }

  override fun indexOfNearestBackward(predicate: (Crossword.Cell) -> Boolean): Int {
    var position = this.position
    do {
      // From index 0 the search continues at cells.size - 1.
      if (position <= 0) position = cells.size
      position--
    } while (!predicate(cells[position]))
    return position
  }

  override fun clearGroup() {
    peek().select()
    // A cell is cleared only if it belongs to no other group, or if its other group has at most
    // one non-empty cell.
    cellGroupOf(position).let {
      cellGroup ->
      cellGroup.cells.filter { cell -> isInOtherNonEmptyGroup(cell, cellGroup) }
        .filter { !it.isRevealed() }
        .forEach { it.clearText() }
      // The cursor returns to the group's first cell.
      position = startIndexOf(cellGroup)
    }
    peek().edit()
  }

  override fun peek(): Crossword.Cell {
    // An out-of-range position falls back to the first cell.
    return cells.getOrElse(position, { cells[0] })
  }

  override fun currentGroup() = cellGroupOf(position)

  override fun next(): Crossword.Cell {
    deselectCellGroups()
    moveForwardWhile { cell -> cell.isRevealed() }
    cellGroupOf(position).apply {
      select()
      cellGroupGroupSubject.onNext(this)
    }
    return cells[position]
  }

  override fun previous(): Crossword.Cell {
    deselectCellGroups()
    moveBackwardWhile { cell -> cell.isRevealed() }
    cellGroupOf(position).apply {
      select()
      cellGroupGroupSubject.onNext(this)
    }
    return cells[position]
  }

  private fun isInOtherNonEmptyGroup(it: Crossword.Cell, cellGroup: Crossword.CellGroup): Boolean {
    val allCellGroups = crossword.allCellGroupsOf(it)
    val otherGroup = allCellGroups.find{ it != cellGroup }
    // For example, a cell in one group gives size 1 and true. A cell whose crossing group has 3
    // non-empty cells gives false.
    return allCellGroups.size <= 1 || otherGroup?.let{ it.nonEmptyCells() <= 1 } ?: false
  }

  private fun deselectCellGroups() {
    crossword.cellGroups().forEach{ it.deselect() }
  }

  /**
   * Membership is tested by cell, so a shared cell counts even when newPos points at its copy in
   * another group.
   */
  private fun isInCurrentGroup(newPos: Int) = cellGroupOf(position).cells.contains(cells[newPos])

  private fun startIndexOf(cellGroup: Crossword.CellGroup) =
    cellGroupMap.findKey { group -> group == cellGroup }?.start ?: -1

  private fun moveBackward() {
    // For example, with 5 cells, position 0 becomes 4.
    position = (if (position <= 0) cells.size else position) - 1
  }

  private fun moveForward() {
    position = if (position >= cells.size - 1) 0 else position + 1
  }

  private fun moveForwardWhile(action: (Crossword.Cell) -> Boolean) {
    // do-while moves at least once before testing, so next() always leaves the current cell.
    do moveForward() while(action(cells[position]))
  }

  private fun moveBackwardWhile(action: (Crossword.Cell) -> Boolean) {
    do moveBackward() while(action(cells[position]))
  }

  private fun cellGroupOf(index: Int): Crossword.CellGroup {
    // An index outside cells fails the check. The !! throws only if no range contains the index.
    check(index >= 0 && index < cells.size)
    return cellGroupMap.findValue { range, _ -> index in range }!!
  }

  private fun buildTraversalSequence() {
    cells.clear()
    cells.addAll(orderedCellGroups().flatMap { cellGroup -> cellGroup.cells })
  }

  // Maps each group to the range of its cells' indices in the traversal sequence
  private fun buildCellGroupLookup() {
    var offset = 0
    cellGroupMap.clear()
    orderedCellGroups().forEach { cellGroup ->
      val size = cellGroup.cells.size
      // For example, groups of sizes 5 and 3 get ranges 0..4 and 5..7.
      cellGroupMap[offset..offset + size - 1] = cellGroup
      offset += size
    }
  }

  /**
   * Both builders call this, so cells and cellGroupMap share one group order. Across groups come
   * first only when firstClue is an across clue.
   */
  private fun orderedCellGroups() = if (crossword.acrossClues.contains(crossword.firstClue()))
    arrayListOf(crossword.acrossCellGroups, crossword.downCellGroups).flatten()
  else
    arrayListOf(crossword.downCellGroups, crossword.acrossCellGroups).flatten()

  data class Snapshot(
    val crossword: Crossword,
    val position: Int
  ) : BaseSnapshot(LABEL) {
    companion object {
      const val LABEL = "cursor"
    }
  }
}
