// Edition in its older stored form: PublishedEditionsManager renames the class in such stored bytes to this one and rebuilds a PublishedEdition from its fields.
package com.sollario.timessdk.data.model

import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import java.io.Serializable

class PubgihhheEdition(
    val accountGUID: String?,
    val dateFinished: String?,
    val datePublished: String?,
    val dateStarted: String?,
    val editionGUID: String?,
    val editionLink: String?,
    val editionPath: String?,
    val hashmapsLink: String?,
    val hashmapsLowResLink: String?,
    var imageStr: String?,
    val isLive: Boolean?,
    val isSupplement: Boolean?,
    val lastUpdatedTimestamp: Long?,
    val nameStr: String?,
    val order: Int?,
    val publicationGUID: String?,
    val publishedGUID: String?,
    val pullouts: List<TemplatePullout?>?,
    val releaseTimestamp: Double?,
    val sizes: MutableList<Int>?,
    val templatesLink: String?,
    val templatesPath: String?,
    val totalSize: Int?,
    var contentModel: PublishedEditionContentModel?,
    var applicationGuid: String?,
    val editionDate: String?
) : Serializable
