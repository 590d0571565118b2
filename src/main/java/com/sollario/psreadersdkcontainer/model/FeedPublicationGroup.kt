/*
 * Holds one main PublishedEdition plus optional lists of magazine, archive and supplement
 * editions, with every field starting as null.
 */
package com.sollario.psreadersdkcontainer.model

import com.sollario.timessdk.data.model.PublishedEdition

class FeedPublicationGroup {
    var mMainPublication: PublishedEdition? = null
    var mMagazines: ArrayList<PublishedEdition>? = null
    var mArchive: ArrayList<PublishedEdition>? = null
    var mSupplements: ArrayList<PublishedEdition>? = null
}
