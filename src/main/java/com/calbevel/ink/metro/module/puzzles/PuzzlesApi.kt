package com.calbevel.ink.metro.module.puzzles

import com.calbevel.ink.metro.puzzles.crosswords.repository.remote.GraphQlResponse
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The puzzles GraphQL queries, sent as GET with `query` and `variables` parameters.
 */
interface PuzzlesApi {
    @GET
    fun queryPuzzlesByDate(
        @Url url: String,
        @QueryMap params: Map<String, String>
    ): Single<GraphContainer<GraphQlResponse>>
}
