/*
 * An immutable display model for one recommendation. It holds two flags, a required thumbnail and
 * content string, an optional label and sub-label, and the source recommendation from which a link
 * URL is looked up each time it is asked for.
 */
package unnamed;

import com.fentario.OBSDK.Entities.OBRecommendation;

import kotlin.jvm.internal.Intrinsics;

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations;

public final class RecommendationItem {
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final String thumbnail;
    public final String content;
    public final String label;
    public final String subLabel;
    public final OBRecommendation recommendation;

    public RecommendationItem(boolean primaryFlag, boolean secondaryFlag, String thumbnail, String content, String label, String subLabel, OBRecommendation recommendation) {
        // Only thumbnail and content are checked as non-null; label, subLabel and recommendation
        // may be null.
        Intrinsics.checkNotNullParameter(thumbnail, "thumbnail");
        Intrinsics.checkNotNullParameter(content, "content");
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.thumbnail = thumbnail;
        this.content = content;
        this.label = label;
        this.subLabel = subLabel;
        this.recommendation = recommendation;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getContent() {
        return this.content;
    }

    public final OBRecommendation getRecommendation() {
        return this.recommendation;
    }

    public final boolean isSecondaryFlag() {
        return this.secondaryFlag;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    /**
     * Never returns null. With no recommendation, or when the placement helper finds no URL, it
     * returns an empty string. The lookup runs on every call and is not cached.
     */
    public final String getUrl() {
        OBRecommendation recommendation = this.recommendation;
        if (recommendation != null) {
            String url = MelsadexAdPlacementRecommendations.Companion.getUrl(recommendation);
            if (url == null) {
                return "";
            }
            return url;
        }
        return "";
    }

    public final String getSubLabel() {
        return this.subLabel;
    }

    public final boolean isPrimaryFlag() {
        return this.primaryFlag;
    }
}
