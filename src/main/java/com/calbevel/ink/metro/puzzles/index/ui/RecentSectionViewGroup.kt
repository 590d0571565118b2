/*
 * Frame layout that inflates the recent-section layout into itself and exposes the binding, so the
 * index screen reaches its list and availability text directly.
 */
package com.calbevel.ink.metro.puzzles.index.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.RecentSectionBinding
import unnamed.makeGone
import unnamed.makeVisible

class RecentSectionViewGroup @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = RecentSectionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Swaps the empty state for the list and availability note once recent items exist.
     */
    fun hideEmptyViews() {
        binding.emptyState.root.makeGone()
        binding.recentSectionRecyclerView.makeVisible()
        binding.availability.root.makeVisible()
    }
}
