/*
 * Adapts a list of SettingItem objects to RecyclerView rows in three layouts: toggle, custom text
 * and plain. getItemViewType picks the type from each item's flags, getLayout maps it to a layout
 * and bindItem fills the views. Each toggle row has one listener per holder, which finds its item
 * through a position tag set in bindItem. Any throwable in binding or in that listener is wrapped
 * in a ContentException and passed to NewsstandManager.reportError instead of propagating.
 */
package unnamed

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.model.SettingItem

open class SettingsAdapter(clickListener: View.OnClickListener) : BaseItemAdapter(clickListener) {

    override fun getLayout(viewType: Int): Int {
        return when (viewType) {
            1 -> R.layout.ps_item_setting_toggle
            2 -> R.layout.ps_item_setting_customtext
            else -> R.layout.ps_item_setting
        }
    }

    override fun getViewHolder(view: View, viewType: Int): SettingViewHolder {
       val holder = SettingViewHolder(view, mItemClickListener)
        // The listener is added once per holder and reads the position when the event happens, so
        // a recycled holder acts on the item it was last bound to.
        if (holder.toggleSwitch != null) {
            holder.toggleSwitch
                ?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton: CompoundButton?, isToggled: Boolean ->
                    try {
                        //Get clicked position
                        var pos: Any? = null
                        if (compoundButton != null) {
                            pos = compoundButton.getTag(R.id.tag_metaPosition)
                        }

                        //Fire Toggle Action if set.
                        if (pos is Int) {
                            // A missing or non-Int tag, such as the null set during binding, skips
                            // both the model update and the action.
                            val item: SettingItem? = getItems()?.get(pos) as SettingItem?
                            item?.isToggled = isToggled
                            if (item != null && item.toggleSwitchAction != null) {
                                item.toggleSwitchAction?.invoke(isToggled)
                            }
                        }
                    } catch (t: Throwable) {
                        val contentException: ContentException = ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            TAG
                        )
                        contentException.setInternalException(t)
                        NewsstandManager.reportError(contentException)
                    }
                })
        }
        return holder
    }

    open fun bindItem(holder: SettingViewHolder, position: Int) {
        try {
            val item: SettingItem? = getItems()?.get(position) as SettingItem?
            holder.itemView.setTag(R.id.tag_metaPosition, position)

            if (item != null) {
                //Set Icon
                if (item.mIcon != 0) {
                    holder.icon?.visibility = View.VISIBLE

                    holder.icon?.setImageResource(item.mIcon)
                } else {
                    // mIcon 0 means no icon, and GONE removes the view from the layout.
                    holder.icon?.visibility = View.GONE
                }

                //Set Title and Description
                holder.title?.setText(item.mTitle)

                holder.description?.setText(item.mDescription)


                //Show/hide next arrow as required
                if (item.showNextArrow) {
                    // A missing arrow view makes these calls do nothing. INVISIBLE keeps the
                    // arrow's space, unlike the icon's GONE.
                    if (holder.nextArrow == null || holder.nextArrow?.visibility != View.VISIBLE) {

                        holder.nextArrow?.visibility = View.VISIBLE
                    }
                } else {
                    if (holder.nextArrow != null && holder.nextArrow?.visibility == View.VISIBLE) {

                        holder.nextArrow?.visibility = View.INVISIBLE
                    }
                }

                // check if its a toggle item
                if (holder.toggleSwitch != null) {
                    //update tag with new position
                    holder.toggleSwitch?.setTag(R.id.tag_metaPosition, null)

                    // The tag is null during this call, so the change listener ignores the
                    // programmatic check. It neither writes the item back nor fires its action.
                    holder.toggleSwitch?.setChecked(item.isToggled)
                    holder.toggleSwitch?.setTag(R.id.tag_metaPosition, position)
                }

                //Check if custom text
                if (item.isCustomText) {
                    val customTextView: TextView? = holder.customText
                    // The text comes from the item's getter at bind time, so it refreshes only
                    // when the row is rebound.
                    customTextView?.setText(item.customTextGetter?.invoke())
                }
            }
        } catch (t: Throwable) {
            val contentException: ContentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                TAG
            )
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast sits outside bindItem's try, so a holder of another type throws here.
        bindItem(holder as SettingViewHolder, position)
    }

    override fun getItemViewType(position: Int): Int {
        // A toggle flag wins over custom text. A null item or a null list gives the plain type 0.
        val item: SettingItem? = getItems()?.get(position) as SettingItem?
        if (item != null && item.isToggleSwitch) {
            return 1
        } else if (item != null && item.isCustomText) {
            return 2
        }
        return 0
    }

    companion object {
        @JvmField
        val TAG: String = SettingsAdapter::class.java.simpleName
    }
}
