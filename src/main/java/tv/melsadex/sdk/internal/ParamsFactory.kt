/*
 * Assembles a BridgeParams from the widget options a caller passes, adding two strings read from
 * the app's default shared preferences and the margins, mock mode and custom domain held in
 * SdkGlobals.
 */
package tv.melsadex.sdk.internal

internal class ParamsFactory(
    private val context: android.content.Context
) {

    fun createParams(
        articleUrl: String,
        widgetId: String,
        width: Int,
        title: String?,
        subtitle: String?,
        darkMode: Boolean,
        disclaimerText: String?,
        disclaimerColor: String?,
        backgroundColor: String?,
        headerText: String?,
        headerColor: String?,
        showDisclaimer: Boolean,
        maxItems: Int?,
        enableSchema: Boolean,
        urlType: BridgeParams.UrlType,
        widgetType: String?,
        queryParams: String?
    ): BridgeParams {
        // Named after the package with a _preferences suffix; both lookups below return an empty
        // string when their key is absent.
        val prefs = context.getSharedPreferences("${context.packageName}_preferences", android.content.Context.MODE_PRIVATE)
        // Arguments are positional and must follow the constructor's order; mock mode picks ALL
        // over TEST over NONE, and the custom domain is passed only while its flag is set.
        return BridgeParams(
            articleUrl,
            widgetId,
            width,
            title,
            subtitle,
            darkMode,
            disclaimerText,
            disclaimerColor,
            backgroundColor,
            headerText,
            prefs.getString("OB.BridgeEndpoint", ""),
            prefs.getString("OB.CustomQueryParams", ""),
            urlType,
            SdkGlobals.marginStart,
            SdkGlobals.marginTop,
            SdkGlobals.marginEnd,
            SdkGlobals.marginBottom,
            headerColor,
            enableSchema,
            if (SdkGlobals.mockAllEnabled) BridgeParams.MockMode.ALL else if (SdkGlobals.mockTestEnabled) BridgeParams.MockMode.TEST else BridgeParams.MockMode.NONE,
            showDisclaimer,
            if (SdkGlobals.customDomainEnabled) SdkGlobals.customDomain else null,
            "index.html",
            maxItems,
            widgetType,
            queryParams
        )
    }

    companion object
}
