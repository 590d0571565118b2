/*
 * Builds the page fragments of an archive pager. For each position it takes the PublicationModel
 * from contents and picks a fragment kind by its lowercase pubType. It then gives that fragment
 * the model, a bundle with the grid flag and the archiveDateAsEditionName setting. The three open
 * factory methods let subclasses supply their own fragment types. Any failure falls back to the
 * base adapter's fragment.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublicationGroup
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaEditionPublication
import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaPublicationGroup
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.SinglePublicationFragment
import unnamed.PublicationPagerAdapter

open class EditionTabArchiveAdapter(fragmentManager: FragmentManager) : PublicationPagerAdapter(fragmentManager)
{

    /**
     * Copied into each fragment when it is made, so changing it affects only fragments created
     * afterwards.
     */
    var archiveDateAsEditionName = false

    open fun createFragmentForFeedEdition() : FeedEditionPublication
    {
        return FeedEditionPublication()
    }

    open fun createFragmentForReplicaEdition() : ReplicaEditionPublication
    {
        return ReplicaEditionPublication()
    }

    /**
     * A null or unmatched type gives ReplicaPublicationGroup; for example "App" lowercases to
     * "app" and gives FeedEditionPublicationGroup.
     */
    open fun createFragmentForGroup(pubType: String?) : SinglePublicationFragment
    {
        return when (pubType?.lowercase())
        {
            "edition", "publication", "app" -> FeedEditionPublicationGroup()
            else -> ReplicaPublicationGroup()
        }
    }

    override fun makeFragment(position: Int): Fragment
    {

        try
        {
            // If contents is null or position is out of range, this throws and the catch below
            // handles it.
            val publicationModel: PublicationModel = contents!![position]

            val args = Bundle()
            // All three fragment kinds receive this same bundle with the grid flag set to true.
            args.putBoolean("args_use_grid", true)

            return when (publicationModel.pubType.lowercase())
            {
                "edition", "publication", "app" ->
                {
                    val publication = createFragmentForFeedEdition()
                    publication.setPublicationModel(publicationModel)
                    publication.arguments = args
                    publication.archiveDateAsEditionName = archiveDateAsEditionName
                    publication
                }

                "group", "kiosk" ->
                {
                    // The group's fragment type follows the type of its first item, if any
                    val group = createFragmentForGroup(publicationModel.items?.firstOrNull()?.pubType)
                    group.archiveDateAsEditionName = archiveDateAsEditionName
                    group.setPublicationModel(publicationModel)
                    group.arguments = args
                    group
                }

                else ->
                {
                    val replica = createFragmentForReplicaEdition()
                    replica.setPublicationModel(contents!![position])
                    replica.archiveDateAsEditionName = archiveDateAsEditionName
                    replica.arguments = args
                    replica
                }
            }

        }
        catch(e:Throwable)
        {
            e.printStackTrace()
            // Any Throwable raised while building the fragment ends up here, including errors from
            // the factory methods or setters.
            return super.makeFragment(position)
        }

    }
}
