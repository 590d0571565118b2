/*
 * Clue number paired with a direction. It is parcelable and ordered by number first, then by
 * direction priority. Its string form is the number, a colon and the direction.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Numbering(val direction: Direction, val value: Int) : Parcelable, Comparable<Numbering> {
    override fun compareTo(other: Numbering): Int {
        if (value < other.value) {
            return -1
        } else if (value > other.value) {
            return 1
        } else {
            // With equal numbers the lower direction priority sorts first. The result is 0 only
            // when both number and priority match.
            if (direction.priority < other.direction.priority) {
                return -1
            } else if (direction.priority > other.direction.priority) {
                return 1
            } else {
                return 0
            }
        }
    }

    override fun toString(): String {
        return "$value: $direction"
    }

    companion object {
        // Looks up the generated CREATOR field by reflection
        val creator: Parcelable.Creator<Numbering> by lazy {
            @Suppress("UNCHECKED_CAST")
            Numbering::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Numbering>
        }
    }
}
