/*
 * Opens the puzzles database, which holds the crossword and sudoku tables and their saved games,
 * with type converters for the column forms. getInstance hands out one shared instance per
 * process.
 */
package com.calbevel.ink.metro.puzzles.crosswords.repository.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordGameEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuEntity
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuGameEntity

@Database(
    entities = [CrosswordEntity::class, SudokuEntity::class, CrosswordGameEntity::class, SudokuGameEntity::class],
    version = 1,
    exportSchema = false,
)
@TypeConverters(PuzzlesTypeConverters::class)
abstract class PuzzlesDatabase : RoomDatabase() {

    abstract fun getPuzzlesDao(): PuzzlesDao

    companion object {
        @Volatile
        private var instance: PuzzlesDatabase? = null

        /**
         * The second check inside the lock means two threads racing past the first check build
         * only one database. Using the application context keeps the singleton from holding an
         * activity.
         */
        fun getInstance(context: Context): PuzzlesDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, PuzzlesDatabase::class.java, "puzzles.db")
                .fallbackToDestructiveMigration()
                .build()
                .also { instance = it }
        }
    }
}
