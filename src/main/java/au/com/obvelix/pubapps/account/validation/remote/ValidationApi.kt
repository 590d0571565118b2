/*
 * Declares suspending calls that each take an endpoint URL and a QueryBuilder, and return a
 * Retrofit Response whose GraphResult payload is link, receipt-result or receipt data.
 */
package au.com.obvelix.pubapps.account.validation.remote

import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import retrofit2.Response
import unnamed.LinkData
import unnamed.ReceiptData
import unnamed.ReceiptResultData

interface ValidationApi {

    /**
     * Every call's body may be null, so callers must handle a missing response.
     */
    suspend fun linkGooglePlayPurchase(tokenUrl: String, query: QueryBuilder): Response<GraphResult<LinkData>?>

    /**
     * Same parameters as validateReceipt; only the payload type differs, ReceiptResultData instead
     * of ReceiptData.
     */
    suspend fun validateReceiptResult(url: String, query: QueryBuilder): Response<GraphResult<ReceiptResultData>?>

    suspend fun validateReceipt(url: String, query: QueryBuilder): Response<GraphResult<ReceiptData>?>

}
