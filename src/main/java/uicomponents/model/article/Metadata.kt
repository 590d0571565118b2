/*
 * Article header data holding headline, label, tags, intro, sponsor, author images, authors and
 * byline fields, exposed as an ArticleElement whose view type is set per instance. Two derived
 * checks read the label, byline and title fields. Default strings are empty, except byline, which
 * defaults to null.
 */
package uicomponents.model.article

import uicomponents.model.SignifierType

data class Metadata(val categories: List<String>,
                    val extraData: String = "",
                    val headline: String,
                    val label: String,
                    val labelSignifier: SignifierType,
                    val primaryTagName: String,
                    val primaryTagUrl: String = "",
                    val intro: String,
                    val sponsor: String = "",
                    val sponsorLabel: SponsorLabel? = null,
                    val hideBottomBorder: Boolean = false,
                    val headshotData: AuthorImageData? = null,
                    val woodcutData: AuthorImageData? = null,
                    val byline: String? = null,
                    val title: String = "",
                    val publishedDate: String = "",
                    val hasLabel: Boolean = false,
                    val avatarData: AuthorImageData? = null,
                    val articleViewType: Int = 1,
                    val authors: List<AuthorElement> = emptyList()
) : ArticleElement {

    /**
     * View type comes from articleViewType (default 1), so different Metadata instances can report
     * different view types.
     */
    override val viewType: Int
        get() = articleViewType

    /**
     * The comparison is exact and case-sensitive, so a label of "chanticleer" gives false.
     */
    val isChanticleerLabel: Boolean
        get() = label == "Chanticleer"

    /**
     * A null byline counts as empty through orEmpty; for example, byline=null with title="Editor"
     * gives true, and null with "" gives false.
     */
    fun hasBylineTitle(): Boolean {
        return byline.orEmpty().isNotEmpty() || title.isNotEmpty()
    }
}
