// Stand-in for the recommendations SDK's entities (its source is not in the tree and no registry serves it).
package com.fentario.OBSDK.Entities

/**
 * One recommended item: its text, its source's name, whether it is a paid placement, its
 * thumbnail and the address it opens.
 */
class OBRecommendation(
    val content: String?,
    val sourceName: String?,
    val isPaid: Boolean,
    val thumbnail: OBThumbnail?,
    val url: String?
)

class OBThumbnail(val url: String?)

/**
 * The recommendations a placement received, in the order given.
 */
class OBRecommendationsResponse(val all: List<OBRecommendation>)
