/*
 * Parcelable grid of crossword cells, outer array per row; create() returns a matrix with no rows.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import android.os.Parcelable
import com.calbevel.ink.metro.puzzles.common.model.Matrix
import kotlinx.android.parcel.Parcelize

@Parcelize
class CrosswordMatrix(val cells: Array<Array<Crossword.Cell>>) : Matrix<Crossword.Cell>(cells), Parcelable {

    companion object {
        @JvmStatic
        fun create(): CrosswordMatrix = CrosswordMatrix(emptyArray())
    }
}
