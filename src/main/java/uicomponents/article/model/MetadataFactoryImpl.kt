/*
 * Assembles an article's header metadata: the headline, label, signifier, primary tag link, byline
 * and date line, sponsor line and author avatar. create computes each piece through the private
 * helpers and then fills a single Metadata. DeviceInfo decides the byline separator and whether
 * the bottom border is hidden. The shared UiComponents config supplies the flavor and the base URL
 * for the tag link.
 */
package uicomponents.article.model

import java.util.Locale

import javax.inject.Inject

import org.joda.time.format.DateTimeFormat

import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter

import unnamed.Colors

class MetadataFactoryImpl @Inject constructor(
    private val deviceInfo: DeviceInfo,
    private val imageUrlFormatter: ImageUrlFormatter
) : uicomponents.article.model.MetadataFactory {

    /**
     * Matches the label case-insensitively against the known view label types, so "Opinion" and
     * "opinion" both give 29. A null or unrecognised label falls through to 1.
     */
    private fun getArticleViewType(label: String?): Int {

        return when (uicomponents.model.article.ArticleViewLabelType.values().find { it.label.equals(label, true) }) {
            uicomponents.model.article.ArticleViewLabelType.EXPLAINER -> 28
            uicomponents.model.article.ArticleViewLabelType.OPINION -> 29
            uicomponents.model.article.ArticleViewLabelType.EDITORIAL -> 30
            null -> 1
        }
    }

    /**
     * The sponsor line of an article: the phrase of the sponsor's type, its name and link, and its
     * 16:9 logo sized at the formatter's default width; null without a sponsor.
     */
    private fun buildSponsorLabel(sponsor: uicomponents.model.article.Sponsor?, imageUrlFormatter: ImageUrlFormatter): uicomponents.model.article.SponsorLabel? {
        sponsor ?: return null
        val logo = sponsor.logos?.landscape16x9?.data
        // The logo is requested 375 wide, with height 375 divided by its aspect, defaulting to
        // 16:9. An aspect of 1.5 gives a height of 250, and a missing aspect gives about 210.9.
        // Without a logo id, logoUrl stays null.
        val logoUrl = logo?.id?.let { id ->
            imageUrlFormatter.toUrlById(id, 375.0, 375.0 / (logo.aspect ?: (16.0 / 9.0)))
        }
        return uicomponents.model.article.SponsorLabel(
            phrase = uicomponents.model.article.SponsorType.phraseFor(sponsor.type),
            name = sponsor.name,
            url = sponsor.url,
            logoUrl = logoUrl
        )
    }

    /**
     * A headshot is returned only for exactly one author whose headshot id is non-blank. No
     * authors, several authors, or a blank or missing id all give null.
     */
    private fun getAvatarImage(authors: List<uicomponents.model.article.AuthorElement>): uicomponents.model.article.AuthorImageData? {
        return if (authors.size == 1 && authors[0].author.featuredImages?.headshot
                ?.data?.id.isNullOrBlank().not()
        ) {
            authors[0].author.featuredImages?.headshot?.data
        } else {
            null
        }
    }

    private fun getSignifierType(asset: uicomponents.model.article.Article): uicomponents.model.SignifierType {

        // The label is lowercased with the root locale so matching does not depend on the device
        // language; for example, "LIVE" matches "live" below.
        val type = asset.label?.lowercase(Locale.ROOT) ?: ""

        val primaryTag = asset.tags?.primary?.displayName ?: ""

        val categories = asset.categories.joinToString(" ")

        // A sponsor object marks the article as sponsored whatever its label says.
        val isSponsored = asset.sponsor != null || type == "sponsored"

        // Branch order matters. A "breaking" or "live" label wins even on a sponsored article, and
        // sponsorship wins over the explainer, opinion and editorial labels. Any other label,
        // including a missing one, lands in DEFAULT.
        return when {
            listOf("breaking", "live").contains(type) -> uicomponents.model.SignifierType.SIGNIFIER(
                signifier = type,
                primaryTag = primaryTag,
                categories = categories
            )

            isSponsored -> uicomponents.model.SignifierType.SPONSORED(
                primaryTag = primaryTag,
                categories = categories
            )

            type == "explainer" -> uicomponents.model.SignifierType.EXPLAINER(
                signifier = "",
                primaryTag = primaryTag,
                categories = categories,
                colorPrimary = Colors.white,
                colorBackground = Colors.white,
                colorText = Colors.white,
                colorAlt = 0
            )

            type == "opinion" -> uicomponents.model.SignifierType.OPINION(
                signifier = "",
                primaryTag = primaryTag,
                categories = categories,
                colorAlt = 0
            )

            type == "editorial" -> uicomponents.model.SignifierType.EDITORIAL(
                signifier = "",
                primaryTag = primaryTag,
                categories = categories,
                colorAlt = 0
            )

            else -> uicomponents.model.SignifierType.DEFAULT(
                signifier = type,
                primaryTag = primaryTag,
                categories = categories
            )
        }
    }

    private fun getPrimaryTagUrl(asset: uicomponents.model.article.Article): String {
        val uicConfig = uicomponents.core.UiComponents.uicConfig

        // The "age" flavor reads the published URL stored under the "theage" key, while every
        // other flavor uses its own name as the key.
        val tagUrl = if (uicConfig.productFlavor == "age") {
            asset.tags?.primary?.urls?.published
                ?.let { it["theage"]?.path }
        } else {
            asset.tags?.primary?.urls?.published
                ?.let { it[uicConfig.productFlavor]?.path }
        }

        // A missing path becomes empty, which joinUrl turns into an empty result rather than the
        // bare base URL. A base of "base/" and a path of "/news" join to "base/news".
        return tagUrl.orEmpty().let { joinUrl(uicConfig.brandBaseUrl, it) } // absolute URL
    }

    // Joins both parts with a single slash; empty if either part is empty
    private fun joinUrl(baseUrl: String, path: String): String {
        val trimmedBaseUrl = baseUrl.trimEnd('/')
        val trimmedPath = path.trimStart('/')
        if (trimmedBaseUrl.isEmpty() || trimmedPath.isEmpty()) {
            return ""
        }
        return "$trimmedBaseUrl/$trimmedPath"
    }

    override fun create(
        article: uicomponents.model.article.Article,
        resourcesElements: List<uicomponents.model.article.ArticleElement>,
        authors: List<uicomponents.model.article.AuthorElement>

    ): uicomponents.model.article.Metadata {
        // Phones put the date on a new line after the byline with an HTML break, while tablets
        // keep it on the same line behind a bullet.
        val timePublished = if (!deviceInfo.isTablet()) {
            "<br>"
        } else {
            " • "
        }

        // The pattern prints the full month name, the day and the year, then a 12-hour time with
        // an AM/PM marker that is lowercased below.
        val dateTimeFormatter = DateTimeFormat.forPattern("MMMM d, y – h:mma")

        // When the article counts as updated, both times are shown, the latest first, followed by
        // the first published time.
        val publishDate = if (isArticleUpdated(article.dates.firstPublished, article.dates.published)) {
            "<b>Updated</b> ${dateTimeFormatter.print(article.dates.published)}, first published " +
                    dateTimeFormatter.print(article.dates.firstPublished)
        } else {
            dateTimeFormatter.print(article.dates.firstPublished)
        }.replace("AM", "am")
            .replace("PM", "pm")

        // Without a byline, only the date line is shown, and the device separator is not used.
        val busLineText = if (article.asset.byline.isNullOrBlank()) publishDate else {
            "By ${article.asset.byline}$timePublished$publishDate"
        }

        val sponsorInfo = buildSponsorLabel(article.sponsor, imageUrlFormatter)
        val sponsorAuthor = sponsorInfo?.displayText.orEmpty()

        // Only on phones, and only when the resolved elements include a lead image, is the bottom
        // border hidden; tablets always keep it.
        val showLeadImage = if (deviceInfo.isTablet().not())
            resourcesElements.any {
                it is uicomponents.model.article.LeadImage
            } else false
        val avatarImageData = getAvatarImage(authors)
        val articleTypeColorAlt = getArticleViewType(article.label)

        // The same headshot data fills both headshotData and avatarData.
        return uicomponents.model.article.Metadata(
            headline = article.asset.headlines.headline,
            label = article.label.orEmpty(),
            labelSignifier = getSignifierType(article),
            primaryTagName = article.tags?.primary?.displayName.orEmpty(),
            categories = article.categories,
            extraData = busLineText,
            sponsor = sponsorAuthor,
            sponsorLabel = sponsorInfo,
            hideBottomBorder = showLeadImage,
            headshotData = avatarImageData,
            avatarData = avatarImageData,
            articleViewType = articleTypeColorAlt,
            primaryTagUrl = getPrimaryTagUrl(article),
            intro = article.asset.intro,
            authors = authors
        )
    }
}
