/*
 * Reuses Android spans for Compose text annotations. Three WeakHashMaps are keyed by annotation,
 * so an equal key returns the same span instance, and an entry can be dropped once its key is only
 * weakly reachable. Each getter looks up its own map, builds and stores a span on a miss, and
 * returns the stored one. Link annotations have separate maps for URLSpan and ClickableSpan, so
 * one key can hold one of each.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;

import androidx.compose.ui.text.AnnotatedString;

import java.util.Map;
import java.util.WeakHashMap;

public final class SpanCache {
    public final WeakHashMap<androidx.compose.ui.text.a0, URLSpan> urlSpanCache = new WeakHashMap<>();
    public final WeakHashMap<AnnotatedString.c, URLSpan> linkSpanCache = new WeakHashMap<>();
    public final WeakHashMap<AnnotatedString.c, ClickableSpan> clickableSpanCache = new WeakHashMap<>();

    public final ClickableSpan getClickableSpan(AnnotatedString.c input) {
        Map cache = clickableSpanCache;
        Object span = cache.get(input);
        if (span == null) {
            // The annotation's item must be a g; any other type throws ClassCastException before
            // anything is cached.
            androidx.compose.ui.text.g link = (androidx.compose.ui.text.g) input.g();
            span = new LinkClickableSpan(link);
            cache.put(input, span);
        }
        return (ClickableSpan) span;
    }

    public final URLSpan getLinkSpan(AnnotatedString.c input) {
        Map cache = linkSpanCache;
        Object span = cache.get(input);
        if (span == null) {
            androidx.compose.ui.text.g link = (androidx.compose.ui.text.g) input.g();
            // The URLSpan path additionally requires the item to be a g.b, whose e() supplies the
            // span's text.
            span = new URLSpan(((androidx.compose.ui.text.g.b) link).e());
            cache.put(input, span);
        }
        return (URLSpan) span;
    }

    public final URLSpan getUrlSpan(androidx.compose.ui.text.a0 urlAnnotation) {
        Map cache = urlSpanCache;
        Object span = cache.get(urlAnnotation);
        if (span == null) {
            span = new URLSpan(urlAnnotation.a());
            cache.put(urlAnnotation, span);
        }
        return (URLSpan) span;
    }
}
