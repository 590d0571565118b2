package com.sollario.configlib.model

import com.sollario.configlib.util.TemplateConsts

/**
 * Style of a full-screen overlay (helper and loading screens): a StyleSettings with its button.
 */
open class ExtendedStyleSettings(
    var buttonStyle: ButtonStyle? = null,
    backgroundColor: String? = null,
    highlightColor: String? = null,
    toolbarConfig: Toolbar? = null,
    fontMap: HashMap<TemplateConsts.TemplateFonts, Font>? = null
) : StyleSettings(backgroundColor, highlightColor, toolbarConfig, fontMap)
