/*
 * Fetches config from the view model's repository, passing null as the argument.
 */
package unnamed

class ConfigRepositoryLoader(private val viewModel: PremiumPaywallViewModel) {
    suspend operator fun invoke(): Any {
        return viewModel.configRepository.fetchConfig(null)
    }
}
