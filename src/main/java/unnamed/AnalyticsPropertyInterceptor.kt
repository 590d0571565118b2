/*
 * Renames analytics data from AnalyticsKey entries to the string property names in a fixed lookup
 * table, acting as an Analytics interceptor. transform walks the incoming map, resolves each key
 * through the companion table and collects the renamed pairs into a new map, leaving values
 * untouched. The table is the only shared state and is read-only after class initialisation.
 */
package unnamed

import au.com.obvelix.pubapps.analytics.Analytics

class AnalyticsPropertyInterceptor : Analytics.Interceptor<AnalyticsKey> {

    companion object {
        /**
         * Each key maps to a distinct name, so no two entries collide in the output map; STORE_ID
         * and PROMOTION_CODE take the "subs_" prefix rather than one matching their own names.
         */
        private val propertyNames = mapOf(
            AnalyticsKey.BRAND_NAME to "brand_name",
            AnalyticsKey.PAGE_UPDATE_DATE to "page_updateDate",
            AnalyticsKey.PAGE_UPDATE_DATE_INTEGER to "page_updateDateInteger",
            AnalyticsKey.PAGE_PUBLISH_DATE to "page_publishDate",
            AnalyticsKey.PAGE_PUBLISH_DATE_INTEGER to "page_publishDateInteger",
            AnalyticsKey.PAGE_AUTHOR to "page_author",
            AnalyticsKey.PAGE_RENDERED_PLATFORM to "page_renderedPlatform",
            AnalyticsKey.PAGE_NAME to "page_name",
            AnalyticsKey.PAGE_VIEW_ID to "page_viewID",
            AnalyticsKey.PAGE_TYPE to "page_type",
            AnalyticsKey.PAGE_CUSTOM_REFERRER to "page_customReferrer",
            AnalyticsKey.SECTION_PRIMARY_CATEGORY to "section_primaryCategory",
            AnalyticsKey.SECTION_SUB_CATEGORY to "section_subCategory",
            AnalyticsKey.PAGE_PRIMARY_TAG to "page_primaryTag",
            AnalyticsKey.PAGE_TAGS to "page_tags",
            AnalyticsKey.PAGE_ASSET_ID to "page_assetId",
            AnalyticsKey.SUBS_MEMBER_ID to "subs_memberID",
            AnalyticsKey.USER_MEMBER_TYPE to "user_memberType",
            AnalyticsKey.SUBS_METER_COUNT to "subs_meterCount",
            AnalyticsKey.NETWORK_DEVICE_ID to "network_deviceID",
            AnalyticsKey.SESSION_DEVICE_MODEL to "session_deviceModel",
            AnalyticsKey.SESSION_OFFLINE_STATUS to "session_offlineStatus",
            AnalyticsKey.STORE_ID to "subs_storeID",
            AnalyticsKey.PROMOTION_CODE to "subs_promoCode",
        )
    }

    /**
     * Locked on this instance, so concurrent calls run one at a time. Empty input gives an empty
     * map. Only unmapped keys are dropped, e.g.
     * {BRAND_NAME to "x", unmapped key to 1} becomes {"brand_name" to "x"}.
     */
    override fun transform(data: MutableMap<Any, Any>): MutableMap<Any, Any> = synchronized(this) {
        // Builds a fresh map instead of editing data in place, so the caller's map keeps its
        // original keys; a key that is not an AnalyticsKey fails the safe cast and is skipped.
        data.mapNotNull { (key, value) ->
            (key as? AnalyticsKey)?.let { propertyNames[it] }?.let { name -> name to value }
        }.toMap<Any, Any>().toMutableMap()
    }
}
