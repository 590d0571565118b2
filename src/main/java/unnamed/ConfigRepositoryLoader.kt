package unnamed

class ConfigRepositoryLoader(private val viewModel: PaywallViewModel2) {
    /**
     * Fetches config with a null argument on each call; result is untyped.
     */
    suspend operator fun invoke(): Any {
        return viewModel.configRepository.fetchConfig(null)
    }
}
