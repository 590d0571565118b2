/*
 * Pairs a recommendations response with a RecommendationSource; the response is passed to ny7.i
 * and fixed, while source may be null and, being public and non-final, can be replaced after
 * construction.
 */
package tv.melsadex.sdk.internal;

import com.fentario.OBSDK.Entities.OBRecommendationsResponse;

import unnamed.ny7;

public final class RecommendationsResult {
    public RecommendationSource source;
    public final OBRecommendationsResponse response;

    public RecommendationsResult(RecommendationSource recommendationSource, OBRecommendationsResponse oBRecommendationsResponse) {
        ny7.i(oBRecommendationsResponse, "response");
        this.source = recommendationSource;
        this.response = oBRecommendationsResponse;
    }

    public final OBRecommendationsResponse getResponse() {
        return this.response;
    }

    public final RecommendationSource getSource() {
        return this.source;
    }
}
