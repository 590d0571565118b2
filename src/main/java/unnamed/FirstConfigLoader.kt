/*
 * Suspends until the packages state holds a non-null value, then returns that first value.
 */
package unnamed

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class FirstConfigLoader(private val viewModel: PremiumPaywallViewModel) {
    suspend operator fun invoke(): Any {
        return viewModel.packagesState.filterNotNull().first()
    }
}
