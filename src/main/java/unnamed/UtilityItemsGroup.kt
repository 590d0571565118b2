package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The premium entries of the Browse list: icon and title; a tap reports the entry's click.
 */
class UtilityItemsGroup(private val items: List<PremiumItemModel>) : SectionsGroup(items.size) {

    override val layoutId: Int
        get() = R.layout.item_more_utility

    override fun bind(view: View, position: Int) {
        val item = items[position]
        view.findViewById<ImageView>(R.id.icon).setImageResource(item.icon)
        view.findViewById<TextView>(R.id.title).setText(item.title)
        view.setOnClickListener { item.handleItemClick(it.context) }
    }
}
