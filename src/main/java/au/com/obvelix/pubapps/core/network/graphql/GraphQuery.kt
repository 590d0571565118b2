package au.com.obvelix.pubapps.core.network.graphql

/**
 * Names the query of a Retrofit call: RequestConverter reads it from assets/graphql/[value].gql.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class GraphQuery(val value: String)
