/*
 * Renders an article's list elements into a single text view that can hold links. createViewHolder
 * makes a holder that inflates the list layout and loads four typefaces with the item view's
 * context. The holder then builds one HtmlSpanRenderer from those typefaces and the delegate's
 * enabled flag. Each holder bind renders the element's root into a SpannableStringBuilder and
 * shows it. Clicks on InkURLSpan spans go through the holder's static handleUrl to the
 * URLHandlerDelegate passed to the delegate's constructor. The delegate's own bind only casts the
 * element and then calls the ArticleDelegateAdapter default bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.text.util.LinkifyCompat;

import com.calbevel.ink.metro.module.article.ui.adapter.ArticleDelegateAdapter;
import com.calbevel.ink.metro.module.article.ui.adapter.URLHandlerDelegate;

import androidx.core.content.res.ResourcesCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import uicomponents.common.ui.span.InkURLSpan;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.ListElement;

public final class ListElementDelegate implements ArticleDelegateAdapter {
    /**
     * Copied into each holder's renderer when that holder is built.
     */
    private final boolean enabled;
    /**
     * Receives every URL from clicked link spans, reached through urlHandlerOf.
     */
    private final URLHandlerDelegate urlHandlerDelegate;

    /**
     * Holder state is fixed at construction: fonts, renderer and the lazy body-text lookup. A bind
     * only replaces the text.
     */
    public final class ListElementViewHolder extends ArticleElementViewHolder {
        private final ViewGroup parent;
        private final Typeface abrilTitlingSemiBold;
        private final Typeface ptSerifBold;
        private final Typeface ptSerifItalic;
        private final Typeface ptSerifBoldItalic;
        private final HtmlSpanRenderer spanRenderer;
        /**
         * Resolved on the first getTextView call and then cached for the holder's life.
         */
        private final Lazy textViewLazy$delegate;

        /**
         * Java requires super() first, so the layout is inflated from viewGroup before the null
         * check on it runs.
         */
        public ListElementViewHolder(ViewGroup viewGroup) {
            super(ViewGroupInflateKt.inflate(viewGroup, ArticleLayouts.article_element_list, false));
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            this.parent = viewGroup;
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Fonts are loaded per holder, so each new holder repeats all four lookups. They must
            // be set before the renderer is built, because it takes them as arguments.
            this.abrilTitlingSemiBold = ResourcesCompat.getFont(context, FontIds.abril_titling_semi_bold);
            Context context1 = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context1, "getContext(...)");
            this.ptSerifBold = ResourcesCompat.getFont(context1, FontIds.pt_serif_bold);
            Context context2 = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            this.ptSerifItalic = ResourcesCompat.getFont(context2, FontIds.pt_serif_italic);
            Context context3 = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
            this.ptSerifBoldItalic = ResourcesCompat.getFont(context3, FontIds.pt_serif_bold_italic);
            // One renderer per holder, reused by every bind. The enabled flag is copied in here,
            // so it is fixed for this holder.
            this.spanRenderer = new HtmlSpanRenderer(ListElementDelegate.this.isEnabled(), this.abrilTitlingSemiBold, this.ptSerifBold, this.ptSerifItalic, this.ptSerifBoldItalic);
            // findViewById is deferred until the first getTextView call. The linkify step just
            // below makes that call, so the lookup still happens during construction.
            this.textViewLazy$delegate = LazyKt.lazy(() -> findBodyText(this));
            // Web URL linking and LinkMovementMethod are set once per holder. The movement method
            // is what delivers taps on clickable spans in later bound text to their handlers.
            LinkifyCompat.addLinks(getTextView(), Linkify.WEB_URLS);
            getTextView().setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * A static bridge to findBodyText. It does a fresh findViewById and skips the lazy cache.
         */
        public static TextView lookupBodyText(ListElementViewHolder listElementViewHolder) {
            return findBodyText(listElementViewHolder);
        }

        /**
         * Used by each span's click handler. The boolean result comes from the delegate's
         * URLHandlerDelegate.
         */
        public static boolean callHandleUrl(ListElementDelegate listElementDelegate, String url) {
            return handleUrl(listElementDelegate, url);
        }

        /**
         * A null url throws before the URLHandlerDelegate is reached.
         */
        private static final boolean handleUrl(ListElementDelegate listElementDelegate, String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            return ListElementDelegate.urlHandlerOf(listElementDelegate).handleUrl(url);
        }

        /**
         * The cast yields null if the inflated layout has no view with the listBodyText id.
         */
        private final TextView getTextView() {
            return (TextView) this.textViewLazy$delegate.getValue();
        }

        private static final TextView findBodyText(ListElementViewHolder listElementViewHolder) {
            return (TextView) listElementViewHolder.itemView.findViewById(ArticleViewIds.listBodyText);
        }

        @Override
        public void bind(ArticleElement articleElement) {
            renderItem((ListElement) articleElement);
        }

        public void renderItem(ListElement listElement) {
            Intrinsics.checkNotNullParameter(listElement, "item");
            HtmlSpanRenderer articleSpanRenderer = this.spanRenderer;
            Context context = this.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The renderer was built with the holder, but the context passed here is fetched fresh
            // on each bind.
            SpannableStringBuilder builder = articleSpanRenderer.renderRoot(context, listElement.getRoot());
            TextView textView = getTextView();
            ListElementDelegate listElementDelegate = ListElementDelegate.this;
            // Every InkURLSpan gets a new handler on each bind, all routing to this delegate.
            // The handlers are attached before setText.
            Object[] spans = builder.getSpans(0, builder.length(), InkURLSpan.class);
            Intrinsics.checkNotNullExpressionValue(spans, "getSpans(...)");
            for (Object span : spans) {
                ((InkURLSpan) span).setHandleClickEvent(url -> ListElementViewHolder.callHandleUrl(listElementDelegate, url));
            }
            textView.setText(builder);
        }
    }

    /**
     * delegate must not be null. enabled is fixed for this delegate and copied into each holder's
     * renderer.
     */
    public ListElementDelegate(boolean enabled, URLHandlerDelegate delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.enabled = enabled;
        this.urlHandlerDelegate = delegate;
    }

    /**
     * A static accessor that lets the holder's static handleUrl reach the private handler field.
     */
    public static final URLHandlerDelegate urlHandlerOf(ListElementDelegate listElementDelegate) {
        return listElementDelegate.urlHandlerDelegate;
    }

    @Override
    public ArticleElementViewHolder createViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new ListElementViewHolder(viewGroup);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void bind(ArticleElementViewHolder articleElementViewHolder, ArticleElement articleElement) {
        bindListElement(articleElementViewHolder, (ListElement) articleElement);
    }

    /**
     * Passes the same holder and element to ArticleDelegateAdapter's default bind; nothing
     * list-specific happens at this level.
     */
    public void bindListElement(ArticleElementViewHolder articleElementViewHolder, ListElement listElement) {
        ArticleDelegateAdapter.super.bind(articleElementViewHolder, listElement);
    }
}
