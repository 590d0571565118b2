/*
 * A reader component exposed as IInteractionManager that adds no behavior beyond passing the
 * reader manager to ReaderComponent.
 */
package unnamed;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.menu.IInteractionManager;

public class InteractionManager extends ReaderComponent implements IInteractionManager {

    public InteractionManager(IReaderManager readerManager) {
        super(readerManager);
    }
}
