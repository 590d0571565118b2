/*
 * Tracks whether the owning activity is resumed through its pause and resume events, and gates
 * dialog display on that flag. A showIfResumed call made while the activity is not resumed is
 * dropped, not queued for later.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class DialogFragmentPresenter(private val owner: FragmentActivity) :
    LifecycleObserver {

    init {
        owner.lifecycle.addObserver(this)
    }

    /**
     * This starts false, so showIfResumed does nothing until the first ON_RESUME arrives.
     */
    private var resumed = false

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        resumed = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resumed = true
    }

    /**
     * Shows the dialog only while the owner is resumed.
     */
    fun showIfResumed(txn: FragmentTransaction, df: DialogFragment, tag: String? = null) {
        if (resumed) {
            df.show(txn, tag)
        }
    }

}
