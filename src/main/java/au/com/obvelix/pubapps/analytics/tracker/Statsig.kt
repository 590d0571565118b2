/*
 * Declares a Statsig-specific interceptor type that adds no members to Analytics.Interceptor.
 */
package au.com.obvelix.pubapps.analytics.tracker

import au.com.obvelix.pubapps.analytics.Analytics

interface Statsig {
    interface Interceptor<D> : Analytics.Interceptor<D>
            where D : Enum<D>, D : Analytics.Dimension
}
