/*
 * Translates one launch event name into a single alternative name; any other name, including null,
 * yields null.
 */
package com.sollario.timessdk.sdk.manager.tracking

open class SdkTrackingHelper: ITrackingHelper {
    override fun translateEventNameToAlternative(eventName: String?): ArrayList<String>? {
        try {
            var result = java.util.ArrayList<String>()
            if (eventName == "com.sollario.replica.launch")
                result.add("com.sollario.replica.editionLoadComplete")

            result.trimToSize()
            // An empty list becomes null, so callers get a list only when an alternative exists.
            if (result.size > 0)
                return result
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return null
    }
}
