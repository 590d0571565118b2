/*
 * Decides how a feed asset opens: internally by its id, or externally through a web URL built from
 * the environment's endpoint. An asset counts as internal when its type is supported, it is not
 * immersive and its canonical path matches none of the force-external patterns; resolveAssetUrl
 * returns the id in that case, so needsExternalRedirect is true whenever the resolved URL differs
 * from the id.
 */
package uicomponents.common.base

import uicomponents.core.network.Environment
import uicomponents.model.Asset
import uicomponents.model.Published
import uicomponents.model.feeditem.ArticleClick
import unnamed.ActionHandler
import unnamed.supportedArticleTypes
import unnamed.matchesAnyRegex

interface BaseFeedItemModelFactory {

    fun needsExternalRedirect(
        asset: Asset,
        environment: Environment,
        regexForceExternal: List<String>?
    ) = asset.id != resolveAssetUrl(asset, environment, regexForceExternal)

    fun selectArticleClickSubject(
        asset: Asset,
        regexForceExternal: List<String>?,
        internalArticleClickSubject: ActionHandler,
        externalArticleClickSubject: ActionHandler
    ) = if (isInternalArticle(asset) && !matchesForceExternal(asset, regexForceExternal)) {
        internalArticleClickSubject
    } else {
        externalArticleClickSubject
    }

    fun selectArticleClick(
        asset: Asset,
        regexForceExternal: List<String>?,
        internalArticleClick: ((ArticleClick) -> Unit)?,
        externalArticleClick: ((ArticleClick) -> Unit)?
    ) = if (isInternalArticle(asset) && !matchesForceExternal(asset, regexForceExternal)) {
        internalArticleClick
    } else {
        externalArticleClick
    }

    fun isInternalArticle(asset: Asset) =
        asset.assetType in supportedArticleTypes() && asset.subType != "immersive"

    fun resolveAssetUrl(
        asset: Asset,
        environment: Environment,
        regexForceExternal: List<String>?
    ): String =
        when {
            // Url-type assets always resolve externally: the explicit external link wins, else the
            // endpoint plus the flavor's published path, or the bare endpoint when there is none.
            asset.assetType.equals("url", true) ->
                asset.urls?.external
                    ?: "${environment.getWebEndpoint()}${resolvePublishedPath(asset.urls?.published, environment) ?: ""}"

            isInternalArticle(asset) && !matchesForceExternal(asset, regexForceExternal) -> asset.id

            else ->
                asset.urls?.canonical?.path?.takeUnless(String::isBlank)?.let {
                    "${environment.getWebEndpoint(asset.urls?.canonical?.brand)}$it"
                }
                    ?: run {
                        // Used when the canonical path is missing or blank, for example flavor smh
                        // with published smh path /a gives the default endpoint followed by /a.
                        val path = resolvePublishedPath(asset.urls?.published, environment) ?: ""
                        "${environment.getWebEndpoint()}$path"
                    }
        }

    /**
     * Maps the endpoint flavor to the matching published path; unknown flavors give null, which
     * callers replace with an empty string.
     */
    fun resolvePublishedPath(published: Published?, environment: Environment): String? =
        when (environment.endPointFlavor) {
            "watoday" -> {
                return published?.watoday?.path
            }

            "smh" -> {
                return published?.smh?.path
            }

            // afr uses the smh path
            "afr" -> {
                return published?.smh?.path
            }

            "canberratimes" -> {
                return published?.canberratimes?.path
            }

            "theage" -> {
                return published?.theage?.path
            }
            else -> {
                null
            }
        }

    /**
     * With no pattern list, or no canonical path, the asset is never forced external.
     */
    fun matchesForceExternal(asset: Asset, regexForceExternal: List<String>?) =
        regexForceExternal
            ?.let { asset.urls?.canonical?.path?.matchesAnyRegex(it) }
            ?: false
}
