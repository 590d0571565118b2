package tv.melsadex.sdk.utils.reporter.core.data

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Cached device state for synchronous access.
 * Values are held in atomics and can be read on any thread.
 */
internal class CachedDeviceState(private val dataManager: DataManager) {
    /**
     * Zero and false are reported until the first successful refresh.
     */
    private val cachedEventCount = AtomicInteger(0)
    private val cachedReporterActive = AtomicBoolean(false)
    private val cachedSessionTimestamp = AtomicLong(0)
    private val cachedSessionDuration = AtomicLong(0)

    /**
     * Getters never call the data manager; they return the last cached values.
     */
    val eventCount: Int get() = cachedEventCount.get()
    val isReporterActive: Boolean get() = cachedReporterActive.get()
    val sessionTimestamp: Long get() = cachedSessionTimestamp.get()
    val sessionDuration: Long get() = cachedSessionDuration.get()

    /**
     * Refresh cached values from the data manager
     */
    fun refresh() {
        // Each value is stored as soon as it is read, so a failure midway leaves earlier fields
        // fresh and later ones stale.
        try {
            cachedEventCount.set(dataManager.getEventCount())
            cachedReporterActive.set(dataManager.isReporterActive())
            cachedSessionTimestamp.set(dataManager.getSessionTimestamp())
            cachedSessionDuration.set(dataManager.getSessionDuration())
        } catch (e: Exception) {
            // Silent fail - keep old values
        }
    }

    /**
     * Update cache by refreshing all values
     */
    fun update() {
        refresh()
    }
}
