package unnamed

import android.content.Context
import au.com.obvelix.pubapps.account.Account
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

    override fun getKnownErrorMessage(throwable: Throwable?): String? {
        // The account library's error (AccountExceptionMapper) comes wrapped, as a cause. For a
        // refusal it holds the back end's message; made from another error, it holds that error as
        // its cause, known here as a network error only.
        val accountError = generateSequence(throwable) { it.cause }.firstOrNull { it is Account.Exception }
        val cause = accountError?.cause
        return when {
            throwable is NetworkUnavailableException || throwable is UnknownHostException ||
                cause is NetworkUnavailableException || cause is UnknownHostException ->
                getString(R.string.error_network_unavailable)
            cause != null -> null
            else -> (accountError ?: throwable)?.message?.takeIf { it.isNotBlank() }
        }
    }

    override fun getRequiredFieldError(field: FormField): String =
        context.getString(R.string.required_field_error, getString(field.labelRes))

    override fun getInvalidFieldError(field: FormField): String =
        context.getString(R.string.invalid_field_error, getString(field.labelRes))
}
