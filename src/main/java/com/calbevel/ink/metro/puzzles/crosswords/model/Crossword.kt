/*
 * Models a crossword puzzle: a square grid of cells, across and down clues, the solution grid and
 * display metadata. At construction each clue is paired with the grid cells of its answer into a
 * CellGroup, and these groups are what selection, clearing, revealing and answer checks work
 * through. Each Cell holds a small state machine that decides which state changes are allowed, and
 * CellGroup and Crossword only act on cells through it. Builder validates the parts before a
 * Crossword is made, and copy goes through the same Builder.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import android.os.Parcelable
import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.common.model.MatrixElement
import com.calbevel.ink.metro.puzzles.common.model.StringMatrix
import com.calbevel.ink.metro.puzzles.common.parcelableCreator
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import unnamed.formatDate

@Parcelize
@JsonClass(generateAdapter=true)
class Crossword(val name: String,
                val type: String,
                val author: String,
                val date: String,
                val acrossClues: List<Clue>,
                val downClues: List<Clue>,
                val inputMatrix: CrosswordMatrix,
                val solutionMatrix: StringMatrix,
                val specialInstructions: String
) : Parcelable {
    /**
     * Built once when the object is constructed, so later changes to a clue's cell or numbering
     * are not reflected in these groups.
     */
    val acrossCellGroups: List<CellGroup> = cellGroupsFrom(acrossClues)
    val downCellGroups: List<CellGroup>   = cellGroupsFrom(downClues)

    /**
     * For each clue, takes the clue's start coordinates and asks the input matrix for a row
     * (ACROSS) or column (any other direction) from there, then wraps the clue with those cells.
     */
    private fun cellGroupsFrom(clues: List<Clue>): List<CellGroup> =
        clues.map { it ->
            val x = it.cell.x
            val y = it.cell.y
            val cells = when (it.numbering.direction) {
                Direction.ACROSS -> { inputMatrix.row(x, y) }
                else             -> { inputMatrix.column(x, y) }
            }
            CellGroup(it, cells)
        }

    /**
     * Reads straight from the input matrix, so callers get the same Cell objects the groups work
     * on.
     */
    operator fun get(x: Int, y: Int): Cell = inputMatrix[x, y]

    @Parcelize
    data class Clue(
        val position: Int,
        val question: String,
        var cell: Cell,
        var numbering: Numbering
    ): Parcelable, Comparable<Clue> {

        /**
         * Parses the hint on each call; nothing is cached on the clue.
         */
        fun deriveHint(): Hint = Hint.from(question)

        /**
         * Ignores position and cell, so two clues placed differently still match when their text
         * and numbering agree.
         */
        fun sameAs(other: Clue): Boolean =
            question == other.question && numbering == other.numbering

        /**
         * Orders by numbering alone, so two clues can compare as 0 while still not being equal.
         */
        override fun compareTo(other: Clue): Int = numbering.compareTo(other.numbering)

        override fun toString(): String = "[$numbering]: $question"

        companion object {
            val creator: Parcelable.Creator<Clue> by lazy { parcelableCreator<Clue>() }
        }
    }

    data class Hint(val range: IntRange, val length: Int, val hintText: String) {

        // Parses the answer-length hint of a clue, e.g. "(3,4)" or "(5-2)".
        companion object {
            private fun hintTextFrom(question: String): String {
                // Takes only the first parenthesised run of digits, hyphens and commas, e.g.
                // "Fruit (5) (2)" gives "(5)"; a question with no match gives an empty hint.
                val matches = Regex("\\([\\d\\-,]+\\)").findAll(question).toList()
                if (matches.isNotEmpty()) {
                    return matches.first().value
                }

                return ""
            }

            // Sum of all numbers found in the hint.
            private fun length(question: String): Int {
                val hintText = hintTextFrom(question)
                if (hintText.isEmpty()) {
                    return 0
                }

                // Sums every digit run in the hint: "(3,4)" gives 3 + 4 = 7 and "(5-2)" gives 7; a
                // hint with no digits, such as "(-)", falls to 0 through firstOrNull.
                return with(Regex("\\d+").findAll(hintText).map { m -> m.value.toInt() }) {
                    firstOrNull() ?.let {
                        reduce { acc, n -> acc + n }
                    } ?: 0
                }
            }

            private fun range(question: String): IntRange {
                val hintText = hintTextFrom(question)
                if (hintText.isEmpty()) {
                    return IntRange(0, 0)
                }

                // The first occurrence of the hint text is also where the first regex match lies,
                // e.g. "Fruit (5)" gives start 6 and end 6 + 3 = 9.
                val start = question.indexOf(hintText)
                val end   = start + hintText.length
                return IntRange(start, end)
            }

            /**
             * With no hint in the question the result is range 0..0, length 0 and empty text.
             */
            fun from(question: String): Hint =
                Hint(
                    range(question),
                    length(question),
                    hintTextFrom(question)
                )
        }
    }

    /**
     * Coordinates default to -1 and state to UNKNOWN; as a data class, equality covers every
     * field, including the mutable text and states.
     */
    @Parcelize
    data class Cell(val x: Int                               = -1,
                    val y: Int                               = -1,
                    var text: String                         = "",
                    var acrossNumbering: Numbering?          = null,
                    var downNumbering: Numbering?            = null,
                    var inTransition: Boolean                = false,
                    var selectionState: SelectionState       = SelectionState.DESELECTED,
                    var state: State                         = State.UNKNOWN): MatrixElement, Parcelable
    {

        // UNKNOWN accepts any target state; EMPTY and REVEALED never move; FREE, ANSWERED and
        // ERROR move only among themselves and to REVEALED, so a cell can become EMPTY only from
        // UNKNOWN.
        enum class State(private val symbol: String) {
            UNKNOWN("?")
                    {
                            override fun moveTo(state: State): State = state
                    },
            EMPTY(  "*")
                    {
                            override fun moveTo(state: State): State = this
                    },
            FREE(   "-")
                    {
                            override fun moveTo(state: State): State = when (state) {
                                ANSWERED,
                                ERROR,
                                REVEALED         -> state
                                else             -> this
                            }
                    },
            ANSWERED("A")
                    {
                            override fun moveTo(state: State): State = when (state) {
                                FREE,
                                ERROR,
                                REVEALED         -> state
                                else             -> this
                            }
                    },
            ERROR(  "X")
                    {
                            override fun moveTo(state: State): State = when (state) {
                                FREE,
                                ANSWERED,
                                REVEALED         -> state
                                else             -> this
                            }
                    },
            REVEALED("R")
                    {
                            override fun moveTo(state: State): State = this
                    };

            abstract fun moveTo(state: State): State

            /**
             * Prints the symbol in double quotes, e.g. ANSWERED shows as "A" with its quotes.
             */
            override fun toString(): String = "\"$symbol\""
        }

        fun state(): State                  = state

        fun isStateEmpty(): Boolean         = state() == State.EMPTY
        fun isStateNotEmpty(): Boolean      = state() != State.EMPTY

        // EMPTY cells are the ones reported to the matrix code as sentinels.
        override fun isSentinel(): Boolean = isStateEmpty()

        // Sets the state directly, skipping moveTo; this is the only way a REVEALED or EMPTY cell
        // changes state.
        internal fun resetTo(dest: State) {
            state = dest
        }
        // Every public state change goes through here, so a refused move leaves the state
        // unchanged.
        private fun updateState(dest: State) {
            state = state.moveTo(dest)
        }
        // The text is always cleared, but a REVEALED or EMPTY cell keeps its state.
        fun clearText() {
            text  = ""
            updateState(State.FREE)
        }
        fun empty()                     { updateState(State.EMPTY) }
        fun free()                      { updateState(State.FREE) }
        // The text is replaced even when the state move is refused, e.g. on an EMPTY cell.
        fun reveal(answer: String) {
            text  = answer
            updateState(State.REVEALED)
        }
        fun answered()                  { updateState(State.ANSWERED) }
        // As with reveal, the text changes first and the state moves to ANSWERED only if the
        // current state allows it.
        fun updateText(answer: String) {
            text  = answer
            updateState(State.ANSWERED)
        }
        fun error()                     { updateState(State.ERROR) }
        fun hasError(): Boolean         = state() == State.ERROR
        fun isRevealed(): Boolean       = state() == State.REVEALED
        fun revealSolution(crossword: Crossword) { reveal(crossword.solutionMatrix[x, y]) }
        // Exact, case-sensitive comparison with the solution entry at the same coordinates.
        fun isAnswerCorrect(crossword: Crossword): Boolean = text == crossword.solutionMatrix[x, y]

        enum class SelectionState {
            DESELECTED, SELECTED, EDITING
        }

        fun select()                    { selectionState = SelectionState.SELECTED }
        fun edit()                      { selectionState = SelectionState.EDITING }
        fun deselect()                  { selectionState = SelectionState.DESELECTED }
        fun isSelected(): Boolean       = selectionState == SelectionState.SELECTED
        fun isBeingEdited(): Boolean    = selectionState == SelectionState.EDITING

        // Prefers the across numbering when a cell starts both an across and a down answer.
        val numbering: Numbering?       get() = acrossNumbering ?: downNumbering

        override fun toString(): String {
            var result = "[$x, $y]: state: $state, selectionState: $selectionState\n"
            result    += "[$x, $y]: text: $text\n"
            result    += "[$x, $y]: across: $acrossNumbering, down: $downNumbering"

            return result
        }

        companion object {
            val creator: Parcelable.Creator<Cell> by lazy { parcelableCreator<Cell>() }
        }
    }

    data class CellGroup(val clue: Clue, val cells: List<Cell>) {
        /**
         * Fixed at construction from the clue's numbering at that moment.
         */
        val direction: Direction = clue.numbering.direction

        fun clearText()                     { cells.forEach(Cell::clearText) }
        fun deselect()                      { cells.forEach(Cell::deselect) }

        // Selected when one cell is being edited and every other cell is selected.
        fun isSelected(): Boolean           = with(cells) {
            // With no cell being edited the group is not selected; a one-cell group being edited
            // counts as selected, since no other cells remain to check.
            find(Cell::isBeingEdited)?.let {
                (this - it).all(Cell::isSelected)
            } ?: false
        }
        fun isRevealed(): Boolean           = cells.all(Cell::isRevealed)
        /**
         * Forces every cell to FREE, including REVEALED and EMPTY ones that clearText leaves
         * alone.
         */
        fun reset()                         { cells.forEach { it.resetTo(Cell.State.FREE) } }
        fun correctCells(crossword: Crossword): List<Cell> =
            cells.filter { it.isAnswerCorrect(crossword) }
        fun nonEmptyCells(): Int            = cells.count { it.text.isNotEmpty() }
        fun isAnswerCorrect(crossword: Crossword): Boolean =
            cells.all { it.isAnswerCorrect(crossword) }

        fun select()                        { cells.forEach { it.select() } }

        operator fun contains(cell: Cell): Boolean = cell in this.cells

        /**
         * Compares clue and cells only; direction is left out, as it comes from the clue.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other)         { return true }
            if (other !is CellGroup)    { return false }
            if (clue != other.clue)     { return false }
            if (cells != other.cells)   { return false }

            return true
        }

        override fun hashCode(): Int {
            var result  = clue.hashCode()
            result      = 31 * result + cells.hashCode()

            return result
        }

        override fun toString(): String = "CellGroup(clue=$clue, cells=$cells)"
    }

    /**
     * Builds a new list on each call, across groups first, so lookups over it prefer across
     * groups.
     */
    fun cellGroups(): List<CellGroup>               = acrossCellGroups + downCellGroups

    fun selectedGroup(): CellGroup?                 = cellGroups().find(CellGroup::isSelected)

    /**
     * Gives zero, one or two groups, across before down.
     */
    fun allCellGroupsOf(cell: Cell): List<CellGroup> =
        listOf(acrossCellGroupOf(cell), downCellGroupOf(cell)).filterNotNull()

    fun cellGroupOf(cell: Cell): CellGroup?         = acrossCellGroupOf(cell) ?: downCellGroupOf(cell)
    fun cellGroupOf(clue: Clue): CellGroup?         = acrossCellGroupOf(clue) ?: downCellGroupOf(clue)

    /**
     * Matches by data-class equality, so the cell's coordinates and all its mutable fields must
     * match those of the stored cell.
     */
    fun acrossCellGroupOf(cell: Cell): CellGroup?   = acrossCellGroups.find { it.cells.contains(cell) }
    fun acrossCellGroupOf(clue: Clue): CellGroup?   = acrossCellGroups.find { c -> c.clue == clue }

    fun downCellGroupOf(cell: Cell): CellGroup?     = downCellGroups.find { it.cells.contains(cell) }
    fun downCellGroupOf(clue: Clue): CellGroup?     = downCellGroups.find { c -> c.clue == clue }

    /**
     * Requires both clue lists to be non-empty, which build checks; on equal numbering the across
     * clue wins.
     */
    fun firstClue(): Clue = if (acrossClues[0] <= downClues[0]) acrossClues[0] else downClues[0]

    fun numClues(): Int = acrossClues.size + downClues.size

    fun width(): Int        = inputMatrix.width
    fun height(): Int       = inputMatrix.height
    fun size(): Int         = inputMatrix.size

    val title: String
        get() = with(formatDate(date)) {
            when {
                type.isNotBlank() -> "$type — $this by $author"
                else              -> "$this by $author"
            }
        }

    /**
     * clearText runs first to empty the text and free the cells it may; reset then forces every
     * cell, revealed ones included, back to FREE.
     */
    fun clear() {
        cellGroups().forEach {
            it.apply {
                clearText()
                reset()
            }
        }
    }

    /**
     * True only when every cell of every group is REVEALED.
     */
    fun isRevealed(): Boolean   = cellGroups().all(CellGroup::isRevealed)

    fun hasSpecialInstructions(): Boolean   = specialInstructions.isNotBlank()

    /**
     * Keeps the same inputMatrix object, so cell changes in the copy also show in this crossword;
     * the Builder checks run again and throw IllegalStateException if the new parts fail them.
     */
    fun copy(acrossClues: List<Clue>, downClues: List<Clue>, solutionMatrix: StringMatrix, specialInstructions: String): Crossword =
        Builder()
            .name(name)
            .type(type)
            .author(author)
            .date(date)
            .acrossClues(acrossClues)
            .downClues(downClues)
            .inputMatrix(inputMatrix)
            .solutionMatrix(solutionMatrix)
            .specialInstructions(specialInstructions)
            .build()

    override fun toString(): String {
        var result      = "name: $name\n"
        result          += "author: $author\n"
        result          += "type: $type\n"
        result          += "date: $date\n"
        result          += "specialInstructions: $specialInstructions\n"
        result          += "width: ${width()}\n"
        result          += "height: ${height()}\n"
        result          += "size: ${size()}\n"
        result          += "inputMatrix:\n$inputMatrix"

        return result
    }

    class Builder(private var name: String?                                          = null,
                  private var type: String?                                          = null,
                  private var author: String?                                        = null,
                  private var date: String?                                          = null,
                  private var acrossClues: List<Clue>?                               = null,
                  private var downClues: List<Clue>?                                 = null,
                  private var inputMatrix: CrosswordMatrix?                          = null,
                  private var solutionMatrix: StringMatrix?                          = null,
                  private var specialInstructions: String?                           = null) {

        fun name(name: String): Builder {
            this.name = name
            return this
        }
        fun type(type: String): Builder {
            this.type = type
            return this
        }
        fun author(author: String): Builder {
            this.author = author
            return this
        }
        fun date(date: String): Builder {
            this.date = date
            return this
        }
        fun acrossClues(clues: List<Clue>): Builder {
            acrossClues = clues
            return this
        }
        fun downClues(clues: List<Clue>): Builder {
            downClues = clues
            return this
        }
        fun inputMatrix(matrix: CrosswordMatrix): Builder {
            inputMatrix = matrix
            return this
        }
        fun solutionMatrix(matrix: StringMatrix): Builder {
            solutionMatrix = matrix
            return this
        }
        fun specialInstructions(instructions: String): Builder {
            specialInstructions = instructions
            return this
        }

        /**
         * checkNotNull and check throw IllegalStateException. All fields except
         * specialInstructions are required, both clue lists must be non-empty, the grid must be
         * square with width at least 1, and the solution must have the same size as the grid.
         */
        fun build(): Crossword {
            val name = checkNotNull(this.name)
            val type = checkNotNull(this.type)
            val author = checkNotNull(this.author)
            val date = checkNotNull(this.date)
            val acrossClues = checkNotNull(this.acrossClues)
            check(acrossClues.isNotEmpty())
            val downClues = checkNotNull(this.downClues)
            check(downClues.isNotEmpty())
            val inputMatrix = checkNotNull(this.inputMatrix)
            check(inputMatrix.width > 0)
            check(inputMatrix.width == inputMatrix.height)
            val solutionMatrix = checkNotNull(this.solutionMatrix)
            check(solutionMatrix.size == inputMatrix.size)

            return Crossword(name,
                type,
                author,
                date,
                acrossClues,
                downClues,
                inputMatrix,
                solutionMatrix,
                specialInstructions ?: "")
        }
    }

    companion object {
        val creator: Parcelable.Creator<Crossword> by lazy { parcelableCreator<Crossword>() }

        /**
         * Conversion is left entirely to the mapper; no Builder checks are applied here.
         */
        fun <T> from(t: T, mapper: Mapper<T, Crossword>): Crossword = mapper.map(t)
    }
}
