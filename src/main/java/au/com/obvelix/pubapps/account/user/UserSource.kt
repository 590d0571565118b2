/*
 * Declares the contract for user data sources, with local and remote factories. The save methods
 * default to doing nothing and clear defaults to returning null, so an implementation overrides
 * only what it supports. Loading the profile and the user details has no default. The local
 * factory wraps a preferences store, and the remote factory takes or builds a UserApi and resolves
 * a package prefix.
 */
package au.com.obvelix.pubapps.account.user

import android.content.Context
import au.com.obvelix.pubapps.account.internal.AccountApi
import au.com.obvelix.pubapps.account.user.local.LocalUserSource
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.account.user.remote.UserApi
import au.com.obvelix.pubapps.core.network.util.UrlSource
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import au.com.obvelix.pubapps.core.utils.data.DataSource
import java.io.IOException
import unnamed.PreferenceStore
import unnamed.RemoteUserSource
import unnamed.packagePrefix

interface UserSource : DataSource {

    /**
     * The default does nothing, and a null argument is accepted.
     */
    suspend fun saveDetails(userDetails: UserDetails?) = Unit

    suspend fun saveProfile(profile: Profile?) = Unit

    @Throws(IOException::class)
    suspend fun loadProfile(): Profile?

    @Throws(IOException::class)
    suspend fun getUserDetails(): UserDetails?

    @Throws(IOException::class)
    suspend fun clear(): Any? = null

    companion object {

        /**
         * Without an explicit dataStore, a preferences store named "user_details" is created from
         * the context.
         */
        fun createLocal(
            context: Context,
            dataStore: PreferencesStore = PreferenceStore.create(
                context,
                "user_details"
            )
        ): UserSource =
            LocalUserSource(dataStore)

        /**
         * The api parameter has no default, so callers must pass it, even as null, to have one
         * built from the resolved base URL.
         */
        fun createRemote(
            context: Context,
            urlSource: UrlSource,
            packagePrefix: String? = null,
            api: UserApi?
        ): UserSource {
            val resolvedApi: UserApi = api ?: AccountApi.createApi(
                context,
                urlSource.resolveBaseUrl()
            )
            // Unlike the paywall source, the fallback prefix comes from packagePrefix,
            // upper-cased.
            val resolvedPrefix = packagePrefix ?: context.packagePrefix().uppercase()
            return RemoteUserSource(
                urlSource,
                resolvedApi,
                resolvedPrefix
            )
        }
    }

}
