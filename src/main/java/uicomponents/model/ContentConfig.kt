/*
 * Gson models for the app's downloaded configuration: the top-level ContentConfig and the smaller
 * groups it holds, such as the menu, front page, legal and help links, analytics and article
 * settings. UrlItem is reused wherever a setting is just one url.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

/**
 * The app's downloaded configuration (mobileAppConfig.config).
 */
data class ContentConfig(
    @SerializedName("graphqlService")
    val graphqlService: String?,
    @SerializedName("homePage")
    val homePage: HomePage,
    @SerializedName("menu")
    val menu: Menu,
    @SerializedName("frontPage")
    val frontPage: FrontPage?,
    @SerializedName("legal")
    val legal: Legal,
    @SerializedName("help")
    val help: Help,
    @SerializedName("whiteUrls")
    val whiteUrls: WhiteUrls,
    @SerializedName("rules")
    val rules: Rules,
    @SerializedName("analytics")
    val analytics: AnalyticsConfig?,
    @SerializedName("article")
    val article: ArticleConfig?,
    @SerializedName("customComponent")
    val customComponent: MobileAppCustomComponent?,
    @SerializedName("boards")
    val boards: Boards?,
    @SerializedName("versionUpgrade")
    val versionUpgrade: VersionUpgrade,
)

/**
 * Lists the menu's sections in order, using the Section model from the more package.
 */
data class Menu(
    @SerializedName("sections")
    val sections: List<uicomponents.model.more.Section>,
)

/**
 * chapters may be absent, and the front page itself is optional in ContentConfig.
 */
data class FrontPage(
    @SerializedName("chapters")
    val chapters: Chapters?,
)

/**
 * Links to the legal pages; aiGuidelines and ipsosTermsAndConditions are the only optional ones.
 */
data class Legal(
    @SerializedName("privacy")
    val privacy: Privacy,
    @SerializedName("conditions")
    val conditions: Conditions,
    @SerializedName("editorialIndependenceCharter")
    val editorialIndependenceCharter: EditorialIndependenceCharter,
    @SerializedName("subscriptionTerms")
    val subscriptionTerms: UrlItem,
    @SerializedName("aiGuidelines")
    val aiGuidelines: UrlItem?,
    @SerializedName("ipsosTermsAndConditions")
    val ipsosTermsAndConditions: IpsosTermsAndConditions?,
    @SerializedName("collectionNotice")
    val collectionNotice: CollectionNotice,
)

/**
 * Feedback settings plus the support page url.
 */
data class Help(
    @SerializedName("feedback")
    val feedback: Feedback,
    @SerializedName("support")
    val support: UrlItem,
)

/**
 * A single url setting, shared by subscription terms, AI guidelines, support and the analytics adc
 * entry.
 */
data class UrlItem(
    @SerializedName("url")
    val url: String,
)

/**
 * Both the tracking platform and the adc url are optional.
 */
data class AnalyticsConfig(
    @SerializedName("trackingPlatform")
    val trackingPlatform: TrackingPlatform?,
    @SerializedName("adc")
    val adc: UrlItem?,
)

/**
 * How article links are rewritten and which ad unit the article screen uses; both optional.
 */
data class ArticleConfig(
    @SerializedName("linkArticle")
    val linkArticle: LinkConfig?,
    @SerializedName("adUnit")
    val adUnit: AdUnit?,
)
