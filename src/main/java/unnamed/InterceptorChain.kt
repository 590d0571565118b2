/*
 * Passes a request through an ordered list of interceptors, with one immutable chain object per
 * position. Each chain holds its index, the shared list, its request and the SDK instance, and e
 * hands the interceptor at its index a new chain one step further on. Both log methods write
 * through the SDK logger only when the request allows logging.
 */
package unnamed

import com.moengage.core.internal.rest.interceptor.Chain
import com.moengage.core.internal.rest.interceptor.Interceptor

import java.security.InvalidKeyException

internal class InterceptorChain(
    private val index: Int = 0,
    private val interceptors: List<Interceptor>,
    private val request: InterceptorRequest,
    private val sdkInstance: SdkInstance
) : Chain {

    override fun a(): ChainResponse {
        return ChainResponse(NetworkError(-100, ""))
    }

    override fun b(): SdkInstance {
        return sdkInstance
    }

    override fun c(): InterceptorRequest {
        return request
    }

    @Throws(InvalidKeyException::class)
    override fun e(request: InterceptorRequest): ChainResponse {
        // Past the end of the list, the request's own response is returned, or an error response
        // if it has none.
        return if (index >= interceptors.size) {
            ChainResponse(request.response ?: NetworkError(-100, ""))
        } else {
            val interceptor: Interceptor = interceptors[index]
            // With two interceptors, the chain at index 0 gives interceptor 0 a chain at index 1,
            // which gives interceptor 1 a chain at index 2, and that chain ends the run.
            interceptor.a(proceed(index + 1, request))
        }
    }

    fun proceed(index: Int, interceptorRequest: InterceptorRequest): InterceptorChain {
        return InterceptorChain(index, interceptors, interceptorRequest, b())
    }

    override fun d(tag: String, message: String, throwable: Throwable?) {
        if (request.request.shouldLogRequest) {
            sdkInstance.logger.log(1, throwable) { buildErrorLog(tag, message) }
        }
    }

    override fun f(tag: String, message: String) {
        if (request.request.shouldLogRequest) {
            sdkInstance.logger.log(4) { buildRequestLog(tag, message) }
        }
    }

    private fun buildRequestLog(tag: String, message: String): String {
        return "$tag ${request.request.uri.encodedPath} ${request.request.requestType} $message"
    }

    private fun buildErrorLog(tag: String, message: String): String {
        return "$tag ${request.request.uri.encodedPath} ${request.request.requestType} $message"
    }
}
