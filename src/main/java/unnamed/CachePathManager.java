package unnamed;

import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.io.IOException;

/**
 * Resolves storage folders for reader content under the app's files directory or cache directory.
 * Every path it builds ends with a slash.
 */
public class CachePathManager extends ReaderComponent implements IPathManager {
    public static final String TAG = "csb";

    public String cachePath;
    public String filesPath;

    public CachePathManager(IReaderManager readerManager) {
        super(readerManager);
        // If either canonical path cannot be resolved, the error is only printed and the field
        // that was not yet set stays null.
        try {
            cachePath = getCacheDirPath();
            filesPath = getFilesDirPath();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public String K2() {
        return filesPath;
    }

    @Override
    public String X2() {
        return cachePath;
    }

    @Override
    public String C0(IContent item) {
        String contentPath = null;
        try {
            if (item instanceof BaseReaderPage) {
                // Any one of the three flags sends the item to the files directory (Z0). Otherwise
                // it goes to the cache directory (v1).
                boolean rootPath = item.f() || item.h() || item.i();
                contentPath = buildPagePath((BaseReaderPage) item, rootPath);
            } else if (item instanceof ReaderEdition) {
                boolean rootPath = item.f() || item.h() || item.i();
                contentPath = buildEditionPath((ReaderEdition) item, rootPath);
            }
        } catch (Throwable t) {
            // Any failure is reported through ReaderManager, and callers get null instead of an
            // exception.
            contentPath = null;
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return contentPath;
    }

    @Override
    public String V0(IContent item) {
        String contentPath = null;

        // Only BaseReaderPage and PageCollection items get a path here. Any other type, and null,
        // returns null.
        try{
            if (item instanceof BaseReaderPage) {
                contentPath = buildPagePath((BaseReaderPage) item, !item.f() || !item.h());
            } else if (item instanceof PageCollection) {
                contentPath = buildEditionPath((PageCollection) item, !item.f() && !item.h());
            }
        } catch (Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }

        return contentPath;
    }

    @Override
    public String Z0(String... path) {
        return buildPath(K2(), path);
    }

    @Override
    public String v1(String... path) {
        return buildPath(X2(), path);
    }

    /**
     * Null and empty parts are skipped. A slash is always appended. Example: ("/data/files",
     * "pub", "", "ed") gives "/data/files/pub/ed/", and no parts gives "/data/files/".
     */
    public String buildPath(String rootPath, String... path) {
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
        // The canonical form resolves symlinks and "..", so paths built from these roots compare
        // consistently.
        return mApplication.getCacheDir().getCanonicalPath();
    }

    public final String getFilesDirPath() throws IOException{
        return mApplication.getFilesDir().getCanonicalPath();
    }

    public String buildEditionPath(PageCollection item, boolean rootPath) {
        if (item != null) {
            try {
                if(rootPath) {
                    // Edition folders are keyed by J() and the edition GUID. Page folders use the
                    // publication GUID instead.
                    return Z0(item.J(), item.getEditionGuid());
                }else{
                    return v1(item.J(), item.getEditionGuid());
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
                    return Z0(item.getPubGuid(), item.getEditionGuid());
                }else{
                    return v1(item.getPubGuid(), item.getEditionGuid());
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
