package uicomponents.core.network

import android.content.Context
import uicomponents.R

/**
 * The server refused the credentials; keeps the cause's message when it has one.
 */
class UnauthorizedException(context: Context, cause: Throwable) : Exception(cause.message ?: context.getString(R.string.error_unknown), cause)
