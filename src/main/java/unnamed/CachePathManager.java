/*
 * Resolves the folders where reader pages and editions are stored, under either the app's files
 * directory or its cache directory. The constructor resolves both directories to canonical paths
 * once. getContentPath and getContentFilePath pick one of them from the item's downloaded,
 * bookmarked and zip flags, buildPagePath and buildEditionPath supply two identifier parts, and
 * joinPath assembles the result. Failures while building a path are wrapped in a ContentException,
 * passed to ReaderManager.reportError and returned as null rather than thrown.
 */
package unnamed;

import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.io.IOException;

public class CachePathManager extends ReaderComponent implements IPathManager {
    public static final String TAG = "csb";

    /**
     * Both fields are set only in the constructor and stay null if resolving the directories
     * throws; joinPath then fails on a null root, which the build methods catch, report and turn
     * into null.
     */
    public String cachePath;
    public String filesPath;

    public CachePathManager(IReaderManager readerManager) {
        super(readerManager);
        // One try covers both lookups, so if the cache directory fails the files path is never
        // resolved; errors are only printed, so construction itself does not fail.
        try {
            cachePath = getCacheDirPath();
            filesPath = getFilesDirPath();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public String getRootPath() {
        return filesPath;
    }

    @Override
    public String getCachePath() {
        return cachePath;
    }

    @Override
    public String getContentPath(IContent item) {
        String contentPath = null;
        // Items that are neither a BaseReaderPage nor a ReaderEdition fall through and yield null
        // without any error being reported.
        try {
            if (item instanceof BaseReaderPage) {
                // Downloaded, bookmarked or zip content goes to the files directory (buildPath).
                // Otherwise it goes to the cache directory (buildFilePath).
                boolean rootPath = item.isDownloaded() || ((BaseContent) item).isBookmarked() || item.isFromZip();
                contentPath = buildPagePath((BaseReaderPage) item, rootPath);
            } else if (item instanceof ReaderEdition) {
                boolean rootPath = item.isDownloaded() || ((BaseContent) item).isBookmarked() || item.isFromZip();
                contentPath = buildEditionPath((ReaderEdition) item, rootPath);
            }
        } catch (Throwable t) {
            contentPath = null;
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return contentPath;
    }

    @Override
    public String getContentFilePath(IContent item) {
        String contentPath = null;

        try{
            if (item instanceof BaseReaderPage) {
                contentPath = buildPagePath((BaseReaderPage) item, !item.isDownloaded() && !((BaseContent) item).isBookmarked());
            } else if (item instanceof PageCollection) {
                contentPath = buildEditionPath((PageCollection) item, !item.isDownloaded() && !((BaseContent) item).isBookmarked());
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return contentPath;
    }

    @Override
    public String buildPath(String... path) {
        return joinPath(getRootPath(), path);
    }

    @Override
    public String buildFilePath(String... path) {
        return joinPath(getCachePath(), path);
    }

    public String joinPath(String rootPath, String... path) {
        // Null or empty parts are skipped and the result always ends with a slash: root
        // /data/files with parts pub, empty, ed gives /data/files/pub/ed/, and with no parts gives
        // /data/files/.
        StringBuilder sb = new StringBuilder(rootPath);
        for (String pathPart : path) {
            if (!TextUtils.isEmpty(pathPart)) {
                sb.append("/").append(pathPart);
            }
        }
        sb.append("/");
        return sb.toString();
    }

    public final String getCacheDirPath() throws IOException {
        // getCanonicalPath resolves symbolic links and relative segments and can throw
        // IOException, which the constructor catches.
        return mApplication.getCacheDir().getCanonicalPath();
    }

    public final String getFilesDirPath() throws IOException{
        return mApplication.getFilesDir().getCanonicalPath();
    }

    public String buildEditionPath(PageCollection item, boolean rootPath) {
        // A null item returns null without reporting; only exceptions raised while reading the
        // identifiers or joining are reported.
        if (item != null) {
            try {
                if(rootPath) {
                    // Edition folders are keyed by the publication id and the edition GUID, like
                    // the folders of their pages.
                    return buildPath(item.getPublicationId(), item.getEditionGuid());
                }else{
                    return buildFilePath(item.getPublicationId(), item.getEditionGuid());
                }
            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
                return null;
            }
        }
        return null;
    }

    public String buildPagePath(BaseReaderPage item, boolean rootPath) {
        if (item != null) {
            try {
                if(rootPath) {
                    // Pages are keyed by the publication GUID and the edition GUID, while editions
                    // use the publication id as their first part.
                    return buildPath(item.getPubGuid(), item.getEditionGuid());
                }else{
                    return buildFilePath(item.getPubGuid(), item.getEditionGuid());
                }
            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
                return null;
            }
        }
        return null;
    }
}
