/*
 * Adapts Instagram elements to the article list. The adapter keeps an embed delegate, an
 * InstagramManager, a lifecycle owner and a scroll callback, and it hands the same instances to
 * every InstagramViewHolder it creates. bind casts the element to Instagram and passes it to the
 * interface's default bind.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;

import uicomponents.article.instagram.InstagramManager;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.Instagram;

import unnamed.ArticleElementViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class InstagramDelegateAdapter implements ArticleDelegateAdapter {

    public final EmbedViewHolderDelegate articleViewModel;

    /**
     * One manager instance serves every Instagram holder this adapter creates.
     */
    public final InstagramManager instagramManager;

    public final LifecycleOwner lifecycleOwner;

    public final WebViewScrollStateCallback scrollCallback;

    public InstagramDelegateAdapter(EmbedViewHolderDelegate articleViewModel,
	    InstagramManager instagramManager,
	    LifecycleOwner lifecycleOwner,
	    WebViewScrollStateCallback scrollCallback) {
	Intrinsics.checkNotNullParameter(articleViewModel, "articleViewModel");
	Intrinsics.checkNotNullParameter(instagramManager, "instagramManager");
	Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
	Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
	this.articleViewModel = articleViewModel;
	this.instagramManager = instagramManager;
	this.lifecycleOwner = lifecycleOwner;
	this.scrollCallback = scrollCallback;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
	Intrinsics.checkNotNullParameter(parent, "parent");
	// The embed delegate fills two consecutive argument slots, and the order here follows the
	// holder's constructor rather than this one.
	return new InstagramViewHolder(parent, lifecycleOwner, articleViewModel, articleViewModel, instagramManager, scrollCallback);
    }

    @Override
    public void bind(ArticleElementViewHolder viewHolder, ArticleElement item) {
	// A non-Instagram element throws ClassCastException at this cast.
	bindInstagram(viewHolder, (Instagram) item);
    }

    public void bindInstagram(ArticleElementViewHolder viewHolder, Instagram instagram) {
	// Calls the default bind by name, because an unqualified bind would recurse into this
	// override.
	ArticleDelegateAdapter.super.bind(viewHolder, instagram);
    }
}
