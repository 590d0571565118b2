package uicomponents.core.utils

import android.content.Context
import io.github.wax911.library.model.body.GraphContainer
import java.io.IOException

/**
 * Get contents of a file from the app's assets.
 */
@Throws(IOException::class)
fun getFileContents(context: Context, fileName: String): String {
    // use closes the asset stream even when readText throws.
    return context.assets.open(fileName).bufferedReader().use {it.readText()}
}

/**
 * Throws NullPointerException when data is null, so call only where data is present.
 */
fun <T> GraphContainer<T>.requireData(): T = this.data!!
