/*
 * Reads a positive index from names shaped StorySet<n>SponsoredContent. isSponsoredStorySet is
 * true exactly when parseSponsoredIndex finds such an index.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class SponsoredContentNames {
    public static final boolean isSponsoredStorySet(String contentInsertionName) {
        Intrinsics.checkNotNullParameter(contentInsertionName, "contentInsertionName");
        return parseSponsoredIndex(contentInsertionName) != null;
    }

    public static final Integer parseSponsoredIndex(String contentInsertionName) {
        Intrinsics.checkNotNullParameter(contentInsertionName, "contentInsertionName");
        // Both markers are matched case-sensitively. Tracing "StorySet3SponsoredContent": the part
        // after "StorySet" is "3SponsoredContent", and the part before "SponsoredContent" is "3",
        // giving 3.
        if (StringsKt.startsWith(contentInsertionName, "StorySet", false) && StringsKt.contains(contentInsertionName, "SponsoredContent", false)) {
            String afterMarker = StringsKt.substringAfter(contentInsertionName, "StorySet", contentInsertionName);
            String indexRaw = StringsKt.substringBefore(afterMarker, "SponsoredContent", afterMarker);
            Integer index = StringsKt.toIntOrNull(indexRaw);
            // Zero, negatives and non-numbers give null, as in "StorySet0SponsoredContent" or
            // "StorySetSponsoredContent", whose empty middle does not parse.
            return index != null && index.intValue() > 0 ? index : null;
        }
        return null;
    }
}
