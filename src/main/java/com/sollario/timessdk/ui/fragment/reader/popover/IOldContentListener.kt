/*
 * A callback that receives an edition id, possibly null, when an edition is chosen.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

interface IOldContentListener {
    fun onEditionSelected(editionGuid: String?)
}
