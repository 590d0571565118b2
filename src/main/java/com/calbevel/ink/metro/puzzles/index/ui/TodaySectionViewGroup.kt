/*
 * Switches a section between a loading spinner, a list and an error panel, making one of the three
 * child views visible and hiding the other two. The layout is inflated and attached during
 * construction; callers pick a state through the show methods, and retry taps are passed to the
 * listener.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.TodaySectionContentBinding
import unnamed.makeInvisible
import unnamed.makeVisible

class TodaySectionViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onClick()
    }

    val binding: TodaySectionContentBinding = TodaySectionContentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read at click time, so it may be set after construction; while null, retry does nothing.
     */
    var listener: Listener? = null

    init {
        // The retry button on the error layout notifies the listener
        binding.errorLayout.retryButton.setOnClickListener {
            listener?.onClick()
        }
    }

    fun showError(message: String) {
        binding.todaySectionProgressBar.makeInvisible()
        binding.todaySectionRecyclerView.makeInvisible()
        binding.errorLayout.root.makeVisible()
        binding.errorLayout.errorMessage.text = message
    }

    fun showException(t: Throwable) {
        // A null message leaves the current state unchanged.
        t.message?.let {
            showError(it)
        }
    }

    fun showContent() {
        binding.todaySectionProgressBar.makeInvisible()
        binding.errorLayout.root.makeInvisible()
        binding.todaySectionRecyclerView.makeVisible()
    }

    fun showLoading() {
        binding.todaySectionRecyclerView.makeInvisible()
        binding.errorLayout.root.makeInvisible()
        binding.todaySectionProgressBar.makeVisible()
    }
}
