/*
 * Reports whether the device's active network offers internet access, and whether it runs over
 * Wi-Fi or cellular, through one process-wide instance. The ConnectivityManager is looked up
 * lazily from the app context on first use, and Kotlin's lazy caches even a null result for the
 * instance's lifetime. Both queries go through getNetworkCapabilities, which returns null when the
 * manager is absent or the lookup throws; that null then counts as not connected or UNKNOWN.
 */
package au.com.obvelix.pubapps.core.network

import android.content.Context
import android.net.ConnectivityManager
import unnamed.TestAppContextHolder

class ConnectivityNetwork private constructor() : Network {

    companion object ConnectivityNetworkCompanion {
        @Volatile private var instance: ConnectivityNetwork? = null

        private fun getConnectivityManager(): ConnectivityManager? {
            return TestAppContextHolder.getAppContext()
                ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        }

        fun getInstance(): ConnectivityNetwork {
            return instance ?: synchronized(this) {
                // The second null check inside the lock stops two racing threads from each
                // creating an instance.
                instance ?: ConnectivityNetwork().also { instance = it }
            }
        }
    }

    private val connectivityManagerLazy: Lazy<android.net.ConnectivityManager?> = lazy {
        getConnectivityManager()
    }

    override fun isConnected(): Boolean {
        return getNetworkCapabilities()?.hasCapability(
            android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
        ) ?: false
    }

    fun getNetworkCapabilities(): android.net.NetworkCapabilities? {
        val connectivityManager = getLazyConnectivityManager() ?: return null
        return try {
            connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())
        } catch (ignored: Throwable) {
            null
        }
    }

    fun getLazyConnectivityManager(): android.net.ConnectivityManager? {
        return connectivityManagerLazy.value
    }

    override fun getType(): Network.Type {
        return getNetworkCapabilities()?.run {
            when {
                // Wi-Fi is tested first, so a network with both transports reports WIFI.
                hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) -> Network.Type.WIFI
                hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) -> Network.Type.CELLULAR
                else -> Network.Type.UNKNOWN
            }
        } ?: Network.Type.UNKNOWN
    }
}
