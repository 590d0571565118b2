/*
 * Contract for refreshing a list of editions and reporting the result to a listener.
 */
package com.sollario.reader_sdk.component.content;

import java.util.List;

public interface IComparisonManager {
    void compareEditions(List editions, IContentManager.IContentListListener listener);
}
