/*
 * Fetches the signed-in user's entitlement list from the user repository, returning null when any
 * step yields nothing.
 */
package au.com.obvelix.pubapps.account.internal

import au.com.obvelix.pubapps.account.user.model.UserDetails
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.firstOrNull
import unnamed.dataOrNull

internal class UserEntitlementsLoader(
    private val accountImpl: AccountImpl,
    private val preferLocal: Ref.BooleanRef
) {
    suspend operator fun invoke(): List<*>? {
        // While the shared flag is true, the repository is not queried and null is returned.
        val result = accountImpl.userRepository.takeIf { !preferLocal.element }
            ?.getUserDetails(preferCache = true)?.firstOrNull()
        val details = result?.dataOrNull()
        return details?.entitlements
    }
}
