package uicomponents.core.network

import android.content.Context
import uicomponents.R

/**
 * Any other failure; keeps the cause's message when it has one.
 */
class UnknownException(context: Context, cause: Throwable) : Exception(cause.message ?: context.getString(R.string.error_unknown), cause)
