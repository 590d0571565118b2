package com.sollario.configlib.util

/**
 * Keys and names shared by the template reader's styling.
 */
object TemplateConsts {

    /**
     * Keys of a StyleSettings fontMap.
     */
    object TemplateFonts {
        const val FONT_TITLE = "title"
        const val FONT_SUBTITLE = "subtitle"
        const val FONT_HEADLINE = "headline"
        const val FONT_SUBHEADLINE = "subheadline"
        const val FONT_DESCRIPTION = "description"
    }

    /**
     * Names of the text sizes, the inverse of SdkManager.convertToTextSize.
     */
    object TemplateTextSize {
        @JvmStatic
        fun sizeToName(size: Float): String {
            return when (size) {
                0.85f -> "textSizeSmall"
                1.5f -> "textSizeLarge"
                2.0f -> "textSizeXLarge"
                else -> "textSizeMedium"
            }
        }
    }
}
