package uicomponents.core.network

import android.content.Context
import uicomponents.R

/**
 * The server answered with an error status.
 */
class ServiceException(context: Context, cause: Throwable) : Exception(context.getString(R.string.server_error), cause)
