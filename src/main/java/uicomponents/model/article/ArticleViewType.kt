/*
 * Integer view-type codes that article elements return from viewType; for example, AuthorElement
 * returns AUTHOR, which is 17.
 */
package uicomponents.model.article

object ArticleViewType {
    // Metadata Views
    const val METADATA = 1
    /**
     * The metadata variants use 28 to 31, so the comment groups here do not follow numeric order.
     */
    const val METADATA_EXPLAINER = 28
    const val METADATA_OPINION = 29
    const val METADATA_EDITORIAL = 30
    const val METADATA_BYLINE = 31

    // Top Views
    const val LANDSCAPE_IMAGE = 2
    const val PORTRAIT_IMAGE = 3

    // Text-related Views
    const val TEXT_ELEMENT = 4
    const val TEXT_REGION = 5

    // List
    const val LIST_ELEMENT = 6

    // Other
    const val HORIZONTAL_LINE = 7

    // Video
    const val VIDEO = 8

    // Social Media
    const val IFRAME = 9
    const val TWEET = 10
    /**
     * Codes 11 and 12 are listed under Article Views below, so the social codes jump from 10 to
     * 13.
     */
    const val INSTAGRAM = 13
    const val FACEBOOK = 14

    // Youtube Video
    const val YOUTUBE_VIDEO = 15

    // Article Views
    const val INFOGRAM = 11
    const val INLINE_AD = 12
    const val LEAD_IMAGE = 16
    const val AUTHOR = 17
    const val BRANDING = 18

    const val MEDIUM_PORTRAIT_IMAGE = 19
    const val QUOTE = 20
    const val SOURCES = 21

    const val CALL_OUT = 22
    const val CALL_OUT_TEXT_ELEMENT = 23

    const val CALL_OUT_LIST_ELEMENT = 24

    const val CORRECTIONS_AND_CLARIFICATIONS_ELEMENT = 25

    const val DOMAIN_LISTING = 26
    const val DOMAIN_CALCULATOR = 27

    /**
     * These continue after the metadata codes; every value here is distinct, so keep new codes
     * distinct too.
     */
    const val OMNY_PLAYER = 32
    const val RELATED_STORY = 33

    // Custom ad type
    const val OUTBRAIN = 101
}
