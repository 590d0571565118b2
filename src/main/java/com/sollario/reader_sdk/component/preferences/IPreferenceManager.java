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
    String getLastViewedEdition();

    /**
     * Save the last edition viewed by the user
     * @param editionDate Edition date
     */
    void setLastViewedEdition(String editionDate);

    /**
     * Save the selected date on the datepicker
     * @param publicationId Selected publication ID
     * @param date Date details
     */
    void setSavedDateSelection(String publicationId, ReaderEditionWindow date);

    /**
     * Get the last date selected in the date picker
     * @param publicationId Selected publication ID
     * @return saved date picker value, or null
     * @see ReaderEditionWindow
     */
    ReaderEditionWindow getSavedDateSelection(String publicationId);
}
