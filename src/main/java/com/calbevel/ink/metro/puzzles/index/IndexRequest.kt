package com.calbevel.ink.metro.puzzles.index

/**
 * The steps of loading one section of the puzzles index.
 */
sealed class IndexRequest {
    object Loading : IndexRequest()

    data class Success<T>(val items: List<T>) : IndexRequest()

    data class Failure(val error: Throwable) : IndexRequest()
}
