/*
 * Binds one selectable news-section row and turns its clicks and drag-handle touches into calls to
 * a selection delegate and a drag listener. The views and the colors and drawables are looked up
 * lazily on first use and then cached for the life of the holder. bind sets the text and check
 * state and installs fresh listeners. Those listeners read bindingAdapterPosition when the event
 * happens, not when bind ran. onItemSelected and onItemClear switch between the dragged and
 * resting look.
 */
package com.calbevel.ink.metro.module.mynews.ui

import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import uicomponents.model.ItemTouchHelperViewHolder
import uicomponents.model.OnStartDragListener
import uicomponents.model.SelectorItemModel
import unnamed.R
import unnamed.getColorCompat
import unnamed.getDrawableCompat

class MyNewsSelectorItemViewHolder(
    itemView: View,
    private val delegate: SelectorItemViewDelegate,
    private val dragListener: OnStartDragListener,
) : RecyclerView.ViewHolder(itemView),
    ItemTouchHelperViewHolder {

    /**
     * Each lazy value is resolved from itemView's context the first time it is read, so a recycled
     * holder reuses the lookup.
     */
    val defaultColor by lazy { getDarkIndigoColor(itemView) }
    val defaultBackground by lazy { getRoundedCornersDrawable(itemView) }
    val selectedColor by lazy { getPeacockBlueColor(itemView) }
    val selectedBackground by lazy { getDraggedStateDrawable(itemView) }

    val itemLayout: ConstraintLayout by lazy { findItemLayout(itemView) }
    val handleView: ImageView by lazy { findDragHandle(itemView) }
    private val checkBox: CheckBox by lazy { findCheckBox(itemView) }
    val sectionText: TextView by lazy { findSectionText(itemView) }

    override fun onItemSelected() {
        itemLayout.setBackgroundColor(selectedColor)
        itemLayout.background = selectedBackground
        // Half transparency marks the row as being dragged until onItemClear brings back full
        // opacity.
        itemLayout.alpha = 0.5f
    }

    override fun onItemClear() {
        itemLayout.setBackgroundColor(defaultColor)
        itemLayout.background = defaultBackground
        itemLayout.alpha = 1.0f
    }

    fun bind(item: SelectorItemModel) {
        sectionText.text = item.name
        checkBox.isChecked = item.selected

        // The listeners are created anew on each bind and replace those of the previous bind, so a
        // recycled holder never keeps stale handlers.
        itemLayout.setOnClickListener(MyNewsSelectorRowClickListener(this))
        checkBox.setOnClickListener(MyNewsSelectorClickListener(this))
        handleView.setOnTouchListener(MyNewsSelectorTouchListener(this))
    }

    private fun onRowClick(v: View) {
        // when the whole row is clicked - toggle the checkbox
        // and toggle in the viewmodel
        val pos = bindingAdapterPosition
        if (pos != RecyclerView.NO_POSITION) {
            // The row click does not toggle the checkbox by itself, so it is flipped here to keep
            // the view in step with the delegate.
            checkBox.isChecked = !checkBox.isChecked
            delegate.toggleSelection(pos)
        }
    }

    private fun onCheckBoxClick(v: View) {
        // the checkbox toggles itself, only the viewmodel needs updating
        val pos = bindingAdapterPosition
        if (pos != RecyclerView.NO_POSITION) {
            // By the time this listener runs, the CheckBox has already flipped its own state.
            // Flipping it here as well would undo the click.
            delegate.toggleSelection(pos)
        }
    }

    private fun onHandleTouch(view: View?, motionEvent: MotionEvent): Boolean {
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
            // A drag starts as soon as the finger goes down on the handle, without waiting for a
            // long press.
            dragListener.onStartDrag(this@MyNewsSelectorItemViewHolder)
        }
        // Returning false leaves the touch event unconsumed, so the handle view still gets it.
        return false
    }

    /**
     * Receives the adapter position of the row whose selection was toggled. The adapter passes its
     * view model in this role.
     */
    interface SelectorItemViewDelegate {
        fun toggleSelection(position: Int)
    }

    private class MyNewsSelectorRowClickListener(
        private val holder: MyNewsSelectorItemViewHolder,
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            holder.onRowClick(v)
        }
    }

    private class MyNewsSelectorClickListener(private val holder: MyNewsSelectorItemViewHolder) :
        View.OnClickListener {
        override fun onClick(v: View) {
            holder.onCheckBoxClick(v)
        }
    }

    private class MyNewsSelectorTouchListener(private val holder: MyNewsSelectorItemViewHolder) :
        View.OnTouchListener {
        override fun onTouch(v: View?, motionEvent: MotionEvent): Boolean {
            return holder.onHandleTouch(v, motionEvent)
        }
    }

    /**
     * View finder and resource lookup functions
     */
    companion object {
        fun findItemLayout(view: View): ConstraintLayout =
            view.findViewById(R.id.myNewsSelectorItemLayout)

        fun findDragHandle(view: View): ImageView =
            view.findViewById(R.id.myNewsSelectorHandle)

        fun findCheckBox(view: View): CheckBox =
            view.findViewById(R.id.myNewsSelectorCheckBox)

        fun findSectionText(view: View): TextView =
            view.findViewById(R.id.myNewsSelectorSectionText)

        fun getDarkIndigoColor(view: View): Int = view.context.getColorCompat(R.color.dark_indigo)

        fun getRoundedCornersDrawable(view: View): Drawable? =
            view.context.getDrawableCompat(R.drawable.mynews_selector_item_rounded_corners)

        fun getPeacockBlueColor(view: View): Int = view.context.getColorCompat(R.color.peacock_blue)

        fun getDraggedStateDrawable(view: View): Drawable? =
            view.context.getDrawableCompat(R.drawable.mynews_selector_item_dragged_state)
    }
}
