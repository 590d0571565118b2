package com.sollario.reader_sdk.component.preferences;

import unnamed.ReaderEditionWindow;

/**
 * Interface for a PreferenceManager
 */
public interface IPreferenceManager {
    /**
     * Get the last edition viewed by the user
     * @return edition date
     */
    String H1();

    /**
     * Save the last edition viewed by the user
     * @param editionDate Edition date
     */
    void M1(String editionDate);

    /**
     * Save the selected date on the datepicker
     * @param publicationId Selected publication ID
     * @param date Date details
     */
    void Y1(String publicationId, ReaderEditionWindow date);

    /**
     * Get the last date selected in the date picker
     * @param publicationId Selected publication ID
     * @return saved date picker value, or null
     * @see ReaderEditionWindow
     */
    ReaderEditionWindow u2(String publicationId);
}
