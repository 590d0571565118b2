/*
 * Declares a tracking contract: recording page changes with a context, page collection, page and
 * extra data, and setting the current collection and page.
 */
package com.sollario.reader_sdk.component.tracking;

import android.content.Context;
import android.os.Bundle;

import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

public interface ITrackingManager {
    void trackPageChanged(Context context, PageCollection edition, BaseReaderPage page, Bundle data);

    void setCurrentEdition(PageCollection page);

    void setCurrentPage(BaseReaderPage page);
}
