/*
 * A mutable holder that pairs a reader edition with a start time and an end time, all set
 * directly.
 */
package unnamed;

import com.sollario.reader_sdk.component.object.content.ReaderEdition;

public class ReaderEditionWindow {
    public long endTime;
    public ReaderEdition edition;
    public long startTime;
}
