/*
 * Builds author profile URLs and turns author names found in rich text into colored, clickable
 * ranges. authorUrl lowercases the name, strips every character other than a-z, 0-9 and space,
 * trims it and joins words with hyphens. It then appends "-" plus the author id, all under the
 * brand base URL from the shared config. linkifyAuthors copies the input and its spans into a new
 * builder. For each author it marks every case-insensitive occurrence of the name with a color
 * span and a click span, and the click span hands that author to the callback.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import uicomponents.core.UiComponents;
import uicomponents.model.article.AuthorElement;

public abstract class AuthorLinks {
    public static final String authorUrl(AuthorElement authorElement) {
        Intrinsics.checkNotNullParameter(authorElement, "<this>");
        String lowerCase = authorElement.getAuthor().getName().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        Regex invalidChars = new Regex("[^a-z0-9 ]");
        // Example: "Ana Lee-Ko" becomes "ana lee-ko" and then "ana leeko", because the hyphen is
        // stripped. A name with only punctuation leaves an empty slug.
        String cleaned = StringsKt.trim((CharSequence) invalidChars.replace(lowerCase, "")).toString();
        Regex whitespace = new Regex("\\s+");
        // Continuing the example, the result is base + "/by/ana-leeko-" + id. A run of several
        // spaces still becomes a single hyphen.
        return UiComponents.INSTANCE.getUicConfig().getBrandBaseUrl() + "/by/" + whitespace.replace(cleaned, "-") + '-' + authorElement.getAuthor().getId();
    }

    public static final SpannableStringBuilder linkifyAuthors(final Spanned spanned, List list, final int color, final Function1 onAuthorClick) {
        Intrinsics.checkNotNullParameter(spanned, "<this>");
        Intrinsics.checkNotNullParameter(onAuthorClick, "onAuthorClick");
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        // With a null or empty list, the copy is returned with no author spans added.
        if (list != null && !list.isEmpty()) {
            String text = spanned.toString();
            // Longest names first
            for (final AuthorElement authorElement : (List<AuthorElement>) CollectionsKt.sortedWith(list, new Comparator() {
                @Override
                public final int compare(Object first, Object second) {
                    return Intrinsics.compare(((AuthorElement) second).getAuthor().getName().length(), ((AuthorElement) first).getAuthor().getName().length());
                }
            })) {
                String name = authorElement.getAuthor().getName();
                // An empty name would match at the same position forever
                if (name.length() == 0) {
                    continue;
                }
                // Each search is case-insensitive and resumes at the end of the previous match, so
                // matches never overlap: "aa" in "aaaa" is found at 0 and 2.
                for (int start = StringsKt.indexOf(text, name, 0, true); start >= 0; start = StringsKt.indexOf(text, name, start + name.length(), true)) {
                    // This is the end index of the match, not its length.
                    int length = name.length() + start;
                    // Text inserted at either edge is not pulled into the span.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Each match gets its own click span, and that span captures the author for
                    // this loop pass. updateDrawState replaces the default link color with the
                    // given color and turns off the underline.
                    spannableStringBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            Intrinsics.checkNotNullParameter(view, "widget");
                            onAuthorClick.invoke(authorElement);
                        }

                        @Override
                        public void updateDrawState(TextPaint textPaint) {
                            Intrinsics.checkNotNullParameter(textPaint, "ds");
                            super.updateDrawState(textPaint);
                            textPaint.setColor(color);
                            textPaint.setUnderlineText(false);
                        }
                    }, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableStringBuilder;
    }
}
