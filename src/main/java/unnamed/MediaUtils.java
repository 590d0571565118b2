/*
 * Downloads remote media through a URL connection that Firebase Performance monitors. Each fetch
 * logs the given URL, rewrites it through the custom domain config, opens a stream on the
 * rewritten URL, and then saves the stream to a file through FileStorage or decodes it to a
 * Bitmap. Any failure is logged and turned into a null result instead of being thrown, and the
 * stream is closed on both paths. The message helpers build the log text inside lambdas handed to
 * the logger.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import kotlin.jvm.internal.Intrinsics;

public abstract class MediaUtils {

    public static final File fetchAndSaveFile(final Context context, final SdkInstance sdkInstance, final String assetNetworkUrl, final String directoryName, final String filePath) {

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(assetNetworkUrl, "assetNetworkUrl");
        Intrinsics.checkNotNullParameter(directoryName, "directoryName");
        Intrinsics.checkNotNullParameter(filePath, "filePath");

        // This stays null when the stream is null or when any step throws.
        File result = null;

        try {
            Logger.LoggerCompanion loggerCompanion = Logger.logger;
            Logger.LoggerCompanion.log$default(loggerCompanion, 0, null, null, () -> fetchAndSaveFileActualUrlMessage(assetNetworkUrl), 7, null);

            // The domain config comes from the SDK instance's init config, and the mapped URL, not
            // the original, is the one opened.
            String actualUrl = NetworkUtilsKt.replaceDomain(sdkInstance.getInitConfig().getNetworkConfig().getDomainConfig(), assetNetworkUrl);
            Logger.LoggerCompanion.log$default(loggerCompanion, 0, null, null, () -> fetchAndSaveFileMappedUrlMessage(actualUrl), 7, null);

            final InputStream opStream = openUrlStream(actualUrl);
            if (opStream != null) {
                File file;
                try {
                    // If saving throws, the stream is closed with that failure attached and the
                    // failure is rethrown to the outer catch, which logs it and leaves result
                    // null.
                    file = new FileStorage(context, sdkInstance).saveFile(directoryName, filePath, opStream);
                } catch (Throwable throwable) {
                    // close the stream, keeping the original failure
                    CloseableKt.closeFinally(opStream, throwable);
                    throw throwable;
                }
                // On the normal path the stream is closed with no pending failure.
                CloseableKt.closeFinally(opStream, null);
                result = file;
            }

        }
        catch (Throwable throwable) {
            // Logs at level 1 with the throwable attached. Because Throwable is caught, Errors are
            // also swallowed here and turn into a null return.
            Logger.LoggerCompanion.log$default(Logger.logger, 1, throwable, null, () -> fetchAndSaveFileFailedMessage(assetNetworkUrl), 4, null);
        }

        return result;
    }

    public static final String fetchAndSaveFileActualUrlMessage(String assetNetworkUrl) {
        return "CAMPAIGNS_CORE_1.6.0_MediaUtils fetchAndSaveFile(): actual url " + assetNetworkUrl;
    }

    public static final String fetchAndSaveFileMappedUrlMessage(String actualUrl) {
        return "CAMPAIGNS_CORE_1.6.0_MediaUtils fetchAndSaveFile(): mapped url " + actualUrl;
    }

    public static final String fetchAndSaveFileFailedMessage(String assetNetworkUrl) {
        return "CAMPAIGNS_CORE_1.6.0_MediaUtils fetchAndSaveFile(): asset download or saved failed: " + assetNetworkUrl;
    }

    /**
     * Returns the decoded image, or null when the stream is null, a step throws, or BitmapFactory
     * cannot decode the data (decodeStream returns null in that case).
     */
    public static final Bitmap fetchBitmap(final CustomDomainConfig domainConfig, final String url) {

        Intrinsics.checkNotNullParameter(domainConfig, "domainConfig");
        Intrinsics.checkNotNullParameter(url, "url");

        try {
            Logger.LoggerCompanion loggerCompanion = Logger.logger;
            Logger.LoggerCompanion.log$default(loggerCompanion, 0, null, null, () -> fetchBitmapActualUrlMessage(url), 7, null);

            // Unlike fetchAndSaveFile, the caller passes the domain config in directly instead of
            // reading it from an SDK instance.
            String mappedUrl = NetworkUtilsKt.replaceDomain(domainConfig, url);
            Logger.LoggerCompanion.log$default(loggerCompanion, 0, null, null, () -> fetchBitmapMappedUrlMessage(mappedUrl), 7, null);

            final InputStream inputStream = openUrlStream(mappedUrl);

            if (inputStream != null) {
                Bitmap bitmap;
                try {
                    bitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Throwable throwable) {
                    // close the stream, keeping the original failure
                    CloseableKt.closeFinally(inputStream, throwable);
                    throw throwable;
                }
                CloseableKt.closeFinally(inputStream, null);
                return bitmap;
            }
        }
        catch (Throwable throwable) {
            Logger.LoggerCompanion.log$default(Logger.logger, 1, throwable, null, () -> fetchBitmapFailedMessage(url), 4, null);
        }

        return null;
    }

    public static final String fetchBitmapActualUrlMessage(String url) {
        return "CAMPAIGNS_CORE_1.6.0_MediaUtils fetchBitmap(): actual url " + url;
    }

    public static final String fetchBitmapMappedUrlMessage(String mappedUrl) {
        return "CAMPAIGNS_CORE_1.6.0_MediaUtils fetchBitmap(): mapped url " + mappedUrl;
    }

    public static final String fetchBitmapFailedMessage(String url) {
        return "CAMPAIGNS_CORE_1.6.0_MediaUtils fetchBitmap(): Image download failed: " + url;
    }

    /**
     * Throws IOException for a malformed URL (MalformedURLException is a subclass) or a failed
     * connection. Both fetch methods catch it in their Throwable handlers.
     */
    public static final InputStream openUrlStream(final String url) throws IOException {
        Intrinsics.checkNotNullParameter(url, "url");

        return FirebasePerfUrlConnection.openStream(new URL(url));
    }

}
