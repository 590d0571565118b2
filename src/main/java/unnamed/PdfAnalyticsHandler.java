package unnamed;

import com.soldebex.pdf.utils.AnalyticsHandlerAdapter;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * The reader's handler for the PDF viewer's analytics: exceptions the PDF screens catch are
 * reported as reader errors.
 */
public class PdfAnalyticsHandler extends AnalyticsHandlerAdapter {

    public static final String TAG = "PS_PdfAnalyticsHandler";

    @Override
    public void sendException(Exception exception) {
        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, exception));
    }
}
