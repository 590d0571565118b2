/*
 * Subscribes the article fragment's handlers to flows from its article and event view models, each
 * in its own coroutine in the caller's scope. Each chain takes a flow, sometimes drops nulls,
 * attaches a handler with onEach and calls launchIn, which starts collection and returns at once.
 * Cancelling the scope stops all of them together.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Sets up all ViewModel flow observers for the article fragment.
 * Each flow is launched in the given scope via `launchIn(scope)`.
 */
class ObserveViewModelFlows(
    private val fragment: ArticleFragment
) {
    /**
     * Does not suspend or wait for any emission. Calling it twice starts a second collector on
     * every flow, so each handler would run twice per value.
     */
    suspend fun run(scope: CoroutineScope) {
        ArticleFragment.getArticleViewModelOf(fragment).shareArticleEvents()
            .onEach(ShareArticleCoroutine(fragment))
            .launchIn(scope)

        ArticleFragment.getArticleViewModelOf(fragment).stringMessages()
            .onEach(ShowStringCoroutine(fragment))
            .launchIn(scope)

        // Null entry statuses are skipped without ending collection, so the handler only receives
        // a present status.
        ArticleFragment.getArticleViewModelOf(fragment).entryStatusSource().entryStatus()
            .filterNotNull()
            .onEach(ApplyStateCoroutine(fragment))
            .launchIn(scope)

        ArticleFragment.getArticleViewModelOf(fragment).partnerReads()
            .filterNotNull()
            .onEach(PartnerReadsCoroutine(fragment))
            .launchIn(scope)

        ArticleFragment.getArticleViewModelOf(fragment).sendEmailEvents()
            .onEach(SendEmailCoroutine(fragment))
            .launchIn(scope)

        ArticleFragment.getArticleViewModelOf(fragment).loadingDialogEvents()
            .onEach(LoadingDialogCoroutine(fragment))
            .launchIn(scope)

        ArticleFragment.getArticleViewModelOf(fragment).dismissEvents()
            .onEach(DismissOnFlagCoroutine(fragment))
            .launchIn(scope)

        ArticleFragment.getArticleViewModelOf(fragment).pairActionEvents()
            .onEach(PairActionCoroutine(fragment))
            .launchIn(scope)

        ArticleFragment.getArticleViewModelOf(fragment).altStringMessages()
            .onEach(ShowStringAltCoroutine(fragment))
            .launchIn(scope)

        ArticleFragment.getArticleViewModelOf(fragment).resultEvents()
            .onEach(ResultHandler(fragment))
            .launchIn(scope)

        ArticleFragment.getArticleViewModelOf(fragment).externalOpenEvents()
            .onEach(ExternalOpenDialog(fragment))
            .launchIn(scope)

        ArticleFragment.getArticleViewModelOf(fragment).openWebPageEvents()
            .onEach(OpenWebPage(fragment))
            .launchIn(scope)

        // As with the fallback below, null link events are dropped before they reach the handler.
        ArticleFragment.getArticleViewModelOf(fragment).openLinkEvents()
            .filterNotNull()
            .onEach(OpenLink(fragment))
            .launchIn(scope)

        ArticleFragment.getArticleViewModelOf(fragment).openLinkFallbackEvents()
            .filterNotNull()
            .onEach(OpenLinkFallback(fragment))
            .launchIn(scope)

        // The post id is read once here, so this subscription stays keyed to the id the fragment
        // had when run was called. One MeteringVisibility instance serves every emission through
        // the bound reference.
        ArticleFragment.getEventViewModelOf(fragment)
            .meteringVisibility(ArticleFragment.getPostIdOf(fragment))
            .onEach(MeteringVisibility(fragment)::handleMeteringState)
            .launchIn(scope)

        // The transition flow is fetched into a local and wrapped in TransitionDoneFlow before the
        // handler is attached.
        val flow = ArticleFragment.getEventViewModelOf(fragment).transitionState()
        TransitionDoneFlow(flow)
            .onEach(TransitionDone(fragment))
            .launchIn(scope)

        ArticleFragment.getEventViewModelOf(fragment).markReadEvents()
            .onEach(MarkArticleRead(fragment))
            .launchIn(scope)

        ArticleFragment.getEventViewModelOf(fragment).setupEvents()
            .onEach(ArticleFragmentSetupCoroutine(fragment))
            .launchIn(scope)

        // Global events are observed with the same scope, so they share its lifetime.
        ArticleFragment.observeGlobalEventsOf(fragment, scope)
    }
}
