package unnamed;

import kotlin.text.l;

public abstract class SponsoredContentNames {
    public static final boolean isSponsoredStorySet(String contentInsertionName) {
        Checks.checkNotNullParameter(contentInsertionName, "contentInsertionName");
        return parseSponsoredIndex(contentInsertionName) != null;
    }

    /**
     * The name must pass both "StorySet" and "SponsoredContent" checks. The text left after
     * cutting at those markers is parsed as an integer.
     */
    public static final Integer parseSponsoredIndex(String contentInsertionName) {
        Checks.checkNotNullParameter(contentInsertionName, "contentInsertionName");
        if (l.Y(contentInsertionName, "StorySet", false, 2, (Object) null) && l.I(contentInsertionName, "SponsoredContent", false, 2, (Object) null)) {
            String indexRaw = l.S0(l.Q0(contentInsertionName, "StorySet"), "SponsoredContent");
            Integer index = l.v(indexRaw);
            // Zero, negative and non-numeric text all give null, so only positive indexes count as
            // sponsored.
            return index != null && index.intValue() > 0 ? index : null;
        }
        return null;
    }
}
