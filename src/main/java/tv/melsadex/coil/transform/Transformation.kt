package tv.melsadex.coil.transform

import android.graphics.Bitmap
import tv.melsadex.coil.bitmap.BitmapPool
import tv.melsadex.coil.size.Size

/**
 * An image transformation that takes a [Bitmap] as an input and returns a transformed [Bitmap].
 */
interface Transformation {

    /**
     * Returns the key of this [Transformation].
     */
    fun key(): String

    /**
     * Apply this transformation to the [input].
     *
     * @param pool A bitmap pool.
     * @param input The bitmap to transform.
     * @param size The requested size.
     *
     * @return A transformed bitmap.
     */
    suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size): Bitmap
}
