/*
 * Gives dialog fragments a dependency lookup through the host activity and one subscription
 * container that is emptied and disposed when the fragment is destroyed.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import androidx.fragment.app.DialogFragment

import com.calbevel.ink.metro.puzzles.crosswords.model.Injector
import com.calbevel.ink.metro.puzzles.crosswords.model.ScopedContainer

import io.reactivex.disposables.CompositeDisposable

open class BaseDialogFragment : DialogFragment() {
    private val disposables = CompositeDisposable()

    fun inject(): ScopedContainer {
        // The host activity must implement Injector, otherwise this cast throws.
        val injector = activity as Injector
        return injector.inject()
    }

    fun getDisposables(): CompositeDisposable {
        return disposables
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends every subscription added through getDisposables; a disposed CompositeDisposable
        // also disposes anything added to it later.
        disposables.dispose()
    }
}
