/*
 * Adapts Facebook embed elements to the article list. Each createViewHolder call builds a new
 * FacebookViewHolder from the header flag and collaborators fixed at construction. bind casts the
 * element and hands it to the interface's default bind.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.FacebookElement;

import unnamed.ArticleElementViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookDelegateAdapter implements ArticleDelegateAdapter {

    public final EmbedViewHolderDelegate articleViewModel;

    public final LifecycleOwner lifecycleOwner;

    public final WebViewScrollStateCallback scrollCallback;

    /**
     * Fixed for this adapter's lifetime, so every holder it creates gets the same header setting.
     */
    public final boolean showHeader;

    public FacebookDelegateAdapter(boolean showHeader,
	    EmbedViewHolderDelegate articleViewModel,
	    LifecycleOwner lifecycleOwner,
	    WebViewScrollStateCallback scrollCallback) {
	Intrinsics.checkNotNullParameter(articleViewModel, "articleViewModel");
	Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
	Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
	this.showHeader = showHeader;
	this.articleViewModel = articleViewModel;
	this.lifecycleOwner = lifecycleOwner;
	this.scrollCallback = scrollCallback;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
	Intrinsics.checkNotNullParameter(parent, "parent");
	// The same EmbedViewHolderDelegate fills two argument slots of the holder, and all holders
	// share one lifecycle owner and one scroll callback.
	return new FacebookViewHolder(showHeader, parent, articleViewModel, articleViewModel, lifecycleOwner, scrollCallback);
    }

    @Override
    public void bind(ArticleElementViewHolder viewHolder, ArticleElement item) {
	// A non-FacebookElement item throws ClassCastException here.
	bindFacebook(viewHolder, (FacebookElement) item);
    }

    public void bindFacebook(ArticleElementViewHolder viewHolder, FacebookElement item) {
	// Calls the default bind explicitly, because a plain bind call here would recurse back into
	// this class.
	ArticleDelegateAdapter.super.bind(viewHolder, item);
    }
}
