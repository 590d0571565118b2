/*
 * Holds one published edition parsed from JSON by Gson using the SerializedName keys, and presents
 * it to the reader SDK through IBrowsable. publicationName is transient, so Java serialization
 * skips it, and Gson skips it by default. Most IBrowsable getters return parsed fields directly.
 * Page id, page number, iOS pid and encryption are fixed values, and null fields get defaults
 * where the interface needs a non-null result.
 */
package com.sollario.timessdk.data.model

import com.google.gson.annotations.SerializedName
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import java.io.Serializable
import kotlin.jvm.Transient
import unnamed.SdkHolder

data class PublishedEdition(

    @SerializedName("accountGUID") val accountGUID: String?,
    @SerializedName("dateFinished") val dateFinished: String?,
    @SerializedName("datePublished") val datePublished: String?,
    @SerializedName("dateStarted") val dateStarted: String?,
    @SerializedName("editionGUID") val editionGUID: String?,
    @SerializedName("editionLink") val editionLink: String?,
    @SerializedName("editionPath") val editionPath: String?,
    @SerializedName("hashmapsLink") val hashmapsLink: String?,
    @SerializedName("hashmapsLowResLink") val hashmapsLowResLink: String?,
    @SerializedName("image") var imageStr: String?,
    @SerializedName("isLive") val isLive: Boolean?,
    @SerializedName("isSupplement") val isSupplement: Boolean?,
    @SerializedName("lastUpdatedTimestamp") val lastUpdatedTimestamp: Long?,
    @SerializedName("name") val nameStr: String?,
    @SerializedName("order") val order: Int?,
    @SerializedName("publicationGUID") val publicationGUID: String?,
    @SerializedName("publishedGUID") val publishedGUID: String?,
    @SerializedName("pullouts") val pullouts: List<TemplatePullout?>?,
    @SerializedName("releaseTimestamp") val releaseTimestamp: Double?,
    @SerializedName("sizes") val sizes: MutableList<Int>?,
    @SerializedName("templatesLink") val templatesLink: String?,
    @SerializedName("templatesPath") val templatesPath: String?,
    @SerializedName("totalSize") val totalSize: Int?,

    // Set after parsing, not part of the JSON
    var contentModel: PublishedEditionContentModel? = null,
    var applicationGuid: String? = null,

    @SerializedName("editionDate") val editionDate: String?,
    @SerializedName("useCustomEditionName") val useCustomEditionName: Boolean?,

    @Transient var publicationName: String? = null,

) : IBrowsable, Serializable {

    companion object {
        /**
         * A fixed serialVersionUID lets Java-serialized editions load again while the field layout
         * stays compatible. Changing it makes previously serialized editions fail to load.
         */
        private const val serialVersionUID: Long = -5068292924134212981L
    }

    // Writes the same imageStr that Gson fills from the "image" key and that getImage reads.
    fun setImage(input: String?) {
        imageStr = input
    }

    // Returns the formatted editionDate only when it is non-empty, SdkHolder.sdkManager is set and
    // formatting gives a non-null value. Otherwise it falls back to name, for example when
    // editionDate is "" or no manager exists, and name is "" when nameStr is null.
    override fun getDisplayName(): String {
        editionDate?.let {
            if (it.isNotEmpty()) {
                SdkHolder.sdkManager?.formatTimeStampToDate(it)?.let { date ->
                    return date
                }
                return name
            }
        }

        return name
    }

    //IBrowsable

    override fun getEditionGuid(): String? {
        // id is editionGUID, so this returns the same value as getId.
        return id
    }

    override fun getIosPid(): String {
        return ""
    }

    override fun getName(): String {
        return nameStr ?: ""
    }

    override fun getPageId(): String {
        return ""
    }

    override fun getPageNum(): Int {
        return 1
    }

    override fun getImage(): String? {
        return imageStr
    }

    override fun getLastModified(): Long {
        // A missing timestamp reports 0.
        return lastUpdatedTimestamp ?: 0
    }

    override fun isEncrypted(): Boolean {
        return false
    }

    override fun getPubGuid(): String? {
        return publicationGUID
    }

    override fun getId(): String? {
        return editionGUID
    }

    override fun getDate(): String? {
        // name is never null, so this returns "" rather than null when both editionDate and
        // nameStr are null.
        return editionDate ?: name
    }

    override fun shouldUseCustomName(): Boolean {
        // A null flag counts as false.
        return useCustomEditionName == true
    }
}
