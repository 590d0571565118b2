/*
 * Configures a recommendations widget placement from one of three sources: the deprecated
 * articleUrl, a platform config or a URL config. Each secondary constructor passes Uri.EMPTY as
 * articleUrl and then sets only its own optional property. So no constructor sets both
 * platformConfig and urlConfig.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

data class MelsadexAdPlacementRecommendationsConfig @JvmOverloads constructor(
    @Deprecated("The articleUrl is deprecated. Use platformConfig or urlConfig instead.")
    val articleUrl: Uri = Uri.EMPTY,
    val widgetId: String,
    val widgetIndex: Int = 0,
    val obPubImp: String? = null,
) {

    /**
     * Constructor with platform properties.
     */
    @JvmOverloads
    constructor(
        widgetId: String,
        platformConfig: MelsadexAdPlacementRecommendationsPlatformConfig,
        widgetIndex: Int = 0,
        obPubImp: String? = null,
    ) : this(Uri.EMPTY, widgetId, widgetIndex, obPubImp) {
        this.platformConfig = platformConfig
    }

    /**
     * Constructor with Uri properties.
     */
    @JvmOverloads
    constructor(
        widgetId: String,
        urlConfig: MelsadexAdPlacementRecommendationsURLConfig,
        widgetIndex: Int = 0,
        obPubImp: String? = null,
    ) : this(Uri.EMPTY, widgetId, widgetIndex, obPubImp) {
        this.urlConfig = urlConfig
    }

    /**
     * Declared in the class body, so it is left out of equals, hashCode, toString and copy. The
     * internal setter stops code outside the module from reassigning it.
     */
    var platformConfig: MelsadexAdPlacementRecommendationsPlatformConfig? = null
        internal set

    /**
     * Set only by the URL constructor and null otherwise.
     */
    var urlConfig: MelsadexAdPlacementRecommendationsURLConfig? = null
        internal set
}
