/*
 * Declares the contract for turning toolbar JSON into toolbar models, from a whole ToolbarConfig
 * down to items, actions, keylines, padding, hide-on lists, rounded corners, pop-over headers,
 * alternatives and sizes. Implementations must also expose two helper parsers as properties.
 * Defaults for padding, the header flag, brand colour and background colour are declared here; in
 * Kotlin an overriding function inherits these defaults and cannot declare its own.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Alternative
import com.sollario.configlib.model.AlternativeConfig
import com.sollario.configlib.model.ArticlePopOverHeader
import com.sollario.configlib.model.Keyline
import com.sollario.configlib.model.Padding
import com.sollario.configlib.model.Size
import com.sollario.configlib.model.TemplateAction
import com.sollario.configlib.model.Toolbar
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.configlib.model.ToolbarItem
import org.json.JSONArray
import org.json.JSONObject
import unnamed.DefaultMapParser

/**
 * The isHeader defaults differ: parseToolbarConfig assumes false and parseToolbar assumes true, so
 * omitting the argument gives opposite values in the two calls.
 */
interface IToolbarConfigParser {
    val itemStatesParser: DefaultMapParser
    /**
     * Typed as the concrete FontsConfigParser rather than IFontsConfigParser, so an implementation
     * must supply that class or a subclass of it.
     */
    val fontParser: FontsConfigParser

    //region Toolbars
    /**
     * Parse ToolbarConfig
     */
    fun parseToolbarConfig(node: JSONObject?, leftItemPadding: Padding? = null, middleItemPadding: Padding? = null, rightItemPadding: Padding? = null,
                           isHeader: Boolean = false, brandColour: String? = null, backgroundColor: Int? = null) : ToolbarConfig?

    /**
     * Parse Toolbar
     */
    fun parseToolbar(node: JSONObject?, isHeader: Boolean = true, brandColour: String?=null) : Toolbar?

    /**
     * Parse Toolbar Items
     */
    fun parseToolbarItems(node: JSONArray?, itemPadding: Padding? = null, brandColour: String?=null) : MutableList<ToolbarItem>?

    /**
     * Parse Toolbar Actions
     */
    fun parseActions(node: JSONArray?) : List<TemplateAction>?

    /**
     * Parse Toolbar Keyline Config
     */
    fun parseKeylineConfig(node: JSONObject?) : Keyline?

    /**
     * Parse Toolbar Padding Config
     */
    fun parsePaddingConfig(node: JSONObject?) : Padding?

    /**
     * Parse Toolbar Hide On
     */
    fun parseHideOn(node: JSONArray?) : List<String>?

    /**
     * Parse Toolbar Rounded Corners
     */
    fun parseRoundedCorners(node: JSONArray?) : List<Any>?

    /**
     * Parse ArticlePopOverHeader
     */
    fun parseHeaders(node: JSONObject?) : ArticlePopOverHeader?

    /**
     * Parse Alternative Header Config
     */
    fun parseAlternativeHeaders(node: JSONObject?) : Alternative?

    /**
     * Parse Alternative Config
     */
    fun parseAlternativeConfig(node: JSONObject?) : AlternativeConfig?

    /**
     * Parse Size
     */
    fun parseSize(node: JSONObject?) : Size?

    //endregion

}
