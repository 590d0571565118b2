/*
 * Gson-mapped headline with optional regular and promotion entries, converted into a TextModel.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class PackageHeadline(
    @SerializedName("regular")
    private val regular: HeadlineEntry?,
    @SerializedName("promotion")
    private val promotion: HeadlineEntry?
) {
    /**
     * A missing entry becomes a null field in the model.
     */
    fun toModel(): TextModel {
        return TextModel(regular?.toModel(), promotion?.toModel())
    }
}
