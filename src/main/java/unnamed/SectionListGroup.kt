package unnamed

import android.view.View
import android.widget.TextView
import uicomponents.model.SectionItemModel

/**
 * The sections of the Browse list by name; a tap reports the section's click with its position.
 */
class SectionListGroup(private val sections: List<SectionItemModel>) : SectionsGroup(sections.size) {

    override val layoutId: Int
        get() = R.layout.item_more_section

    override fun bind(view: View, position: Int) {
        val item = sections[position]
        view.findViewById<TextView>(R.id.title).text = item.section.name
        view.setOnClickListener { item.handleItemClick(position) }
    }
}
