/*
 * Combines a local and a remote repository through interface delegation, so callers get every
 * LocalRepository and RemoteRepository member plus the universal-link-click operations, which
 * convert UniversalLinkClickMeta to and from storage entities with UniversalLinkClickMapper. The
 * companion keeps one instance per SDK instance id. getInstance builds it on first request through
 * createInstance and returns the cached one afterwards, until removeInstance drops it. Adding and
 * syncing a click throw NetworkRequestDisabledException when CoreUtils reports the instance as not
 * initialized, before any mapping or request building.
 */
package unnamed

import android.content.Context
import com.moengage.campaigns.core.internal.repository.local.LocalRepository
import com.moengage.campaigns.core.internal.repository.remote.RemoteRepository
import com.moengage.core.exceptions.InvalidEncryptionKeyException
import com.moengage.core.internal.exception.NetworkRequestDisabledException
import org.json.JSONException

@Suppress("TooManyFunctions")
internal class CampaignsRepository private constructor(
    private val remoteRepository: RemoteRepository,
    private val localRepository: LocalRepository,
    private val sdkInstance: SdkComponents
) : LocalRepository by localRepository, RemoteRepository by remoteRepository {

    /**
     * Prefixed to every log message of this class.
     */
    private val logTag = "CAMPAIGNS_CORE_1.6.0_CampaignsCoreRepository"

    @Throws(NetworkRequestDisabledException::class)
    fun addUniversalLinkClick(universalLinkClickMeta: UniversalLinkClickMeta): Long {
        sdkInstance.logger.log { "$logTag addUniversalLinkClick(): $universalLinkClickMeta" }
        // Checked before mapping, so nothing reaches k when the instance is not initialized; the
        // Throws annotation exposes the exception to Java callers as checked.
        if (!CoreUtils.isInitialized(sdkInstance)) {
            throw NetworkRequestDisabledException("Account/SDK disabled.")
        }

        return k(UniversalLinkClickMapper().toEntity(universalLinkClickMeta))
    }

    fun getUniversalLinkClicks(batchSize: Int): List<UniversalLinkClickMeta> {
        sdkInstance.logger.log { "$logTag getUniversalLinkClick(): $batchSize" }
        val mapper = UniversalLinkClickMapper()
        // One mapper serves the whole batch, and the result keeps the order and length of the
        // entities returned by i.
        return i(batchSize).map { mapper.fromEntity(it) }
    }

    @Throws(
        InvalidEncryptionKeyException::class,
        NetworkRequestDisabledException::class,
        JSONException::class
    )
    fun syncUniversalLinkClick(
        universalLinkClickMeta: UniversalLinkClickMeta,
        appMeta: VersionInfo
    ): ApiResponse {
        sdkInstance.logger.log { "$logTag syncUniversalLinkClick(): $universalLinkClickMeta" }

        if (!CoreUtils.isInitialized(sdkInstance)) {
            throw NetworkRequestDisabledException("Account/SDK disabled.")
        }

        // Built only after the initialization check passes; the request goes to c, and its
        // ApiResponse is returned unchanged.
        val request = ApiRequestBuilder(sdkInstance).build(
            g(),
            universalLinkClickMeta,
            appMeta,
            localRepository.a(),
            localRepository.h()
        )

        return c(request)
    }

    fun updateUniversalLinkClick(universalLinkClickMeta: UniversalLinkClickMeta): Int {
        sdkInstance.logger.log { "$logTag updateUniversalLinkClick(): $universalLinkClickMeta" }

        return j(
            UniversalLinkClickMapper().toEntity(universalLinkClickMeta)
        )
    }

    companion object {

        private val instanceRegistry = SdkInstanceCache()

        /**
         * After removal, the next getInstance call for this id builds a fresh repository.
         */
        fun removeInstance(instanceId: String) {
            instanceRegistry.remove(instanceId)
        }

        fun SdkComponents.getInstance(context: Context): CampaignsRepository {
            // Creation runs only when the registry has no entry for this instance id; the cast is
            // needed because the registry's result is not typed as CampaignsRepository.
            return instanceRegistry.getOrCreate(this.instanceMeta.instanceId) {
                createInstance(context, this)
            } as CampaignsRepository
        }

        /**
         * Both halves share the same sdkInstance and context: the remote side works through an
         * ApiManager built from this instance's API params, and the local side through this
         * instance's storage accessor.
         */
        private fun createInstance(context: Context, sdkInstance: SdkComponents): CampaignsRepository {
            val remoteRepository =
                RemoteRepositoryImpl(
                    ApiManager(
                        sdkInstance,
                        CampaignsDependencyProvider.getApiParams(context, sdkInstance)
                    ),
                    sdkInstance
                )
            val localRepository =
                LocalRepositoryImpl(
                    context,
                    CampaignsDependencyProvider.getStorageAccessor(
                        context,
                        sdkInstance
                    ),
                    sdkInstance
                )
            return CampaignsRepository(remoteRepository, localRepository, sdkInstance)
        }
    }
}
