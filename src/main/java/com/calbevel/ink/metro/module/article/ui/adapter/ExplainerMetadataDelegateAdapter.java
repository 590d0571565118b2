/*
 * Binds an article's metadata element (kicker, headline, author line, intro, sponsor and headshot)
 * into an inflated explainer layout for a delegate-based article list. createViewHolder inflates
 * article_element_explainer_metadata, and the holder looks up each child view lazily by id the
 * first time its getter runs, then reuses it on every later bind. bindMetadata fills those views
 * from a Metadata item and hides the optional ones when they have no content. Taps on the kicker
 * link and on linked author names go back through the adapter's callback, to onPrimaryTagClick and
 * onAuthorClick.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevel.ink.metro.module.article.ui.views.AvatarImageView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import kotlin.Lazy;

import uicomponents.homepage.ui.views.KickerView;
import uicomponents.model.SignifierType;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.AuthorElement;
import uicomponents.model.article.AuthorImageData;
import uicomponents.model.article.Metadata;

import unnamed.ArticleElementViewHolder;
import unnamed.AuthorLinks;
import unnamed.Colors;
import unnamed.Dimens;
import unnamed.Ids;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Layouts;
import kotlin.LazyKt;
import unnamed.ViewGroupInflateKt;
import kotlin.Unit;
import unnamed.ViewVisibilityKt;

public final class ExplainerMetadataDelegateAdapter implements ArticleDelegateAdapter {

    /**
     * Receives tag and author taps. Every holder created by this adapter is an inner instance, so
     * they all report to this one callback through the enclosing adapter.
     */
    private final MetadataDelegateAdapter.TagAuthorClickCallback callback;

    public ExplainerMetadataDelegateAdapter(MetadataDelegateAdapter.TagAuthorClickCallback callback) {
        // Throws at construction if callback is null, so a missing callback shows up here and not
        // later on the first click.
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each call inflates a fresh item view and builds a new holder tied to this adapter
        // instance.
        return new ExplainerViewHolder(parent);
    }

    @Override
    public void bind(ArticleElementViewHolder holder, ArticleElement item) {
        // The cast throws ClassCastException if an element that is not a Metadata is routed to
        // this adapter.
        bindHolder(holder, (Metadata) item);
    }

    public void bindHolder(ArticleElementViewHolder holder, Metadata metadata) {
        // Hands the narrowed item on to the interface's default bind implementation.
        ArticleDelegateAdapter.super.bind(holder, metadata);
    }

    public final class ExplainerViewHolder extends ArticleElementViewHolder {

        /**
         * Kept only for its Context, which resolves the author link color at bind time.
         */
        private final ViewGroup parentView;
        /**
         * Each Lazy runs its lookup or construction once, on the first getValue, and caches the
         * result for the holder's lifetime; LazyKt.lazy with no mode is synchronized.
         */
        private final Lazy headlineView$delegate;
        private final Lazy authorsTextView$delegate;
        private final Lazy introView$delegate;
        private final Lazy sponsorView$delegate;
        private final Lazy kickerView$delegate;
        private final Lazy labelPadding$delegate;
        private final Lazy avatarView$delegate;
        private final Lazy layoutParams$delegate;
        private final Lazy tagView$delegate;

        public ExplainerViewHolder(ViewGroup parent) {
            // The item view is inflated before the null check on parent runs, because the super
            // call must come first in a Java constructor.
            super(ViewGroupInflateKt.inflate(parent, Layouts.article_element_explainer_metadata, false));
            Intrinsics.checkNotNullParameter(parent, "parent");
            this.parentView = parent;
            this.headlineView$delegate = LazyKt.lazy(() -> findHeadlineText(this));
            this.authorsTextView$delegate = LazyKt.lazy(() -> findExtraText(this));
            this.introView$delegate = LazyKt.lazy(() -> findIntroText(this));
            this.sponsorView$delegate = LazyKt.lazy(() -> findSponsorText(this));
            this.kickerView$delegate = LazyKt.lazy(() -> findHierarchy(this));
            this.labelPadding$delegate = LazyKt.lazy(() -> storyTileLabelPadding(this));
            this.avatarView$delegate = LazyKt.lazy(() -> findTopAvatar(this));
            this.layoutParams$delegate = LazyKt.lazy(() -> createLayoutParams());
            this.tagView$delegate = LazyKt.lazy(() -> createTextView(this));
            // Calling getKickerView here forces the kicker lookup at construction.
            // LinkMovementMethod makes clickable spans in the kicker's text respond to taps, and
            // it is set once because the view is reused across binds.
            getKickerView().setMovementMethod(LinkMovementMethod.getInstance());
        }

        private final KickerView getKickerView() {
            // The cast happens on the first access; if the id points at a view of another type, it
            // fails with ClassCastException at that point.
            return (KickerView) this.kickerView$delegate.getValue();
        }

        private final AvatarImageView getAvatarView() {
            return (AvatarImageView) this.avatarView$delegate.getValue();
        }

        private final TextView getAuthorsTextView() {
            return (TextView) this.authorsTextView$delegate.getValue();
        }

        private final TextView getHeadlineView() {
            return (TextView) this.headlineView$delegate.getValue();
        }

        private final TextView getIntroView() {
            return (TextView) this.introView$delegate.getValue();
        }

        private final TextView getSponsorView() {
            return (TextView) this.sponsorView$delegate.getValue();
        }

        private static final TextView findHeadlineText(ExplainerViewHolder viewHolder) {
            // findViewById returns null when the layout has no view with this id, and the null is
            // cached as is by the lazy.
            return (TextView) viewHolder.itemView.findViewById(Ids.articleHeadlineText);
        }

        private static final TextView findIntroText(ExplainerViewHolder viewHolder) {
            return (TextView) viewHolder.itemView.findViewById(Ids.articleIntroText);
        }

        private static final FlexboxLayout.LayoutParams createLayoutParams() {
            return new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private static final TextView findSponsorText(ExplainerViewHolder viewHolder) {
            return (TextView) viewHolder.itemView.findViewById(Ids.articleSponsorText);
        }

        private static final int storyTileLabelPadding(ExplainerViewHolder viewHolder) {
            // getDimensionPixelSize rounds the dimension to whole pixels, and any non-zero size
            // comes out as at least one pixel.
            return viewHolder.itemView.getResources().getDimensionPixelSize(Dimens.story_tile_label_padding);
        }

        private static final TextView createTextView(ExplainerViewHolder viewHolder) {
            return new TextView(viewHolder.itemView.getContext());
        }

        private static final KickerView findHierarchy(ExplainerViewHolder viewHolder) {
            return (KickerView) viewHolder.itemView.findViewById(Ids.articleHierarchy);
        }

        private static final AvatarImageView findTopAvatar(ExplainerViewHolder viewHolder) {
            return (AvatarImageView) viewHolder.itemView.findViewById(Ids.articleTopAvatar);
        }

        /**
         * Returns Unit because the click handler handed to AuthorLinks.linkifyAuthors is a Kotlin
         * function type.
         */
        private static final Unit handleAuthorClick(ExplainerMetadataDelegateAdapter explainerMetadataDelegateAdapter, AuthorElement authorElement) {
            Intrinsics.checkNotNullParameter(authorElement, "authorElement");
            explainerMetadataDelegateAdapter.callback.onAuthorClick(authorElement);
            return Unit.INSTANCE;
        }

        /**
         * The url argument is only null-checked. The tag name and url sent to the callback come
         * from the metadata captured when this handler was built.
         */
        private static final Unit handleTagClick(ExplainerMetadataDelegateAdapter explainerMetadataDelegateAdapter, Metadata metadata, String url) {
            Intrinsics.checkNotNullParameter(url, "it");
            explainerMetadataDelegateAdapter.callback.onPrimaryTagClick(metadata.getPrimaryTagName(), metadata.getPrimaryTagUrl());
            return Unit.INSTANCE;
        }

        private static final TextView findExtraText(ExplainerViewHolder viewHolder) {
            return (TextView) viewHolder.itemView.findViewById(Ids.articleExtraText);
        }

        @Override
        public void bind(ArticleElement article) {
            bindMetadata((Metadata) article);
        }

        public void bindMetadata(Metadata item) {
            Intrinsics.checkNotNullParameter(item, "item");
            KickerView kickerView = getKickerView();
            SignifierType labelSignifier = item.getLabelSignifier();
            ExplainerMetadataDelegateAdapter explainerMetadataDelegateAdapter = ExplainerMetadataDelegateAdapter.this;
            // The lambda captures this item, so binding a new item replaces the kicker's handler
            // with one that reports the new item's primary tag.
            kickerView.bindKicker(labelSignifier, it -> handleTagClick(explainerMetadataDelegateAdapter, item, it));

            getHeadlineView().setText(item.getHeadline());

            // Without this movement method, the author links made below would be drawn but would
            // not respond to taps.
            getAuthorsTextView().setMovementMethod(LinkMovementMethod.getInstance());

            TextView authorsTextView = getAuthorsTextView();
            // extraData is parsed from HTML into a Spanned; linkifyAuthors then gets that text,
            // the author list, a link color and a click handler, and its result becomes the author
            // line.
            Spanned extraText = ViewGroupInflateKt.toSpannedHtml(item.getExtraData());
            List<AuthorElement> authors = item.getAuthors();
            // ResourcesCompat.getColor with a null theme resolves the color directly from
            // resources on every supported API level.
            int color = androidx.core.content.res.ResourcesCompat.getColor(parentView.getContext().getResources(), Colors.cerulean_blue, null);
            CharSequence authorsText = AuthorLinks.linkifyAuthors(extraText, authors, color, authorElement -> handleAuthorClick(explainerMetadataDelegateAdapter, (AuthorElement) authorElement));
            authorsTextView.setText(authorsText);

            getIntroView().setText(item.getIntro());
            TextView introText = getIntroView();
            Intrinsics.checkNotNullExpressionValue(introText, "<get-introText>(...)");
            // isBlank is true for an empty or whitespace-only string. An intro of "   " therefore
            // gets false and the view is hidden, while "Why it matters" gets true and the view is
            // shown.
            ViewVisibilityKt.setVisibleOrGone(introText, !kotlin.text.StringsKt.isBlank(item.getIntro()));

            getSponsorView().setText(item.getSponsor());
            TextView sponsorText = getSponsorView();
            Intrinsics.checkNotNullExpressionValue(sponsorText, "<get-sponsorText>(...)");
            // Same rule as the intro: the sponsor text is set first, and its view is shown only
            // when the sponsor is not blank.
            ViewVisibilityKt.setVisibleOrGone(sponsorText, !kotlin.text.StringsKt.isBlank(item.getSponsor()));

            AuthorImageData authorImage = item.getHeadshotData();
            // Both branches set visibility on every bind, so a reused holder never keeps the
            // avatar state from its previous item.
            if (authorImage != null) {
                getAvatarView().loadAvatar(authorImage);
                AvatarImageView avatarImage = getAvatarView();
                Intrinsics.checkNotNullExpressionValue(avatarImage, "<get-avatarImage>(...)");
                ViewVisibilityKt.show(avatarImage);
            } else {
                ViewVisibilityKt.setVisibleOrGone(getAvatarView(), false);
            }
        }
    }
}
