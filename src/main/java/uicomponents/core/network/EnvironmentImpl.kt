package uicomponents.core.network

import uicomponents.core.UiComponents
import uicomponents.core.utils.SharedPrefObjectPersister

/**
 * Reads the addresses from the app's settings: every path resolves against the base URL of the
 * app config's endpoints. The GraphQL service URL from the downloaded app config, once stored,
 * replaces the configured one.
 */
class EnvironmentImpl(private val sharedPrefObjectPersister: SharedPrefObjectPersister) : Environment {
    private val config get() = UiComponents.uicConfig

    override val env: String
        get() = config.environment

    override val endpoint: String
        get() = config.endpoints.baseUrl

    override val endPointFlavor: String
        get() = config.endpointFlavor

    override var graphqlService: String? = null

    override val loginRedirectUrl: String?
        get() = endpoint + config.endpoints.login

    override val logoutRedirectUrl: String?
        get() = endpoint + config.endpoints.logout

    override val memberTokenUrl: String
        get() = endpoint + config.endpoints.memberToken

    override fun getGraphQLEndpoint(operationName: String?): String =
        graphqlService?.takeIf { it.isNotBlank() } ?: (endpoint + config.endpoints.graphql)

    override fun getWebEndpoint(brand: String?): String = endpoint + config.endpoints.web

    override fun getSocialLoginUrl(provider: String): String =
        endpoint + config.endpoints.login + "?connection=" + provider
}
