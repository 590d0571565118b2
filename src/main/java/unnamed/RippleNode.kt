/*
 * Draws a pressed-state ripple for a Compose node by means of a platform view taken from a
 * container. addRipple acquires a RippleView from the lazily built rippleHost, starts it and keeps
 * it as the current ripple. drawRipples then refreshes its size, radius, colour and alpha on every
 * frame before drawing it onto the native canvas. removeRipple only stops the ripple, W1 clears
 * it, and E2 passes the node to the host's release.
 */
package unnamed

import android.view.View

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleHostKey
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

internal class RippleNode(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Float,
    color: ColorProducer,
    rippleAlpha: () -> RippleOpacity
) : BaseRippleNode(
    interactionSource = interactionSource,
    bounded = bounded,
    radius = radius,
    color = color,
    rippleAlpha = rippleAlpha
), RippleHostKey {

    private var currentRipple: RippleView? = null
    private var cachedRippleHost: RippleContainerView? = null

    val rippleHost: RippleContainerView
        get() {
            // The container is built on first access from the view read through the node's
            // composition local, then cached so later calls reuse it.
            val view = cachedRippleHost ?: run {
                val androidView = NodeLocals.currentValue(
                    this@RippleNode,
                    AndroidCompositionLocals_androidKt.k()
                ) as View
                val containerView = RippleContainers.createContainer(RippleContainers.findHostGroup(androidView))
                cachedRippleHost = containerView
                containerView
            }
            return view
        }

    override fun E2() {
        cachedRippleHost?.release(this)
    }

    override fun W1() {
        setCurrentRipple(null)
    }

    override fun addRipple(press: PressInteraction.b, size: Long, targetRadius: Float) {
        // The node itself is the key passed to acquire, which matches its RippleHostKey type.
        val ripple = rippleHost.acquire(this)
        with(ripple) {
            // The target radius is rounded to an integer, and the trailing lambda lets the ripple
            // request a redraw of this node.
            start(
                press,
                isBounded(),
                size,
                RoundUtils.round(targetRadius),
                rippleColor(),
                alphaProvider().invoke().pressedAlpha()
            ) { DrawInvalidator.invalidate(this@RippleNode) }
        }
        // Storing the ripple also invalidates drawing, so drawRipples runs with it.
        setCurrentRipple(ripple)
    }

    override fun drawRipples(scope: DrawScope) {
        val canvas: Canvas = scope.R0().e()
        // Nothing is drawn until addRipple sets a ripple, and values are re-read on each frame.
        if (currentRipple != null) {
            val ripple = currentRipple
            ripple?.update(
                rippleSize(),
                RoundUtils.round(targetRadius()),
                rippleColor(),
                alphaProvider().invoke().pressedAlpha()
            )
            ripple?.draw(CanvasConversions.toNativeCanvas(canvas))
        }
    }

    override fun removeRipple(press: PressInteraction.b) {
        // currentRipple stays set after stop, so it is still drawn until W1 or the next addRipple
        // replaces it.
        currentRipple?.stop()
    }

    private fun setCurrentRipple(ripple: RippleView?) {
        this.currentRipple = ripple
        // Every change of the current ripple requests a redraw, so a cleared ripple disappears on
        // the next frame.
        DrawInvalidator.invalidate(this)
    }
}
