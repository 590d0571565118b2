/*
 * Builds the view holder for an article's editorial metadata header and fills it from a Metadata
 * element. createViewHolder inflates the editorial layout into an EditorialMetadataViewHolder,
 * whose child views are found lazily on first access and then cached. The holder's bind fills the
 * kicker, headline, author line, intro, sponsor, bottom border and avatar. Kicker and author taps
 * go back out through the adapter's TagAuthorClickCallback, which each holder reaches through the
 * adapter that created it.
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

public final class EditorialMetadataDelegateAdapter implements ArticleDelegateAdapter {

    /**
     * Receives both primary-tag and author taps from every holder this adapter creates, because
     * the holders read it through their enclosing adapter instance.
     */
    public final MetadataDelegateAdapter.TagAuthorClickCallback callback;

    public EditorialMetadataDelegateAdapter(MetadataDelegateAdapter.TagAuthorClickCallback callback) {
	Intrinsics.checkNotNullParameter(callback, "callback");
	this.callback = callback;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup parent) {
	Intrinsics.checkNotNullParameter(parent, "parent");
	return new EditorialMetadataViewHolder(parent);
    }

    @Override
    public void bind(ArticleElementViewHolder viewHolder, ArticleElement item) {
	// The cast throws ClassCastException for any element that is not Metadata, so this adapter
	// must only handle metadata items.
	bindMetadata(viewHolder, (Metadata) item);
    }

    public void bindMetadata(ArticleElementViewHolder viewHolder, Metadata metadata) {
	// Names the interface's default bind explicitly, because this class overrides bind and a plain
	// call would recurse back into it.
	ArticleDelegateAdapter.super.bind(viewHolder, metadata);
    }

    public final class EditorialMetadataViewHolder extends ArticleElementViewHolder {

	/**
	 * Only read during bind, to resolve the author link colour from the parent's resources.
	 */
	public final ViewGroup parentView;
	/**
	 * Each Lazy runs its lookup or factory on the first getValue, and later calls on this holder
	 * get the same cached result.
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
	    // The tap lambda captures the metadata passed to this call, so the tag it reports belongs
	    // to the item bound here.
	    getKickerView().bindKicker(metadata.getLabelSignifier(), tag -> {
		onTagClick(EditorialMetadataDelegateAdapter.this, metadata, tag);
		return Unit.INSTANCE;
	    });
	    getHeadlineText().setText(metadata.getHeadline());
	    // LinkMovementMethod lets clickable spans in the text respond to touches; without it,
	    // author links would be drawn but would ignore taps.
	    getExtraText().setMovementMethod(LinkMovementMethod.getInstance());
	    // The extra-data HTML becomes spanned text, which goes to linkifyAuthors with the author
	    // list, a colour from ColorResources.cerulean_blue resolved with no theme, and a callback
	    // that forwards the tapped author to onAuthorClick.
	    getExtraText().setText(AuthorLinks.linkifyAuthors(ViewGroupInflateKt.toSpannedHtml(metadata.getExtraData()),
		    metadata.getAuthors(), 
		    androidx.core.content.res.ResourcesCompat.getColor(parentView.getContext().getResources(), 
		    ColorResources.cerulean_blue, null), 
		    author -> {
		onAuthorClick(EditorialMetadataDelegateAdapter.this, (AuthorElement) author);
		return Unit.INSTANCE;
	    }));
	    getIntroText().setText(metadata.getIntro());
	    TextView introText = getIntroText();
	    // isBlank treats empty and whitespace-only text as blank, so an intro of "  " is still set
	    // as text but leaves the view gone.
	    ViewVisibilityKt.setVisibleOrGone(introText, !StringsKt.isBlank(metadata.getIntro()));
	    getSponsorText().setText(metadata.getSponsor());
	    TextView sponsorText = getSponsorText();
	    ViewVisibilityKt.setVisibleOrGone(sponsorText, !StringsKt.isBlank(metadata.getSponsor()));
	    View bottomBorder = getBottomBorder();
	    // A hideBottomBorder of true gives a gone border and false gives a visible one.
	    ViewVisibilityKt.setVisibleOrGone(bottomBorder, !metadata.getHideBottomBorder());
	    AuthorImageData headshotData = metadata.getHeadshotData();
	    // A null headshot hides the avatar, so a recycled holder shows no stale image.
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

	public EditorialMetadataViewHolder(ViewGroup parent) {
	    // super must run first, so the layout is inflated before the parent null check below runs.
	    super(ViewGroupInflateKt.inflate(parent, LayoutIds2.article_element_editorial_metadata, false));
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
	    // This call must follow the delegate assignments, because hierarchyView$delegate would
	    // still be null before them. It also forces the kicker lookup at construction rather than
	    // at first bind, and it makes links in the kicker text tappable.
	    getKickerView().setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Forwards an author tap to the adapter callback and always returns the shared Unit
	 * instance.
	 */
	public static final Unit onAuthorClick(EditorialMetadataDelegateAdapter adapter, AuthorElement authorElement) {
	    Intrinsics.checkNotNullParameter(authorElement, "authorElement");
	    adapter.callback.onAuthorClick(authorElement);
	    return Unit.INSTANCE;
	}

	public static final View findBottomBorder(EditorialMetadataViewHolder holder) {
	    // findViewById returns null when the layout has no such id, and that only shows up later
	    // as a NullPointerException where the view is used.
	    return holder.itemView.findViewById(IdRes2.bottomBorder);
	}

	public static final TextView findExtraText(EditorialMetadataViewHolder holder) {
	    return (TextView) holder.itemView.findViewById(IdRes2.articleExtraText);
	}

	public static final TextView findHeadlineText(EditorialMetadataViewHolder holder) {
	    return (TextView) holder.itemView.findViewById(IdRes2.articleHeadlineText);
	}

	public static final TextView findIntroText(EditorialMetadataViewHolder holder) {
	    return (TextView) holder.itemView.findViewById(IdRes2.articleIntroText);
	}

	public static final FlexboxLayout.LayoutParams createLayoutParams() {
	    return new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static final TextView findSponsorText(EditorialMetadataViewHolder holder) {
	    return (TextView) holder.itemView.findViewById(IdRes2.articleSponsorText);
	}

	public static final int labelPadding(EditorialMetadataViewHolder holder) {
	    // Converts the padding dimension to whole pixels for the current display density.
	    return holder.itemView.getResources().getDimensionPixelSize(DimenRes3.story_tile_label_padding);
	}

	public static final TextView createTagView(EditorialMetadataViewHolder holder) {
	    return new TextView(holder.itemView.getContext());
	}

	public static final KickerView findHierarchyView(EditorialMetadataViewHolder holder) {
	    return (KickerView) holder.itemView.findViewById(IdRes2.articleHierarchy);
	}

	public static final AvatarImageView findAvatarImage(EditorialMetadataViewHolder holder) {
	    return (AvatarImageView) holder.itemView.findViewById(IdRes2.articleTopAvatar);
	}

	/**
	 * The string from the kicker is only null-checked. The callback gets the primary tag name and
	 * URL of the metadata captured at bind time.
	 */
	public static final Unit onTagClick(EditorialMetadataDelegateAdapter adapter, Metadata metadata, String url) {
	    Intrinsics.checkNotNullParameter(url, "it");
	    adapter.callback.onPrimaryTagClick(metadata.getPrimaryTagName(), metadata.getPrimaryTagUrl());
	    return Unit.INSTANCE;
	}

	public final KickerView getKickerView() {
	    // The first call runs findHierarchyView, and later calls return the cached KickerView
	    // without searching again.
	    return (KickerView) this.hierarchyView$delegate.getValue();
	}

	public final AvatarImageView getAvatarImageView() {
	    return (AvatarImageView) this.avatarImage$delegate.getValue();
	}

	public final View getBottomBorder() {
	    return (View) this.bottomBorder$delegate.getValue();
	}

	public final TextView getExtraText() {
	    return (TextView) this.extraText$delegate.getValue();
	}

	private final TextView getHeadlineText() {
	    return (TextView) this.headlineText$delegate.getValue();
	}

	public final TextView getIntroText() {
	    return (TextView) this.introText$delegate.getValue();
	}

	private final TextView getSponsorText() {
	    return (TextView) this.sponsorText$delegate.getValue();
	}
    }
}
