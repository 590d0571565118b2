package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import au.com.obvelix.pubapps.compose.theme.NineTheme
import coil.compose.AsyncImage
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val DefaultSize = 200f.dp

/**
 * Blurs an image by drawing a bitmap in blurred form.
 *
 * @param imageUrl URL of the image to blur
 * @param blurRadius amount of blur to apply
 * @param modifier Modifier for the composable
 * @param scale Scale type
 */
@Composable
fun BlurredBitmapImage(imageUrl: String, blurRadius: Dp, modifier: Modifier, scale: ContentScale) {
    val context = LocalContext.current
    var bitmap by remember { mutableStateOf<Bitmap?>(null) }

    // Keyed on imageUrl, so a new URL cancels any load still running and starts another. The old
    // bitmap stays on screen until the new one is ready.
    LaunchedEffect(imageUrl) {
        val loader = context.imageLoader
        // The bitmap path reads pixels directly, and hardware bitmaps cannot be read on the CPU.
        // This is why they are disabled below.
        val request =
            ImageRequest.Builder(context)
                .data(imageUrl)
                .allowHardware(false) // Disable hardware bitmaps.
                .build()

        val result = loader.execute(request)

        // On a failed request nothing is assigned, so the previous image, or nothing, stays shown.
        if (result is SuccessResult) {
            val screenWidth = context.resources.displayMetrics.widthPixels
            val screenHeight = context.resources.displayMetrics.heightPixels
            // Each side is capped on its own. A 4000x1000 image on a 1080x2340 screen becomes
            // 1080x1000.
            val drawable = result.drawable
            // Never decode larger than the screen
            val sourceBitmap =
                drawable.toBitmap(
                    width = min(drawable.intrinsicWidth, screenWidth),
                    height = min(drawable.intrinsicHeight, screenHeight)
                )

            val output =
                withContext(Dispatchers.Default) {
                    // The blur runs on Dispatchers.Default to keep it off the main thread. It
                    // receives the raw Dp number, so the default 200.dp passes 200f.
                    sourceBitmap.blurred(context.applicationContext, blurRadius.value)
                }
            bitmap = output
            // The conversion can hand back the loader's own bitmap, which must stay usable.
            if (sourceBitmap !== (drawable as? BitmapDrawable)?.bitmap) sourceBitmap.recycle()
        }
    }

    // Nothing is drawn until the first blurred bitmap exists.
    bitmap?.let {
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = null,
            modifier = modifier,
            contentScale = scale
        )
    }
}

/**
 * Blurs an image. On API 31+, this just blurs the composable, while on lower APIs it draws a bitmap in
 * blurred form.
 *
 * @param imageUrl URL of the image to blur
 * @param modifier Modifier for the composable
 * @param backgroundColor color drawn behind the image
 * @param blurRadius amount of blur to apply
 * @param scale Scale type
 * @param alpha alpha to apply to the final image
 */
@Composable
fun BlurredImage(
    imageUrl: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = NineTheme.colors.background,
    blurRadius: Dp = DefaultSize,
    scale: ContentScale = ContentScale.Crop,
    alpha: Float = 0.5f
) {
    // Modifier.blur only has an effect on API 31 and above. Older devices blur the bitmap itself,
    // so that branch applies background and alpha but no blur modifier.
    if (Build.VERSION.SDK_INT >= 31) {
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier =
                modifier
                    .background(color = backgroundColor)
                    .blur(radius = blurRadius)
                    .alpha(alpha),
            contentScale = scale
        )
    } else {
        // Use a bitmap-based blur on older APIs
        BlurredBitmapImage(
            imageUrl,
            blurRadius,
            modifier
                .background(color = backgroundColor)
                .alpha(alpha),
            scale
        )
    }
}
