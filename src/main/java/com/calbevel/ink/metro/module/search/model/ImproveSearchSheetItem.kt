/*
 * Pairs two string resource ids, one for a title and one for a description.
 */
package com.calbevel.ink.metro.module.search.model

import androidx.annotation.StringRes

data class ImproveSearchSheetItem(
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int
)
