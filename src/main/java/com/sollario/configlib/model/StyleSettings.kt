package com.sollario.configlib.model

import com.sollario.configlib.util.TemplateConsts

/**
 * Colours, toolbar and fonts of one reader screen. fontMap is keyed by TemplateConsts.TemplateFonts.
 */
open class StyleSettings(
    var backgroundColor: String? = null,
    var highlightColor: String? = null,
    var toolbarConfig: Toolbar? = null,
    var fontMap: HashMap<TemplateConsts.TemplateFonts, Font>? = null
)
