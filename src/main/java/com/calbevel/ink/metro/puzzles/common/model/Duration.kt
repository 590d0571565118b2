/*
 * An elapsed time stored as total seconds that can be parcelled and serialised to JSON, with hour,
 * minute and second fields derived from that total. format and toString both recompute those
 * fields from secondsElapsed first, so any values passed for them in the constructor are
 * overwritten when either is used. format produces clock-style text, and toString produces
 * spelled-out units. The string constructor goes through parse, which accepts only "mm:ss" or
 * "hh:mm:ss" shapes.
 */
package com.calbevel.ink.metro.puzzles.common.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import unnamed.pluralize
import unnamed.zeroPadded
import kotlin.math.floor

@Parcelize
@JsonClass(generateAdapter = true)
data class Duration(
    val secondsElapsed: Long, var hours: Int = 0, var minutes: Int = 0, var seconds: Int = 0
) : Parcelable {

    /**
     * The component fields stay 0 until format or toString recomputes them.
     */
    constructor(timeText: String) : this(parse(timeText))

    private fun computeComponents() {
        // Example: 3725 gives hours = floor(1.03) = 1, minutes = floor(125 / 60) = 2, and seconds
        // = 3725 − 3600 − 120 = 5.
        hours = floor(secondsElapsed / 3600F).toInt()
        minutes = floor((secondsElapsed - (hours * 3600)) / 60F).toInt()
        seconds = (secondsElapsed - (hours * 3600) - (minutes * 60)).toInt()
    }

    fun format(): String {
        computeComponents()

        return StringBuilder().apply {
            // The hour field and its colon appear only when hours > 0, so durations under an hour
            // have two fields.
            if (hours > 0) append("${hours.zeroPadded(2)}:")
            append("${minutes.zeroPadded(2)}:")
            append(seconds.zeroPadded(2))
        }.toString()
    }

    val isZero: Boolean
        get() {
            return secondsElapsed == 0L
        }

    override fun toString(): String {
        computeComponents()

        return StringBuilder().apply {
            // Leading zero units are dropped but seconds always appear, so 125 gives the minutes
            // part followed by the seconds part, and 0 gives the seconds part alone.
            if (hours > 0) {
                append("$hours ${HOUR.pluralize(hours)} ")
                append("$minutes ${MINUTE.pluralize(minutes)} ")
                append("$seconds ${SECOND.pluralize(seconds)}")
            } else if (minutes > 0) {
                append("$minutes ${MINUTE.pluralize(minutes)} ")
                append("$seconds ${SECOND.pluralize(seconds)}")
            } else {
                append("$seconds ${SECOND.pluralize(seconds)}")
            }
        }.toString()
    }

    companion object {
        const val START_TIME_TEXT = "00:00"

        private const val HOUR = "hour"
        private const val MINUTE = "minute"
        private const val SECOND = "second"

        /**
         * Reads the Parcelize-generated CREATOR field by reflection, once, on first access.
         */
        val creator: Parcelable.Creator<Duration> by lazy {
            @Suppress("UNCHECKED_CAST")
            Duration::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Duration>
        }

        // Accepts "mm:ss" or "hh:mm:ss"; anything else yields 0.
        fun parse(timeText: String): Long {
            // A length other than 5 or 8 returns 0 before splitting, so "5:00" yields 0.
            return if (timeText.length != 5 && timeText.length != 8) {
                0
            } else {
                val segments = timeText.split(":")
                if (segments.size != 2 && segments.size != 3) {
                    0
                } else {
                    val units = segments.map { it.toLong() }
                    // Example: "01:02:05" splits into [1, 2, 5], giving 3600 + 120 + 5 = 3725.
                    if (units.size == 2) units[0] * 60 + units[1]
                    else units[0] * 3600 + units[1] * 60 + units[2]
                }
            }
        }
    }
}
