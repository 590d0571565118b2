package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The Mantis classification of an article: its labels, sentiment, emotion levels and context
 * categories. Every field defaults to null, so an absent key leaves it null.
 */
data class MantisResponse(
    @SerializedName(value = "labels")
    val labels: List<MantisLabel>? = null,
    @SerializedName(value = "sentiment")
    val sentiment: String? = null,
    @SerializedName(value = "emotions")
    val emotions: MantisEmotions? = null,
    @SerializedName(value = "categories")
    val categories: Categories? = null
)

data class MantisLabel(
    @SerializedName(value = "key")
    val key: String? = null,
    @SerializedName(value = "value")
    val value: String? = null
)

data class MantisEmotions(
    @SerializedName(value = "sadness")
    val sadness: MantisEmotion? = null,
    @SerializedName(value = "joy")
    val joy: MantisEmotion? = null,
    @SerializedName(value = "fear")
    val fear: MantisEmotion? = null,
    @SerializedName(value = "disgust")
    val disgust: MantisEmotion? = null,
    @SerializedName(value = "anger")
    val anger: MantisEmotion? = null
)

data class MantisEmotion(
    @SerializedName(value = "level")
    val level: String? = null
)

data class MantisCategory(
    @SerializedName(value = "name")
    val name: String
)
