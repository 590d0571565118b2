package com.sollario.timessdk.ui.fragment.reader.popover

/**
 * Told when a popover's OK button asks for the popover to be dismissed.
 */
interface IDismissListener {
    fun dismiss()
}
