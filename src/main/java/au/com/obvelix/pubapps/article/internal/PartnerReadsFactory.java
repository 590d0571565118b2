/*
 * Turns a story and a loosely typed parameter map into a PartnerReads.Request. Each known key is
 * read with an instanceof check, and a missing value or one of another type falls back to a fixed
 * default or a story field. Keys not listed by PartnerReads.RequestKeys are forwarded untouched as
 * extras, and a separate four-key reserved list is exposed to callers.
 */
package au.com.obvelix.pubapps.article.internal;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import unnamed.Story2;

public abstract class PartnerReadsFactory {

    @NonNull
    public static List<String> getReservedKeys() {
        return reservedKeys;
    }

    /**
     * Returned by getReservedKeys. The extras filter in buildPartnerReads uses
     * RequestKeys.getKeys(), not this list.
     */
    public static final List<String> reservedKeys = CollectionsKt.listOf("pagetype", "contentid", "pagelevel02", "tag");

    @NonNull
    public static PartnerReads.Request buildPartnerReads(@NonNull Story2 story, @NonNull Map<String, ?> params) {
        PartnerReads.RequestKeys keys = PartnerReads.RequestKeys.INSTANCE;
        PartnerReads.AssetKeys assetKeys;
        // A ready AssetKeys is used as is. A Map gives five string entries, each falling back to a
        // fixed label, so {"title": 3} yields title "Title" because a non-String value counts as
        // missing. Any other value, including null, gives the no-argument AssetKeys.
        Object objAssetKeys = params.get("assetKeys");
        if (objAssetKeys instanceof PartnerReads.AssetKeys) {
            assetKeys = (PartnerReads.AssetKeys) objAssetKeys;
        } else if (objAssetKeys instanceof Map<?, ?>) {
            Map<?, ?> m = (Map<?, ?>) objAssetKeys;
            String title = m.get("title") instanceof String ? (String) m.get("title") : null;
            title = title == null ? "Title" : title;
            String label = m.get("label") instanceof String ? (String) m.get("label") : null;
            label = label == null ? "ArticleLabel" : label;
            String sponsorLabel = m.get("sponsorLabel") instanceof String ? (String) m.get("sponsorLabel") : null;
            sponsorLabel = sponsorLabel == null ? "SponsorLabel" : sponsorLabel;
            String sponsoredBy = m.get("sponsoredBy") instanceof String ? (String) m.get("sponsoredBy") : null;
            sponsoredBy = sponsoredBy == null ? "SponsoredBy" : sponsoredBy;
            String image = m.get("image") instanceof String ? (String) m.get("image") : null;
            image = image == null ? "Image" : image;

            assetKeys = new PartnerReads.AssetKeys(title, label, sponsorLabel, sponsoredBy, image);
        } else {
            assetKeys = new PartnerReads.AssetKeys();
        }

        // formatId and adUnitId become empty strings when absent, never null.
        String formatId = params.get("formatId") instanceof String ? (String) params.get("formatId") : null;
        formatId = formatId == null ? "" : formatId;

        String adUnitId = params.get("adUnitId") instanceof String ? (String) params.get("adUnitId") : null;
        adUnitId = adUnitId == null ? "" : adUnitId;

        String contentId = story.getStoryId();

        // contentUrl prefers the parameter, then story.getUrl(), then the empty string.
        String contentUrl = params.get("contentUrl") instanceof String ? (String) params.get("contentUrl") : null;
        if (contentUrl == null) contentUrl = story.getUrl();
        contentUrl = contentUrl == null ? "" : contentUrl;

        // Only an Integer counts, so a Long 3L or a String "3" is ignored and the count falls back
        // to 2.
        Integer objTileCount = params.get("tileCount") instanceof Integer ? (Integer) params.get("tileCount") : null;
        int tileCount = objTileCount != null ? objTileCount : 2;

        String category = params.get("category") instanceof String ? (String) params.get("category") : null;
        // Without a String category parameter, the story's first category is used, or null when
        // the story has none.
        category = category == null ? CollectionsKt.firstOrNull(story.getCategories()) : category;

        // tag has no fallback and stays null when absent or not a String.
        String tag = params.get("tag") instanceof String ? (String) params.get("tag") : null;

        // extras keeps every entry whose key is not in RequestKeys.getKeys(), so unknown keys
        // reach the request as they are.
        Map<String, Object> extras = MapsKt.minus(params, keys.getKeys());

        String providerId = params.get("providerId") instanceof String ? (String) params.get("providerId") : null;
        // A blank providerId such as "  " becomes null, just like a missing one.
        providerId = (providerId == null || StringsKt.isBlank(providerId)) ? null : providerId;

        List<?> objTestDevices = params.get("testDevices") instanceof List ? (List<?>) params.get("testDevices") : null;
        // testDevices stays null when the parameter is absent or not a List. A List is filtered to
        // its String elements, so ["a", 5] gives ["a"], and an empty List gives an empty list, not
        // null.
        List<String> testDevices = objTestDevices == null ? null : new ArrayList<>();
        if (objTestDevices != null) {
            for (var testDevice : objTestDevices) {
                if (testDevice instanceof String) {
                    testDevices.add((String) testDevice);
                }
            }
        }

        Boolean objReportsToAdServer = params.get("reportsToAdServer") instanceof Boolean ? (Boolean) params.get("reportsToAdServer") : null;
        // Both flags default to true when absent or not a Boolean.
        boolean reportsToAdServer = objReportsToAdServer != null ? objReportsToAdServer : true;

        Boolean objRequestPerSlot = params.get("requestPerSlot") instanceof Boolean ? (Boolean) params.get("requestPerSlot") : null;
        boolean requestPerSlot = objRequestPerSlot != null ? objRequestPerSlot : true;

        return new PartnerReads.Request(
                formatId,
                adUnitId,
                contentId,
                contentUrl,
                tileCount,
                category,
                tag,
                extras,
                assetKeys,
                providerId,
                testDevices,
                reportsToAdServer,
                requestPerSlot
        );
    }

}
