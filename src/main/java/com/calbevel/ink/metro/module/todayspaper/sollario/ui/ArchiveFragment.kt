/*
 * Applies the shared TabLayoutHelper style and font to the archive tab's multi-group tab bar once
 * the SDK archive view has been created.
 */
package com.calbevel.ink.metro.module.todayspaper.sollario.ui

import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.sollario.psreadersdkcontainer.ui.fragment.tab.EditionTabArchive

import unnamed.TabLayoutHelper

class ArchiveFragment : EditionTabArchive() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ?.let skips all styling when the inflated layout has no view with this id.
        view.findViewById<TabLayout>(com.sollario.psreadersdkcontainer.R.id.ps_multiGroup_tabLayout)?.let {
            TabLayoutHelper.applyTabStyle(it)
            TabLayoutHelper.applyTabFont(it)
        }
    }
}
