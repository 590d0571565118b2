package unnamed

import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.util.NetworkException
import au.com.obvelix.pubapps.core.network.util.NineException
import au.com.obvelix.pubapps.core.network.util.NoNetworkException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns a call that fails on the way into the library's network errors: NoNetworkException while
 * the device has no connection, NetworkException otherwise.
 */
class NetworkInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return chain.proceed(chain.request())
        } catch (e: NineException) {
            throw e
        } catch (e: IOException) {
            throw if (Network.getInstance().isConnected()) NetworkException(e) else NoNetworkException(e)
        }
    }
}
