package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext

import coil.ImageLoader

/**
 * Provides the [ImageLoader] used by composables.
 *
 * Use [rememberImageLoader] inside composables to always get a loader.
 */
abstract class ImageLoaderProvider {
    /**
     * A default provideFactory call makes a new local each time. A value provided through one
     * local is never read through another. The local is static, so changing its value recomposes
     * the whole provided subtree.
     */
    companion object {

        /**
         * The globally provided [ImageLoader]; always `null`.
         */
        val imageLoader: ImageLoader?
            get() = defaultImageLoader

        /**
         * Returns null on every read, so composables get a loader only through
         * rememberImageLoader.
         */
        private val defaultImageLoader: ImageLoader?
            get() = null

        /**
         * Returns the composition local that holds the [ImageLoader].
         *
         * By default this is a new local whose default value is `null`.
         */
        fun provideFactory(
            factory: ProvidableCompositionLocal<ImageLoader?> = staticCompositionLocalOf { null },
        ): ProvidableCompositionLocal<ImageLoader?> =
            factory

        /**
         * Returns the [ImageLoader] held by [imageLoaderLocal], or the one for the
         * current context when the local holds none.
         *
         * @param imageLoaderLocal usually provided by [provideFactory].
         */

        @Composable
        fun rememberImageLoader(
            imageLoaderLocal: ProvidableCompositionLocal<ImageLoader?>,
        ): ImageLoader =
            imageLoaderLocal.current
                ?: DefaultImageLoader.get(LocalContext.current)

    }
}
