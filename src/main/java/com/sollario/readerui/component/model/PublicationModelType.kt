/*
 * Defines the string values for publication kinds; PublicationModel uses TYPE_REPLICA as its
 * default pubType.
 */
package com.sollario.readerui.component.model

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

object PublicationModelType {

    /**
     * These are plain strings, and no shown check limits pubType to this set.
     */
    const val TYPE_APP = "app"
    const val TYPE_PUBLICATION = "publication"
    const val TYPE_KIOSK = "kiosk"
    const val TYPE_GROUP = "group"
    const val TYPE_EDITION = "edition"
    const val TYPE_REPLICA = "replica"
    const val TYPE_SINGLE = "single"

    @Retention(RetentionPolicy.SOURCE)
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class PublicationModelType
}
