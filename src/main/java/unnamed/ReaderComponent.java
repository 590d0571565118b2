package unnamed;

import com.sollario.reader_sdk.IReaderManager;

/**
 * Base of the reader's managers: each one keeps the reader manager that created it.
 */
public abstract class ReaderComponent {

    protected final IReaderManager mReaderManager;

    public ReaderComponent(IReaderManager readerManager) {
        mReaderManager = readerManager;
    }
}
