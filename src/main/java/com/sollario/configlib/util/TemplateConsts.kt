package com.sollario.configlib.util

/**
 * Keys and names shared by the template reader's styling.
 */
object TemplateConsts {

    /**
     * Keys of a StyleSettings fontMap.
     */
    enum class TemplateFonts {
        FONT_TITLE,
        FONT_SUBTITLE,
        FONT_HEADLINE,
        FONT_SUBHEADLINE,
        FONT_DESCRIPTION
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
