/*
 * Defines the kinds of story kicker as subclasses of one sealed class, so a when over
 * SignifierType can be exhaustive. Each subclass fixes the label color and, where needed, the
 * label text and icon, and passes the rest to the base constructor. The base defaults give no
 * icon, no category and the on-tag color for category and tag.
 */
package uicomponents.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.calbevel.ink.metro.R

/**
 * The kicker of a story: a label drawn bold in colorRes, the primary tag and the categories
 * (secondaryTag), with an icon for LIVE and an external flag for stories opened outside the app.
 */
sealed class SignifierType(
    val label: String,
    val tag: String,
    val secondaryTag: String,
    @ColorRes val colorRes: Int,
    @DrawableRes val icon: Int = 0,
    val category: String? = null,
    @ColorRes val categoryColor: Int = R.color.color_on_tag,
    @ColorRes val tagColor: Int = R.color.color_on_tag,
    val external: Boolean = false
) {

    /**
     * Shows the given signifier text as its label in the red-label color.
     */
    class SIGNIFIER(
        signifier: String = "",
        primaryTag: String = "",
        categories: String = "",
        external: Boolean = false
    ) : SignifierType(signifier, primaryTag, categories, R.color.color_on_red_label, external = external)

    /**
     * Fixes the label to live and is the only subclass that sets an icon.
     */
    class LIVE(
        primaryTag: String = "",
        categories: String = "",
        external: Boolean = false
    ) : SignifierType("live", primaryTag, categories, R.color.color_on_red_label, R.drawable.ic_live, external = external)

    /**
     * Fixed label sponsored, drawn in the on-tag color rather than the red-label color.
     */
    class SPONSORED(
        primaryTag: String = "",
        categories: String = "",
        external: Boolean = false
    ) : SignifierType("sponsored", primaryTag, categories, R.color.color_on_tag, external = external)

    /**
     * Draws its label in colorText and carries four colors of its own for styling the story;
     * external is always false.
     */
    class EXPLAINER(
        signifier: String = "",
        primaryTag: String = "",
        categories: String = "",
        @ColorRes val colorPrimary: Int,
        @ColorRes val colorBackground: Int,
        @ColorRes val colorText: Int,
        @ColorRes val colorAlt: Int
    ) : SignifierType(signifier, primaryTag, categories, colorText)

    /**
     * Red-label color plus colorAlt; external is always false.
     */
    class OPINION(
        signifier: String = "",
        primaryTag: String = "",
        categories: String = "",
        @ColorRes val colorAlt: Int
    ) : SignifierType(signifier, primaryTag, categories, R.color.color_on_red_label)

    /**
     * Built like OPINION, including colorAlt, but a separate type so a when can tell the two
     * apart.
     */
    class EDITORIAL(
        signifier: String = "",
        primaryTag: String = "",
        categories: String = "",
        @ColorRes val colorAlt: Int
    ) : SignifierType(signifier, primaryTag, categories, R.color.color_on_red_label)

    /**
     * Same arguments as SIGNIFIER; a separate type so a when can tell the two apart.
     */
    class DEFAULT(
        signifier: String = "",
        primaryTag: String = "",
        categories: String = "",
        external: Boolean = false
    ) : SignifierType(signifier, primaryTag, categories, R.color.color_on_red_label, external = external)
}
