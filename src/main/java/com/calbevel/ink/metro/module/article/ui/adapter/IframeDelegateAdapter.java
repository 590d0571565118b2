/*
 * Adapts iframe elements to the article list. The adapter holds a lifecycle owner, an embed
 * delegate, a TikTokManager, a NetworkMonitor and a scroll callback, and passes each of them into
 * every IframeViewHolder it creates. bind casts the element to Iframe and hands it to the
 * interface's default bind.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;

import uicomponents.core.network.NetworkMonitor;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.Iframe;

import unnamed.ArticleElementViewHolder;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TikTokManager;

public final class IframeDelegateAdapter implements ArticleDelegateAdapter {

    public final EmbedViewHolderDelegate articleViewModel;

    public final LifecycleOwner lifecycleOwner;

    public final NetworkMonitor networkMonitor;

    public final WebViewScrollStateCallback scrollCallback;

    /**
     * Shared by every holder this adapter creates, not built once per holder.
     */
    public final TikTokManager tikTokManager;

    public IframeDelegateAdapter(LifecycleOwner lifecycleOwner,
	    EmbedViewHolderDelegate articleViewModel,
	    TikTokManager tikTokManager,
	    NetworkMonitor networkMonitor,
	    WebViewScrollStateCallback scrollCallback) {
	Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
	Intrinsics.checkNotNullParameter(articleViewModel, "articleViewModel");
	Intrinsics.checkNotNullParameter(tikTokManager, "tikTokManager");
	Intrinsics.checkNotNullParameter(networkMonitor, "networkMonitor");
	Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
	this.lifecycleOwner = lifecycleOwner;
	this.articleViewModel = articleViewModel;
	this.tikTokManager = tikTokManager;
	this.networkMonitor = networkMonitor;
	this.scrollCallback = scrollCallback;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
	Intrinsics.checkNotNullParameter(parent, "parent");
	// The one EmbedViewHolderDelegate fills three separate argument slots of IframeViewHolder. The
	// remaining collaborators are passed in a different order than this constructor takes them, so
	// keep the argument positions in step with the holder's constructor.
	return new IframeViewHolder(parent, articleViewModel, articleViewModel, articleViewModel, tikTokManager, networkMonitor, lifecycleOwner, scrollCallback);
    }

    @Override
    public void bind(ArticleElementViewHolder viewHolder, ArticleElement item) {
	// An element that is not an Iframe throws ClassCastException here.
	bindIframe(viewHolder, (Iframe) item);
    }

    public void bindIframe(ArticleElementViewHolder viewHolder, Iframe iframe) {
	// Reaches the interface's default bind directly, because calling bind here would loop back
	// into this override.
	ArticleDelegateAdapter.super.bind(viewHolder, iframe);
    }
}
