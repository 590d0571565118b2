/*
 * Pager adapter that gives each page a FeedEditionPublication fragment bound to the
 * PublicationModel at that position in contents.
 */
package com.sollario.psreadersdkcontainer.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication
import com.sollario.readerui.component.model.PublicationModel
import unnamed.PublicationPagerAdapter

open class FeedEditionPublicationAdapter (fragmentManager : FragmentManager) : PublicationPagerAdapter(fragmentManager) {

    override fun makeFragment(position : Int): Fragment {
        val mPublicationFragment = FeedEditionPublication()
        // The cast throws if the item at this position is not a PublicationModel.
        mPublicationFragment.setPublicationModel(contents[position] as PublicationModel)
        return mPublicationFragment
    }
}
