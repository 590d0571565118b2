/*
 * Turns a classification response into a map of two comma-joined strings: rating, sentiment and
 * emotion tags under "mantis", and context item names under "mantis_context".
 */
package unnamed

import au.com.obvelix.pubapps.ads.classification.gam.GamFormatter

class MantisFormatter : GamFormatter<ClassifyResponse> {

    override fun format(response: ClassifyResponse): Map<String, String> {
        return mapOf<String, String>(
            "mantis" to buildTags(response),
            "mantis_context" to buildContext(response)
        )
    }

    /**
     * Adds tags in a fixed order (ratings, sentiment, then sadness, joy, fear, disgust and anger)
     * and skips any null part, so a rating with customer "a" and rating 1 plus sentiment 2 gives
     * "a-1,sentiment-2".
     */
    private fun buildTags(classifyResponse: ClassifyResponse): String {
        val list = ArrayList<String>()
        classifyResponse.ratings?.forEach {
            list.add("${it.customer}-${it.rating}")
        }
        classifyResponse.sentiment?.let {
            list.add("sentiment-$it")
        }
        classifyResponse.emotions?.let { emt ->
            emt.sadness?.value?.let {
                list.add("sadness-$it")
            }
            emt.joy?.value?.let {
                list.add("joy-$it")
            }
            emt.fear?.value?.let {
                list.add("fear-$it")
            }
            emt.disgust?.value?.let {
                list.add("disgust-$it")
            }
            emt.anger?.value?.let {
                list.add("anger-$it")
            }
        }
        return list.joinToString(",")
    }

    private fun buildContext(classifyResponse: ClassifyResponse): String {
        // Gives an empty string when the context or its item list is null.
        return classifyResponse.context?.items?.joinToString(",") { it.name }.orEmpty()
    }

    companion object
}
