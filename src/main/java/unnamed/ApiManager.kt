/*
 * Sends POST requests to four backend endpoints built on sdkInstance.buildBaseUri(). Each method
 * appends its path, gets a builder from getBaseRequestBuilder with the request headers and the
 * interceptor map, encodes the payload as a JsonObject body, and executes it with a new
 * RestClient. Any Throwable in the try, from URI building, encoding, the cast or execution, is
 * logged and returned as NetworkError(-100, "") rather than thrown.
 */
package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

internal class ApiManager(
    private val sdkInstance: SdkComponents,
    private val interceptorRequestHandlers: Map<Type, RequestInterceptor>
) {
    private val logTag = "Core_ApiManager"

    fun configApi(request: ConfigRequest): NetworkResponse {
        try {
            val baseUri = sdkInstance.buildBaseUri()
                .appendEncodedPath("v3/sdkconfig/android/")
                .appendEncodedPath(request.appId)
                .build()

            val baseRequest = getBaseRequestBuilder(baseUri, HttpMethod.POST, sdkInstance, request.headers, interceptorRequestHandlers)
            val requestBuilder = baseRequest
                .body(defaultJson().encodeToJsonElement(request.payload) as JsonObject)
            return RestClient(requestBuilder.build(), sdkInstance).execute()
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(1, throwable) { "$logTag configApi() : " }
            // Every failure gets the same -100 code and empty message, so the cause is recorded
            // only in the log.
            return NetworkError(-100, "")
        }
    }

    fun deviceAdd(request: DeviceAddRequest): NetworkResponse {
        try {
            val baseUrl = sdkInstance.buildBaseUri()
                .appendEncodedPath("v2/sdk/device")
                .appendPath(request.deviceId)
                .build()

            val baseRequest = getBaseRequestBuilder(baseUrl, HttpMethod.POST, sdkInstance, request.headers, interceptorRequestHandlers)
            val requestBuilder = baseRequest
                .body(defaultJson().encodeToJsonElement(request.payload) as JsonObject)
                .header("MOE-REQUEST-ID", request.requestId)
            return RestClient(requestBuilder.build(), sdkInstance).execute()
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(1, throwable) { "$logTag deviceAdd() : " }
            return NetworkError(-100, "")
        }
    }

    fun reportAdd(reportAddRequest: ReportAddRequest): NetworkResponse {
        try {
            val baseUrl = sdkInstance.buildBaseUri()
            // The appendEncodedPath results are discarded, so both branches rely on the calls
            // changing baseUrl itself before build(). Only the non-integration path includes
            // appId.
            if (reportAddRequest.isIntegration) {
                baseUrl.appendEncodedPath("integration/send_report_add_call")
            } else {
                baseUrl.appendEncodedPath("v2/sdk/report")
                    .appendEncodedPath(reportAddRequest.appId)
            }

            val baseRequest = getBaseRequestBuilder(
                baseUrl.build(),
                HttpMethod.POST,
                sdkInstance,
                reportAddRequest.headers,
                interceptorRequestHandlers,
                reportAddRequest.options.isCompressed
            ).requestId(reportAddRequest.requestId)

            val requestBuilder = baseRequest
                .body(reportAddJson().encodeToJsonElement(reportAddRequest.payload) as JsonObject)
                .queryParams(reportAddRequest.queryParams)
            return RestClient(requestBuilder.build(), sdkInstance).execute()
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(1, throwable) { "$logTag reportAdd() : " }
            return NetworkError(-100, "")
        }
    }

    fun sendLog(logRequest: SdkLogRequest): NetworkResponse {
        try {
            val baseUrl = sdkInstance.buildBaseUri()
                .appendEncodedPath("v1/sdk_logging/android")
                .appendEncodedPath(logRequest.appId)
                .build()

            val baseRequest = getBaseRequestBuilder(baseUrl, HttpMethod.POST, sdkInstance, logRequest.headers, interceptorRequestHandlers)
                .gzip()
            baseRequest.body(defaultJson().encodeToJsonElement(logRequest.payload) as JsonObject)
            return RestClient(baseRequest.build(), sdkInstance).execute()
        } catch (throwable: Throwable) {
            sdkInstance.logger.print(1, throwable) { "$logTag sendLog() : " }
            return NetworkError(-100, "")
        }
    }
}
