/*
 * Holds a Sudoku puzzle's state and parcels it for Android: the player's input grid, the solution
 * grid, the selected cell and the input mode. edit clears every selection, highlights a row and
 * column, and then puts the target cell into an editing state. That editing state carries a
 * warning when the cell's answer repeats and the cell is not a prefilled clue. isSolved compares
 * answers against the solution grid. save wraps the puzzle in a Snapshot, and each Cell keeps its
 * own answer, guesses and selection state.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

import android.os.Parcel
import android.os.Parcelable

import com.calbevel.ink.metro.puzzles.common.model.BaseSnapshot
import com.calbevel.ink.metro.puzzles.common.model.MatrixElement
import com.calbevel.ink.metro.puzzles.common.model.Snapshottable
import com.calbevel.ink.metro.puzzles.sudoku.viewmodel.InputMode

import java.util.LinkedHashSet

import kotlinx.android.parcel.Parcelize

import unnamed.formatDate
import unnamed.formatTitle

@Parcelize
class Sudoku(val level: String,
             val date: String,
             var inputMatrix: SudokuMatrix,
             var solutionMatrix: SudokuMatrix,
             var selectedCell: Cell? = null,
             var inputMode: InputMode = InputMode.PEN) : Snapshottable, Parcelable {

    fun get(x: Int, y: Int) = inputMatrix[x, y]

    /**
     * Mutates and returns this same instance rather than building a new one: the given input
     * matrix goes to updatePrefilledClue, and the solution matrix is replaced outright.
     */
    fun copy(inputMatrix: SudokuMatrix, solutionMatrix: SudokuMatrix): Sudoku {
        this.inputMatrix.updatePrefilledClue(inputMatrix)
        this.solutionMatrix = solutionMatrix
        return this
    }

    /**
     * For level "Easy", formatTitle receives "Easy — " followed by formatDate(date).
     */
    val title: String get() = formatTitle("$level — ${formatDate(date)}")

    fun deselectAll() {
        selectedCell = null
        inputMatrix.iterator().forEach { it.deselect() }
    }

    fun edit(x: Int, y: Int) {
        // Clearing first leaves only the new row, column and cell marked, and also resets
        // selectedCell before it is set again at the end.
        deselectAll()
        inputMatrix.row(x, y).forEach { it.select() }
        inputMatrix.column(x, y).forEach { it.select() }

        // The target cell's state is set after the row and column selection, so it overrides any
        // SELECTED state it got there.
        with(inputMatrix[x, y]) {
            // Prefilled clues never enter EDITING_WARNING, even when their answer repeats.
            if (inputMatrix.isRepeatedAnswer(this) && !prefilledClue) {
                startEditWithWarning()
            } else {
                startEdit()
            }
        }

        selectedCell = inputMatrix[x, y]
    }

    /**
     * Compares answer lists in iteration order, so a cell still holding ANSWER_EMPTY (0) fails the
     * match unless the solution also has 0 there.
     */
    fun isSolved() = inputMatrix.map { it.answer } == solutionMatrix.map { it.answer }

    override fun save(): BaseSnapshot = Snapshot(this)

    override fun restore(s: BaseSnapshot) {

    }

    companion object {
        // looks up the generated CREATOR reflectively on first use
        @Suppress("UNCHECKED_CAST")
        val creator: Parcelable.Creator<Sudoku> by lazy {
            Sudoku::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Sudoku>
        }
    }

    @Parcelize
    data class Cell(val x: Int = -1,
                    val y: Int = -1,
                    var answer: Int = ANSWER_EMPTY,
                    var prefilledClue: Boolean = false,
                    var guesses: MutableSet<Int> = LinkedHashSet(),
                    var selectionState: SelectionState = SelectionState.DESELECTED)
        : MatrixElement, Parcelable {

        enum class SelectionState { DESELECTED, SELECTED, EDITING, EDITING_WARNING }

        override fun isSentinel() = false

        fun isSelected() = selectionState == SelectionState.SELECTED
        fun isBeingEdited() = selectionState == SelectionState.EDITING
        fun isBeingEditedWithWarning() = selectionState == SelectionState.EDITING_WARNING

        fun deselect() {
            selectionState = SelectionState.DESELECTED
        }

        fun select() {
            selectionState = SelectionState.SELECTED
        }

        fun startEdit() {
            selectionState = SelectionState.EDITING
        }

        fun startEditWithWarning() {
            selectionState = SelectionState.EDITING_WARNING
        }

        /**
         * Every constructor property is compared, including guesses and selectionState, so the
         * same cell stops equalling its earlier copy after select() or a new guess.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Cell) return false

            if (x != other.x) return false
            if (y != other.y) return false
            if (answer != other.answer) return false
            if (prefilledClue != other.prefilledClue) return false
            if (guesses != other.guesses) return false
            if (selectionState != other.selectionState) return false

            return true
        }

        /**
         * Mixes the same six fields as equals with multiplier 31, keeping equal cells at equal
         * hash codes.
         */
        override fun hashCode(): Int {
            var result = x.hashCode()
            result = 31 * result + y.hashCode()
            result = 31 * result + answer
            result = 31 * result + prefilledClue.hashCode()
            result = 31 * result + guesses.hashCode()
            result = 31 * result + selectionState.hashCode()
            return result
        }

        companion object {
            const val ANSWER_EMPTY = 0

            // looks up the generated CREATOR reflectively on first use
            @Suppress("UNCHECKED_CAST")
            val creator: Parcelable.Creator<Cell> by lazy {
                Cell::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Cell>
            }
        }
    }

    data class Snapshot(var sudoku: Sudoku)
        : BaseSnapshot(LABEL) {
        companion object {
            const val LABEL = "sudoku"
        }
    }
}
