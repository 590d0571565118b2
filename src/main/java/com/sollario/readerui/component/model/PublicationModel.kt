/*
 * Holds one publication's settings as a data class, so equality, hashCode and copy cover every
 * constructor field; only pubGuid and pubName are required, and the nullable Boolean settings can
 * stay null, which is distinct from false.
 */
package com.sollario.readerui.component.model

/**
 * items is the only var, nesting further models into a tree; it is part of equality, so changing
 * it alters the hash code.
 */
data class PublicationModel(
    val pubGuid: String,
    val pubName: String,
    val pubDisplayName: String? = null,
    val pubType: String = PublicationModelType.TYPE_REPLICA,

    val maximumEditionCount: Int = 30,
    val publishedJsonDomain: String? = null,

    //Other app settings
    val showDatePicker: Boolean? = null,
    val showTodaysSupplements: Boolean? = null,
    val supplementGroupGuids: List<String>? = null,
    var items: ArrayList<PublicationModel>? = null,
    val datePickerStartTimestamp: Long? = null,
    val editionDateFormat: String? = null,
    val saveEditionLastViewedPage: Boolean? = null,
    val thumbnailMode: ThumbnailMode? = null,
    val archiveThumbnailMode: ThumbnailMode? = null,

    val baseUrl: String? = null,
    val searchTypeOverride: String? = null,
    val archiveName: String? = null,
)
