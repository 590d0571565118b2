/*
 * A mutable holder pairing an optional group name with an optional edition list.
 */
package com.sollario.readerui.component.model

import com.sollario.reader_sdk.component.`object`.content.ReaderEdition

import java.util.ArrayList

class SupplementGroup {
    var groupName: String? = null
    var supplements: ArrayList<ReaderEdition>? = null
}
