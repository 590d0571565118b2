/*
 * Loading dialog that announces its own dismissal on the global event bus.
 */
package com.calbevel.ink.metro.common.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import uicomponents.common.event.GlobalEvent

import unnamed.GlobalEventBus
import unnamed.createLoadingDialog

@AndroidEntryPoint
internal class LoadingDialogFragment : Hilt_LoadingDialogFragment() {

    @Inject
    internal lateinit var flowBus: GlobalEventBus

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createLoadingDialog(requireActivity())
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The fragment tag travels in the event so listeners can tell which loading dialog closed;
        // it is null if the fragment was shown without a tag.
        flowBus.publish(GlobalEvent.LoadingDialogFragmentDismissed(tag))
    }
}
