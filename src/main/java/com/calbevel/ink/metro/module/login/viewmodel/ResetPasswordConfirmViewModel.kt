/*
 * Relays a reset-password confirmation from the screen to whoever observes confirmObservable. Each
 * confirmReset call emits one Unit through a PublishSubject, which does not replay, so an observer
 * that subscribes after the call never sees that emission.
 */
package com.calbevel.ink.metro.module.login.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import io.reactivex.subjects.PublishSubject

@HiltViewModel
class ResetPasswordConfirmViewModel @Inject constructor(
    metroErrorUtil: MetroErrorUtil,
    analytics: Analytics
) : BaseViewModel(analytics, metroErrorUtil) {

    private val confirmSubject: PublishSubject<Unit> = PublishSubject.create()
    val confirmObservable: Observable<Unit> = confirmSubject.hide()

    fun confirmReset() {
        confirmSubject.onNext(Unit)
    }
}
