/*
 * Shows and hides anchored tooltip popups, one entry per tooltip type id. attachTooltip stores a
 * TooltipEntry and shows it at once when its conditions hold. Later changes to the anchor
 * condition or to a registered named condition run reevaluateTooltip, which updates a showing
 * popup, queues a show 300 ms later on the main looper, or dismisses it. Visibility also depends
 * on the enabled flag, the in-memory set of dismissed groups, a persisted shown flag and the
 * entry's tag matching the anchor's View.tag. A popup closed while it is still its entry's popup
 * counts as a user dismissal and retires its whole group.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.tooltip.ITooltipManager
import com.sollario.reader_sdk.component.tooltip.TooltipCondition
import com.calbevel.ink.metro.R

class TooltipManager(
    readerManager: IReaderManager
) : ReaderComponent(readerManager), ITooltipManager {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Keyed by type id, so attaching a type again replaces its earlier entry.
     */
    private val activeTooltips = mutableMapOf<String, TooltipEntry>()
    /**
     * Groups retired by a user dismissal, held only in memory and emptied by destroy; the shown
     * flag in preferences persists separately.
     */
    private val dismissedGroups = mutableSetOf<String>()
    private val conditions = mutableMapOf<String, TooltipCondition>()
    /**
     * Last tag attached per type id. A different non-null tag is refused until dismissAll, or a
     * failed condition check in reevaluateForCondition, removes it; detachTooltip leaves it in
     * place.
     */
    private val tagsById = mutableMapOf<String, Any?>()

    private var enabled = true

    /**
     * popup stays null until a show succeeds, and pendingRunnable is non-null only while a delayed
     * show is queued on handler.
     */
    private class TooltipEntry(
        val anchor: View,
        val config: TooltipParams,
        val metadata: Map<String, Any>,
        val anchorCondition: AnchorCondition,
        val tag: Any?,
        var popup: TooltipPopup?,
        var pendingRunnable: Runnable? = null
    )

    // Registers a named condition, replacing any previous one, and re-evaluates dependent tooltips on change.
    override fun registerCondition(name: String, condition: TooltipCondition) {
        Log.d(TAG, "registerCondition: $name")
        /**
         * The replaced condition loses its listener, so it no longer triggers reevaluation.
         */
        conditions[name]?.removeChangeListener()
        conditions[name] = condition
        condition.addChangeListener { reevaluateForCondition(name) }
    }

    // Attaches a tooltip to the view without metadata.
    override fun attachTooltip(view: View, config: TooltipParams) {
        attachTooltip(view, config, mapOf())
    }

    fun attachTooltip(view: View, config: TooltipParams, metadata: Map<String, Any>) {
        val type = config.type
        val tag = config.tag
        val existingTag = tagsById[type.id]
        // A null tag on either side never blocks: existing "A" with new "B" returns here, but
        // existing "A" with new null proceeds and later overwrites the stored tag with null.
        if (existingTag != null && tag != null && tag != existingTag) {
            Log.d(
                TAG,
                "attach: BLOCKED different tag id=${type.id} existing=$existingTag new=$tag"
            )
            return
        }
        activeTooltips[type.id]?.let { existing ->
            val popup = existing.popup
            // A showing popup is kept rather than rebuilt; an entry whose popup is null or closed
            // is replaced below.
            if (popup != null && popup.isShowing()) {
                Log.d(TAG, "attach: SKIP already showing id=${type.id}")
                return
            }
        }
        Log.d(
            TAG,
            "attach: ALLOWED id=${type.id} tag=$tag anchor=${Integer.toHexString(System.identityHashCode(view))}"
        )
        // Removing the old entry first stops its anchor listener, queued show and popup, which
        // would otherwise keep calling reevaluateTooltip for the same id as the replacement.
        detachTooltip(type)
        // When showing is not allowed, nothing is registered and the stored tag is left unchanged.
        if (!canShowTooltip(type)) {
            return
        }
        tagsById[type.id] = tag
        val condition = AnchorCondition(view)
        val entry = TooltipEntry(
            anchor = view,
            config = config,
            metadata = metadata,
            anchorCondition = condition,
            tag = tag,
            popup = null
        )
        activeTooltips[type.id] = entry
        // Registered after the entry is in the map, so reevaluateTooltip can find it.
        condition.addChangeListener { reevaluateTooltip(type.id) }
        // The first show happens at once; only shows triggered by later reevaluation wait 300 ms.
        if (condition.isMet() && conditionsMatch(config)) {
            showPopup(entry)
        }
    }

    private fun detachTooltip(type: TooltipType) {
        val entry = activeTooltips.remove(type.id) ?: return
        Log.d(TAG, "detach: id=${type.id}")
        entry.anchorCondition.removeChangeListener()
        cancelPendingShow(entry)
        entry.popup?.dismiss()
        entry.popup = null
    }

    // Detaches the tooltip of the given type.
    override fun removeTooltip(tooltipType: TooltipType) {
        detachTooltip(tooltipType)
    }

    fun dismissAll() {
        Log.d(TAG, "dismissAll: count=${activeTooltips.size}")
        // Works on a copy of the entries, because the map is emptied before any popup is
        // dismissed.
        val entries = activeTooltips.values.toList()
        activeTooltips.clear()
        for (entry in entries) {
            entry.anchorCondition.removeChangeListener()
            cancelPendingShow(entry)
            entry.popup?.dismiss()
        }
        tagsById.clear()
    }

    override fun destroy() {
        dismissAll()
        for (condition in conditions.values) {
            condition.removeChangeListener()
        }
        conditions.clear()
        dismissedGroups.clear()
        super.destroy()
    }

    private fun reevaluateTooltip(id: String) {
        val entry = activeTooltips[id] ?: return
        val type = entry.config.type
        val shouldShow =
            isEnabled() && canShowTooltip(type) && entry.anchorCondition.isMet() && matchesTag(entry) && conditionsMatch(entry.config)
        // A popup that exists but is no longer showing matches none of the branches below and is
        // left as is.
        val currentPopup = entry.popup
        if (shouldShow && currentPopup != null && currentPopup.isShowing()) {
            entry.popup?.update(entry.anchor, entry.config)
            return
        }
        // The pending check keeps repeated condition changes from queuing more than one show.
        if (shouldShow && entry.popup == null && entry.pendingRunnable == null) {
            Log.d(TAG, "reevaluate: id=$id \u2192 schedule showPopup")
            val runnable = Runnable {
                try {
                    entry.pendingRunnable = null
                    // All checks run again because the entry may have been detached, or its
                    // conditions changed, during the delay.
                    if (!activeTooltips.containsKey(id)) return@Runnable
                    if (!entry.anchorCondition.isMet() || !matchesTag(entry) || !conditionsMatch(entry.config) || !canShowTooltip(
                            type
                        )
                    ) return@Runnable
                    if (entry.popup == null) {
                        showPopup(entry)
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "reevaluate delayed show failed: id=$id", e)
                }
            }
            entry.pendingRunnable = runnable
            handler.postDelayed(runnable, 300L)
            return
        }
        if (!shouldShow) {
            cancelPendingShow(entry)
            val popup = entry.popup
            if (popup != null) {
                Log.d(TAG, "reevaluate: id=$id \u2192 dismiss")
                entry.popup = null
                popup.dismiss()
            }
        }
    }

    private fun reevaluateForCondition(conditionName: String) {
        // Iterates a copy of the keys and re-reads each entry, skipping ids that are gone.
        val ids = activeTooltips.keys.toList()
        for (id in ids) {
            val entry = activeTooltips[id] ?: continue
            if (!entry.config.requiredConditions.containsKey(conditionName)) continue
            // A failed match also releases the id's tag lock, so a different tag may be attached
            // for that id afterwards.
            if (!conditionsMatch(entry.config)) {
                tagsById.remove(id)
            }
            reevaluateTooltip(id)
        }
    }

    private fun canShowTooltip(type: TooltipType): Boolean {
        if (!isEnabled()) return false
        if (dismissedGroups.contains(type.group)) return false
        // Once setShownFlag has stored the flag for this id, the type never shows again.
        if (!isPreferenceUnset(type)) return false
        return true
    }

    private fun matchesTag(entry: TooltipEntry): Boolean {
        // A null tag accepts any anchor; otherwise the anchor's current View.tag must equal it.
        val tag = entry.tag ?: return true
        val anchor = entry.anchor
        return anchor.tag == tag
    }

    private fun cancelPendingShow(entry: TooltipEntry) {
        val runnable = entry.pendingRunnable
        if (runnable != null) {
            handler.removeCallbacks(runnable)
            entry.pendingRunnable = null
        }
    }

    private fun applyStyling(ctx: Context, params: TooltipParams): TooltipParams {
        // Each missing colour falls back to the styling manager's key, then to the app resource;
        // for example, with only backgroundColor set, the text and icon colours are resolved while
        // the background is kept.
        if (params.backgroundColor != null && params.textColor != null && params.iconColor != null) {
            return params
        }
        val sm = mReaderManager.stylingManager
        val bg = params.backgroundColor ?: sm?.getColor2("tooltip_bg") ?: ContextCompat.getColor(
            ctx,
            R.color.ps_tooltip_background
        )
        val txt =
            params.textColor ?: sm?.getColor2("tooltip_text") ?: ContextCompat.getColor(
                ctx,
                R.color.ps_tooltip_text
            )
        val stroke =
            params.iconColor ?: sm?.getColor2("tooltip_icon") ?: ContextCompat.getColor(ctx, R.color.ps_tooltip_icon)
        return params.copy(
            backgroundColor = bg,
            textColor = txt,
            iconColor = stroke
        )
    }

    private fun notifyAction(
        name: Action.ActionName,
        type: TooltipType,
        metadata: Map<String, Any>
    ) {
        val action = Action(name, TAG)
        // Metadata is copied into a HashMap and added only when non-empty, while id and group are
        // always added; nothing is sent when there is no action manager.
        if (metadata.isNotEmpty()) {
            action.addParam(Action.ActionParam.TOOLTIP_METADATA, HashMap(metadata))
        }
        action.addParam(Action.ActionParam.TOOLTIP_ID, type.id)
        action.addParam(Action.ActionParam.TOOLTIP_GROUP, type.group)
        mReaderManager.actionManager?.notify(action)
    }

    private fun conditionsMatch(params: TooltipParams): Boolean {
        val required = params.requiredConditions
        if (required.isEmpty()) return true
        // Names with no registered condition are skipped and so count as met: requiring x=true
        // passes while x is unregistered, and fails once a registered x reports false.
        for ((name, expected) in required) {
            val condition = conditions[name]
            if (condition != null && condition.isMet() != expected) {
                return false
            }
        }
        return true
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun isPreferenceUnset(tooltipType: TooltipType): Boolean {
        // A missing preference reads as false, meaning the tooltip has not been marked as shown.
        return !AppPreferencesKt.getPreferences().getBoolean(shownPreferenceKey(tooltipType), false)
    }

    private fun onTooltipDismissed(id: String) {
        val entry = activeTooltips[id] ?: return
        val type = entry.config.type
        val group = type.group
        // This early return also stops recursion, because dismissing the other popups below fires
        // their listeners while their entries are still mapped.
        if (dismissedGroups.contains(group)) return
        Log.d(TAG, "onUserDismissed: id=$id group=$group")
        dismissedGroups.add(group)
        // The filter also includes the entry that was just dismissed.
        val groupEntries = activeTooltips.filter { (_, e) ->
            e.config.type.group == group
        }.toList()
        for ((entryId, e) in groupEntries) {
            setShownFlag(e.config.type)
            e.anchorCondition.removeChangeListener()
            cancelPendingShow(e)
            e.popup?.dismiss()
            activeTooltips.remove(entryId)
        }
        // One action is sent, for the dismissed entry only, after the whole group is retired.
        notifyAction(
            Action.ActionName.TOOLTIP_DISMISSED,
            entry.config.type,
            entry.metadata
        )
    }

    private fun showPopup(entry: TooltipEntry) {
        try {
            if (entry.popup?.isShowing() == true) return
            val ctx = entry.anchor.context ?: return
            val params = entry.config
            // Only the popup receives the resolved colours; entry.config keeps the params as
            // given, and those are what update receives later.
            val resolved = applyStyling(ctx, params)
            Log.d(TAG, "showPopup: id=${params.type.id}")
            val popup = TooltipPopup(ctx)
            val tooltipId = params.type.id
            // Counts as the user's dismissal only while this popup is still its entry's popup; a
            // dismiss from detach, dismissAll or reevaluation clears or replaces that first.
            popup.setOnDismissListener {
                if (activeTooltips[tooltipId]?.popup === popup) onTooltipDismissed(tooltipId)
            }
            popup.show(entry.anchor, resolved, params.placement)
            // Assigned after show, so a throwing show leaves popup null, sends no action and is
            // only logged.
            entry.popup = popup
            notifyAction(
                Action.ActionName.TOOLTIP_SHOWN,
                params.type,
                entry.metadata
            )
        } catch (e: Exception) {
            Log.e(TAG, "showPopup failed: id=${entry.config.type.id}", e)
        }
    }

    fun setShownFlag(tooltipType: TooltipType) {
        AppPreferencesKt.put(shownPreferenceKey(tooltipType), true)
    }

    private fun shownPreferenceKey(type: TooltipType): String {
        // The key depends only on the type id, so types sharing an id share the flag.
        return "tooltip_shown_${type.id}"
    }

    companion object {
        private const val TAG = "PS_Tooltip"
    }
}
