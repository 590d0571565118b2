package unnamed;

import com.fentario.OBSDK.Entities.OBRecommendation;

import kotlin.jvm.internal.Intrinsics;

import tv.melsadex.sdk.combinedsdk.adplacement.MelsadexAdPlacementRecommendations;

/**
 * One recommendation entry. Thumbnail and content must be non-null, while label, subLabel and the
 * recommendation may be null.
 */
public final class RecommendationItem {
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final String thumbnail;
    public final String content;
    public final String label;
    public final String subLabel;
    public final OBRecommendation recommendation;

    public RecommendationItem(boolean z, boolean z2, String str, String str2, String str3, String str4, OBRecommendation oBRecommendation) {
        Intrinsics.checkNotNullParameter(str, "thumbnail");
        Intrinsics.checkNotNullParameter(str2, "content");
        this.primaryFlag = z;
        this.secondaryFlag = z2;
        this.thumbnail = str;
        this.content = str2;
        this.label = str3;
        this.subLabel = str4;
        this.recommendation = oBRecommendation;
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
     * Never returns null. An empty string covers both a missing recommendation and one without a
     * URL, so callers cannot tell those two cases apart.
     */
    public final String getUrl() {
        OBRecommendation oBRecommendation = this.recommendation;
        if (oBRecommendation != null) {
            String url = MelsadexAdPlacementRecommendations.Companion.getUrl(oBRecommendation);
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
