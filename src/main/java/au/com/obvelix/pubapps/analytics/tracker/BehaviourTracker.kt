/*
 * Extends Tracker with screen and event hooks whose default bodies do nothing, so an implementer
 * overrides only the calls it supports.
 */
package au.com.obvelix.pubapps.analytics.tracker

import au.com.obvelix.pubapps.analytics.Analytics

interface BehaviourTracker<D> : Tracker<D>
        where D : Enum<D>, D : Analytics.Dimension {
    fun trackScreen(name: String, params: Map<Enum<*>?, Any?>?) {
    }

    fun trackEvent(
        name: String,
        action: String?,
        label: String?,
        property: String?,
        value: Number?,
        params: Map<Enum<*>?, Any?>?
    ) {
    }
}
