package com.sollario.readerui.component.model

import com.sollario.reader_sdk.component.`object`.content.ReaderEdition

/**
 * Simple model to group a publications editions into specific values
 *
 */
class PublicationGroup {
    //Main/Daily Publications
    var mMainPublication: ReaderEdition? = null

    //Supplements
    var mSupplements: ArrayList<ReaderEdition>? = null

    //Archive Publications
    var mArchive: ArrayList<ReaderEdition>? = null

    //All Magazines
    var mMagazines: ArrayList<ReaderEdition>? = null
}
