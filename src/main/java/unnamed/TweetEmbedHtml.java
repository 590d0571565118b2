/*
 * Produces the parts of a tweet embed page: a placeholder HTML shell and a JavaScript snippet that
 * renders one tweet into it. buildEmbedHtml pulls the numeric status id from a tweet URL through
 * extractTweetId. It then builds a createTweet call that targets the shell's wrapper element and,
 * once rendering finishes, calls a named callback on a named object. With no usable id it returns
 * null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class TweetEmbedHtml {
    public final String buildEmbedHtml(String tweetUrl, String jsCallbackObj, String jsCallbackMethod) {
        // Each argument is checked for null up front, and a null throws before any work is done.
        Intrinsics.checkNotNullParameter(tweetUrl, "tweetUrl");
        Intrinsics.checkNotNullParameter(jsCallbackObj, "jsCallbackObj");
        Intrinsics.checkNotNullParameter(jsCallbackMethod, "jsCallbackMethod");
        Long tweetId = extractTweetId(tweetUrl);
        if (tweetId != null) {
            // The id is inserted as a quoted string, and the callback is built as
            // jsCallbackObj.jsCallbackMethod() inside then, so it runs after the tweet element is
            // created; trimIndent strips the shared indentation and the blank first and last
            // lines.
            return StringsKt.trimIndent("\n                twttr.widgets.createTweet(\n                    '" + tweetId.longValue() + "',\n                    document.getElementById('wrapper'),\n                    { align: 'center', theme: 'light' , conversation: 'none', cards: 'visible'}\n                ).then(function(el) {\n                    " + jsCallbackObj + '.' + jsCallbackMethod + "()\n                });\n        ");
        }
        return null;
    }

    public final String getPlaceholderHtml() {
        // Supplies the element with id wrapper that the snippet looks up, and loads the widgets
        // script that defines twttr.
        return "<html>\n   <head>\n      <meta name=\"viewport\" content=\"initial-scale=1.0, width=device-width\">\n      <script src=\"https://platform.twitter.com/widgets.js\"></script>\n   </head>\n   <body>\n      <div id=\"wrapper\"></div>\n   </body>\n</html>";
    }

    public final Long extractTweetId(String tweetUrl) {
        // Matches one character of any kind after status/ followed by digits; for example
        // status/12345?s=1 yields 12345, while a trailing status/ with nothing after it yields no
        // match and null.
        Regex regex = new Regex("(?<=status/).[0-9]*");
        try {
            MatchResult result = regex.find(tweetUrl, 0);
            String value = result != null ? result.getValue() : null;
            if (value != null) {
                // Non-numeric text, for example status/x12, or a number too large for a long makes
                // parseLong throw, and the catch turns that into null.
                return Long.parseLong(value);
            }
            return null;
        } catch (Exception exception) {
            return null;
        }
    }
}
