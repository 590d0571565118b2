/*
 * Tells whether a data result has finished.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import uicomponents.core.repository.dataprovider.DataResult

class DataResultCheck {
    /**
     * True only for Success or Error; any other subtype gives false.
     */
    suspend fun check(result: DataResult<*>) =
        result is DataResult.Success
                || result is DataResult.Error
}
