package unnamed

import android.content.Context
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.network.NetworkUnavailableException
import uicomponents.model.FormField
import java.net.UnknownHostException

/**
 * An error without a message of its own shows the generic error text.
 */
class MetroErrorUtilImpl(private val context: Context) : MetroErrorUtil {
    override fun getString(resId: Int): String = context.getString(resId)

    override fun getErrorMessage(throwable: Throwable?): String =
        getKnownErrorMessage(throwable) ?: getString(R.string.error_unknown)

    override fun getKnownErrorMessage(throwable: Throwable?): String? = when (throwable) {
        is NetworkUnavailableException, is UnknownHostException -> getString(R.string.error_network_unavailable)
        else -> throwable?.message?.takeIf { it.isNotBlank() }
    }

    override fun getRequiredFieldError(field: FormField): String =
        context.getString(R.string.required_field_error, getString(field.labelRes))

    override fun getInvalidFieldError(field: FormField): String =
        context.getString(R.string.invalid_field_error, getString(field.labelRes))
}
