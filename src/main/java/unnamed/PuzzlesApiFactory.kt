/*
 * Builds a Retrofit instance from the given builder on each call and creates the PuzzlesApi
 * service from it.
 */
package unnamed

import com.calbevel.ink.metro.module.puzzles.PuzzlesApi
import retrofit2.Retrofit

object PuzzlesApiFactory {
    @JvmStatic
    fun create(retrofitBuilder: Retrofit.Builder): PuzzlesApi = retrofitBuilder.build().create(PuzzlesApi::class.java)
}
