/*
 * A process-wide holder that must be initialised with a context and a service locator before any
 * getter is called. It stores a database, by default the shared instance for that context, along
 * with the locator. The getters read those two fields and throw IllegalStateException if init has
 * not run yet. createRepository combines the service and the DAO with fresh crossword and sudoku
 * mappers and a validator, and builds a new repository on each call. Calling init again replaces
 * both references.
 */
package com.calbevel.ink.metro.puzzles.common

import android.content.Context
import com.calbevel.ink.metro.puzzles.ServiceLocator
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.ApiToEntityMapper
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.CrosswordEntityToModelMapper
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.CrosswordGameStateToMetadataMapper
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDao
import com.calbevel.ink.metro.puzzles.crosswords.repository.local.PuzzlesDatabase
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlCrosswordValidator
import com.calbevel.ink.metro.puzzles.sudoku.repository.local.SudokuApiToEntityMapper
import com.calbevel.ink.metro.puzzles.sudoku.repository.local.SudokuEntityToModelMapper
import com.calbevel.ink.metro.puzzles.sudoku.repository.local.SudokuGameStateToMetadataMapper

object Puzzles {
    class ApiException : Exception()
    class NetworkUnavailableException : Exception()

    private var serviceLocator: ServiceLocator? = null
    private var database: PuzzlesDatabase? = null

    fun init(
        context: Context, locator: ServiceLocator,
        database: PuzzlesDatabase = PuzzlesDatabase.getInstance(context)
    ) {
        this.database = database
        this.serviceLocator = locator
    }

    fun getPuzzlesDao(): PuzzlesDao {
        // Throws instead of returning null when init has not stored a database.
        return database?.getPuzzlesDao() ?: throw IllegalStateException(
            "Must call init before calling other methods"
        )
    }

    fun getPuzzlesService(): PuzzlesService {
        // A missing locator and a lookup that returns null both end in the same exception.
        return serviceLocator?.getInstance(PuzzlesService::class.java) as PuzzlesService? ?: throw IllegalStateException(
            "Must call init before calling other methods"
        )
    }

    /**
     * Builds a new repository on every call and fails through the getters before construction if
     * init was skipped.
     */
    fun createRepository(): Repository = PuzzleRepositoryImpl(
        getPuzzlesService(),
        getPuzzlesDao(),
        ApiToEntityMapper(),
        CrosswordEntityToModelMapper(),
        CrosswordGameStateToMetadataMapper(),
        SudokuApiToEntityMapper(),
        SudokuEntityToModelMapper(),
        SudokuGameStateToMetadataMapper(),
        GraphQlCrosswordValidator()
    )
}
