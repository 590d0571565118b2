/*
 * Creates and binds the view holder for an article's metadata block: kicker, headline, extra text
 * with linked author names, intro, sponsor, bottom border and author avatar. Each view is reached
 * through a kotlin.Lazy field, and its initializer gets the holder so it can call the static
 * accessors that wrap the private findViewById helpers. Tag and author clicks reach the adapter's
 * TagAuthorClickCallback through the static getCallback, via MetadataCallback, AuthorClickAction
 * and the static handle methods. bind(Metadata) sets every view on each call, so a holder that is
 * bound again shows only the new item.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.calbevel.ink.metro.module.article.ui.views.AvatarImageView;
import com.google.android.flexbox.FlexboxLayout;

import kotlin.Lazy;

import uicomponents.homepage.ui.views.KickerView;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.AuthorElement;
import uicomponents.model.article.AuthorImageData;
import uicomponents.model.article.Metadata;

import unnamed.ArticleElementViewHolder;
import unnamed.AuthorClickAction;
import unnamed.AuthorLinks;
import unnamed.AvatarImageInitializer;
import unnamed.BottomBorderInitializer;
import unnamed.ExtraTextInitializer;
import unnamed.HeadlineTextInitializer;
import unnamed.HierarchyViewInitializer;
import unnamed.HtmlSpans;
import unnamed.InflateExtensions;
import kotlin.jvm.internal.Intrinsics;
import unnamed.IntroTextInitializer;
import unnamed.KickerInitializer;
import unnamed.LabelViewInitializer;
import unnamed.LazyKt;
import unnamed.MetadataCallback;
import unnamed.R;
import unnamed.SponsorTextInitializer;
import unnamed.TagLayoutInitializer;
import kotlin.Unit;
import unnamed.ViewExtensions;
import unnamed.VisibilityExtensions;

public final class MetadataItemDelegateAdapter implements ArticleDelegateAdapter {
    /**
     * Receives every tag and author click reported by this adapter's holders.
     */
    private final MetadataDelegateAdapter.TagAuthorClickCallback callback;

    public MetadataItemDelegateAdapter(MetadataDelegateAdapter.TagAuthorClickCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    /**
     * Static so that the static click handlers, which have no adapter instance of their own, can
     * reach the private callback.
     */
    public static final MetadataDelegateAdapter.TagAuthorClickCallback getCallback(MetadataItemDelegateAdapter adapter) {
        return adapter.callback;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each call inflates a new holder for the given parent.
        return new MetadataViewHolder(parent);
    }

    public void bind(ArticleElementViewHolder holder, Metadata item) {
        ArticleDelegateAdapter.super.bind(holder, item);
    }

    @Override
    public void bind(ArticleElementViewHolder holder, ArticleElement articleElement) {
        // Any element that is not Metadata fails the cast with ClassCastException.
        bind(holder, (Metadata) articleElement);
    }

    /**
     * An inner, non-static class, so bind can pass MetadataItemDelegateAdapter.this to
     * MetadataCallback and AuthorClickAction.
     */
    public final class MetadataViewHolder extends ArticleElementViewHolder {
        private final ViewGroup parent;
        /**
         * Under the kotlin.Lazy contract, each field keeps the value its initializer produced the
         * first time getValue was called, and the matching getter returns it.
         */
        private final Lazy headlineText$delegate;
        private final Lazy extraText$delegate;
        private final Lazy introText$delegate;
        private final Lazy sponsorText$delegate;
        private final Lazy kicker$delegate;
        private final Lazy bottomBorder$delegate;
        private final Lazy tagLayout$delegate;
        private final Lazy avatarImage$delegate;
        private final Lazy labelView$delegate;
        private final Lazy hierarchyView$delegate;

        public MetadataViewHolder(ViewGroup parent) {
            // The item view must be inflated inside the super call, so the null check on parent
            // only runs after parent has already been used for inflation.
            super(InflateExtensions.inflate$default(parent, R.layout.article_element_editorial_metadata, false, 2, null));
            Intrinsics.checkNotNullParameter(parent, "parent");
            this.parent = parent;
            this.headlineText$delegate = LazyKt.lazy(new HeadlineTextInitializer(this));
            this.extraText$delegate = LazyKt.lazy(new ExtraTextInitializer(this));
            this.introText$delegate = LazyKt.lazy(new IntroTextInitializer(this));
            this.sponsorText$delegate = LazyKt.lazy(new SponsorTextInitializer(this));
            this.kicker$delegate = LazyKt.lazy(new KickerInitializer(this));
            this.bottomBorder$delegate = LazyKt.lazy(new BottomBorderInitializer(this));
            this.tagLayout$delegate = LazyKt.lazy(new TagLayoutInitializer(this));
            this.avatarImage$delegate = LazyKt.lazy(new AvatarImageInitializer(this));
            // Unlike the other initializers, LabelViewInitializer receives no holder.
            this.labelView$delegate = LazyKt.lazy(new LabelViewInitializer());
            this.hierarchyView$delegate = LazyKt.lazy(new HierarchyViewInitializer(this));
            // Reading the kicker here creates it straight away, so this line must stay after
            // kicker$delegate is assigned. LinkMovementMethod makes links in the kicker's text
            // clickable.
            getKicker().setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Each finder runs findViewById on itemView every time it is called, so repeated lookups
         * are avoided only by the Lazy fields.
         */
        private static final View findBottomBorder(MetadataViewHolder holder) {
            return holder.itemView.findViewById(R.id.bottomBorder);
        }

        private static final TextView findExtraText(MetadataViewHolder holder) {
            return (TextView) holder.itemView.findViewById(R.id.articleExtraText);
        }

        private final KickerView getKicker() {
            return (KickerView) this.kicker$delegate.getValue();
        }

        private final AvatarImageView getAvatarImage() {
            return (AvatarImageView) this.avatarImage$delegate.getValue();
        }

        private final View getBottomBorder() {
            return (View) this.bottomBorder$delegate.getValue();
        }

        private final TextView getExtraText() {
            return (TextView) this.extraText$delegate.getValue();
        }

        private final TextView getHeadline() {
            return (TextView) this.headlineText$delegate.getValue();
        }

        private final TextView getIntro() {
            return (TextView) this.introText$delegate.getValue();
        }

        private final TextView getSponsor() {
            return (TextView) this.sponsorText$delegate.getValue();
        }

        private static final TextView findHeadlineText(MetadataViewHolder holder) {
            return (TextView) holder.itemView.findViewById(R.id.articleHeadlineText);
        }

        private static final TextView findIntroText(MetadataViewHolder holder) {
            return (TextView) holder.itemView.findViewById(R.id.articleIntroText);
        }

        private static final FlexboxLayout.LayoutParams createLayoutParams() {
            // Both -2 values are ViewGroup.LayoutParams.WRAP_CONTENT, so the view is sized to its
            // content in both width and height.
            return new FlexboxLayout.LayoutParams(-2, -2);
        }

        private static final TextView findSponsorText(MetadataViewHolder holder) {
            return (TextView) holder.itemView.findViewById(R.id.articleSponsorText);
        }

        private static final int findLabelPadding(MetadataViewHolder holder) {
            // Resolved from the item view's resources and converted to whole pixels.
            return holder.itemView.getResources().getDimensionPixelSize(R.dimen.story_tile_label_padding);
        }

        private static final TextView createLabel(MetadataViewHolder holder) {
            // Returns a new, detached TextView on every call, built with the item view's context.
            return new TextView(holder.itemView.getContext());
        }

        // Static accessors used by the lazy initializers and click actions.
        public static View accessFindBottomBorder(MetadataViewHolder holder) {
            // Each accessor passes its arguments through unchanged to the private static method of
            // the same purpose.
            return findBottomBorder(holder);
        }

        public static TextView accessFindIntroText(MetadataViewHolder holder) {
            return findIntroText(holder);
        }

        public static TextView accessFindHeadlineText(MetadataViewHolder holder) {
            return findHeadlineText(holder);
        }

        public static FlexboxLayout.LayoutParams accessCreateLayoutParams() {
            return createLayoutParams();
        }

        public static TextView accessFindExtraText(MetadataViewHolder holder) {
            return findExtraText(holder);
        }

        public static KickerView accessFindHierarchy(MetadataViewHolder holder) {
            return findHierarchy(holder);
        }

        public static TextView accessFindSponsorText(MetadataViewHolder holder) {
            return findSponsorText(holder);
        }

        public static Unit accessHandleAuthorClick(MetadataItemDelegateAdapter adapter, AuthorElement element) {
            return handleAuthorClick(adapter, element);
        }

        public static Unit accessHandleTagClick(MetadataItemDelegateAdapter adapter, Metadata metadata, String tag) {
            return handleTagClick(adapter, metadata, tag);
        }

        public static int accessFindLabelPadding(MetadataViewHolder holder) {
            return findLabelPadding(holder);
        }

        public static TextView accessCreateLabel(MetadataViewHolder holder) {
            return createLabel(holder);
        }

        public static AvatarImageView accessFindTopAvatar(MetadataViewHolder holder) {
            return findTopAvatar(holder);
        }

        private static final KickerView findHierarchy(MetadataViewHolder holder) {
            // The view with id articleHierarchy is returned as a KickerView.
            return (KickerView) holder.itemView.findViewById(R.id.articleHierarchy);
        }

        private static final AvatarImageView findTopAvatar(MetadataViewHolder holder) {
            return (AvatarImageView) holder.itemView.findViewById(R.id.articleTopAvatar);
        }

        /**
         * The clicked string is only null-checked: the callback always receives the item's primary
         * tag name and URL.
         */
        private static final Unit handleTagClick(MetadataItemDelegateAdapter adapter, Metadata item, String it) {
            Intrinsics.checkNotNullParameter(it, "it");
            MetadataItemDelegateAdapter.getCallback(adapter).onTagClick(item.getPrimaryTagName(), item.getPrimaryTagUrl());
            // Returns Unit.INSTANCE, the value a Kotlin function returning Unit is expected to
            // produce.
            return Unit.INSTANCE;
        }

        private static final Unit handleAuthorClick(MetadataItemDelegateAdapter adapter, AuthorElement authorElement) {
            Intrinsics.checkNotNullParameter(authorElement, "authorElement");
            // The clicked author element is forwarded unchanged.
            MetadataItemDelegateAdapter.getCallback(adapter).onAuthorClick(authorElement);
            return Unit.INSTANCE;
        }

        @Override
        public void bind(ArticleElement element) {
            // The cast throws ClassCastException if the element is not Metadata.
            bind((Metadata) element);
        }

        public void bind(Metadata item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // The signifier callback is bound to both this adapter and the current item, so its
            // clicks refer to the element being shown now.
            getKicker().setSignifier(item.getLabelSignifier(), new MetadataCallback(MetadataItemDelegateAdapter.this, item));
            getHeadline().setText(item.getHeadline());
            // A movement method is needed for the author spans set on the next line to respond to
            // taps.
            getExtraText().setMovementMethod(LinkMovementMethod.getInstance());
            // The extra data is parsed from HTML into spans, author names in it are linked in
            // cerulean_blue using the parent's resources with no theme, and taps go to
            // AuthorClickAction for the outer adapter.
            getExtraText().setText(AuthorLinks.linkifyAuthors(HtmlSpans.fromHtml(item.getExtraData()), item.getAuthors(), ResourcesCompat.getColor(this.parent.getContext().getResources(), R.color.cerulean_blue, null), new AuthorClickAction(MetadataItemDelegateAdapter.this)));
            getIntro().setText(item.getIntro());
            TextView textView = getIntro();
            Intrinsics.checkNotNullExpressionValue(textView, "<get-introText>(...)");
            // A blank intro hides the view: for example, "" or "   " both count as blank, while "
            // a " does not.
            VisibilityExtensions.setVisible(textView, !kotlin.text.StringsKt.isBlank(item.getIntro()));
            getSponsor().setText(item.getSponsor());
            TextView textView2 = getSponsor();
            Intrinsics.checkNotNullExpressionValue(textView2, "<get-sponsorText>(...)");
            VisibilityExtensions.setVisible(textView2, !kotlin.text.StringsKt.isBlank(item.getSponsor()));
            View bottomBorder = getBottomBorder();
            Intrinsics.checkNotNullExpressionValue(bottomBorder, "<get-bottomBorder>(...)");
            // The border shows unless the item asks for it to be hidden.
            VisibilityExtensions.setVisible(bottomBorder, !item.getHideBottomBorder());
            AuthorImageData headshotData = item.getHeadshotData();
            // The avatar gets a headshot and is shown only when headshot data is present.
            if (headshotData != null) {
                getAvatarImage().setHeadshot(headshotData);
                AvatarImageView avatarImage = getAvatarImage();
                Intrinsics.checkNotNullExpressionValue(avatarImage, "<get-avatarImage>(...)");
                ViewExtensions.show(avatarImage);
            } else {
                // Without headshot data the avatar is hidden, so a headshot set by an earlier bind
                // of this holder does not stay on screen.
                VisibilityExtensions.setVisible(getAvatarImage(), false);
            }
        }
    }
}
