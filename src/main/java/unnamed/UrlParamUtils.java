/*
 * String helpers for app URLs: adding query parameters without repeating names, limiting default
 * tracking parameters to a fixed host list, detecting gifted article links and stripping a web
 * view marker parameter. replaceQueryParams is the core adder. withClearHostWebview,
 * withDefaultParams and appendHostWebviewParams each build a parameter string and route it through
 * replaceQueryParams. The query-editing helpers first split off everything from the first '#', so
 * parameters go before the fragment and the fragment is kept. Parse failures fall back to an empty
 * host or plain substring checks, but decodeParamValue, and so removeHostWebviewParam, lets
 * decoding errors propagate.
 */
package unnamed;

import android.net.Uri;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class UrlParamUtils {
    /**
     * Appended only for hosts that isWhitelistedHost accepts; a name already in the URL keeps its
     * existing value.
     */
    public static final String defaultParams = "utm_source=newsapp&targetSource=app";
    /**
     * Compared against the lowercased host, either exactly or as a parent domain.
     */
    public static final List whitelistHosts;

    static {
        List o;
        o = CollectionsKt.listOf(new String[]{"property-au.example", "property.example"});
        whitelistHosts = o;
    }

    public static final String withClearHostWebview(String url) {
        Intrinsics.checkNotNullParameter(url, "<this>");
        // Adds a bare clearHostWebview flag with no value, unless the URL already has a parameter
        // of that name.
        return replaceQueryParams(url, "clearHostWebview");
    }

    public static final String withDefaultParams(String url) {
        boolean isWhitelistedHost;
        Intrinsics.checkNotNullParameter(url, "<this>");
        isWhitelistedHost = isWhitelistedHost(url);
        // For a listed host and a URL ending in "?utm_source=x", the result ends in
        // "?utm_source=x&targetSource=app", because utm_source is already present.
        return isWhitelistedHost ? replaceQueryParams(url, defaultParams) : url;
    }

    public static final String replaceQueryParams(String url, String parameters) {
        String base = url;
        Intrinsics.checkNotNullParameter(url, "<this>");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // The fragment is cut off first so new parameters land in the query, not after '#'. For
        // example, "p?a=1#top" gives base "p?a=1" and fragment "#top".
        int hashIndex = StringsKt.indexOf(url, "#", 0, false);
        if (hashIndex >= 0) {
            base = url.substring(0, hashIndex);
            Intrinsics.checkNotNullExpressionValue(base, "substring(...)");
        }
        String fragment;
        if (hashIndex >= 0) {
            fragment = url.substring(hashIndex);
            Intrinsics.checkNotNullExpressionValue(fragment, "substring(...)");
        } else {
            fragment = "";
        }
        // Names of the query parameters the URL already carries
        Iterable existingParams = StringsKt.split(StringsKt.substringAfter(base, "?", ""), new String[]{"&"}, false, 0);
        Collection existingNames = new ArrayList<>();
        Iterator iterator = existingParams.iterator();
        while (iterator.hasNext()) {
            String next = (String) iterator.next();
            // A part without '=' is itself the name, as with "flag". Empty parts, such as those
            // from "a=1&&b" or from a URL with no '?', are dropped.
            String name = StringsKt.substringBefore(next, "=", next);
            if (name.length() > 0) {
                existingNames.add(name);
            }
        }
        Set existingNameSet = CollectionsKt.toSet(existingNames);
        // Only parameters whose name is not present yet get appended
        Iterable newParams = StringsKt.split(parameters, new String[]{"&"}, false, 0);
        Collection addedParams = new ArrayList<>();
        for (Object param : newParams) {
            // Only the name before '=' is compared, so an existing value is never replaced, and
            // every entry within parameters whose name is absent is kept.
            if (!existingNameSet.contains(StringsKt.substringBefore((String) param, "=", (String) param))) {
                addedParams.add(param);
            }
        }
        String joined = CollectionsKt.joinToString(addedParams, "&", "", "", -1, "...", null);
        // When every new name already exists, the original url is returned untouched, fragment
        // included.
        if (joined.length() == 0) {
            return url;
        }
        // Trace: base "p?a=1" with parameters "a=2&b=3" keeps only "b=3" and yields
        // "p?a=1&b=3#top". A base "p" with no '?' would become "p?b=3".
        return base + (StringsKt.contains(base, "?", false) ? "&" : "?") + joined + fragment;
    }

    public static final boolean isWhitelistedHost(String url) {
        Object b2;
        Intrinsics.checkNotNullParameter(url, "<this>");
        try {
            // java.net.URI throws on malformed input such as a space, and getHost gives null for a
            // URI without a host. Both cases end as an empty host, which matches no list entry.
            String host = new URI(url).getHost();
            if (host == null) {
                host = "";
            }

                b2 = host;
        } catch (Throwable th) {
            b2 = "";
        }
        String lowerCase = ((String) b2).toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        List list = whitelistHosts;
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                // A match must be exact or fall on a dot boundary: "x." followed by an entry
                // matches, while "x" directly followed by the entry does not.
                if (Intrinsics.areEqual(lowerCase, str) || StringsKt.endsWith(lowerCase, "." + str, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final boolean isGiftingUrl(String url) {
        boolean e;
        Object b;
        Intrinsics.checkNotNullParameter(url, "<this>");
        try {
            Uri parse = Uri.parse(url);
            // A link counts as a gift when utm_medium equals article_gifting or a non-blank gift
            // parameter is present. For example, "?gift=abc" gives true, while "?gift=" alone
            // gives false.
            boolean areEqual = Intrinsics.areEqual(parse.getQueryParameter("utm_medium"), "article_gifting");
            String queryParameter = parse.getQueryParameter("gift");
            boolean z = true;
            boolean z2 = queryParameter == null || StringsKt.isBlank(queryParameter);
            if (!areEqual) {
                if (z2) {
                    z = false;
                }
            }

                b = Boolean.valueOf(z);
        } catch (Throwable th) {
            b = null;
        }
        // Reached only when parsing threw. The raw substring check used here counts even an empty
        // "gift=" as a gift.
        if (b == null) {
            e = StringsKt.contains(url, "gift=", false);
            if (!e && !StringsKt.contains(url, "utm_medium=article_gifting", false)) {
                b = Boolean.FALSE;
            } else {
                b = Boolean.TRUE;
            }
        }
        return (Boolean) b;
    }

    public static final String decodeParamValue(String paramValue) {
        try {
            // Decodes the text before the first '=' (the name part, or the whole entry when there
            // is no '=') as UTF-8 percent-encoding, with '+' read as a space.
            String decode = URLDecoder.decode(StringsKt.substringBefore(paramValue, "=", paramValue), StandardCharsets.UTF_8.name());
            Intrinsics.checkNotNullExpressionValue(decode, "let(...)");
            return decode;
        } catch (Throwable thrown) {
            // A malformed escape such as a lone '%' makes URLDecoder throw, and that throwable
            // reaches the caller unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static final String removeHostWebviewParam(String url) {
        Intrinsics.checkNotNullParameter(url, "<this>");
        String base = url;
        int hashIndex = StringsKt.indexOf(url, "#", 0, false);
        if (hashIndex >= 0) {
            base = url.substring(0, hashIndex);
            Intrinsics.checkNotNullExpressionValue(base, "substring(...)");
        }
        String fragment;
        if (hashIndex >= 0) {
            fragment = url.substring(hashIndex);
            Intrinsics.checkNotNullExpressionValue(fragment, "substring(...)");
        } else {
            fragment = "";
        }
        int queryIndex = StringsKt.indexOf(base, "?", 0, false);
        // With no query there is nothing to remove, so the input comes back as it is.
        if (queryIndex < 0) {
            return url;
        }
        String path = base.substring(0, queryIndex);
        Intrinsics.checkNotNullExpressionValue(path, "substring(...)");
        queryIndex++;
        String query = base.substring(queryIndex);
        Intrinsics.checkNotNullExpressionValue(query, "substring(...)");
        Iterable params = StringsKt.split(query, new String[]{"&"}, false, 0);
        Collection keptParams = new ArrayList<>();
        for (Object param : params) {
            String paramText = (String) param;
            // Empty entries are dropped, as is every entry whose decoded name is hostWebview, with
            // or without a value; hostWebviewSub stays because its name differs. For example,
            // "p?hostWebview&a=1#x" becomes "p?a=1#x".
            if (paramText.length() > 0 && !Intrinsics.areEqual(decodeParamValue(paramText), "hostWebview")) {
                keptParams.add(param);
            }
        }
        String joined = CollectionsKt.joinToString(keptParams, "&", "", "", -1, "...", null);
        StringBuilder builder = new StringBuilder();
        builder.append(path);
        // When nothing is left, the '?' is left out as well, so "p?hostWebview" becomes "p".
        if (joined.length() > 0) {
            builder.append("?");
            builder.append(joined);
        }
        return builder.append(fragment).toString();
    }

    public static final String appendHostWebviewParams(String url, List whitelistUrls, boolean shouldAppendHostSubWebview) {
        boolean isHostWhitelisted;
        StringBuilder sb;
        Intrinsics.checkNotNullParameter(url, "<this>");
        Intrinsics.checkNotNullParameter(whitelistUrls, "whitelistUrls");
        // Checks against the caller's list through another helper, not against whitelistHosts
        // here.
        isHostWhitelisted = StringExtensionsKt.isWhitelistedHost(url, whitelistUrls);
        if (!isHostWhitelisted) {
            return url;
        } else {
            sb = new StringBuilder();
            // Builds "hostWebview" or "hostWebview&hostWebviewSub". A flag already present in the
            // URL is left alone by replaceQueryParams.
            sb.append("hostWebview");
            if (shouldAppendHostSubWebview) {
                sb.append("&hostWebviewSub");
            }

            return replaceQueryParams(url, sb.toString());
        }
    }

    // Rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable get past the compiler's throws check. The
        // method never returns normally, so callers write throw before it to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
