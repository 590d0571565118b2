package au.com.obvelix.pubapps.account.validation.remote

import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder

internal interface ValidationApi {

    /**
     * Every call may return null, so callers must handle a missing response.
     */
    suspend fun linkGooglePlayPurchase(tokenUrl: String, query: QueryBuilder): BaseResponse<GooglePlayResponse>?

    suspend fun validateReceiptResult(url: String, query: QueryBuilder): BaseResponse<Void>?

    suspend fun validateReceipt(url: String, query: QueryBuilder): BaseResponse<State>?

}
