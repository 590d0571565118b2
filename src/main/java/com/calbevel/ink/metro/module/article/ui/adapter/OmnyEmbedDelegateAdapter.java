/*
 * Shows an audio embed inside an article in one of two ways: as a Compose audio player, or as an
 * iframe web embed. The adapter's nativePlayer flag picks the way. The adapter holds its
 * constructor dependencies and passes them to each OmnyViewHolder, and bindPlayer then takes the
 * element's url. On the native path, the holder sets content on the layout's ComposeView, supplies
 * the view-model store and lifecycle owners, wraps the content in AppTheme and renders
 * AudioUi.AudioPlayer with padding from dimension resources. On the web path, it builds an
 * IframeViewHolder inside the omny_container frame. If the native player reports an error, its
 * error callback switches to the web path for the same url.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import au.com.obvelix.pubapps.audio.ui.AudioUi;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import uicomponents.core.network.NetworkMonitor;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.Iframe;
import uicomponents.model.article.OmnyPlayer;

import unnamed.AppThemeKt;
import unnamed.ArticleElementViewHolder;
import unnamed.Dimens;
import unnamed.ComposePadding;
import unnamed.Ids;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Layouts;
import unnamed.TikTokManager;
import unnamed.Logger;
import unnamed.ViewGroupInflateKt;

public final class OmnyEmbedDelegateAdapter implements ArticleDelegateAdapter {

    /**
     * Fixed per adapter, so every holder it creates renders in the same mode.
     */
    private final boolean nativePlayer;
    private final LifecycleOwner lifecycleOwner;
    private final ViewModelStoreOwner viewModelStoreOwner;
    private final EmbedViewHolderDelegate delegate;
    private final TikTokManager tikTokManager;
    private final NetworkMonitor networkMonitor;
    private final WebViewScrollStateCallback scrollCallback;

    /**
     * Every reference parameter is null-checked; only the boolean is not.
     */
    public OmnyEmbedDelegateAdapter(boolean nativePlayer, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner, EmbedViewHolderDelegate delegate, TikTokManager tikTokManager, NetworkMonitor networkMonitor, WebViewScrollStateCallback scrollCallback) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(tikTokManager, "tikTokManager");
        Intrinsics.checkNotNullParameter(networkMonitor, "networkMonitor");
        Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
        this.nativePlayer = nativePlayer;
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.delegate = delegate;
        this.tikTokManager = tikTokManager;
        this.networkMonitor = networkMonitor;
        this.scrollCallback = scrollCallback;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The holder receives every dependency explicitly, so its static composable helpers can
        // reach them through the holder reference.
        return new OmnyViewHolder(parent, this.nativePlayer, this.lifecycleOwner, this.viewModelStoreOwner, this.delegate, this.tikTokManager, this.networkMonitor, this.scrollCallback);
    }

    @Override
    public void bind(ArticleElementViewHolder holder, ArticleElement item) {
        // The cast throws ClassCastException if anything other than an OmnyPlayer is routed here.
        bindHolder(holder, (OmnyPlayer) item);
    }

    public void bindHolder(ArticleElementViewHolder holder, OmnyPlayer player) {
        ArticleDelegateAdapter.super.bind(holder, player);
    }

    public final class OmnyViewHolder extends ArticleElementViewHolder {

        private final boolean nativePlayer;
        private final LifecycleOwner lifecycleOwner;
        private final ViewModelStoreOwner viewModelStoreOwner;
        private final EmbedViewHolderDelegate delegate;
        private final TikTokManager tikTokManager;
        private final NetworkMonitor networkMonitor;
        private final WebViewScrollStateCallback scrollCallback;

        public OmnyViewHolder(ViewGroup parent, boolean nativePlayer, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner, EmbedViewHolderDelegate delegate, TikTokManager tikTokManager, NetworkMonitor networkMonitor, WebViewScrollStateCallback scrollCallback) {
            // The super call must come first, so the layout is inflated before the parameter
            // checks run.
            super(ViewGroupInflateKt.inflate(parent, Layouts.article_element_omny_player, false));
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
            Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
            Intrinsics.checkNotNullParameter(delegate, "delegate");
            Intrinsics.checkNotNullParameter(tikTokManager, "tikTokManager");
            Intrinsics.checkNotNullParameter(networkMonitor, "networkMonitor");
            Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
            this.nativePlayer = nativePlayer;
            this.lifecycleOwner = lifecycleOwner;
            this.viewModelStoreOwner = viewModelStoreOwner;
            this.delegate = delegate;
            this.tikTokManager = tikTokManager;
            this.networkMonitor = networkMonitor;
            this.scrollCallback = scrollCallback;
        }

        /**
         * The outermost composable layer: it provides the adapter's ViewModelStoreOwner and
         * LifecycleOwner as composition locals to everything composed inside, then composes the
         * themed layer.
         */
        private static final Unit nativePlayerContent(OmnyViewHolder omnyViewHolder, String url, Composer composer, int changedFlags) {
            // When the low two bits of changedFlags equal 2, the caller reports no change. The composer may
            // then skip to the group end and reuse earlier output instead of running this body.
            if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                // Tracing runs only while a Compose trace is active, and each traceEventStart is
                // paired with the traceEventEnd after the content.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1728628309, changedFlags, -1, "com.calbevel.ink.metro.module.article.ui.adapter.PodcastEmbedDelegateAdapter.PodcastEmbedViewHolder.showNativePlayer.<anonymous>.<anonymous> (PodcastEmbedDelegateAdapter.kt:75)");
                }
                CompositionLocalKt.CompositionLocalProvider(
                        new ProvidedValue[]{LocalViewModelStoreOwner.INSTANCE.provides(omnyViewHolder.viewModelStoreOwner), LocalLifecycleOwnerKt.getLocalLifecycleOwner().provides(omnyViewHolder.lifecycleOwner)},
                        (Function2) ComposableLambdaKt.rememberComposableLambda(1545706261, true,
                                (Function2<Composer, Integer, Unit>) (innerComposer, changed) -> themedPlayerContent(url, omnyViewHolder, innerComposer, changed),
                                composer, 54),
                        composer, ProvidedValue.$stable | 48);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }

        /**
         * The second layer: it wraps the player in AppTheme, passing false as the theme's first
         * argument, and applies the same skip rule on changedFlags as the outer layer.
         */
        private static final Unit themedPlayerContent(String url, OmnyViewHolder omnyViewHolder, Composer composer, int changedFlags) {
            if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1545706261, changedFlags, -1, "com.calbevel.ink.metro.module.article.ui.adapter.PodcastEmbedDelegateAdapter.PodcastEmbedViewHolder.showNativePlayer.<anonymous>.<anonymous>.<anonymous> (PodcastEmbedDelegateAdapter.kt:79)");
                }
                AppThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(2031056339, true,
                        (Function2<Composer, Integer, Unit>) (innerComposer, changed) -> audioPlayerContent(url, omnyViewHolder, innerComposer, changed),
                        composer, 54), composer, 48, 1);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }

        /**
         * The innermost layer: it builds the padding modifier, remembers an error callback and
         * composes AudioUi.AudioPlayer.
         */
        private static final Unit audioPlayerContent(String url, OmnyViewHolder omnyViewHolder, Composer composer, int changedFlags) {
            if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(2031056339, changedFlags, -1, "com.calbevel.ink.metro.module.article.ui.adapter.PodcastEmbedDelegateAdapter.PodcastEmbedViewHolder.showNativePlayer.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PodcastEmbedDelegateAdapter.kt:80)");
                }
                AudioUi audioUi = AudioUi.INSTANCE;
                Modifier.Companion companion = Modifier.Companion;
                // Top and bottom both use audio_embed_article_padding; the two remaining sides of
                // the padding call use article_element_margin.
                float top = PrimitiveResources_androidKt.dimensionResource(Dimens.audio_embed_article_padding, composer, 0);
                float bottom = PrimitiveResources_androidKt.dimensionResource(Dimens.audio_embed_article_padding, composer, 0);
                Modifier modifier = ComposePadding.padding(companion, PrimitiveResources_androidKt.dimensionResource(Dimens.article_element_margin, composer, 0), top,
                        PrimitiveResources_androidKt.dimensionResource(Dimens.article_element_margin, composer, 0), bottom);
                // A single bar is used instead of a double bar so both changed and changedInstance
                // always run; each one records its argument in the composition, and
                // short-circuiting would skip recording the second.
                boolean invalid = composer.changed(url) | composer.changedInstance(omnyViewHolder);
                Object onError = composer.rememberedValue();
                // The callback is rebuilt only on the first composition, when the slot is still
                // empty, or when the url or holder has changed. Otherwise the stored instance is
                // reused, so AudioPlayer keeps receiving the same callback object.
                if (invalid || onError == Composer.Companion.getEmpty()) {
                    onError = (Function1<String, Unit>) it -> onPlayerError(url, omnyViewHolder, it);
                    composer.updateRememberedValue(onError);
                }
                // AudioPlayer gets the url, the padded modifier and the remembered error callback.
                audioUi.AudioPlayer(url, modifier, (Function1) onError, composer, AudioUi.$stable << 9, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }

        // Falls back to the web embed when the native player fails to load
        private static final Unit onPlayerError(String url, OmnyViewHolder omnyViewHolder, String errorMessage) {
            Intrinsics.checkNotNullParameter(errorMessage, "it");
            // errorMessage comes from the player; it is logged together with the url.
            Logger.d(errorMessage, "Error loading Omny embed for url: " + url);
            // openOmny clears the frame before adding the iframe, so falling back after an earlier
            // web embed still leaves just one embed.
            omnyViewHolder.openOmny(url);
            return Unit.INSTANCE;
        }

        @Override
        public void bind(ArticleElement article) {
            bindPlayer((OmnyPlayer) article);
        }

        public void bindPlayer(OmnyPlayer item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The mode was fixed when the holder was created; each bind takes exactly one of the
            // two branches, using the same url.
            if (this.nativePlayer) {
                showNativePlayer(item.getUrl());
            } else {
                openOmny(item.getUrl());
            }
        }

        public final void openOmny(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            // If the layout has no omny_container, findViewById returns null and the method does
            // nothing.
            FrameLayout frameLayout = (FrameLayout) this.itemView.findViewById(Ids.omny_container);
            if (frameLayout != null) {
                // Clearing the frame first means the container holds one iframe even after
                // repeated binds; binding twice still leaves a single child view.
                frameLayout.removeAllViews();
                EmbedViewHolderDelegate delegate = this.delegate;
                TikTokManager tikTokManager = this.tikTokManager;
                NetworkMonitor networkMonitor = this.networkMonitor;
                LifecycleOwner lifecycleOwner = this.lifecycleOwner;
                WebViewScrollStateCallback scrollCallback = this.scrollCallback;
                // The same delegate is passed for three separate constructor parameters of
                // IframeViewHolder.
                IframeViewHolder iframe = new IframeViewHolder(frameLayout, delegate, delegate, delegate, tikTokManager, networkMonitor, lifecycleOwner, scrollCallback);
                // The iframe is bound to an Iframe built from the url before its view is added to
                // the frame.
                iframe.bind(new Iframe(url));
                frameLayout.addView(iframe.itemView);
            }
        }

        public final void showNativePlayer(String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            ComposeView composeView = (ComposeView) this.itemView.findViewById(Ids.compose_view_omny);
            if (composeView != null) {
                // DisposeOnViewTreeLifecycleDestroyed keeps the composition alive while the view
                // is detached, such as when it scrolls off-screen, and disposes it only when the
                // view tree's lifecycle owner is destroyed.
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
                // setContent replaces any earlier content. The lambda captures url, so binding a
                // new item composes the player for the new url.
                composeView.setContent((Function2) ComposableLambdaKt.composableLambdaInstance(1728628309, true,
                        (Function2<Composer, Integer, Unit>) (composer, changed) -> nativePlayerContent(this, url, composer, changed)));
                // Asks the view hierarchy to measure the ComposeView again now that it has new
                // content.
                composeView.requestLayout();
            }
        }
    }
}
