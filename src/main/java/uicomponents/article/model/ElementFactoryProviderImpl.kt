/*
 * Maps each placeholder type string to the factory that builds its element, with each factory
 * created once per provider and reused for every placeholder of that type. A new placeholder type
 * needs an entry here to produce anything.
 */
package uicomponents.article.model

import javax.inject.Inject

import uicomponents.model.article.ArticleElement

class ElementFactoryProviderImpl @Inject constructor():
    ElementFactoryProvider  {

    override val factoryMap: Map<String, ElementFactory<out ArticleElement>> = mapOf(
        "image" to ImageFactory(),
        "video" to BrightCoveVideoFactory(),
        "iframe" to IframeFactory(),
        "omny" to NativeOmnyFactory(),
        "instagram" to InstagramFactory(),
        "facebook" to FacebookFactory(),
        "twitter" to TweetElementFactory(),
        "infogram" to InfogramFactory(),
        "youtube" to YoutubeFactory(),
        "quote" to QuoteFactory(),
        "leadImage" to LeadImageFactory(),
        "callout" to CallOutFactory(),
        "domainListing" to DomainListingFactory()
    )

}
