/*
 * Callbacks for an edition update: start, status changes, updated edition id, finish.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

interface IEditionUpdatedListener {

    fun onUpdateStarted()

    fun onUpdateStatusChanged(isUpdate: Boolean)

    fun onEditionUpdated(editionGuid: String?)

    fun onUpdateFinished()

}
