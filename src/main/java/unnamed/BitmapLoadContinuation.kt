package unnamed

import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageLoader2.loadBitmap(
    key: String,
    userData: Map<*, *>?,
    imageView: ImageView) {
    // Fetching runs in the caller's context. A null bitmap leaves the view unchanged.
    val bitmap = fetchBitmap(key, userData)
    bitmap?.let {
        // Views may only be touched on the main thread
        withContext(Dispatchers.Main) {
            imageView.setImageBitmap(it)
        }
    }
}
