/*
 * Defines a source of entitlements that may throw IOException when fetching. The companion factory
 * builds one of two kinds. The local kind is backed by a preference store named "entitlements".
 * The remote kind is built from a UrlSource and an EntitlementApi.
 */
package au.com.obvelix.pubapps.account.entitlement

import android.content.Context
import au.com.obvelix.pubapps.account.entitlement.local.LocalEntitlementSource
import au.com.obvelix.pubapps.account.entitlement.remote.EntitlementApi
import au.com.obvelix.pubapps.account.internal.AccountApi
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import au.com.obvelix.pubapps.core.utils.data.DataSource
import java.io.IOException
import unnamed.Entitlement
import unnamed.PreferenceStore
import unnamed.RemoteEntitlementSource

interface EntitlementSource : DataSource {
    companion object Factory {

        fun createLocal(
            context: Context,
            dataStore: PreferencesStore = PreferenceStore.create(context, "entitlements")
        ): EntitlementSource =
            LocalEntitlementSource(
                dataStore
            )

        /**
         * When api is null this falls back to the shared AccountApi, whose resolved base URL only
         * takes effect if no AccountApi exists yet.
         */
        fun createRemote(
            context: Context,
            urlSource: UrlSource,
            api: EntitlementApi? = null
        ): EntitlementSource = RemoteEntitlementSource(
            urlSource,
            api ?: AccountApi.createApi(
                context,
                urlSource.resolveBaseUrl()
            )
        )

    }
    @Throws(IOException::class)
    suspend fun getEntitlements(planIds:List<String>): List<Entitlement>

    /**
     * Defaults to doing nothing, so sources that only read need not override it.
     */
    suspend fun saveEntitlements(entitlements: List<Entitlement>) {}
}
