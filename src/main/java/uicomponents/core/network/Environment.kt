/*
 * Declares the back-end addresses the app uses and which environment type is in force.
 */
package uicomponents.core.network

/**
 * The back-end addresses the app talks to.
 */
interface Environment {
    val env: String
    val endpoint: String
    val endPointFlavor: String
    var graphqlService: String?
    val loginRedirectUrl: String?
    val logoutRedirectUrl: String?
    val memberTokenUrl: String

    fun getGraphQLEndpoint(operationName: String? = null): String

    fun getWebEndpoint(brand: String? = null): String

    fun getSocialLoginUrl(provider: String): String

    enum class EnvironmentType {
        PROD,
        TEST;

        companion object {
            /**
             * Matches the name ignoring case, so "prod" gives PROD; null or any other name, such
             * as "staging", gives TEST.
             */
            @JvmStatic
            fun getEnvironmentType(env: String?): EnvironmentType =
                entries.firstOrNull { it.name.equals(env, ignoreCase = true) } ?: TEST
        }
    }
}
