/*
 * Adapts Infogram elements to the article list. Each new InfogramViewHolder gets the shared
 * lifecycle owner, the embed delegate in two argument slots, and the scroll callback. bind casts
 * the element and forwards it to the interface's default bind.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.Infogram;

import unnamed.ArticleElementViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class InfogramDelegateAdapter implements ArticleDelegateAdapter {

    public final EmbedViewHolderDelegate articleViewModel;

    public final LifecycleOwner lifecycleOwner;

    public final WebViewScrollStateCallback scrollCallback;

    public InfogramDelegateAdapter(EmbedViewHolderDelegate articleViewModel,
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
	// Arguments go in the holder's order (parent, lifecycle owner, delegate twice, scroll
	// callback), which differs from this constructor's order.
	return new InfogramViewHolder(parent, lifecycleOwner, articleViewModel, articleViewModel, scrollCallback);
    }

    @Override
    public void bind(ArticleElementViewHolder viewHolder, ArticleElement item) {
	// Any element that is not an Infogram fails here with ClassCastException.
	bindInfogram(viewHolder, (Infogram) item);
    }

    public void bindInfogram(ArticleElementViewHolder viewHolder, Infogram infogram) {
	// Uses the interface's default bind explicitly, because a plain bind would recurse into this
	// class.
	ArticleDelegateAdapter.super.bind(viewHolder, infogram);
    }
}
