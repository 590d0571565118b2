package unnamed

import android.content.Context
import androidx.annotation.DimenRes

/**
 * The dimension in whole pixels.
 */
fun dimensionPixelSize(context: Context, @DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)
