/*
 * Reports whether the active network offers internet access and whether it uses Wi-Fi or cellular
 * transport, through one process-wide instance. Each query reads fresh capabilities from a
 * ConnectivityManager that is looked up from ContextProvider on first use. A missing context or
 * manager, or a failing lookup, gives not connected and UNKNOWN.
 */
package au.com.obvelix.pubapps.core.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import unnamed.ContextProvider

class AndroidNetwork private constructor() : Network {
    private val lazyManager by lazy { getConnectivityManager() }

    override fun isConnected(): Boolean =
        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    override fun getType(): Network.Type {
        // The capabilities are read once so that both transport checks see the same snapshot.
        val current = this.capabilities ?: return Network.Type.UNKNOWN
        return when {
            // Wi-Fi is tested first, so a network that reports both transports counts as WIFI.
            current.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> Network.Type.WIFI
            current.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> Network.Type.CELLULAR
            else -> Network.Type.UNKNOWN
        }
    }

    private val capabilities
        get() = lazyManager?.run {
            // Any exception from the capability query becomes null and is treated as having no
            // network.
            runCatching { getNetworkCapabilities(activeNetwork) }.getOrNull()
        }

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to the unlocked first read.
         */
        @Volatile
        private var instance: AndroidNetwork? = null

        private fun getConnectivityManager(): ConnectivityManager? {
            return ContextProvider.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        }

        fun getInstance(): AndroidNetwork {
            val cachedValue = instance
            return if (cachedValue != null) cachedValue else {
                synchronized(this) {
                    val cached = instance
                    // The second read inside the lock stops two threads that both saw null from
                    // each creating an instance.
                    if (cached != null) cached else {
                        val created = AndroidNetwork()
                        instance = created
                        created
                    }
                }
            }
        }
    }
}
