package com.calbevel.ink.metro.module.paywall.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import unnamed.R
import unnamed.createAlertDialog
import unnamed.openUrl

/**
 * Tells the user that billing is unavailable and offers to open the store listing.
 */
class BillingUnavailableDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The host activity must be an AppCompatActivity, or the cast throws. The positive button
        // calls openMarketListing, and the negative button only closes the dialog.
        return (activity as AppCompatActivity).createAlertDialog(
            getString(R.string.billing_unavailable_error_title),
            getString(R.string.billing_unavailable_error),
            getString(R.string.open),
            { openMarketListing() },
            getString(R.string.cancel)
        )
    }

    private fun openMarketListing() {
        // If the fragment is detached, context is null and nothing opens.
        context?.openUrl("market://details")
    }
}
