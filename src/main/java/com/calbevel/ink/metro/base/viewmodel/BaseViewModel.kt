package com.calbevel.ink.metro.base.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil

/**
 * Base of the app's view models: gives them the analytics, the error texts and subscriptions
 * that end with the view model.
 */
open class BaseViewModel(
    protected val analytics: Analytics,
    protected val metroErrorUtil: MetroErrorUtil
) : ViewModel() {

    protected val disposables = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
