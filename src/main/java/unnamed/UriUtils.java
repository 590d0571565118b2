/*
 * Checks that the string is not null, then parses it into a Uri through the shared UriParser
 * instance.
 */
package unnamed;

import android.net.Uri;

public abstract class UriUtils {
    public static final Uri parseUri(String str) {
        Intrinsics.checkNotNullParameter(str, "uriString");
        return UriParser.INSTANCE.parse(str);
    }
}
