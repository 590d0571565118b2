/*
 * Supplies the article feature's dependencies. The Koin module is built by passing the bridge
 * itself, so implementers override these properties to change what that module receives. Optional
 * collaborators default to null.
 */
package au.com.obvelix.pubapps.article.di

import au.com.obvelix.pubapps.article.data.asset.repository.AssetRepository
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics
import au.com.obvelix.pubapps.article.delegate.GiftingDelegate
import au.com.obvelix.pubapps.article.delegate.StoryDelegate
import au.com.obvelix.pubapps.article.headless.Headless
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.core.utils.bridge.Bridge
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import org.koin.core.module.Module
import unnamed.ArticleDiModules

interface ArticleBridge : Bridge {
    override val source: Module get() = ArticleDiModules.createArticleModule(this)

    val mediaPlayerFactory: MediaPlayer.Factory? get() = null

    /**
     * A getter body runs on every read, so each access builds a new no-op analytics object.
     */
    val analytics: ArticleAnalytics
        get() = object : ArticleAnalytics {}

    /**
     * Calling Headless() with no arguments passes a null source and target to HeadlessImpl.
     */
    val headless: Headless get() = Headless()

    val assetRepository: AssetRepository? get() = null

    val storyDelegate: StoryDelegate? get() = null

    val urlSource: UrlSource get() = UrlSource.fromUrl("")

    val giftingDelegate: GiftingDelegate? get() = null
}
