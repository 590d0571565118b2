/*
 * Shows a metering banner whose counter and animations are driven by a view model shared with the
 * parent fragment. Once the view exists, two flows are collected: each metering state refreshes
 * the texts, blends the gradient background and runs the animation for its step, and the account
 * flow toggles the login group. The DONE step slides the banner down and fades it out, then calls
 * finish on the view model when the animation ends. The login and paywall texts open their own
 * activities, and a paywall click is also reported to the view model.
 */
package com.calbevel.ink.metro.module.article.ui

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.calbevel.ink.metro.module.login.ui.LoginActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.max
import kotlinx.coroutines.launch
import unnamed.ColorInterpolator
import unnamed.FragmentMeteringBinding
import unnamed.Logger
import unnamed.MeteringViewModel
import unnamed.MeteringViewModel.MeteringState
import unnamed.MeteringViewModel.MeteringStep
import unnamed.R
import unnamed.colorOf
import unnamed.makeInvisible
import unnamed.setVisibleOrGone
import unnamed.show

/**
 * Every view access goes through the nullable binding with a safe call, so any update that arrives
 * without a binding is skipped.
 */
@AndroidEntryPoint
class MeteringFragment : Hilt_MeteringFragment<FragmentMeteringBinding>(R.layout.fragment_metering) {

    companion object {
        fun create(): Fragment = MeteringFragment()
    }

    /**
     * Resolved lazily because resources need an attached context; the pixel size is truncated to
     * an Int.
     */
    private val viewHeight by lazy { resources.getDimension(R.dimen.metering_view_height).toInt() }
    /**
     * Start and end colours for the top and bottom of the gradient, blended by the state's
     * interpolation in updateBackground.
     */
    private val topStart by lazy { colorOf(R.color.metering_top_start) }
    private val bottomStart by lazy { colorOf(R.color.metering_bottom_start) }
    private val topEnd by lazy { colorOf(R.color.metering_top_end) }
    private val bottomEnd by lazy { colorOf(R.color.metering_bottom_end) }

    // The article screen that holds the banner starts its count-down.
    private val viewModel: MeteringViewModel by viewModels({ requireParentFragment() })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchCollectors()
        bindClicks()
    }

    private fun launchCollectors() {
        lifecycleScope.launch {
            // Runs the block while the view lifecycle is at least CREATED and cancels it when the
            // view is destroyed, so collectors never touch a view that is gone.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each collect suspends forever, so each flow needs its own child coroutine to be
                // collected at the same time as the other.
                launch {
                    viewModel.stateFlow().collect {
                        Logger.d("Metering State: $it")
                        renderState(meteringState = it)
                    }
                }

                launch {
                    viewModel.accountEnabledFlow().collect {
                        // The login group is visible only when this flow emits false.
                        updateLoginGroup(isAccountEnabled = !it)
                    }
                }
            }
        }
    }

    private fun bindClicks() {
        binding?.run {
            loginText.setOnClickListener {
                openLoginScreen(view = loginText)
            }
            paywallText.setOnClickListener {
                handlePaywallClick()
            }
            // Hidden until the first state arrives, because renderState shows it again.
            meteringContainerLayout.makeInvisible()
        }
    }

    private fun openLoginScreen(view: TextView) {
        LoginActivity.launch(
            caller = view.context
        )
    }

    private fun handlePaywallClick() {
        openPaywall()
        viewModel.onPaywallClicked()
    }

    private fun openPaywall() {
        // If the fragment is detached, no activity is started, but handlePaywallClick still
        // reports the click to the view model.
        context?.run {
            PremiumPaywallActivity.launch(
                context = this
            )
        }
    }

    /**
     * Texts and background are redrawn on every state, whatever the step, and only the motion
     * depends on the step.
     */
    private fun renderState(meteringState: MeteringState) {
        binding?.meteringContainerLayout?.show()

        renderTexts(meteringState = meteringState)
        updateBackground(interpolationValue = meteringState.interpolation)

        when (meteringState.step) {
            MeteringStep.STARTING -> renderStarting(newState = meteringState)
            MeteringStep.DISPLAYING_CURRENT_COUNT -> renderDisplaying(newState = meteringState)
            MeteringStep.DECREMENTING_COUNT -> renderDecrementing(newState = meteringState)
            MeteringStep.FINISHING -> {
                // Do nothing
            }
            MeteringStep.DONE -> renderDone(newState = meteringState)
        }
    }

    private fun renderTexts(meteringState: MeteringState) {
        binding?.run {
            title.text = meteringState.title
            remainingCount.text = meteringState.remainingCount.toString()
            message.text = meteringState.message
            paywallText.text = meteringState.buttonText
        }
    }

    /**
     * The banner grows upward from viewHeight by up to 20dp as progress goes from 0 to 1, since it
     * is pinned to the bottom. With density 2 and progress 0.5 it is 20px taller.
     */
    private fun renderStarting(newState: MeteringState) {
        val heightOffset = scaledOffset(newState.progress).toInt()
        val newHeight = viewHeight + heightOffset

        // Manually update the height of the container view
        binding?.run {
            meteringContainerLayout.layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, newHeight, Gravity.BOTTOM)
        }

        renderCount(visibility = 1f, count = newState.remainingCount)
        renderTransition(factor = newState.progress)
    }

    private fun renderDisplaying(newState: MeteringState) {
        // The count shrinks and fades out as progress goes from 0 to 1, and renderDecrementing
        // then grows the next value back in.
        val visibility = 1 - newState.progress
        renderCount(visibility = visibility, count = newState.remainingCount)
        renderTransition(1f)
    }

    private fun renderDecrementing(newState: MeteringState) {
        renderCount(visibility = newState.progress, count = newState.remainingCount)
        renderTransition(factor = 1f)
    }

    private fun renderDone(newState: MeteringState) {
        renderCount(visibility = 1f, count = newState.remainingCount)
        renderTransition(factor = 1f)

        // Moves the banner down by its full height plus the 20dp offset, scaled by interpolation,
        // so it ends up below its starting position.
        val yDelta = viewHeight + scaledOffset(newState.interpolation)

        binding?.run {
            meteringContainerLayout.animate().run {
                interpolator = LinearInterpolator()
                duration = 500L
                startDelay = 1000L
                alpha(0f)
                translationY(yDelta)

                // Called while the animation is being set up, about 1.5s before finish runs in the
                // end action.
                viewModel.markDone()

                withEndAction {
                    onMeteringFinished()
                }
            }
        }
    }

    private fun onMeteringFinished() {
        viewModel.finish()
    }

    private fun renderCount(visibility: Float, count: Int) {
        binding?.remainingCount?.run {
            alpha = visibility
            scaleY = visibility
            text = count.toString()
        }
    }

    private fun renderTransition(factor: Float) {
        val xDeltaPx = scaledOffset(factor)

        // At factor 0 nothing is moved or scaled. At factor 1 the image is scaled to 1.25, and
        // with viewHeight 200 and density 2 every view moves down 100 - 40 = 60px.
        val deltaSign = factor
        val increment = 1f + deltaSign / 4f

        val animationTranslation = viewHeight / 2f * factor
        val layoutTranslationY = animationTranslation - xDeltaPx

        binding?.run {
            containerImage.scaleX = increment
            containerImage.scaleY = increment
            containerImage.translationY = layoutTranslationY

            // Content and login text are fully faded by factor 0.5, while the paywall text fades
            // linearly until factor 1.
            content.alpha = max(1f - 2f * factor, 0f)
            content.translationY = layoutTranslationY

            paywallText.alpha = 1f - factor
            paywallText.translationY = layoutTranslationY

            loginText.alpha = max(1f - 2f * factor, 0f)
            loginText.translationY = layoutTranslationY
        }
    }

    /**
     * Converts 20dp to pixels and scales it by factor. With density 2 and factor 1 the result is
     * 40px.
     */
    private fun scaledOffset(factor: Float) = 20 * resources.displayMetrics.density * factor

    private fun updateBackground(interpolationValue: Float) {
        val colors = intArrayOf(
            ColorInterpolator.interpolate(topStart, topEnd, interpolationValue),
            ColorInterpolator.interpolate(bottomStart, bottomEnd, interpolationValue)
        )
        // A new drawable is built for every state, so the gradient follows each interpolation
        // value.
        val drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)

        binding?.meteringContainerLayout?.background = drawable
    }

    private fun updateLoginGroup(isAccountEnabled: Boolean) {
        binding?.run {
            meteringLoginGroup.setVisibleOrGone(visible = isAccountEnabled)
        }
    }
}
