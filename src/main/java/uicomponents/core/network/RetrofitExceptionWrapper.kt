package uicomponents.core.network

import android.content.Context
import java.io.IOException
import retrofit2.HttpException
import unnamed.ExceptionWrapper

/**
 * Turns the failures of a Retrofit call into the app's network exceptions, each with its text.
 */
class RetrofitExceptionWrapper(private val context: Context) : ExceptionWrapper {

    override fun wrap(throwable: Throwable): Throwable = when (throwable) {
        is HttpException -> if (throwable.code() == 401 || throwable.code() == 403) UnauthorizedException(context, throwable) else ServiceException(context, throwable)
        is IOException -> NetworkUnavailableException(context, throwable)
        else -> UnknownException(context, throwable)
    }
}
