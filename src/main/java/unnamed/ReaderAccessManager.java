/*
 * Implements IAccessManager purely through ReaderComponent, passing the reader manager to the
 * superclass and adding no behaviour.
 */
package unnamed;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.access.IAccessManager;

public class ReaderAccessManager extends ReaderComponent implements IAccessManager {

    public ReaderAccessManager(IReaderManager readerManager) {
        super(readerManager);
    }

}
