/*
 * Changes the SDK's tabbed library screen after its view exists: the right-hand tab view is hidden
 * and the content selector tabs are centred. Each change is skipped on its own if its view id is
 * not found.
 */
package com.calbevel.ink.metro.module.todayspaper.sollario.ui

import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.ui.fragment.tab.TabbedLibraryFragment

class LibraryFragment : TabbedLibraryFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Hide the right side tab
        view.findViewById<View>(R.id.sollaRio_rightTab)?.visibility = View.GONE
        
        // Center the tabs
        view.findViewById<TabLayout>(R.id.sollaRio_contentSelectorTabs)?.tabGravity = TabLayout.GRAVITY_CENTER
    }
}
