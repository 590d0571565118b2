/*
 * A clue pager with previous and next buttons; setting the adapter wires it into the pager, and
 * each button click moves the pager and then reports the clue at the resulting page to the
 * listener. Both adapter and listener must be set before any click or notifyClueSelected call, or
 * checkNotNull throws IllegalStateException.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import unnamed.CluesViewBinding
import unnamed.PagerCluesAdapter

class CluesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * attachToRoot true adds the inflated layout as children of this view.
     */
    private val binding = CluesViewBinding.inflate(LayoutInflater.from(context), this, true)
    var listener: Listener? = null
    var adapter: PagerCluesAdapter? = null
        set(value) {
            field = value
            // Keeps the stored adapter and the pager's adapter the same object.
            binding.pager.adapter = value
        }

    init {
        binding.previousButton.setOnClickListener(this)
        binding.nextButton.setOnClickListener(this)
    }

    fun notifyClueSelected() {
        // Read after the page change so the reported clue matches the page now shown.
        val position = binding.pager.currentItem
        val adapter = checkNotNull(this.adapter)
        val listener = checkNotNull(this.listener)

        listener.onClueSelected(
            adapter.getClue(
                position
            )
        )
    }

    fun selectPage(page: Int) {
        // Moves the pager without notifying the listener.
        binding.pager.setCurrentItem(page)
    }

    override fun onClick(view: View) {
        when (view.id) {
            binding.previousButton.id -> binding.pager.previousPage()
            binding.nextButton.id -> binding.pager.nextPage()
        }
        // Runs after either branch.
        notifyClueSelected()
    }

    interface Listener {
        fun onClueSelected(clue: Crossword.Clue)
    }
}
