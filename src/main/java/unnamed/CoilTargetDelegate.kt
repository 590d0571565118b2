/*
 * Sends load results and clears to a poolable view target while keeping bitmap reference counts in
 * step. Every path follows the same order: updateBitmap with the incoming bitmap, then the call on
 * the target, then commitBitmap, which swaps that bitmap into the holder for the target's view and
 * passes the displaced one to the counter. In the transition paths, a TransitionTarget has its
 * transition wrapped in paired event listener calls. Any other target gets the drawable directly,
 * with an optional log line.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import tv.melsadex.coil.EventListener
import tv.melsadex.coil.bitmap.BitmapReferenceCounter
import tv.melsadex.coil.target.PoolableViewTarget
import tv.melsadex.coil.transition.Transition
import tv.melsadex.coil.transition.TransitionTarget
import tv.melsadex.coil.util.Logger

/**
 * Holds no bitmap state of its own: the bitmap recorded for a view lives in the holder that
 * TargetViews returns for target.view, and swap receives this delegate along with the new bitmap.
 */
internal class CoilTargetDelegate(
		private val target: PoolableViewTarget,
		private val referenceCounter: BitmapReferenceCounter,
		private val eventListener: EventListener,
		private val logger: Logger?) : BaseTargetDelegate() {

	override fun getTarget() = target

	/**
	 * Null passes through both bitmap steps, so nothing is retained and the commit stores null,
	 * handing any bitmap the holder had to the counter.
	 */
	override fun clear() {
		updateBitmap(null)
		target.onClear()
		commitBitmap(null)
	}

	override fun onSuccess(drawable: Drawable, bitmap: Bitmap?) {
		// Retaining comes before the target call and the swap after it, so the replaced bitmap is
		// passed back only once the target holds its new drawable.
		updateBitmap(bitmap)
		target.b(drawable)
		commitBitmap(bitmap)
	}

	override suspend fun runSuccessTransition(result: LoadSuccess) {
		// Only a BitmapDrawable yields a bitmap; any other drawable gives null, so nothing is
		// retained and the holder ends up empty.
		val bitmap = (result.drawable as? BitmapDrawable)?.bitmap

		updateBitmap(bitmap)
		val transition = result.request.K()
		// When the request's transition equals Transition.b, no transition runs and the drawable
		// goes straight to the target.
		if (transition == Transition.b) {
			target.a(result.drawable)
		} else if (target is TransitionTarget) {
			eventListener.m(result.request)
			transition.a(target, result)
			eventListener.k(result.request)
		} else {
			// Targets that cannot run a transition get the drawable directly.
			if (result.request.p().l() != null && logger != null && logger.b() <= 3) {
				logger.a("TargetDelegate", 3,
						"Ignoring '" + transition + "' as '" + target
								+ "' does not implement tv.melsadex.coil.transition.TransitionTarget.", null)
			}
			target.a(result.drawable)
		}
		commitBitmap(bitmap)
	}

	override suspend fun runTransition(result: LoadFailure) {
		// A failure has no bitmap to retain, and the closing commit stores null, so the view's
		// previous bitmap is passed back to the counter.
		updateBitmap(null)
		val transition = result.request.K()
		if (transition == Transition.b) {
			target.c(result.drawable)
		} else if (target is TransitionTarget) {
			eventListener.m(result.request)
			transition.a(target, result)
			eventListener.k(result.request)
		} else {
			// Targets that cannot run a transition get the drawable directly.
			if (result.request.p().l() != null && logger != null && logger.b() <= 3) {
				logger.a("TargetDelegate", 3,
						"Ignoring '" + transition + "' as '" + target
								+ "' does not implement tv.melsadex.coil.transition.TransitionTarget.", null)
			}
			target.c(result.drawable)
		}
		commitBitmap(null)
	}

	/** Hands the new bitmap to the reference counter. */
	private fun retainBitmap(bitmap: Bitmap?) {
		if (bitmap == null) return
		referenceCounter.c(bitmap)
	}

	/** Stores the new bitmap for the target's view and hands the one it replaces back to the reference counter. */
	private fun releasePreviousBitmap(bitmap: Bitmap?) {
		TargetViews.bitmapHolder(target.view).swap(this, bitmap)?.let { referenceCounter.b(it) }
	}

	private fun updateBitmap(bitmap: Bitmap?) {
		// With a NoOpReferenceCounter both steps return early, so neither the counter nor the
		// view's holder is ever touched.
		if (referenceCounter is NoOpReferenceCounter) return
		retainBitmap(bitmap)
	}

	private fun commitBitmap(bitmap: Bitmap?) {
		if (referenceCounter is NoOpReferenceCounter) return
		releasePreviousBitmap(bitmap)
	}
}
