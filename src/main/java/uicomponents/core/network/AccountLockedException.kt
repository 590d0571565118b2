package uicomponents.core.network

import android.content.Context
import uicomponents.R

/**
 * The account is locked; keeps the cause's message when it has one.
 */
class AccountLockedException(context: Context, cause: Throwable) : Exception(cause.message ?: context.getString(R.string.error_unknown), cause)
