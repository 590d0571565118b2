/*
 * Loads two Melsadex recommendation placements from one URL and exposes their mapped items as a
 * single RecommendationsResponse through feedState. openUrl starts a load only while the feature
 * flag is on and nothing has been published yet. loadPlacements builds both placements, fetches
 * them concurrently on the IO dispatcher from a Main-bound scope, then maps the results into one
 * shared response object. close cancels that scope, which stops any load still pending.
 */
package unnamed

import android.net.Uri
import com.calbevel.ink.metro.modules.recommendations.RecommendationsDelegation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementRecommendationsConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement

/**
 * Recommendations delegate that loads a recommendations placement and a promotions placement
 * through the Melsadex SDK and publishes the combined result.
 */
class MelsadexRecommendationsDelegate(private val useSecondSdk: Boolean) : RecommendationsDelegation, MelsadexAdPlacementEventsDelegate {
    /**
     * Created in loadPlacements and read only by the coroutine it launches, so they are assigned
     * before any use.
     */
    private lateinit var placementRecommendations: MelsadexAdPlacementRecommendations
    private lateinit var placementPromotions: MelsadexAdPlacementRecommendations

    // keep record of recommendation placement state
    private val recommendationsState = RecommendationsResponse()
    /**
     * A null value means no successful load has been published yet, and openUrl uses this to
     * decide whether to load.
     */
    private val mutableState = MutableStateFlow<RecommendationsResponse?>(null)
    private val recommendationsFlow: StateFlow<RecommendationsResponse?> = mutableState.asStateFlow()

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. Main means the flow is
     * written on the main thread once the IO fetches resume here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override val feedState: StateFlow<RecommendationsResponse?> get() = recommendationsFlow

    override fun openUrl(url: String) {
        // The value stays null until a load succeeds, so a second call made while a load is still
        // running also passes this check.
        if (RecommendationsFlags.OB.isEnabled() && mutableState.value == null) {
            loadPlacements(url)
        }
    }

    override fun onPlacementEvent(placement: MelsadexAdPlacement<*, *>, event: MelsadexAdPlacementEventName, map: MutableMap<String, Any>?) {
        // placement events are not handled
    }

    /**
     * A cancelled scope stays cancelled, so loads requested after close never start.
     */
    override fun close() {
        scope.cancel()
    }

    private fun loadPlacements(url: String) {
        val urlRecommendations = Uri.parse(url)
        // When useSecondSdk is true this picks SDK_7 here and SDK_8 for promotions; when false it
        // picks SDK_3 and SDK_4.
        val placementIdRecommendations = if (useSecondSdk) "SDK_7" else "SDK_3"
        val configRecommendations = MelsadexAdPlacementRecommendationsConfig(urlRecommendations, placementIdRecommendations, 0)
        // This object is registered for placement events, which onPlacementEvent discards.
        placementRecommendations = MelsadexAdPlacementRecommendations(configRecommendations, this)

        val urlPromotions = Uri.parse(url)
        val placementIdPromotions = if (useSecondSdk) "SDK_8" else "SDK_4"
        val configPromotions = MelsadexAdPlacementRecommendationsConfig(urlPromotions, placementIdPromotions, 1)
        placementPromotions = MelsadexAdPlacementRecommendations(configPromotions, this)

        // If either fetch throws, coroutineScope cancels the other and rethrows to the catch
        // below, so nothing is published.
        scope.launch {
            try {
                // collect both recommendation results
                coroutineScope {
                    // run both fetches in parallel on IO dispatcher
                    val recommendations = async(Dispatchers.IO) { placementRecommendations.loadAdSuspend() }
                    val promotions = async(Dispatchers.IO) { placementPromotions.loadAdSuspend() }
                    // wait for both to complete
                    val resultRecommendations = recommendations.await()
                    val resultPromotions = promotions.await()
                    // Recommendations always get false for the second flag. A null thumbnail URL
                    // or null content becomes an empty string, and the raw SDK item is kept as the
                    // last argument.
                    recommendationsState.recommendations = resultRecommendations.all.map {
                        RecommendationItem(
                            it.isPaid,
                            false,
                            it.thumbnail?.url.orEmpty(),
                            it.content ?: "",
                            it.sourceName,
                            null,
                            it
                        )
                    }
                    // Promotions set the second flag to the inverse of isPaid, so a paid item maps
                    // to true, false and an unpaid one to false, true.
                    recommendationsState.promotions = resultPromotions.all.map {
                        RecommendationItem(
                            it.isPaid,
                            !it.isPaid,
                            it.thumbnail?.url.orEmpty(),
                            it.content ?: "",
                            it.sourceName,
                            null,
                            it
                        )
                    }
                    // Published only after both lists are assigned, so collectors see the two
                    // together.
                    mutableState.value = recommendationsState
                }
            } catch (ex: Exception) {
                // failures are ignored and leave the state unchanged
            }
        }

    }
}
