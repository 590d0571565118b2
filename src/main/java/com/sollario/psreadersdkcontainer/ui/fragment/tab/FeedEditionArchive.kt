/*
 * Plugs a FeedEditionPublicationAdapter, built on the child fragment manager, into
 * MultiPublicationFragment. The no-argument constructor passes null for all four tab typefaces,
 * and the other forwards them unchanged.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import android.graphics.Typeface
import com.sollario.psreadersdkcontainer.adapter.FeedEditionPublicationAdapter
import com.sollario.readerui.fragment.MultiPublicationFragment
import unnamed.PublicationPagerAdapter

open class FeedEditionArchive : MultiPublicationFragment {
    constructor() : super(null, null, null, null)
    constructor(tabTypeface: Typeface?, selectedTypeface: Typeface?,
                secondaryTypeface: Typeface?, secondarySelectedTypeface: Typeface?)
    : super(tabTypeface, selectedTypeface, secondaryTypeface, secondarySelectedTypeface)

    override fun createAdapter(): PublicationPagerAdapter? {
        return FeedEditionPublicationAdapter(childFragmentManager)
    }
}
