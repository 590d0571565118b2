package com.sollario.configlib.model

/**
 * Colours, toolbar and fonts of one reader screen. fontMap is keyed by TemplateConsts.TemplateFonts.
 */
open class StyleSettings(
    var backgroundColor: String? = null,
    var highlightColor: String? = null,
    var toolbarConfig: ToolbarConfig? = null,
    var fontMap: HashMap<String, Font>? = null
)
