package uicomponents.core.network

import android.content.Context
import uicomponents.R

/**
 * A network call failed on the way; shown with the try-again text.
 */
class NetworkException(context: Context, cause: Throwable) : Exception(context.getString(R.string.error_network_unavailable_try_again), cause)
