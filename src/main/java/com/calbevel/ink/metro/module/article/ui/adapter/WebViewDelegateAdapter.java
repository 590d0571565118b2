/*
 * Adapts generic web-view elements to the article list. Each createViewHolder call builds a new
 * DomainViewHolder from the shared lifecycle owner, scroll callback and embed delegate. bind casts
 * the element to WebViewElement and forwards it to the interface's default bind.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.WebViewElement;

import unnamed.ArticleElementViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewDelegateAdapter implements ArticleDelegateAdapter {

    public final EmbedViewHolderDelegate articleViewModel;

    public final WebViewScrollStateCallback scrollCallback;

    public final LifecycleOwner lifecycleOwner;

    public WebViewDelegateAdapter(EmbedViewHolderDelegate articleViewModel,
	    LifecycleOwner lifecycleOwner,
	    WebViewScrollStateCallback scrollCallback) {
	Intrinsics.checkNotNullParameter(articleViewModel, "articleViewModel");
	Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
	Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
	this.articleViewModel = articleViewModel;
	this.lifecycleOwner = lifecycleOwner;
	this.scrollCallback = scrollCallback;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
	Intrinsics.checkNotNullParameter(parent, "parent");
	// The single EmbedViewHolderDelegate fills three argument slots of DomainViewHolder, after the
	// lifecycle owner and scroll callback.
	return new DomainViewHolder(parent, lifecycleOwner, scrollCallback, articleViewModel, articleViewModel, articleViewModel);
    }

    @Override
    public void bind(ArticleElementViewHolder viewHolder, ArticleElement item) {
	// Anything other than a WebViewElement throws ClassCastException here.
	bindWebView(viewHolder, (WebViewElement) item);
    }

    public void bindWebView(ArticleElementViewHolder viewHolder, WebViewElement item) {
	// Calls the interface's default bind by name, because a plain bind would recurse into this
	// class.
	ArticleDelegateAdapter.super.bind(viewHolder, item);
    }
}
