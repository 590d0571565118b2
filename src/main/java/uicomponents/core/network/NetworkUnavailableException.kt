package uicomponents.core.network

import android.content.Context
import uicomponents.R

/**
 * No network connection; shown with the network-unavailable text.
 */
class NetworkUnavailableException(context: Context, cause: Throwable) : Exception(context.getString(R.string.error_network_unavailable), cause)
