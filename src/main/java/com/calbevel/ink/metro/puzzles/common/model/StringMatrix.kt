/*
 * A parcelable grid of strings, either square or empty, that prints as all its cells joined row by
 * row with no separators.
 */
package com.calbevel.ink.metro.puzzles.common.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class StringMatrix(val cells: Array<Array<String>>) : Matrix<String>(cells), Parcelable {

    override fun toString(): String {
        val builder = StringBuilder()
        for (row in cells) {
            for (value in row) {
                builder.append(value)
            }
        }
        return builder.toString()
    }

    companion object {
        // Looks up the generated CREATOR reflectively
        @Suppress("UNCHECKED_CAST")
        val creator: Parcelable.Creator<StringMatrix> by lazy {
            // The cast is unchecked, and the lazy delegate caches the result after the first
            // lookup.
            StringMatrix::class.java.getField("CREATOR").get(null) as Parcelable.Creator<StringMatrix>
        }

        fun emptyMatrix(): StringMatrix = StringMatrix(emptyArray())

        /**
         * Builds a size-by-size grid with every cell set to initial. For example, of(2, "x")
         * prints as "xxxx".
         */
        fun of(size: Int, initial: String): StringMatrix {
           return StringMatrix(
               Array(size = size) {
                   Array(size = size) { initial }
               }
           )
        }
    }
}
