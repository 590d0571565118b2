/*
 * Renders the corrections-and-clarifications article element. createHolder casts the binding and
 * builds a CorrectionsViewHolder. The holder loads its fonts once and builds an HtmlSpanRenderer
 * that receives the outer enabled flag. bind turns each placeholder's HTML text into spans with
 * Jsoup and HtmlSpanRenderer. It then routes link clicks in those spans back to the renderer's
 * URLHandlerDelegate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.util.LinkifyCompat;
import androidx.databinding.ViewDataBinding;

import com.calbevel.ink.metro.module.article.ui.adapter.URLHandlerDelegate;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import uicomponents.common.ui.span.InkURLSpan;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.CorrectionsAndClarificationsElement;
import uicomponents.model.article.Placeholder;

public final class CorrectionsElementRenderer extends BaseArticleDelegateAdapter {
    public final boolean enabled;
    public final URLHandlerDelegate urlHandlerDelegate;

    /**
     * The enabled flag reaches every holder's HtmlSpanRenderer. The delegate receives every URL
     * clicked in the rendered text.
     */
    public CorrectionsElementRenderer(boolean enabled, URLHandlerDelegate delegate) {
        super(R.layout.article_element_corrections_clarifications_text);
        this.enabled = enabled;
        this.urlHandlerDelegate = delegate;
    }

    /**
     * Static accessor used by the holder's static handleUrl, which is given the renderer
     * explicitly instead of using the inner-class reference.
     */
    public static final URLHandlerDelegate getUrlHandlerDelegate(CorrectionsElementRenderer renderer) {
        return renderer.urlHandlerDelegate;
    }

    @Override
    public ArticleElementViewHolder createHolder(ViewDataBinding binding) {
        // The binding must be an ArticleCorrectionsBinding; any other binding type throws
        // ClassCastException here.
        return createCorrectionsViewHolder((ArticleCorrectionsBinding) binding);
    }

    public ArticleElementViewHolder createCorrectionsViewHolder(ArticleCorrectionsBinding articleCorrectionsBinding) {
        return new CorrectionsViewHolder(articleCorrectionsBinding);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final class CorrectionsViewHolder extends ArticleElementViewHolder {
        public final ArticleCorrectionsBinding binding;
        public final Typeface primaryBold;
        public final Typeface primaryBoldAlt;
        public final Typeface primaryItalic;
        public final Typeface secondaryBold;
        public final HtmlSpanRenderer formatter;

        public CorrectionsViewHolder(ArticleCorrectionsBinding articleCorrectionsBinding) {
            super(articleCorrectionsBinding.getRoot());
            this.binding = articleCorrectionsBinding;
            // The fonts are resolved once when the holder is created and are reused for every
            // later bind.
            this.primaryBold = ResourcesCompat.getFont(itemView.getContext(), R.font.primary_bold);
            this.primaryBoldAlt = ResourcesCompat.getFont(itemView.getContext(), R.font.primary_bold);
            this.primaryItalic = ResourcesCompat.getFont(itemView.getContext(), R.font.primary_italic);
            this.secondaryBold = ResourcesCompat.getFont(itemView.getContext(), R.font.secondary_bold);
            // CorrectionsElementRenderer.this is needed because the holder is an inner class
            // reading the outer renderer's flag.
            this.formatter = new HtmlSpanRenderer(CorrectionsElementRenderer.this.isEnabled(), primaryBold, primaryBoldAlt, primaryItalic, secondaryBold);
            // This scans only the text present now; text set later in bind is not re-scanned by
            // this call.
            LinkifyCompat.addLinks(articleCorrectionsBinding.correctionText, Linkify.WEB_URLS);
            // Without LinkMovementMethod, taps on clickable spans in correctionText would not
            // reach the InkURLSpan click handlers.
            articleCorrectionsBinding.correctionText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public static boolean onUrlClick(CorrectionsElementRenderer renderer, String url) {
            return handleUrl(renderer, url);
        }

        /**
         * The boolean returned by the delegate's handleUrl becomes the result of the span's click
         * handler.
         */
        public static final boolean handleUrl(CorrectionsElementRenderer renderer, String url) {
            return CorrectionsElementRenderer.getUrlHandlerDelegate(renderer).handleUrl(url);
        }

        @Override
        public void bind(ArticleElement articleElement) {
            // A non-CorrectionsAndClarificationsElement element fails this cast.
            bindCorrections((CorrectionsAndClarificationsElement) articleElement);
        }

        public void bindCorrections(CorrectionsAndClarificationsElement correctionsAndClarificationsElement) {
            // Every placeholder writes to the same two views, so after the loop only the last
            // placeholder's type and text are shown. An empty resource list leaves both views as
            // they were.
            Iterator it = correctionsAndClarificationsElement.getResources().iterator();
            CorrectionsElementRenderer renderer = CorrectionsElementRenderer.this;
            while (it.hasNext()) {
                Placeholder placeholder = (Placeholder) it.next();
                ArticleCorrectionsBinding articleCorrectionsBinding = this.binding;
                // String.valueOf turns a missing "type" entry into the literal text "null".
                articleCorrectionsBinding.correctionType.setText(String.valueOf(placeholder.getData().get("type")));
                HtmlSpanRenderer htmlSpanRenderer = this.formatter;
                Context context = itemView.getContext();
                // Jsoup wraps the text in a full document. For example, "Fixed <b>name</b>"
                // becomes html/body holding that fragment, and renderRoot then walks it.
                Document parse = Jsoup.parse(String.valueOf(placeholder.getData().get("text")));
                SpannableStringBuilder renderRoot = htmlSpanRenderer.renderRoot(context, parse);
                TextView textView = articleCorrectionsBinding.correctionText;
                Object[] spans = renderRoot.getSpans(0, renderRoot.length(), InkURLSpan.class);
                // Each InkURLSpan gets its click handler before setText, so every link in the
                // shown text forwards to the renderer's URL delegate.
                for (Object span : spans) {
                    ((InkURLSpan) span).setHandleClickEvent(url -> CorrectionsViewHolder.onUrlClick(renderer, url));
                }
                textView.setText(renderRoot);
            }
        }
    }
}
