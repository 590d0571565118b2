/*
 * Turns a URI into a single call of a three-argument completion: an id, a second path value and
 * the original URI string. A URI with host "article" passes its first and second path segments. A
 * URI on the app host passes a "p"-prefixed id taken from its last path segment, unless the link
 * counts as a gift, in which case only the URI string is passed. Any other host, or a null URI,
 * gets three nulls. Each branch calls the completion exactly once.
 */
package unnamed;

import android.net.Uri;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class DeepLinkResolver {
    public static final DeepLinkResolver INSTANCE = new DeepLinkResolver();
    /**
     * Captures the five characters after "-p" at the end of a segment, allowing an optional
     * ".html" and a query. Example: "story-pabc12.html" yields "abc12", which is passed on as
     * "pabc12".
     */
    public static final Regex articleIdPattern = new Regex("-p([^/]{5})(?:\\.html)?(?:\\?.*)?$");
    public static final int ID_LENGTH = 8;

    public final void resolve(Uri uri, String appHost, List patterns, Function3 completion) {
        Intrinsics.checkNotNullParameter(appHost, "appHost");
        Intrinsics.checkNotNullParameter(completion, "completion");
        if (uri == null) {
            completion.invoke(null, null, null);
            return;
        }
        String host = uri.getHost();
        if (Intrinsics.areEqual(host, "article")) {
            List segments;
            String path = uri.getPath();
            // The leading slash produces an empty first element, so segment 1 is the first real
            // one. Example: path "/123/abc" splits to "", "123", "abc", size 3, giving ("123",
            // "abc", null); path "/123" gives ("123", null, null).
            if (path == null || (segments = StringsKt.split(path, new String[]{"/"}, false, 0)) == null) {
                segments = CollectionsKt.emptyList();
            }
            int size = segments.size();
            completion.invoke(size > 1 ? segments.get(1) : null, size == 3 ? (String) segments.get(2) : null, null);
        } else if (Intrinsics.areEqual(host, appHost)) {
            String lastPathSegment = uri.getLastPathSegment();
            if (lastPathSegment != null) {
                String path = uri.getPath();
                boolean matchesPattern = false;
                if (patterns != null && !patterns.isEmpty()) {
                    // Regex.matches must match the whole path, and the first pattern that does
                    // sets matchesPattern.
                    for (Object pattern : patterns) {
                        boolean matched = false;
                        if (path != null) {
                            try {
                                matched = new Regex((String) pattern).matches(path);
                            } catch (Exception e) {
                                // an invalid pattern counts as no match
                            }
                        }
                        if (matched) {
                            matchesPattern = true;
                            break;
                        }
                    }
                }
                boolean isGift = false;
                // A link is a gift if it has either UTM value shown here, a non-blank "gift"
                // parameter, a case-sensitive "/by/" in its path, or a path matching any supplied
                // pattern.
                if (Intrinsics.areEqual(uri.getQueryParameter("utm_source"), "GAM") || Intrinsics.areEqual(uri.getQueryParameter("utm_medium"), "article_gifting")) {
                    isGift = true;
                } else {
                    String queryParameter = uri.getQueryParameter("gift");
                    boolean hasGiftParameter = queryParameter != null && !StringsKt.isBlank(queryParameter);
                    if (hasGiftParameter) {
                        isGift = true;
                    } else if ((path != null && StringsKt.contains(path, "/by/", false)) || matchesPattern) {
                        isGift = true;
                    }
                }
                String articleId = null;
                // Gift links skip id extraction, so they always reach the unrecognised branch and
                // pass on only the URI string.
                if (!isGift) {
                    MatchResult result = articleIdPattern.find(lastPathSegment, 0);
                    if (result != null) {
                        MatchGroupCollection groups = result.getGroups();
                        if (groups != null) {
                            MatchGroup group = groups.get(1);
                            if (group != null) {
                                articleId = group.getValue();
                            }
                        }
                    }
                }
                if (articleId != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append('p');
                    stringBuilder.append(articleId);
                    completion.invoke(stringBuilder.toString(), null, uri.toString());
                    return;
                }
            }
            // Reached by gift links, app-host URIs without a last path segment, and segments that
            // do not match articleIdPattern.
            Logger.INSTANCE.tag("Universal Linking").log("Unrecognised url: " + uri);
            completion.invoke(null, null, uri.toString());
        } else {
            completion.invoke(null, null, null);
        }
    }
}
