package uicomponents.common.dependencies

import androidx.annotation.StringRes
import uicomponents.model.FormField

/**
 * Turns errors and string resources into the texts the screens show.
 */
interface MetroErrorUtil {
    fun getString(@StringRes resId: Int): String

    fun getErrorMessage(throwable: Throwable?): String

    /**
     * The text for an error the app knows (no network, or one with a message of its own); null
     * for any other.
     */
    fun getKnownErrorMessage(throwable: Throwable?): String?

    fun getRequiredFieldError(field: FormField): String

    fun getInvalidFieldError(field: FormField): String
}
