/*
 * Binds the reader popup manager interface to a ReaderComponent built from the given reader
 * manager, adding nothing else.
 */
package unnamed;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.reader.popups.IPopupManager;

public class PopupManagerImpl extends ReaderComponent implements IPopupManager {

    public PopupManagerImpl(IReaderManager readerManager) {
        super(readerManager);
    }

}
