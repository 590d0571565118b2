package com.calbevel.ink.metro.puzzles.common

import com.calbevel.ink.metro.puzzles.common.repository.Logger
import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import io.reactivex.Single
import unnamed.Screen

/**
 * What the puzzles need from the app: the back end, error logging and tracking.
 */
interface PuzzlesService : Logger {
    fun getPuzzlesByDate(date: String): Single<GraphQlResponse>

    fun reportError(throwable: Throwable)

    fun trackScreen(screen: Screen)

    fun trackEvent(category: String, action: String, label: String?)
}
