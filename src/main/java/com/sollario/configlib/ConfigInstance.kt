/*
 * Fetches a cache-key feed and a configuration feed through the reader manager's content manager,
 * parses each with its parser manager, and merges the parsed configuration into the shared
 * PSConfig held by the config manager. updateConfig chains the two steps. It fetches the cache key
 * first with a timestamp cache buster, and only a non-null cache-key model starts the config
 * download, whose URL uses that model's applicationCache as its cache buster. Parsed cache keys
 * are kept in mCacheKeys, while a parsed config writes edition rules, background color and a fixed
 * layout config into PSConfig. Each step catches Throwable, reports it through
 * ReaderManager.reportError and passes an EXCEPTION-typed ContentException to the caller's
 * listener.
 */
package com.sollario.configlib

import android.text.TextUtils
import com.sollario.configlib.model.CacheKeyModel
import com.sollario.configlib.model.CmpConsent
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.parser.CacheKeyParser
import com.sollario.configlib.parser.ConfigParser
import com.sollario.configlib.util.CacheKeyListener
import com.sollario.configlib.util.ConfigListener
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import unnamed.ArticleConfig2
import unnamed.ArticleLayoutConfig
import unnamed.ConfigSettings
import unnamed.NetworkUtils

/**
 * Open class with open members, so a subclass can replace the parsers, the reader manager or the
 * stored state.
 */
open class ConfigInstance(open val readerManager: IReaderManager) {
    /**
     * The getter builds a new CacheKeyParser on every access, so no parser instance is shared
     * between parses.
     */
    open val cacheKeyParser: CacheKeyParser
        get() = CacheKeyParser()

    /**
     * A new ConfigParser is built per access and receives this instance.
     */
    open val configParser: ConfigParser
        get() = ConfigParser(this)

    /**
     * The last cache-key model parsed successfully. It is written only by parseCacheKey and stays
     * null until a parse yields a model.
     */
    open var mCacheKeys: CacheKeyModel? = null
    /**
     * When true, a fetch uses the network only on a connected, non-mobile network and otherwise
     * reads from cache only. When false, it always prefers the network.
     */
    open var mDownloadOnWifiOnly = false

    /**
     * Starts an asynchronous config fetch. The parsed result or failure reaches configListener
     * later, through parseConfig or the failed callback. The Boolean only tells whether the
     * request was issued: false means no URL could be resolved or an exception was thrown.
     */
    fun downloadConfig(
        url: String?,
        applicationGuid: String,
        cacheKeyModel: CacheKeyModel?,
        configListener: ConfigListener?
    ): Boolean {
        try {
            var resConfigUrl = url
            // A null or empty url falls back to the bundled resource URL. If the application
            // context is null, the URL stays null and the method returns false without calling the
            // listener.
            if (resConfigUrl == null || TextUtils.isEmpty(url)) {
                resConfigUrl =
                    readerManager.applicationContext?.getString(R.string.urls_sdk_config)
            }
            if (resConfigUrl != null) {
                // With no cache-key model, the cacheBuster placeholder is replaced by an empty
                // string. For example, "…/{{{applicationGuid}}}/c?v={{{cacheBuster}}}" with guid
                // "g1" and applicationCache "42" becomes "…/g1/c?v=42".
                val cacheBuster = cacheKeyModel?.applicationCache ?: ""
                resConfigUrl = resConfigUrl.replace("{{{applicationGuid}}}", applicationGuid)
                    .replace("{{{cacheBuster}}}", cacheBuster)

                val contentOptions = ContentOptions().apply {
                    // Example: with mDownloadOnWifiOnly true and the device on mobile data, the
                    // preference is "cache_only". On a connected non-mobile network it is
                    // "prefer_network".
                    networkPreference = if (mDownloadOnWifiOnly) {
                        if (NetworkUtils.isConnected(readerManager.applicationContext) && !NetworkUtils.isMobileNetwork(
                                readerManager.applicationContext
                            )
                        ) "prefer_network" else "cache_only"
                    } else {
                        "prefer_network"
                    }
                }

                // Failures are passed to configListener unchanged. A delivered feed goes to
                // parseConfig, which updates PSConfig before notifying configListener.
                readerManager.contentManager?.fetchContent(
                    resConfigUrl,
                    contentOptions,
                    object : IContentManager.IContentListener<Feed?> {
                        override fun failed(exception: ContentException?) {
                            configListener?.failed(exception)
                        }

                        override fun deliverContent(feed: Feed?) {
                            parseConfig(feed, configListener)
                        }
                    })

                // True is returned once the fetch is requested, before any content arrives, so it
                // says nothing about whether the config was obtained.
                return true
            }

        } catch (throwable: Throwable) {
            // The reported exception uses the runtime class's simple name as its source. The
            // listener receives a separate exception tagged with TAG.
            val type = ContentException.ErrorType2.EXCEPTION

            val exception = ContentException(type, this.javaClass.simpleName, throwable)
            ReaderManager.reportError(exception)

            configListener?.failed(ContentException(type, TAG, throwable))
        }

        return false
    }

    /**
     * Follows the same flow as downloadConfig, but uses the cache-key resource URL and a
     * time-based cache buster. Its result goes to parseCacheKey.
     */
    open fun downloadConfigCacheKey(
        url: String?,
        applicationGuid: String,
        cacheKeyListener: CacheKeyListener?
    ): Boolean {
        try {
            var resCacheKeyUrl = url
            if (resCacheKeyUrl == null || TextUtils.isEmpty(url)) {
                resCacheKeyUrl =
                    readerManager.applicationContext?.getString(R.string.urls_sdk_cacheKey)
            }
            if (resCacheKeyUrl != null) {
                // The current time in milliseconds gives every cache-key request a distinct URL,
                // unlike the config URL, whose buster comes from the cache-key model.
                val cacheBuster = System.currentTimeMillis().toString()
                resCacheKeyUrl = resCacheKeyUrl.replace("{{{applicationGuid}}}", applicationGuid)
                    .replace("{{{cacheBuster}}}", cacheBuster)

                val contentOptions = ContentOptions().apply {
                    networkPreference = if (mDownloadOnWifiOnly) {
                        if (NetworkUtils.isConnected(readerManager.applicationContext) && !NetworkUtils.isMobileNetwork(
                                readerManager.applicationContext
                            )
                        ) "prefer_network" else "cache_only"
                    } else {
                        "prefer_network"
                    }
                }

                readerManager.contentManager?.fetchContent(
                    resCacheKeyUrl,
                    contentOptions,
                    object : IContentManager.IContentListener<Feed?> {
                        override fun failed(exception: ContentException?) {
                            cacheKeyListener?.failed(exception)
                        }

                        override fun deliverContent(feed: Feed?) {
                            parseCacheKey(feed, cacheKeyListener)
                        }
                    })

                return true
            }

        } catch (throwable: Throwable) {
            val type = ContentException.ErrorType2.EXCEPTION
            val exception = ContentException(type, this.javaClass.simpleName, throwable)
            ReaderManager.reportError(exception)

            cacheKeyListener?.failed(ContentException(type, TAG, throwable))
        }

        return false
    }

    /**
     * Parses the feed content synchronously with parseWithListener and a null listener, so the
     * result comes from the return value. Content that is not a String throws ClassCastException,
     * which the catch reports. A null parser manager or a null model returns false with no
     * listener call.
     */
    fun parseCacheKey(feed: Feed?, cacheKeyListener: CacheKeyListener?): Boolean {
        try {
            val model = readerManager.parserManager?.parseWithListener(
                cacheKeyParser, feed?.content as String?, null
            ) as CacheKeyModel?

            if (model != null) {
                // The model is stored before the callback, so a listener can already read
                // mCacheKeys.
                this@ConfigInstance.mCacheKeys = model
                cacheKeyListener?.cacheKeyObtained(mCacheKeys)
                return true
            }

        } catch (throwable: Throwable) {
            val type = ContentException.ErrorType2.EXCEPTION

            val exception = ContentException(type, this.javaClass.simpleName, throwable)
            ReaderManager.reportError(exception)

            cacheKeyListener?.failed(ContentException(type, TAG, throwable))
        }

        return false
    }

    /**
     * Parses the config feed and merges it into the config manager's current PSConfig, or into a
     * new PSConfig when none exists, then writes that object back. Returns false with no callback
     * if parsing gives null.
     */
    fun parseConfig(feed: Feed?, configListener: ConfigListener?): Boolean {
        try {
            val model = readerManager.parserManager?.parseWithListener(
                configParser, feed?.content as String?, null
            ) as ConfigModel?

            if (model != null) {
                //Set editionRules
                val psConfig = readerManager.configManager?.config ?: PSConfig()
                // Edition rules are replaced outright by the parsed value, even when that value is
                // null.
                psConfig.editionRules = model.editionRules

                // Screenshots are enabled on every successful parse, whatever the previous config
                // said.
                psConfig.allowScreenshots = true

                // Reader and settings are created when missing, so the background color assignment
                // below is not skipped by a null safe call.
                if (psConfig.reader == null) psConfig.reader = ArticleConfig2()

                if (psConfig.reader?.settings == null) psConfig.reader?.settings =
                    ConfigSettings()

                //Set CMP consent from resources when the app config has none
                if (!TextUtils.isEmpty(readerManager.applicationContext!!.resources.getString(R.string.cmp_accountId))) {
                    // Consent from resources is used only when the account id resource is
                    // non-empty and the parsed app has no consent of its own, so a consent from
                    // the feed is kept.
                    if (model.app == null || model.app!!.cmpConsent == null) {
                        val cmpConsent = CmpConsent(
                            readerManager.applicationContext!!.getString(R.string.cmp_accountId),
                            readerManager.applicationContext!!.getString(R.string.cmp_ccpaPmId),
                            readerManager.applicationContext!!.getString(R.string.cmp_gdprPmId),
                            readerManager.applicationContext!!.getString(R.string.cmp_usnatPmId),
                            readerManager.applicationContext!!.getString(R.string.cmp_pmId),
                            readerManager.applicationContext!!.getString(R.string.cmp_propertyId),
                            readerManager.applicationContext!!.getString(R.string.cmp_propertyName)
                        )

                        model.app?.cmpConsent = cmpConsent
                    }
                }

                if (model.app != null) {
                    // Only a non-null, non-empty color from the feed overrides the reader
                    // background, so an empty value keeps the existing color.
                    if (model.app!!.backgroundColor != null && !model.app!!.backgroundColor!!.isEmpty()) {
                        // Override the background color with the one from client config
                        psConfig.reader?.getSettings()?.backgroundColor =
                            model.app!!.backgroundColor
                    }
                }

                // Create a new layout config
                val layoutConfig = ArticleLayoutConfig()
                // A new layout config is built on every parse, so these values replace any
                // previous template frame config rather than merging with it.
                layoutConfig.setSectionTopPaddingPortraitTablet(2f)
                layoutConfig.setSectionBottomPaddingPortraitTablet(2f)
                layoutConfig.setSectionTopPaddingPortraitPhone(0f)
                layoutConfig.setSectionBottomPaddingPortraitPhone(0f)
                layoutConfig.setSectionTopPaddingLandscapeTablet(2f)
                layoutConfig.setSectionBottomPaddingLandscapeTablet(2f)

                //Set explicit values
                layoutConfig.setSectionAutoGrowPortraitPhone(ArticleLayoutConfig.Toggle.Disabled)
                layoutConfig.setSectionAutoGrowPortraitTablet(ArticleLayoutConfig.Toggle.Enabled)
                layoutConfig.setSectionAutoGrowLandscapePhone(ArticleLayoutConfig.Toggle.Enabled)
                layoutConfig.setSectionAutoGrowLandscapeTablet(ArticleLayoutConfig.Toggle.Enabled)
                layoutConfig.setSectionAutoGrowMaximumPortraitPhone(20f)
                layoutConfig.setSectionAutoGrowMaximumPortraitTablet(40f)
                layoutConfig.setSectionAutoGrowMaximumLandscapePhone(10f)
                layoutConfig.setSectionAutoGrowMaximumLandscapeTablet(10f)
                layoutConfig.setSectionAutoShrinkLandscapePhone(ArticleLayoutConfig.Toggle.Disabled)
                layoutConfig.setSectionAutoShrinkPortraitPhone(ArticleLayoutConfig.Toggle.Disabled)
                layoutConfig.setSectionAutoShrinkPortraitTablet(ArticleLayoutConfig.Toggle.Enabled)
                layoutConfig.setArticleBottomSpacing(0f)
                layoutConfig.setArticleTopSpacing(120f)

                // config refers to the same object as psConfig, so the template frame change below
                // modifies psConfig itself.
                val config = psConfig

                // Modify template frame settings
                config.setTemplateFrameConfig(layoutConfig)

                // Replace the config
                readerManager.configManager?.config = psConfig

                // The listener runs after the config manager holds the updated config, so it can
                // read the merged values.
                configListener?.configObtained(model)

                return true
            }

        } catch (throwable: Throwable) {
            val type = ContentException.ErrorType2.EXCEPTION
            val exception = ContentException(type, this.javaClass.simpleName, throwable)
            ReaderManager.reportError(exception)

            configListener?.failed(ContentException(type, TAG, throwable))
        }

        return false
    }

    /**
     * Runs the cache-key download and then the config download. The return value is only whether
     * the cache-key request started; the config outcome arrives solely through configListener.
     */
    fun updateConfig(
        applicationGuid: String,
        cacheKeyUrl: String?,
        configUrl: String?,
        cacheKeyListener: CacheKeyListener?,
        configListener: ConfigListener?
    ): Boolean {
        try {
            return downloadConfigCacheKey(cacheKeyUrl, applicationGuid, object :
                CacheKeyListener {
                override fun cacheKeyObtained(cacheKeyModel: CacheKeyModel?) {
                    try {
                        // The caller's cache-key listener is notified before the config download
                        // begins.
                        cacheKeyListener?.cacheKeyObtained(cacheKeyModel)

                        // A null cache-key model stops the chain here, and configListener is never
                        // called.
                        if (cacheKeyModel != null) {
                            downloadConfig(
                                configUrl,
                                applicationGuid,
                                cacheKeyModel,
                                object : ConfigListener {
                                    override fun configObtained(model: ConfigModel?) {
                                        configListener?.configObtained(model)
                                    }

                                    override fun failed(exception: ContentException) {
                                        configListener?.failed(exception)
                                    }
                                })
                        }
                    } catch (throwable: Throwable) {
                        // Here this is the anonymous listener, so its class name is reported.
                        // Throwables from this callback, including those from the caller's
                        // cacheKeyListener, go to configListener.
                        val type = ContentException.ErrorType2.EXCEPTION
                        val exception = ContentException(type, this.javaClass.simpleName, throwable)

                        ReaderManager.reportError(exception)

                        configListener?.failed(ContentException(type, TAG, throwable))
                    }
                }

                override fun failed(exception: ContentException) {
                    cacheKeyListener?.failed(exception)
                }
            })

        } catch (throwable: Throwable) {
            // Synchronous exceptions from starting the chain go to cacheKeyListener, and
            // configListener is not told.
            val type = ContentException.ErrorType2.EXCEPTION
            val exception = ContentException(type, this.javaClass.simpleName, throwable)

            ReaderManager.reportError(exception)

            cacheKeyListener?.failed(ContentException(type, TAG, throwable))
        }

        return false
    }

    companion object {
        @JvmField
        val TAG = ConfigInstance::class.java.simpleName
    }
}
