package au.com.obvelix.pubapps.core.network

/**
 * Connectivity of the device; [getInstance] gives the process-wide implementation.
 */
interface Network {

    fun isConnected(): Boolean

    fun getType(): Type

    enum class Type { WIFI, CELLULAR, UNKNOWN }

    companion object {
        fun getInstance(): Network = ConnectivityNetwork.getInstance()

        /**
         * A base URL without its trailing slashes, e.g. "https://google.com/" gives
         * "https://google.com".
         */
        fun formatBaseUrl(url: String): String = url.trimEnd('/')

        /** The GraphQL endpoint of a base URL. */
        fun createUrl(baseUrl: String): String = "${formatBaseUrl(baseUrl)}/graphql"
    }
}
