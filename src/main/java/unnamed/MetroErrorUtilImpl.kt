package unnamed

import android.content.Context
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.network.NetworkUnavailableException
import java.net.UnknownHostException

/**
 * An error without a message of its own shows the generic error text.
 */
class MetroErrorUtilImpl(private val context: Context) : MetroErrorUtil {
    override fun getString(resId: Int): String = context.getString(resId)

    override fun getErrorMessage(throwable: Throwable?): String = when (throwable) {
        is NetworkUnavailableException, is UnknownHostException -> getString(R.string.error_network_unavailable)
        else -> throwable?.message?.takeIf { it.isNotBlank() } ?: getString(R.string.error_unknown)
    }
}
