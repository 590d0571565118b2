/*
 * Builds the view holder for an opinion article's metadata header and fills it from a Metadata
 * element. createViewHolder inflates the opinion metadata layout into an
 * OpinionMetadataViewHolder, and its views are found on first use through Lazy wrappers. The
 * holder's bind sets the kicker, headline, linked author line, intro, sponsor, bottom border and
 * headshot. Tag and author taps return through the adapter's TagAuthorClickCallback, which the
 * inner holder reaches through its enclosing adapter.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevel.ink.metro.module.article.ui.views.AvatarImageView;
import com.google.android.flexbox.FlexboxLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

import uicomponents.homepage.ui.views.KickerView;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.AuthorElement;
import uicomponents.model.article.AuthorImageData;
import uicomponents.model.article.Metadata;

import unnamed.ArticleElementViewHolder;
import unnamed.AuthorLinks;
import unnamed.ViewGroupInflateKt;
import unnamed.ViewVisibilityKt;
import unnamed.ColorResources;
import unnamed.DimenRes3;
import unnamed.IdRes2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LayoutIds2;

public final class OpinionMetadataDelegateAdapter implements ArticleDelegateAdapter {

    /**
     * One callback handles primary-tag and author taps for all holders created by this adapter.
     */
    public final MetadataDelegateAdapter.TagAuthorClickCallback callback;

    public OpinionMetadataDelegateAdapter(MetadataDelegateAdapter.TagAuthorClickCallback callback) {
	Intrinsics.checkNotNullParameter(callback, "callback");
	this.callback = callback;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
	Intrinsics.checkNotNullParameter(parent, "parent");
	return new OpinionMetadataViewHolder(parent);
    }

    @Override
    public void bind(ArticleElementViewHolder viewHolder, ArticleElement item) {
	// Casting throws ClassCastException when the element is not Metadata.
	bindMetadata(viewHolder, (Metadata) item);
    }

    public void bindMetadata(ArticleElementViewHolder viewHolder, Metadata metadata) {
	// Qualified with the interface name so the default bind runs; an unqualified call would
	// recurse back through bind.
	ArticleDelegateAdapter.super.bind(viewHolder, metadata);
    }

    public final class OpinionMetadataViewHolder extends ArticleElementViewHolder {

	/**
	 * Used only in bind, to resolve the link colour through the parent's context.
	 */
	public final ViewGroup parentView;
	/**
	 * Each Lazy defers its findViewById or factory call until first read, then returns the cached
	 * value on later reads.
	 */
	public final Lazy headlineText$delegate;
	public final Lazy extraText$delegate;
	public final Lazy introText$delegate;
	public final Lazy sponsorText$delegate;
	public final Lazy hierarchyView$delegate;
	public final Lazy bottomBorder$delegate;
	public final Lazy tagView$delegate;
	public final Lazy avatarImage$delegate;
	public final Lazy layoutParams$delegate;
	public final Lazy labelPadding$delegate;

	public void bindMetadata(Metadata metadata) {
	    Intrinsics.checkNotNullParameter(metadata, "item");
	    // The lambda keeps the metadata from this call, so a tag tap reports the primary tag of
	    // the item bound here.
	    getKickerView().bindKicker(metadata.getLabelSignifier(), tag -> {
		onTagClick(OpinionMetadataDelegateAdapter.this, metadata, tag);
		return Unit.INSTANCE;
	    });
	    getHeadlineText().setText(metadata.getHeadline());
	    // Clickable author spans only receive touches once LinkMovementMethod is installed on the
	    // TextView.
	    getExtraText().setMovementMethod(LinkMovementMethod.getInstance());
	    // The HTML extra data becomes spanned text, and linkifyAuthors gets it with the author
	    // list, a colour from cerulean_blue resolved with a null theme, and a lambda that routes
	    // the tapped author to onAuthorClick.
	    getExtraText().setText(AuthorLinks.linkifyAuthors(ViewGroupInflateKt.toSpannedHtml(metadata.getExtraData()),
		    metadata.getAuthors(), 
		    androidx.core.content.res.ResourcesCompat.getColor(parentView.getContext().getResources(),
		    ColorResources.cerulean_blue, null), 
		    author -> {
		onAuthorClick(OpinionMetadataDelegateAdapter.this, (AuthorElement) author);
		return Unit.INSTANCE;
	    }));
	    getIntroText().setText(metadata.getIntro());
	    TextView introText = getIntroText();
	    // Blank means empty or whitespace only, so an intro of "" or "   " hides the view even
	    // though its text was just set.
	    ViewVisibilityKt.setVisibleOrGone(introText, !StringsKt.isBlank(metadata.getIntro()));
	    getSponsorText().setText(metadata.getSponsor());
	    TextView sponsorText = getSponsorText();
	    ViewVisibilityKt.setVisibleOrGone(sponsorText, !StringsKt.isBlank(metadata.getSponsor()));
	    View bottomBorder = getBottomBorder();
	    // The border becomes gone when hideBottomBorder is true and visible when it is false.
	    ViewVisibilityKt.setVisibleOrGone(bottomBorder, !metadata.getHideBottomBorder());
	    AuthorImageData headshotData = metadata.getHeadshotData();
	    // A null headshot hides the avatar.
	    if (headshotData != null) {
		getAvatarImageView().loadAvatar(headshotData);
		AvatarImageView avatarImage = getAvatarImageView();
		ViewVisibilityKt.show(avatarImage);
	    } else {
		ViewVisibilityKt.setVisibleOrGone(getAvatarImageView(), false);
	    }
	}

	@Override
	public void bind(ArticleElement item) {
	    bindMetadata((Metadata) item);
	}

	public OpinionMetadataViewHolder(ViewGroup parent) {
	    // Inflation must happen in the super call, so the parent null check below runs only after
	    // inflate has used parent.
	    super(ViewGroupInflateKt.inflate(parent, LayoutIds2.article_element_opinion_metadata, false));
	    Intrinsics.checkNotNullParameter(parent, "parent");
	    this.parentView = parent;
	    this.headlineText$delegate = LazyKt.lazy(() -> findHeadlineText(this));
	    this.extraText$delegate = LazyKt.lazy(() -> findExtraText(this));
	    this.introText$delegate = LazyKt.lazy(() -> findIntroText(this));
	    this.sponsorText$delegate = LazyKt.lazy(() -> findSponsorText(this));
	    this.hierarchyView$delegate = LazyKt.lazy(() -> findHierarchyView(this));
	    this.bottomBorder$delegate = LazyKt.lazy(() -> findBottomBorder(this));
	    this.tagView$delegate = LazyKt.lazy(() -> createTagView(this));
	    this.avatarImage$delegate = LazyKt.lazy(() -> findAvatarImage(this));
	    this.layoutParams$delegate = LazyKt.lazy(() -> createLayoutParams());
	    this.labelPadding$delegate = LazyKt.lazy(() -> labelPadding(this));
	    // This call must come after the delegates are assigned, or hierarchyView$delegate would be
	    // null. It also looks up the kicker at construction and makes links in the kicker text
	    // tappable.
	    getKickerView().setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Forwards an author tap to the adapter callback and always returns the shared Unit
	 * instance.
	 */
	public static final Unit onAuthorClick(OpinionMetadataDelegateAdapter adapter, AuthorElement authorElement) {
	    Intrinsics.checkNotNullParameter(authorElement, "authorElement");
	    adapter.callback.onAuthorClick(authorElement);
	    return Unit.INSTANCE;
	}

	public static final View findBottomBorder(OpinionMetadataViewHolder holder) {
	    // A layout without this id makes findViewById return null, which fails later where the
	    // border is used.
	    return holder.itemView.findViewById(IdRes2.bottomBorder);
	}

	public static final TextView findExtraText(OpinionMetadataViewHolder holder) {
	    return (TextView) holder.itemView.findViewById(IdRes2.articleExtraText);
	}

	private final KickerView getKickerView() {
	    // The first call searches the item view, and later calls reuse that KickerView.
	    return (KickerView) this.hierarchyView$delegate.getValue();
	}

	private final AvatarImageView getAvatarImageView() {
	    return (AvatarImageView) this.avatarImage$delegate.getValue();
	}

	private final View getBottomBorder() {
	    return (View) this.bottomBorder$delegate.getValue();
	}

	private final TextView getExtraText() {
	    return (TextView) this.extraText$delegate.getValue();
	}

	private final TextView getHeadlineText() {
	    return (TextView) this.headlineText$delegate.getValue();
	}

	private final TextView getIntroText() {
	    return (TextView) this.introText$delegate.getValue();
	}

	private final TextView getSponsorText() {
	    return (TextView) this.sponsorText$delegate.getValue();
	}

	public static final TextView findHeadlineText(OpinionMetadataViewHolder holder) {
	    return (TextView) holder.itemView.findViewById(IdRes2.articleHeadlineText);
	}

	public static final TextView findIntroText(OpinionMetadataViewHolder holder) {
	    return (TextView) holder.itemView.findViewById(IdRes2.articleIntroText);
	}

	private static final FlexboxLayout.LayoutParams createLayoutParams() {
	    // Wrap-content width and height for a FlexboxLayout child.
	    return new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static final TextView findSponsorText(OpinionMetadataViewHolder holder) {
	    return (TextView) holder.itemView.findViewById(IdRes2.articleSponsorText);
	}

	public static final int labelPadding(OpinionMetadataViewHolder holder) {
	    // Returns the label padding dimension as a whole pixel count for the display density.
	    return holder.itemView.getResources().getDimensionPixelSize(DimenRes3.story_tile_label_padding);
	}

	public static final TextView createTagView(OpinionMetadataViewHolder holder) {
	    // A standalone TextView on the item view's context, not added to any parent here.
	    return new TextView(holder.itemView.getContext());
	}

	public static final KickerView findHierarchyView(OpinionMetadataViewHolder holder) {
	    return (KickerView) holder.itemView.findViewById(IdRes2.articleHierarchy);
	}

	public static final AvatarImageView findAvatarImage(OpinionMetadataViewHolder holder) {
	    return (AvatarImageView) holder.itemView.findViewById(IdRes2.articleTopAvatar);
	}

	public static final Unit onTagClick(OpinionMetadataDelegateAdapter adapter, Metadata metadata, String url) {
	    // The kicker's string is only null-checked, and the callback always receives the primary
	    // tag name and URL from the metadata captured at bind.
	    Intrinsics.checkNotNullParameter(url, "it");
	    adapter.callback.onPrimaryTagClick(metadata.getPrimaryTagName(), metadata.getPrimaryTagUrl());
	    return Unit.INSTANCE;
	}
    }
}
