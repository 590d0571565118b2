/*
 * Routes page, impression, behaviour and media-style tracking calls to a list of trackers, keeping
 * only those whose type matches the caller's filters and which pass
 * TrackerUtilsKt.isTrackingAllowed. Each call runs its builder through buildSettings, which splits
 * the parameters into a global map and per-vendor maps; mergeDimensions then layers these over the
 * host's Global dimensions for each tracker. trackPage records the current page's dimensions and
 * filters in shared state, which trackBehaviour and host-triggered syncs then reuse. endSession
 * clears that state, either when the root activity is destroyed for good or when called directly,
 * and with release it also drops the trackers. Public tracking methods lock on the instance, so
 * page state is not changed mid-call.
 */
package au.com.obvelix.pubapps.analytics

import android.app.Activity
import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy
import au.com.obvelix.pubapps.analytics.tracker.BehaviourTracker
import au.com.obvelix.pubapps.analytics.tracker.ImpressionTracker
import au.com.obvelix.pubapps.analytics.tracker.MediaTracker
import au.com.obvelix.pubapps.analytics.tracker.Tracker
import au.com.obvelix.pubapps.analytics.tracker.TrackerUtilsKt
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.launch
import unnamed.TestAppContextHolder
import unnamed.addActivityLifecycleCallbacks
import unnamed.coroutineScope
import unnamed.currentActivity
import unnamed.isFinishedPermanently
import unnamed.removeActivityLifecycleCallbacks
import unnamed.runOnMainThread

class Analytics(
  trackers: List<Tracker<*>?>,
  private val host: AnalyticsHost?,
  private val gdprPolicy: GdprPolicy?,
) {

  /**
   * Null entries and trackers of type None are dropped once at construction; endSession(true) is
   * the only other place this list changes.
   */
  var trackers: List<Tracker<*>> = trackers.filterNotNull().filter { it.getTrackerType() != Tracker.TrackerType.None }
    private set
  private var previousName = ""
  private var currentName = ""
  /**
   * Set by trackPage; trackBehaviour adds the page dimensions only for trackers whose type is in
   * this set, or for every tracker when it is empty.
   */
  private var activeFilters: Set<Tracker.TrackerType> = emptySet()
  /**
   * Holds the last tracked page's dimensions; empty until trackPage stores a non-null merged map,
   * and cleared by endSession.
   */
  val dimensions: MutableMap<Any, Any> by lazy { mutableMapOf<Any, Any>() }

  private val lifecycleObserver = object : ActivityLifecycleObserver {
    override fun onActivityDestroyed(activity: Activity) {
      endSessionIfRoot(activity)
    }
  }

  /**
   * True only when a policy exists and its isRestricted() returns true; this flag is passed to
   * builders and to the host's getVendorDimensions.
   */
  val isGdprAccepted: Boolean
    get() = gdprPolicy?.isRestricted() ?: false


  init {
    host?.attach(this)
    // Tracker.policy is set through the class rather than this instance, so a later Analytics
    // replaces the policy for all trackers.
    Tracker.policy = gdprPolicy
    // The lifecycle observer is registered asynchronously; without an app context or coroutine
    // scope it is never registered and sessions never end on activity destruction.
    TestAppContextHolder.getAppContext()?.let { ctx ->
      ctx.coroutineScope?.launch {
        ctx.addActivityLifecycleCallbacks(lifecycleObserver)
      }
    }
  }

  interface Dimension {
    val name: String
  }

  interface Interceptor<D> {
    fun isAllowed(gdprRestricted: Boolean) = !gdprRestricted
    fun transform(payload: MutableMap<Any, Any>): MutableMap<Any, Any>
  }

  interface Contract {
    interface Behaviour {
      fun trackView(name: String, dimensions: Map<Any, Any> = emptyMap()) {}

      fun trackEvent(name: String, action: String?, label: String?, property: String?) {}
    }

    interface Config

    interface Media {
      fun trackMediaEvent(event: MediaTracker.MediaEvent, id: String, dimensions: Map<Any, Any>) {}

      fun trackMediaProgress(id: String, completed: Boolean, dimensions: Map<Any, Any>) {}

      fun trackMediaStart(id: String, dimensions: Map<Any, Any>) {}

      fun trackMediaStop(id: String, dimensions: Map<Any, Any>) {}
    }
  }

  abstract class AnalyticsHost {
    /**
     * A weak reference, so a host does not keep Analytics alive; sync becomes a no-op once it is
     * collected.
     */
    internal var analyticsRef: WeakReference<Analytics>? = null
    fun attach(analytics: Analytics) {
      analyticsRef = WeakReference(analytics)
    }

    /**
     * With the default Global, every tracker is refreshed; otherwise only trackers of the given
     * type.
     */
    fun sync(vendor: Tracker.TrackerType = Tracker.TrackerType.Global) {
      analyticsRef?.get()?.dispatchAsync(vendor)
    }

    abstract fun getVendorDimensions(
      vendor: Tracker.TrackerType,
      gdprRestricted: Boolean
    ): Map<Any, Any>?

    abstract fun nameKey(): Any?
    abstract fun uuidKey(): Any?
    abstract fun pageKey(): Any?
  }

  @Synchronized
  fun trackImpression(
    name: String,
    filters: Array<Tracker.TrackerType> = emptyArray(),
    builder: Tracker.TrackerSettings.(Boolean) -> Unit = {}
  ): Boolean {
    val (global, vendor) = buildSettings(builder)
    val vendors = filterImpressionTrackers(filters)

    vendors.forEach { tracker ->
      tracker.onViewLeft(
        name,
        mergeDimensions(tracker, global, vendor) as Map<Enum<*>?, Any?>?
      )
    }
    return true
  }

  @Synchronized
  fun trackImpressionEvent(
    name: String,
    filters: Array<Tracker.TrackerType>,
    builder: Tracker.TrackerSettings.(Boolean) -> Unit
  ): Boolean {
    val (global, vendor) = buildSettings(builder)
    val vendors = filterImpressionTrackers(filters)

    vendors.forEach { tracker ->
      tracker.trackView(
        name, mergeDimensions(tracker, global, vendor) as Map<Enum<*>?, Any?>?
      )
    }

    return true
  }

  @Synchronized
  fun trackBehaviour(
    name: String,
    category: String? = null,
    action: String? = null,
    label: String? = null,
    value: Number? = null,
    filters: Array<Tracker.TrackerType> = emptyArray(),
    pageTracked: Boolean = true,
    builder: Tracker.TrackerSettings.(Boolean) -> Unit = {}
  ): Boolean {
    // When a page is required but none has stored dimensions yet, nothing is sent and false is
    // returned.
    if (pageTracked && dimensions.isEmpty()) return false

    val (global, vendor) = buildSettings(builder)
    val vendors = filterBehaviourTrackers(filters)

    vendors.forEach { tracker ->
      val combined = buildMap<Any, Any> {
        if (activeFilters.isEmpty() || activeFilters.contains(tracker.getTrackerType())) {
          putAll(dimensions)
        }
        // Merged call dimensions are added after the page dimensions, so they win on shared keys.
        mergeDimensions(tracker, global, vendor)?.let { putAll(it) }
      }
      tracker.trackEvent(
        name,
        category,
        action,
        label,
        value,
        combined as Map<Enum<*>?, Any?>?
      )
    }
    return true
  }

  fun trackImpressionAction(
    name: String? = null,
    filters: Array<Tracker.TrackerType> = emptyArray(),
    builder: Tracker.TrackerSettings.(Boolean) -> Unit = {}
  ): Boolean {
    // Locks the same monitor as the @Synchronized methods.
    synchronized(this) {
      val (global, vendor) = buildSettings(builder)
      val vendors = filterImpressionTrackers(filters)

      vendors.forEach { tracker ->
        tracker.onUserInteraction(
          name,
          mergeDimensions(tracker, global, vendor) as Map<Enum<*>?, Any?>?
        )
      }
    }

    return true
  }

  @Synchronized
  fun trackPage(
    name: String,
    filters: Array<Tracker.TrackerType> = emptyArray(),
    builder: Tracker.TrackerSettings.(Boolean) -> Unit = {}
  ): Boolean {
    // The match ignores case, so after "Home" a call with "home" is dropped and returns false.
    if (currentName.equals(name, ignoreCase = true)) return false
    val (global, vendor) = buildSettings(builder)
    val merged = global?.toMutableMap()

    val nameKeyEnum = host?.nameKey() as Enum<*>?
    val pageKeyEnum = host?.pageKey() as Enum<*>?
    val uuidKeyEnum = host?.uuidKey() as Enum<*>?

    merged?.putByKey(pageKeyEnum, name)
    // Each tracked page gets a fresh random id under the host's uuid key; a null key skips the
    // put.
    merged?.putByKey(uuidKeyEnum, UUID.randomUUID().toString())

    if (currentName != name) {
      previousName = currentName
      currentName = name
    }

    // Falls back to the previous page name when the builder did not set one.
    val existingName = merged?.getByKey(nameKeyEnum)?.toString()
    if (existingName.isNullOrBlank()) merged?.putByKey(nameKeyEnum, previousName)

    // If merged is null (no host globals and no builder globals), the stored dimensions stay empty
    // and later trackBehaviour calls with pageTracked return false.
    dimensions.clear()
    merged?.let(dimensions::putAll)
    activeFilters = filters.toSet()

    filterBehaviourTrackers(filters).forEach { tracker ->
      tracker.trackScreen(name, mergeDimensions(tracker, merged, vendor) as Map<Enum<*>?, Any?>?)
    }
    return true
  }

  /**
   * Returns null when there is no app context; otherwise registration runs later on the main
   * thread.
   */
  fun registerListenerDeferred(type: Class<*>, transform: (Any) -> Any): Unit? {
    return TestAppContextHolder.getAppContext()?.let { ctx ->
      ctx.runOnMainThread {
        registerListener(type, transform)
      }
    }
  }

  private fun registerListener(type: Class<*>, transform: (Any) -> Any) {
    trackers.forEach { tracker ->
      val listener = TrackerUtilsKt.isTrackingAllowed(tracker)
      tracker.registerTransform(listener, type, transform)
    }
  }

  fun Map<Any, Any>.getByKey(key: Enum<*>?): Any? {
    return key?.let { this[it] }
  }

  fun MutableMap<Any, Any>.putByKey(key: Enum<*>?, value: Any): Unit? {
    return key?.let { this[it] = value }
  }

  fun selectVendorMap(
    vendorMap: Map<Any, Any>,
    vendor: Tracker.TrackerType
  ): Map<Any, Any>? {
    // For Global, every vendor's entries are flattened into one map; a key in several vendors
    // keeps the value from the last one in iteration order, so {A={k=1}, B={k=2}} gives {k=2}.
    return if (vendor == Tracker.TrackerType.Global) {
      vendorMap.values
        .flatMap { (it as Map<*, *>).entries }
        .associate { it.key to it.value } as Map<Any, Any>
    } else {
      vendorMap[vendor] as Map<Any, Any>?
    }
  }

  fun resolveUrl(url: String, vendor: Tracker.TrackerType): String {
    // Only the first allowed tracker of the given type decorates the URL; with none, or a null
    // result, the URL is returned unchanged.
    val trackers = this.trackers.firstOrNull { it.getTrackerType() == vendor && TrackerUtilsKt.isTrackingAllowed(it) }
    return trackers?.decorateUrl(url) ?: url
  }

  fun filterImpressionTrackers(filters: Array<Tracker.TrackerType>): List<ImpressionTracker<*>> {
    return trackers.filterIsInstance<ImpressionTracker<*>>()
      .filter {
        // An empty filter array selects every allowed impression tracker.
        TrackerUtilsKt.isTrackingAllowed(it) &&
          (filters.toSet().isEmpty() || filters.toSet().contains(it.getTrackerType()))
      }
  }

  fun filterBehaviourTrackers(filters: Array<Tracker.TrackerType>): List<BehaviourTracker<*>> {
    return trackers.filterIsInstance<BehaviourTracker<*>>()
      .filter {
        TrackerUtilsKt.isTrackingAllowed(it) &&
          (filters.toSet().isEmpty() || filters.toSet().contains(it.getTrackerType()))
      }
  }

  private fun endSessionIfRoot(activity: Activity) {
    // The session ends only when this activity is the current one, is its task's root, and is
    // finishing permanently, not for a configuration change.
    if (activity.currentActivity == activity &&
      activity.isTaskRoot &&
      activity.isFinishedPermanently()
    ) {
      endSession(release = false)
    }
  }

  /**
   * Without release, only page state is cleared; with release, trackers are released, the list is
   * emptied, and the lifecycle observer is removed, so later calls reach no tracker.
   */
  @Synchronized
  fun endSession(release: Boolean) {
    previousName = ""
    currentName = ""
    dimensions.clear()

    if (release) {
      trackers.forEach(Tracker<*>::release)
      trackers = emptyList()
      TestAppContextHolder.getAppContext()?.let { ctx ->
        ctx.removeActivityLifecycleCallbacks(lifecycleObserver)
      }
    }
  }

  /**
   * The builder fills a TrackerSettings keyed by tracker type. Its Global entry is laid over the
   * host's Global dimensions, and the remaining entries stay per vendor: {Global={a=1}, X={b=2}}
   * with host {a=0,c=3} gives ({a=1,c=3}, {X={b=2}}).
   */
  fun buildSettings(
    builder: Tracker.TrackerSettings.(Boolean) -> Unit
  ): Pair<Map<Any, Any>?, Map<Any, Any>?> {
    val trackerSettings = Tracker.TrackerSettings()
    builder(trackerSettings, isGdprAccepted)
    val vendorMap = trackerSettings.getParams() as Map<Any, Any>?
    val global = host?.getVendorDimensions(Tracker.TrackerType.Global, isGdprAccepted)
    val mergedGlobal = mergeMaps(global, vendorMap?.get(Tracker.TrackerType.Global) as Map<Any, Any>?)
    val vendor = vendorMap?.let { vMap -> vMap.filterKeys { it != Tracker.TrackerType.Global } }
    return mergedGlobal to vendor
  }

  // Host global dimensions are overlaid by the given globals, and then by the tracker's vendor entries.
  fun mergeDimensions(
    tracker: Tracker<*>,
    global: Map<Any, Any>?,
    vendor: Map<Any, Any>?
  ): Map<Any, Any>? {
    // Host defaults are the base, so a caller's value overrides a host default on the same key.
    val defaults = host?.getVendorDimensions(Tracker.TrackerType.Global, isGdprAccepted)
    val vendorSpecific = vendor?.let { selectVendorMap(it, tracker.getTrackerType()) }
    val vendorMerged = mergeMaps(global, vendorSpecific)
    return mergeMaps(defaults, vendorMerged)
  }

  fun mergeMaps(
    global: Map<Any, Any>?,
    vendor: Map<Any, Any>?
  ): Map<Any, Any>? {
    // Both null yields null rather than an empty map; callers then pass null dimensions to
    // trackers.
    if (global == null && vendor == null) return null
    if (global == null) return vendor.copyMap()
    if (vendor == null) return global.copyMap()

    val dst = global.copyMap()
    val src = vendor.copyMap()
    // Map plus keeps the right-hand value on key clashes: {a=1,b=2} with {b=3} gives {a=1,b=3}.
    return dst + src
  }

  /**
   * Any failure while copying yields an empty map instead of an exception.
   */
  fun Map<Any, Any>?.copyMap(): Map<Any, Any> =
    runCatching { this?.toMap() ?: emptyMap() }.getOrDefault(emptyMap())

  @Synchronized
  fun trackImpressionBanner(
    name: String,
    filters: Array<Tracker.TrackerType> = emptyArray(),
    builder: Tracker.TrackerSettings.(Boolean) -> Unit = {}
  ): Boolean {
    val (global, vendor) = buildSettings(builder)
    val vendors = filterImpressionTrackers(filters)

    vendors.forEach { tracker ->
      tracker.onPause(
        name,

        mergeDimensions(tracker = tracker, global, vendor) as Map<Enum<*>?, Any?>?
      )
    }
    return true
  }

  private fun dispatchAsync(vendor: Tracker.TrackerType) {
    // Runs on the main thread after the call returns; with no app context nothing is dispatched.
    TestAppContextHolder.getAppContext()?.runOnMainThread {
      dispatchToVendor(vendor)
    }
  }

  private fun dispatchToVendor(vendor: Tracker.TrackerType) {
    // Without a host there are no dimensions to push, so nothing is dispatched.
    val host = host ?: return
    val globalDims = host.getVendorDimensions(Tracker.TrackerType.Global, isGdprAccepted)

    val targets =
      if (vendor == Tracker.TrackerType.Global) trackers else trackers.filter { it.getTrackerType() == vendor }

    for (tracker in targets) {
      val vendorDims = host.getVendorDimensions(tracker.getTrackerType(), isGdprAccepted)
      // The tracker type's own host dimensions override Global ones, and both override the stored
      // page dimensions added before them.
      val baseDims = mergeMaps(globalDims, vendorDims)
      val configs = TrackerUtilsKt.isTrackingAllowed(tracker)

      val dims = buildMap<Any, Any> {
        putAll(dimensions)
        baseDims?.let { putAll(it) }
      }

      (tracker as Tracker<Nothing>).trackParams(configs, dims as Map<Nothing, String>)
    }
  }

  companion object

}
