/*
 * Converts entity fields to and from column values in pairs, and Room picks a converter by its
 * parameter and return types when it reads or writes a column.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import androidx.room.TypeConverter
import com.calbevel.ink.metro.puzzles.common.model.Duration
import com.calbevel.ink.metro.puzzles.common.model.EndGameResult
import com.calbevel.ink.metro.puzzles.crosswords.model.Clues
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date

/**
 * Column forms of the puzzle fields: dates as epoch millis, durations as seconds, the rest as JSON.
 */
class PuzzlesTypeConverters {
    /**
     * One Gson instance serves all the JSON columns.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromDate(date: Date?): Long? = date?.time

    @TypeConverter
    fun toDate(millis: Long?): Date? = millis?.let { Date(it) }

    @TypeConverter
    fun fromDuration(duration: Duration): Long = duration.secondsElapsed

    /**
     * A null column, such as one from a puzzle with no saved game, stays null.
     */
    @TypeConverter
    fun toDuration(seconds: Long?): Duration? = seconds?.let { Duration(it) }

    @TypeConverter
    fun fromEndGameResult(result: EndGameResult): String = result.name

    /**
     * A stored name that matches no constant makes valueOf throw IllegalArgumentException.
     */
    @TypeConverter
    fun toEndGameResult(name: String?): EndGameResult? = name?.let { EndGameResult.valueOf(it) }

    @TypeConverter
    fun fromClues(clues: Clues): String = gson.toJson(clues)

    @TypeConverter
    fun toClues(json: String): Clues = gson.fromJson(json, Clues::class.java)

    @TypeConverter
    fun from2dStringList(list: List<List<String>>): String = gson.toJson(list)

    /**
     * The TypeToken keeps the nested element type, which a plain class literal would lose to
     * erasure, so Gson builds lists of lists of strings.
     */
    @TypeConverter
    fun to2dStringList(json: String): List<List<String>> =
        gson.fromJson(json, object : TypeToken<List<List<String>>>() {}.type)

    @TypeConverter
    fun from2dIntList(list: List<List<Int>>): String = gson.toJson(list)

    /**
     * As above, typed so the inner values come back as Ints.
     */
    @TypeConverter
    fun to2dIntList(json: String): List<List<Int>> =
        gson.fromJson(json, object : TypeToken<List<List<Int>>>() {}.type)
}
