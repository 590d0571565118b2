/*
 * Reports paging between articles as "article page" analytics events, with the caller's headline
 * text as the label. A read-only SharedFlow of Unit page events is exposed, backed by a private
 * MutableSharedFlow.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil

@HiltViewModel
class ArticlePagerViewModel @Inject constructor(analytics: Analytics, metroErrorUtil: MetroErrorUtil) :
    BaseViewModel(analytics, metroErrorUtil) {

    /**
     * No replay and no buffer: emit suspends until current collectors take the value, and late
     * collectors miss earlier events.
     */
    private val _pageEvents = MutableSharedFlow<Unit>()
    val pageEvents: SharedFlow<Unit> = _pageEvents

    fun onScrollLeft(headlines: String) {
        analytics.trackEvent(
            category = "article page",
            action = "scroll left",
            label = headlines
        )
    }

    fun onScrollRight(headlines: String) {
        analytics.trackEvent(
            category = "article page",
            action = "scroll right",
            label = headlines
        )
    }
}
