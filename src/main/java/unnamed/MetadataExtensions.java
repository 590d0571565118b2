/*
 * Helpers over TrackMetadata. isEmpty2 counts metadata as empty when it is null, or when its
 * website, IDC name, type, site, tags and category are all null or zero-length and its custom-data
 * map is empty. isNotEmpty negates that. toPlaybackMetadata copies every field, headline included,
 * into a BatchSource.
 */
package unnamed;

import java.util.Map;

public abstract class MetadataExtensions {
    public static final boolean isEmpty2(TrackMetadata metadata) {
        if (metadata != null) {
            CharSequence website = metadata.getWebsite();
            if (website == null || website.length() == 0) {
                CharSequence iDCName = metadata.getIdcName();
                if (iDCName == null || iDCName.length() == 0) {
                    CharSequence type = metadata.getType();
                    if (type == null || type.length() == 0) {
                        CharSequence site = metadata.getSite();
                        if (site == null || site.length() == 0) {
                            CharSequence tags = metadata.getTags();
                            if (tags == null || tags.length() == 0) {
                                CharSequence category = metadata.getCategory();
                                // Only reached when the five fields before it are all blank.
                                // Headline is never checked, so metadata holding only a headline
                                // still returns true.
                                if ((category == null || category.length() == 0) && metadata.getCustomData().isEmpty()) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            // Reached as soon as any checked field has text or the custom-data map has entries.
            return false;
        }
        // Null metadata counts as empty, so isNotEmpty(null) returns false.
        return true;
    }

    public static final boolean isNotEmpty(TrackMetadata metadata) {
        return !isEmpty2(metadata);
    }

    /**
     * Unlike isEmpty2, this dereferences the argument without a null check, so it needs non-null
     * metadata.
     */
    public static final BatchSource toPlaybackMetadata(TrackMetadata metadata) {
        String website = metadata.getWebsite();
        String iDCName = metadata.getIdcName();
        String type = metadata.getType();
        String site = metadata.getSite();
        String headline = metadata.getHeadline();
        String tags = metadata.getTags();
        String category = metadata.getCategory();
        Map customDataMap = metadata.getCustomData();
        // An empty custom-data map is passed as null. The argument order is website, IDC name,
        // type, site, headline, tags, category, custom data.
        return new BatchSource(website, iDCName, type, site, headline, tags, category, customDataMap.isEmpty() ? null : customDataMap);
    }
}
