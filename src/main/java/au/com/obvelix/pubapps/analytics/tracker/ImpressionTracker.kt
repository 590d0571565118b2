/*
 * Adds view, view-left, user-interaction and pause hooks to Tracker; each default body does
 * nothing, so an implementer overrides only those it handles.
 */
package au.com.obvelix.pubapps.analytics.tracker

import au.com.obvelix.pubapps.analytics.Analytics

interface ImpressionTracker<D> : Tracker<D>
        where D : Enum<D>, D : Analytics.Dimension {
    fun onViewLeft(name: String?, params: Map<Enum<*>?, Any?>?) {
    }

    fun trackView(name: String, params: Map<Enum<*>?, Any?>?) {
    }

    fun onUserInteraction(name: String?, params: Map<Enum<*>?, Any?>?) {
    }

    fun onPause(name: String?, params: Map<Enum<*>?, Any?>?) {
    }
}
