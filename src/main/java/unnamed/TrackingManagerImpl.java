package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.tracking.ITrackingManager;

/**
 * The reader manager's tracking manager: keeps the edition and page the reader is on, as the
 * reader reports page changes.
 */
public class TrackingManagerImpl extends ReaderComponent implements ITrackingManager {
    protected PageCollection mCurrentEdition;
    protected BaseReaderPage mCurrentPage;

    public TrackingManagerImpl(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void trackPageChanged(Context context, PageCollection edition, BaseReaderPage page, Bundle data) {
        setCurrentEdition(edition);
        setCurrentPage(page);
    }

    @Override
    public void setCurrentEdition(PageCollection edition) {
        mCurrentEdition = edition;
    }

    @Override
    public void setCurrentPage(BaseReaderPage page) {
        mCurrentPage = page;
    }

    public PageCollection getCurrentEdition() {
        return mCurrentEdition;
    }

    public BaseReaderPage getCurrentPage() {
        return mCurrentPage;
    }
}
