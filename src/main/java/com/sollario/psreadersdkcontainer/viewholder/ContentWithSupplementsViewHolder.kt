/*
 * Extends the container view holder so the first item of a list can show a horizontal strip of
 * supplement editions below its title. init first lets the parent bind its views, then binds the
 * strip's container, title and RecyclerView. It styles the title and container through the
 * reader's styling manager and sets the title text. On each bind, setupTSupplements decides
 * whether the strip is shown and, if it is, gives the list and click listeners to a new
 * SupplementsAdapter.
 */
package com.sollario.psreadersdkcontainer.viewholder

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.adapter.SupplementsAdapter
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import unnamed.LocalizedStrings

/**
 * ContentViewHolder that supports supplements displayed as a horizontal RecyclerView
 * below the title.
 */
open class ContentWithSupplementsViewHolder : ContainerContentViewHolder {

    /**
     * Stays null until init finds the view; the layout may lack it, so every use goes through a
     * safe call.
     */
    open var tSupplementsContainer: View? = null
    open var tSupplementsRecyclerView: RecyclerView? = null
    open var tSupplementsTitle: TextView? = null

    constructor(view: View) : super(view)
    constructor(itemView: View, onClickListener: View.OnClickListener?) : super(itemView, onClickListener)

    private fun setupRecyclerView(
        supplements: List<ReaderEdition>,
        clickListener: View.OnClickListener?,
        blockedClickListener: View.OnClickListener?,
        getSupplementByIndex: ((Int) -> ReaderEdition?)?
    ) {
        // Does nothing when the layout has no supplements RecyclerView. Both listeners are passed
        // with !!, so callers must supply non-null listeners whenever the RecyclerView exists.
        tSupplementsRecyclerView?.let { recycler ->
            val adapter = SupplementsAdapter(
                clickListener!!,
                blockedClickListener!!,
                { getSupplementByIndex?.invoke(it) }
            )
            // A new adapter is built on every bind, so the strip's previous adapter and items are
            // replaced, not updated.
            adapter.setItems(supplements)
            recycler.adapter = adapter
            // The layout manager is created only once, so a manager set in the layout or on an
            // earlier bind is kept across rebinds.
            if (recycler.layoutManager == null) {
                recycler.layoutManager = LinearLayoutManager(
                    recycler.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            }
        }
    }

    override fun init(v: View) {
        super.init(v)
        tSupplementsRecyclerView = v.findViewById(R.id.tSupplementsRecyclerView)
        tSupplementsTitle = v.findViewById(R.id.tSupplementsTitle)
        tSupplementsTitle?.let{ textView ->
            val stylingManager = ReaderManagerHolder.getReaderManager().stylingManager
            stylingManager?.setTextColor2(textView,  "reader_text_primary")
            // The localized string is used when both the instance and its value are non-null;
            // otherwise the string resource is used.
            textView.text = LocalizedStrings.instance?.todaysSupplements
                ?: itemView.context.resources.getString(R.string.ps_supplements_title)
            // The custom font is optional; keep the default typeface if it cannot be loaded.
            try {
                textView.setTypeface(ResourcesCompat.getFont(textView.context, R.font.primary), Typeface.BOLD)
            } catch (e: Exception) {
            }
        }
        tSupplementsContainer = v.findViewById(R.id.tSupplementsContainer)
        tSupplementsContainer?.let { container ->
            val stylingManager = ReaderManagerHolder.getReaderManager().stylingManager
            stylingManager?.setViewBackgroundColor(container, "reader_secondary")
        }
    }

    override fun setupTSupplements(
        position: Int,
        supplements: List<ReaderEdition>?,
        clickListener: View.OnClickListener?,
        blockedClickListener: View.OnClickListener?,
        getSupplementByIndex: ((Int) -> ReaderEdition?)?,
        hasSupplements: Boolean
    ) {
        // Only position 0 can show the strip, and only when the flag is set and the list has at
        // least one item; for example, position 3 with five supplements still hides it.
        if (position == 0 && hasSupplements && !supplements.isNullOrEmpty()) {
            tSupplementsContainer?.visibility = View.VISIBLE
            tSupplementsRecyclerView?.visibility = View.VISIBLE
            setupRecyclerView(supplements, clickListener, blockedClickListener, getSupplementByIndex)
        } else {
            // Only the container is hidden; the RecyclerView keeps its own visibility until the
            // next matching bind sets both visible again.
            tSupplementsContainer?.visibility = View.GONE
        }
    }
}
