/*
 * Opens a classpath resource as a stream, using this class's loader, or the system loader when
 * there is none. A found URL is opened through a performance-instrumented connection with caching
 * off, and any failure is rethrown unchecked.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceReader {
    public final InputStream readResource(String path) {
        try {
            Intrinsics.checkNotNullParameter(path, "path");
            ClassLoader classLoader = ResourceReader.class.getClassLoader();
            if (classLoader == null) {
                return ClassLoader.getSystemResourceAsStream(path);
            }
            URL resource = classLoader.getResource(path);
            if (resource == null) {
                // A missing resource yields null rather than an exception.
                return null;
            }
            URLConnection connection = (URLConnection) FirebasePerfUrlConnection.instrument(resource.openConnection());
            // Caching is turned off so the connection does not reuse a cached copy of the
            // resource.
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException escape without being declared or wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
