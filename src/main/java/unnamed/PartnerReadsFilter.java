package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import au.com.obvelix.pubapps.article.internal.PartnerReads;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * A PartnerReadsFilter converts a list of AdWrappers into a
 * list of Partner Reads, extracting values as specified by
 * a key configuration. In particular, the filter ensures that:
 *
 *   - the list of partner reads contains at most one partner read
 *       for each sponsor
 *   - title, label and sponsoredBy default to an empty string
 *       when not specified
 */
public abstract class PartnerReadsFilter {
    /**
     * Order is preserved, and for each sponsor only its first partner read survives.
     */
    public static final List<PartnerRead> toDistinctReads (List<? extends Ad2> loadedAds, PartnerReads.AssetKeys keys) {
        List<PartnerRead> partnerReads = toPartnerReads(loadedAds, keys);

        List<PartnerRead> distinctPartnerReads = removeDuplicateSponsors(partnerReads);

        return distinctPartnerReads;
    }

    private static List<PartnerRead> toPartnerReads(List<? extends Ad2> loadedAds, PartnerReads.AssetKeys keys) {
        // The size only sets the initial capacity. The loop below still walks every ad.
        List<PartnerRead> partnerReads = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(loadedAds, 10));

        for (Ad2 wrapper : loadedAds) {
            String title = wrapper.getString(keys.getTitle());
            if(title == null) {
                title = ""; // default
            }

            String label = wrapper.getString(keys.getLabel());
            if(label == null) {
                label = ""; // default
            }

            String sponsoredBy = wrapper.getString(keys.getSponsoredBy());
            if(sponsoredBy == null) {
                sponsoredBy = ""; // default
            }

            // Unlike title, label and sponsoredBy, this and the two image values may be null in
            // the PartnerRead.
            String sponsorLabel = wrapper.getString(keys.getSponsorLabel());
            // no default

            Drawable image = wrapper.getDrawable(keys.getImage());
            // no default

            String imageUri = wrapper.getImageUri(keys.getImage());
            // no default

            PartnerRead partnerRead = new PartnerRead(wrapper, title, label, sponsoredBy, sponsorLabel, image, imageUri);

            partnerReads.add(partnerRead);
        }

        return partnerReads;
    }

    private static List<PartnerRead> removeDuplicateSponsors(List<PartnerRead> partnerReads) {
        HashSet<String> visitedSponsors = new HashSet<>();
        List<PartnerRead> distinctPartnerReads = new ArrayList<>();

        for (PartnerRead pr :
                partnerReads) {
            String sponsor = pr.getSponsor();

            // HashSet.add returns false for a repeat, which drops it. A null sponsor is also a
            // single entry, so only the first null-sponsor read is kept.
            if (visitedSponsors.add(sponsor)) {
                distinctPartnerReads.add(pr);
            }
        }

        return distinctPartnerReads;
    }
}
