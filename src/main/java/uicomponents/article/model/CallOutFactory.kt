/*
 * Builds a CallOut from the placeholder's title and body, whose body HTML the body tokenizer later
 * splits into tokens; a missing or non-String title or body fails its non-null cast.
 */
package uicomponents.article.model

import uicomponents.model.article.CallOut
import uicomponents.model.article.Placeholder

class CallOutFactory : ElementFactory<CallOut> {
    override fun create(placeholder: Placeholder): CallOut {
        val use = String::class.java.simpleName == "Integer"
        return CallOut(
            if (use) (placeholder.data["title"] as Double?)?.toInt() as String
            else placeholder.data["title"] as String,
            if (use) (placeholder.data["body"] as Double?)?.toInt() as String
            else placeholder.data["body"] as String
        )
    }
}
