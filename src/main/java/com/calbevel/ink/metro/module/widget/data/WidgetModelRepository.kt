package com.calbevel.ink.metro.module.widget.data

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import coil.Coil
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.size.Precision
import com.calbevel.ink.metro.module.widget.model.WidgetData
import com.calbevel.ink.metro.module.widget.model.WidgetImage
import com.calbevel.ink.metro.module.widget.model.WidgetState
import com.calbevel.ink.metro.module.widget.model.WidgetText
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import uicomponents.common.dependencies.ImageUrlFormatter
import unnamed.AuthResult
import unnamed.FeedAudienceLoader
import unnamed.FeedItem
import unnamed.Logger

class WidgetModelRepository(
    private val feedRepository: FeedAudienceLoader,
    private val imageUrlFormatter: ImageUrlFormatter,
    private val appContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val mutableState = MutableStateFlow<WidgetState>(WidgetState.Loading)
    val state: StateFlow<WidgetState> = mutableState.asStateFlow()

    private val mutableItems = MutableStateFlow<List<WidgetData>>(emptyList())
    val items: StateFlow<List<WidgetData>> = mutableItems.asStateFlow()

    // Guards against simultaneous refreshes.
    private val fetchMutex = Mutex()

    /**
     * Fetches the latest news items and updates the observable load state backed by [state].
     * On success, [items] is overwritten with all items that could be built from the feed.
     *
     * If the fetch fails, the stored items are kept (even if stale) and [state] is switched to
     * [WidgetState.Loaded], or to [WidgetState.Empty] when no items are stored.
     */
    suspend fun refresh() {
        // A call made while another refresh holds the lock returns at once instead of queuing, so
        // the caller gets no refresh of its own.
        if (fetchMutex.isLocked)
            return

        fetchMutex.withLock {
            mutableState.value = WidgetState.Loading

            try {
                val feedItems = fetchFeedItemsWithRetry(2)

                if (feedItems == null) {
                    // All attempts failed
                    onFetchError(null)
                    return
                }

                if (feedItems.isNotEmpty()) {
                    // Successfully received items: build widget data for each of them
                    val newItems =
                        withContext(ioDispatcher) {
                            val tasks = mutableListOf<Deferred<WidgetData?>>()

                            feedItems.forEachIndexed { index, item ->
                                tasks += async {
                                    // Only the first feed item asks for the 400px image pair.
                                    buildWidgetData(item, index == 0)
                                }
                            }

                            // awaitAll keeps task order, so index 0 stays the top item, but a top
                            // item dropped as null leaves newItems' first entry without a large
                            // image. A failure in any build task is rethrown here and handled by
                            // the catch below, keeping the old items.
                            tasks.awaitAll().filterNotNull()
                        }

                    // Replaces the whole list, so items missing from this fetch disappear.
                    mutableItems.value = newItems
                    mutableState.value =
                        if (newItems.isEmpty()) WidgetState.Empty else WidgetState.Loaded
                } else {
                    // Feed returned no items: keep the stored items
                    val isFirstRun = mutableItems.value.isEmpty()
                    // An empty feed is not treated as an error, so nothing is logged.
                    mutableState.value =
                        if (isFirstRun) WidgetState.Empty else WidgetState.Loaded
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Catch-all for failures while fetching or building the items
                onFetchError(e)
                return
            }
        }
    }

    /**
     * Submits a new request to [ImageLoader] to fetch the image at [url].
     * Returns `null` if the image could not be loaded.
     */
    private suspend fun loadImage(url: String, size: Int): Bitmap? {
        val request = ImageRequest.Builder(appContext)
            .data(url)
            .size(size)
            .precision(Precision.EXACT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .allowHardware(false)
            .build()

        // Load failures come back as ErrorResult rather than being thrown, so the when below
        // covers both result types.
        val result: ImageResult = Coil.imageLoader(appContext).execute(request)

        return when (result) {
            is ErrorResult -> {
                Logger.error(result.throwable, "Coil failed to load image: $url")
                null
            }
            is SuccessResult -> result.drawable.toBitmap()
        }
    }

    /**
     * Returns a [Bitmap] for the given [imageId] in two sizes.
     * Returns a pair of bitmaps, where the first element [Pair.first] is the largest size and the
     * second element is the smallest size. Only the top item gets the large size.
     *
     * If the top item drawable could not be fetched, `null` values are returned instead.
     */
    private suspend fun loadBitmap(
        imageId: String?,
        isTopItem: Boolean,
    ): Pair<Bitmap?, Bitmap?> {
        if (imageId.isNullOrBlank()) {
            return null to null
        }

        if (isTopItem) {
            val scaleWidth = 400.0
            val scaleHeight = 400.0 // square
            val imageUrl = imageUrlFormatter.toUrlById(imageId, scaleWidth, scaleHeight) ?: return null to null

            val largeBitmap = loadImage(imageUrl, size = 400)
            if (largeBitmap == null) {
                // No bitmap could be loaded for the top item
                return null to null
            }

            // Downscaling is CPU work, so it runs on Default; 150 matches the size used for
            // non-top items.
            val scaledBitmap = withContext(Dispatchers.Default) {
                Bitmap.createScaledBitmap(largeBitmap, 150, 150, true)
            }
            return largeBitmap to scaledBitmap
        } else {
            val scaleWidth = 150.0
            val scaleHeight = 150.0 // square
            val imageUrl = imageUrlFormatter.toUrlById(imageId, scaleWidth, scaleHeight) ?: return null to null

            // Null when the image fails to load; the item is still built, just without an image.
            var smallBitmap = loadImage(imageUrl, size = 150)

            // The first element must always be the full-sized image, but we aren't using that here, so pad with a null
            return null to smallBitmap
        }
    }

    /**
     * Fetches the latest feed items, retrying up to [maxAttempts] times when an attempt fails or
     * times out.
     *
     * @param maxAttempts Number of times the fetch is made before failure is reached
     * @return `null` if all attempts failed, otherwise at most the first three feed items
     */
    private suspend fun fetchFeedItemsWithRetry(
        maxAttempts: Int,
    ): List<FeedItem>? {
        // With maxAttempts = 2 the worst case is 10 s + 0.5 s + 10 s, about 20.5 s before null is
        // returned. A maxAttempts of 0 returns null without fetching.
        repeat(maxAttempts) { attempt ->
            val result = withTimeoutOrNull(10_000L) {
                // first skips any other emissions and waits for the first Success or Failure; a
                // timeout makes result null.
                feedRepository.fetchAudience()
                    .first { it is AuthResult.Success || it is AuthResult.Failure }
            }

            when (result) {
                is AuthResult.Success -> return result.value.take(3)
                is AuthResult.Failure -> Logger.warn(
                    "WidgetModelRepository: Feed fetch failed on attempt ${attempt + 1}/$maxAttempts",
                )
                null -> Logger.warn(
                    "WidgetModelRepository: Feed fetch timed out on attempt ${attempt + 1}/$maxAttempts",
                )
            }

            // No pause after the last attempt.
            if (attempt < maxAttempts - 1) {
                delay(500L)
            }
        }

        return null
    }

    /**
     * Returns a deep link for the article which includes UTM parameters.
     */
    private fun buildArticleUri(
        articleId: String,
        brandDomain: String?,
        originalUrlPath: String?,
    ): String {
        // Fall back to defaults when values are missing
        val inferedCampaign = originalUrlPath?.split("/")?.firstOrNull { it.isNotEmpty() } ?: ""
        val inferredDomain =
            brandDomain ?: "ink" // Default scheme when no brand domain is given

        return Uri.Builder()
            .scheme("$inferredDomain-app")
            .authority("article")
            .appendPath(articleId)
            .appendQueryParameter("utm_source", "android_$inferredDomain")
            .appendQueryParameter("utm_medium", "widget")
            .appendQueryParameter("utm_campaign", inferedCampaign)
            .appendQueryParameter("utm_content", "top_stories")
            .appendQueryParameter("utm_term", "product_feature")
            .build()
            .toString()
    }

    /**
     * Stored items are never cleared here; state becomes Empty only when nothing was stored
     * before.
     */
    private fun onFetchError(throwable: Throwable?) {
        Logger.error(throwable, "WidgetModelRepository: Failed to fetch news")
            val isFirstRun = mutableItems.value.isEmpty()
            mutableState.value = if (isFirstRun) WidgetState.Empty else WidgetState.Loaded
    }

    private suspend fun buildWidgetData(item: FeedItem, isTopItem: Boolean): WidgetData? {
        // Items without a title or article id are skipped and later dropped by filterNotNull.
        val title = item.title ?: return null
        val articleId = item.articleId ?: return null

        // Only the "square1x1" image is used; without it both bitmaps are null.
        val imageId = item.imageUrls?.get("square1x1")
        // wideImage is non-null only for the top item.
        val (wideImage, smallImage) = loadBitmap(imageId, isTopItem)

        val widgetText = WidgetText(
            key = articleId,
            headline = title,
            secondary = item.caption.orEmpty(),
            type = item.type,
            label = item.label,
        )
        val widgetImage = WidgetImage(
            fullBleedBitmap = wideImage,
            thumbnailBitmap = smallImage,
        )

        return WidgetData(
            widgetText = widgetText,
            widgetImage = widgetImage,
            widgetArticleId = articleId,
            widgetDeepLink = buildArticleUri(
                articleId = articleId,
                brandDomain = item.converted?.brand,
                originalUrlPath = item.converted?.path,
            ),
        )
    }

    companion object Factory {
        fun getRepository(context: Context): WidgetModelRepository {
            // Resolved through the application context, so callers outside Hilt injection get the
            // binding from SingletonComponent.
            val entryPoint = EntryPoints.get(context.applicationContext, WidgetModelRepositoryEntryPoint::class.java)
            return entryPoint.getRepository()
        }
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WidgetModelRepositoryEntryPoint {
        fun getRepository(): WidgetModelRepository
    }
}
