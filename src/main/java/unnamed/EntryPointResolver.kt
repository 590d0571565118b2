package unnamed

import android.content.Context
import dagger.hilt.EntryPoints

/**
 * Reads an entry point of the application's graph, for code that Hilt does not inject.
 */
object EntryPointResolver {
    @JvmStatic
    fun <T> get(context: Context, entryPoint: Class<T>): T = EntryPoints.get(context.applicationContext, entryPoint)
}
