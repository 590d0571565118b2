/*
 * Supplies view holders for web-view article elements, and binding routes through the interface's
 * default bind after the element is cast to WebViewElement.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.WebViewElement;

import unnamed.ArticleElementViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class DomainDelegateAdapter implements ArticleDelegateAdapter {
    private final LifecycleOwner lifecycleOwner;
    private final WebViewScrollStateCallback scrollCallback;
    private final ArticleViewModel viewModel;

    /**
     * All three dependencies are null-checked and then passed to every holder this adapter
     * creates.
     */
    public DomainDelegateAdapter(ArticleViewModel articleViewModel, LifecycleOwner lifecycleOwner, WebViewScrollStateCallback scrollCallback) {
        Intrinsics.checkNotNullParameter(articleViewModel, "articleViewModel");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
        this.viewModel = articleViewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.scrollCallback = scrollCallback;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The same view model is passed for three separate constructor parameters of
        // DomainViewHolder.
        return new DomainViewHolder(parent, lifecycleOwner, scrollCallback, viewModel, viewModel, viewModel);
    }

    public void bind(ArticleElementViewHolder holder, WebViewElement item) {
        // Binding goes to ArticleDelegateAdapter's default bind.
        ArticleDelegateAdapter.super.bind(holder, item);
    }

    @Override
    public void bind(ArticleElementViewHolder holder, ArticleElement articleElement) {
        // The cast throws ClassCastException if anything other than a WebViewElement is passed in.
        bind(holder, (WebViewElement) articleElement);
    }
}
