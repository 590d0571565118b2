/*
 * Declares the contract for paywall package sources and two factories that build them. One factory
 * gives a local source backed by a preferences store. The other gives a remote source that calls
 * the paywall API with a package prefix. Both return the same interface, so callers can swap one
 * for the other.
 */
package au.com.obvelix.pubapps.account.paywall

import android.content.Context
import au.com.obvelix.pubapps.account.internal.AccountApi
import au.com.obvelix.pubapps.account.paywall.local.LocalPaywallSource
import au.com.obvelix.pubapps.account.paywall.remote.PaywallApi
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import au.com.obvelix.pubapps.core.utils.data.DataSource
import java.io.IOException
import unnamed.PackageItem
import unnamed.PreferenceStore
import unnamed.RemotePaywallSource
import unnamed.packageRootName

interface PaywallSource : DataSource {

    suspend fun savePackages(packages: List<PackageItem>)

    @Throws(IOException::class)
    suspend fun getPackages(brand: String, current: String): List<PackageItem>?

    companion object {

        // Without an explicit dataStore, a preferences store named "paywall" is created from the
        // context.
        fun createLocal(
            context: Context,
            dataStore: PreferencesStore = PreferenceStore.create(
                context,
                "paywall"
            )
        ): PaywallSource {
            return au.com.obvelix.pubapps.account.paywall.local.LocalPaywallSource(
                dataStore = dataStore
            )
        }

        fun createRemote(
            context: Context,
            urlSource: UrlSource,
            packagePrefix: String? = null,
            api: PaywallApi? = null
        ): PaywallSource {
            // The base URL is resolved from urlSource only when no api is passed, and urlSource is
            // still handed to the remote source either way.
            val resolvedApi: PaywallApi = api ?: AccountApi.createApi(
                context,
                urlSource.resolveBaseUrl()
            )
            // An explicit prefix is used exactly as given; only the fallback taken from the
            // context is upper-cased.
            val resolvedPrefix = packagePrefix ?: context.packageRootName.uppercase()
            return RemotePaywallSource(
                urlSource,
                resolvedApi,
                resolvedPrefix
            )
        }
    }

}
