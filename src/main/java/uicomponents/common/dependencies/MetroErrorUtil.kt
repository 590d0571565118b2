package uicomponents.common.dependencies

import androidx.annotation.StringRes

/**
 * Turns errors and string resources into the texts the screens show.
 */
interface MetroErrorUtil {
    fun getString(@StringRes resId: Int): String

    fun getErrorMessage(throwable: Throwable?): String
}
