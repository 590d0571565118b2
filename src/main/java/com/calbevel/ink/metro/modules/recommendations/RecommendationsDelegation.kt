package com.calbevel.ink.metro.modules.recommendations

import java.io.Closeable
import kotlinx.coroutines.flow.StateFlow
import unnamed.RecommendationsResponse
import unnamed.MelsadexRecommendationsDelegate

interface RecommendationsDelegation : Closeable {

    val feedState: StateFlow<RecommendationsResponse?>

    fun openUrl(url: String)

    companion object {
        // Always returns the Melsadex-backed delegate; the flag is only passed through to it.
        fun create(useSecondSdk: Boolean): RecommendationsDelegation {
            return MelsadexRecommendationsDelegate(useSecondSdk)
        }
    }
}
