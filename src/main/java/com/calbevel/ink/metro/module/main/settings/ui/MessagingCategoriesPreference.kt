/*
 * Non-selectable preference row that hosts a MessagingCategoriesView and sets its decorator and
 * state on each bind, except when running under instrumentation tests.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import android.content.Context
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.obvelix.pubapps.messagingcategories.ui.MessagingCategoriesView
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.UnitViewDecorators
import unnamed.ViewIds
import unnamed.isInstrumentationTest

class MessagingCategoriesPreference(context: Context) : Preference(context) {

    init {
        layoutResource = LayoutIds.preference_messaging_categories
        isSelectable = false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // This returns right after the base bind, so in instrumentation tests the hosted view gets
        // no decorator or state and the dividers keep their defaults.
        if (isInstrumentationTest()) {
            Logger.log("Skipping MessagingCategoriesView during UI test")
            return
        }
        holder.isDividerAllowedAbove = false
        holder.isDividerAllowedBelow = false
        val unitView = holder.itemView.findViewById<MessagingCategoriesView>(ViewIds.messaging_unit_view)
        unitView.decorator = UnitViewDecorators.defaultDecorator()

        val state = MessagingCategoriesView.State(false, true)

        // The != check calls equals, so a rebind with an equal State skips the setter.
        if (unitView?.state != state) {
            unitView?.state = state
        }
    }
}
