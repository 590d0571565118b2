package unnamed;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.security.ISecurityManager;

/**
 * The reader manager's reader loader: ReaderLoader's loading, with the security manager it was
 * created with.
 */
public class ReaderLoaderImpl extends ReaderLoader {
    protected final ISecurityManager mSecurityManager;

    public ReaderLoaderImpl(IReaderManager readerManager, ISecurityManager securityManager) {
        super(readerManager);
        mSecurityManager = securityManager;
    }

    public ISecurityManager getSecurityManager() {
        return mSecurityManager;
    }
}
