package com.sollario.configlib.model

/**
 * Style of a full-screen overlay (helper and loading screens): a StyleSettings with its button.
 */
open class ExtendedStyleSettings(
    var buttonStyle: ButtonStyle? = null,
    backgroundColor: String? = null,
    highlightColor: String? = null,
    toolbarConfig: ToolbarConfig? = null,
    fontMap: HashMap<String, Font>? = null
) : StyleSettings(backgroundColor, highlightColor, toolbarConfig, fontMap)
