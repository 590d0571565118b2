package unnamed;

import android.app.Application;

import com.sollario.reader_sdk.IReaderManager;

/**
 * Base of the reader's managers: each one keeps the reader manager that created it and its
 * application.
 */
public abstract class ReaderComponent {

    public final IReaderManager mReaderManager;
    public final Application mApplication;

    public ReaderComponent(IReaderManager readerManager) {
        mReaderManager = readerManager;
        mApplication = readerManager.getApplicationContext();
    }

    /**
     * Releases what the manager holds when the SDK shuts down; a manager holding nothing keeps
     * this empty default.
     */
    public void destroy() {
    }
}
