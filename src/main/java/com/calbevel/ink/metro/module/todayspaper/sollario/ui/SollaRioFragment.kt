/*
 * Subclasses the SDK edition fragment so its archive and library tabs are the customised
 * ArchiveFragment and LibraryFragment. After the view is created, it styles the content selector
 * tab bar with TabLayoutHelper, skipping this if the bar is absent.
 */
package com.calbevel.ink.metro.module.todayspaper.sollario.ui

import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.sollario.psreadersdkcontainer.ui.fragment.tab.SollaRioEditionFragment

import unnamed.TabLayoutHelper

class SollaRioFragment : SollaRioEditionFragment() {

    override fun createArchiveTab(): ArchiveFragment {
        return ArchiveFragment()
    }

    override fun createLibraryTab(): LibraryFragment {
        return LibraryFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TabLayout>(com.sollario.psreadersdkcontainer.R.id.sollaRio_contentSelectorTabs)?.let {
            TabLayoutHelper.applyTabStyle(it)
        }
    }
}
