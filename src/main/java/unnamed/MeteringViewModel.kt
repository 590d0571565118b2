package unnamed

import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.model.paywall.MeterRules

/**
 * Drives the meter banner of an article: it shows the articles left before the paywall, counts
 * one down for the article being read, then lets the banner slide away.
 */
class MeteringViewModel(
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    enum class MeteringStep { STARTING, DISPLAYING_CURRENT_COUNT, DECREMENTING_COUNT, FINISHING, DONE }

    /**
     * progress runs from 0 to 1 within a step; interpolation blends the banner colours over the
     * whole count-down.
     */
    data class MeteringState(
        val title: String,
        val message: String,
        val buttonText: String,
        val remainingCount: Int,
        val step: MeteringStep,
        val progress: Float,
        val interpolation: Float
    )

    private val state = MutableStateFlow<MeteringState?>(null)
    private val accountEnabled = MutableStateFlow(false)
    private var job: Job? = null
    private var done = false

    fun stateFlow(): Flow<MeteringState> = state.asStateFlow().filterNotNull()

    fun accountEnabledFlow(): Flow<Boolean> = accountEnabled.asStateFlow()

    /**
     * Starts the count-down from the articles left before this one was opened, readCount articles
     * having been read in the window; the prompt is the rule nearest the count this read makes.
     */
    fun start(rules: MeterRules, readCount: Int) {
        val rule = rules.getProperRule(readCount + 1)
        val title = metroErrorUtil.getString(R.string.metering_remaining_count)
        val message = rule?.promptMessage.orEmpty()
        val buttonText = rule?.promptButtonText.orEmpty()
        val remainingBefore = rules.limitCount - readCount
        job?.cancel()
        done = false
        job = viewModelScope.launch {
            val base = MeteringState(title, message, buttonText, remainingBefore, MeteringStep.STARTING, 0f, 0f)
            animate { state.value = base.copy(progress = it) }
            animate { state.value = base.copy(step = MeteringStep.DISPLAYING_CURRENT_COUNT, progress = it, interpolation = it / 2) }
            val decremented = base.copy(remainingCount = (remainingBefore - 1).coerceAtLeast(0))
            animate {
                state.value = decremented.copy(step = MeteringStep.DECREMENTING_COUNT, progress = it, interpolation = 0.5f + it / 2)
            }
            state.value = decremented.copy(step = MeteringStep.FINISHING, progress = 1f, interpolation = 1f)
            delay(DISPLAY_TIME)
            state.value = decremented.copy(step = MeteringStep.DONE, progress = 1f, interpolation = 1f)
        }
    }

    private suspend fun animate(onFrame: (Float) -> Unit) {
        var elapsed = 0L
        while (elapsed < STEP_TIME) {
            if (done) return
            onFrame(elapsed.toFloat() / STEP_TIME)
            delay(FRAME_TIME)
            elapsed += FRAME_TIME
        }
        onFrame(1f)
    }

    fun onPaywallClicked() {
        analytics.trackEvent("metering", "click", "subscribe")
    }

    /**
     * The banner is leaving; no further state is sent.
     */
    fun markDone() {
        done = true
        job?.cancel()
    }

    fun finish() {
        markDone()
        state.value = null
    }

    private companion object {
        const val STEP_TIME = 400L
        const val FRAME_TIME = 16L
        const val DISPLAY_TIME = 1000L
    }
}
