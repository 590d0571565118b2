/*
 * Maps an android.resource URI that names a resource by type and entry to one that names it by
 * numeric id, looking the id up in the resources of the package given as the authority. map casts
 * its input to Uri and delegates to resolveResourceUri. URIs of any other form give null.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;

import coil.map.Mapper;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AndroidResourceMapper implements Mapper {

    private final boolean isAndroidResourceUri(Uri uri) {
        if (Intrinsics.areEqual(uri.getScheme(), "android.resource")) {
            String authority = uri.getAuthority();
            if (authority != null && !StringsKt.isBlank(authority) && uri.getPathSegments().size() == 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object map(Object obj, ImageRequestOptions options) {
        return resolveResourceUri((Uri) obj, options);
    }

    public Uri resolveResourceUri(Uri uri, ImageRequestOptions options) {
        try {
            if (!isAndroidResourceUri(uri)) {
                return null;
            }
            String authority = uri.getAuthority();
            if (authority == null) {
                authority = "";
            }
            // The authority is the package name, so resources are read from that package, not from
            // this app.
            Resources resources = options.getContext().getPackageManager().getResourcesForApplication(authority);
            List<String> pathSegments = uri.getPathSegments();
            int id = resources.getIdentifier(
                    pathSegments.get(1),
                    pathSegments.get(0),
                    authority);
            // getIdentifier returns 0 when no resource matches that type and entry.
            if (id == 0) {
                throw new IllegalStateException(("Invalid android.resource URI: " + uri).toString());
            } else {
                return Uri.parse("android.resource://" + authority + '/' + id);
            }
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, including a checked NameNotFoundException, without
            // wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
