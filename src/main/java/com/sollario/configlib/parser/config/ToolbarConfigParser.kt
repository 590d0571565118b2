/*
 * Turns a JSON toolbar description into the Toolbar, ToolbarConfig and ToolbarItem models used by
 * the reader. parseToolbar reads the shared item paddings first, then passes them, with the header
 * flag and brand colour, to parseToolbarConfig for each named sub-toolbar. parseToolbarConfig
 * sends each item array through parseToolbarItems and parseToolbarItem. Each item takes its states
 * from JSON or gets a default one, and makeActionForState turns the item's action string and type
 * into an ActionConfig on each state, adding built-in icon names along the way. Text size, data
 * management and edition storage menus get built-in sub-items from fixed strings or app resources.
 * Each parse step catches its own errors, reports them through ReaderManager.reportError and
 * returns null rather than throwing.
 */
package com.sollario.configlib.parser.config

import android.graphics.Color
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.R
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
import com.sollario.configlib.util.StateMachineUtils
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ActionConfig
import unnamed.ColorParser
import unnamed.DefaultMapParser
import unnamed.DisplayUtils
import unnamed.RoundUtils
import unnamed.ViewConfigParser

/**
 * The class is open, and so are its item, state, action and subgroup helpers, so a subclass can
 * replace any of those steps. The parse methods take a JSON node that may be missing and return
 * null for a null node; most also return null after reporting an error.
 */
open class ToolbarConfigParser(open val configInstance: ConfigInstance) : IToolbarConfigParser {
    /**
     * This is a getter, not a stored field, so each read builds a new FontsConfigParser over the
     * same configInstance. parseToolbarItem reads it once per parsed item.
     */
    override val fontParser: FontsConfigParser
        get() = FontsConfigParser(configInstance)
    /**
     * Also rebuilt on every read. It wraps a ViewConfigParser, and parseToolbarItem only uses the
     * result of parse on a states object when that result is a HashMap of state names to
     * ConfigItemState.
     */
    override val itemStatesParser: DefaultMapParser
        get() = DefaultMapParser(ViewConfigParser())


    /**
     * Builds the whole Toolbar from one node. Returns null when the node is null, or when any step
     * throws, after reporting the error. isHeader and brandColour are only passed down to the
     * sub-toolbar configs.
     */
    override fun parseToolbar(node: JSONObject?, isHeader: Boolean, brandColour: String?): Toolbar? {
        if (node != null) {
            try {
                // The item paddings are read before any sub-toolbar. Every parseToolbarConfig call
                // below reuses these same three Padding objects for its left, middle and right
                // item lists.
                val leftPadding = parsePaddingConfig(node.optJSONObject("leftItemPadding"))
                val middlePadding = parsePaddingConfig(node.optJSONObject("middleItemPadding"))
                val rightPadding = parsePaddingConfig(node.optJSONObject("rightItemPadding"))
                // A missing sub-toolbar key gives a null ToolbarConfig. The matching Toolbar field
                // then stays null, and the colour pass below skips it through its safe calls.
                val articleToolbar = parseToolbarConfig(node.optJSONObject("article"), leftPadding, middlePadding, rightPadding, isHeader, brandColour)
                // optString returns an empty string for a missing key. So the colour, logo and
                // height strings read in this method are never null, only empty.
                val backgroundColor = node.optString("backgroundcolor")
                val bookmarkArticle = parseToolbarConfig(node.optJSONObject("bookmarkArticle"), leftPadding, middlePadding, rightPadding, isHeader, brandColour)
                val buttoncolor = node.optString("buttoncolor")
                val highlightcolor = node.optString("highlightcolor")
                // Top-level items get only the left item padding, and brandColour is not passed to
                // them.
                val items = parseToolbarItems(node.optJSONArray("items"), leftPadding)
                val keylineBottom = parseKeylineConfig(node.optJSONObject("keylineBottom"))
                val padding = parsePaddingConfig(node.optJSONObject("padding"))
                val pageToolbar = parseToolbarConfig(node.optJSONObject("page"), leftPadding, middlePadding, rightPadding, isHeader, brandColour)
                val advert = parseToolbarConfig(node.optJSONObject("advert"), leftPadding, middlePadding, rightPadding, isHeader, brandColour)
                val replicaArticle = parseToolbarConfig(node.optJSONObject("replicaArticle"), leftPadding, middlePadding, rightPadding, isHeader, brandColour)
                val replicaPage = parseToolbarConfig(node.optJSONObject("replicaPage"), leftPadding, middlePadding, rightPadding, isHeader, brandColour)
                val pdf = parseToolbarConfig(node.optJSONObject("pdf"), leftPadding, middlePadding, rightPadding, isHeader, brandColour)
                val roundedCorners = parseRoundedCorners(node.optJSONArray("roundedcorners"))
                // For a missing key, optDouble gives NaN and optInt gives 0. A toolbar without
                // shadow settings therefore has NaN opacity and a radius of zero.
                val shadowOpacity = node.optDouble("shadowOpacity")
                val shadowRadius = node.optInt("shadowRadius")
                val alternativeHeaders = parseAlternativeHeaders(node.optJSONObject("alternative"))
                // articlePopOverHeader and readerHeader both go through parseHeaders. Both end up
                // as ArticlePopOverHeader values that hold only the parsed actions list.
                val articlePopOverHeader = parseHeaders(node.optJSONObject("articlePopOverHeader"))
                val footercolor = node.optString("footercolor")
                val headerlogo = node.optString("headerlogo")
                val darkheaderlogo = node.optString("darkheaderlogo")
                val homeheight = node.optString("homeheight")
                val keylineTop = parseKeylineConfig(node.optJSONObject("keylineTop"))
                val naturalheight = node.optString("naturalheight")
                val readerHeaders = parseHeaders(node.optJSONObject("readerHeader"))
                val bookmarkReplicaToolbar = parseToolbarConfig(node.optJSONObject("bookmarkReplica"), leftPadding, middlePadding, rightPadding, isHeader, brandColour)
                val bookmarkPageToolbar = parseToolbarConfig(node.optJSONObject("bookmarkPage"), leftPadding, middlePadding, rightPadding, isHeader, brandColour)
                // The positional arguments must follow the Toolbar constructor order. The fourth
                // argument is passed as null, and the two bookmark configs are passed by name.
                val toolbar = Toolbar(articleToolbar, backgroundColor, bookmarkArticle, null, buttoncolor, highlightcolor, items, keylineBottom, leftPadding, padding, pageToolbar, advert, replicaArticle, replicaPage, rightPadding, roundedCorners, shadowOpacity, shadowRadius, alternativeHeaders, articlePopOverHeader, footercolor, headerlogo, darkheaderlogo, homeheight, keylineTop, naturalheight, readerHeaders, middlePadding, pdf,bookmarkReplica = bookmarkReplicaToolbar, bookmarkPage = bookmarkPageToolbar )
                // The toolbar background colour is parsed once and copied into the settings of six
                // sub-configs: page, article, bookmarkArticle, replicaArticle, replicaPage and
                // pdf. The advert, bookmarkReplica and bookmarkPage settings are not touched here.
                val bgColor = ColorParser.parseColor(toolbar.backgroundColor)
                toolbar.page?.settings?.backgroundColor = bgColor
                toolbar.article?.settings?.backgroundColor = bgColor
                toolbar.bookmarkArticle?.settings?.backgroundColor = bgColor
                toolbar.replicaArticle?.settings?.backgroundColor = bgColor
                toolbar.replicaPage?.settings?.backgroundColor = bgColor
                toolbar.pdf?.settings?.backgroundColor = bgColor
                return toolbar
            }catch ( e : Throwable) {
                // Throwable is caught, so errors from resources or from the helper parsers also
                // end up as a reported ContentException and a null toolbar.
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return null
    }

    /**
     * Parses one sub-toolbar, such as article, page or pdf. The three paddings come from the
     * parent toolbar, and each applies to its matching item list. backgroundColor, when given,
     * overrides the colour in the new config's settings.
     */
    override fun parseToolbarConfig(
        node: JSONObject?,
        leftItemPadding: Padding?,
        middleItemPadding: Padding?,
        rightItemPadding: Padding?,
        isHeader: Boolean,
        brandColour: String?,
        backgroundColor: Int?
    ): ToolbarConfig? {
        if (node != null){
            try {
                // For missing keys, height and shadowRadius become 0, hasShadow becomes false and
                // shadowOpacity becomes NaN.
                val height = node.optInt("height")
                // The left, middle and right lists are independent. An absent or empty array gives
                // null for that list, not an empty list. Each list receives the brand colour for
                // its active states.
                val leftItems = parseToolbarItems(node.optJSONArray("leftItems"), leftItemPadding, brandColour)
                val middleItems = parseToolbarItems(node.optJSONArray("middleItems"), middleItemPadding, brandColour)
                val rightItems = parseToolbarItems(node.optJSONArray("rightItems"), rightItemPadding, brandColour)
                val hasShadow = node.optBoolean("hasShadow")
                val padding =  parsePaddingConfig(node.optJSONObject("padding"))
                val roundedCorners = parseRoundedCorners(node.optJSONArray("roundedCorners"))
                val shadowOpacity = node.optDouble("shadowOpacity")
                val shadowRadius = node.optInt("shadowRadius")
                val toolbarConfig = ToolbarConfig(height, leftItems, middleItems,
                    rightItems, hasShadow, padding, roundedCorners, shadowOpacity, shadowRadius)
                // These are safe calls. If the config has no settings object, isHeader and the
                // colour are not stored anywhere.
                toolbarConfig.settings?.isHeader = isHeader
                // A null backgroundColor leaves the settings colour as the constructor set it.
                // parseToolbar later overwrites it for six of the sub-toolbars.
                if(backgroundColor != null){
                    toolbarConfig.settings?.backgroundColor = backgroundColor
                }
                return toolbarConfig
            }catch (e : Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return null
    }

    /**
     * Parses an item array into a list. Returns null for a null or empty array, or when something
     * throws outside parseToolbarItem, which catches its own errors.
     */
    override fun parseToolbarItems(
        node: JSONArray?,
        itemPadding: Padding?,
        brandColour: String?
    ): MutableList<ToolbarItem>? {
        if (node != null) {
            try {
                val count = node.length()
                if (count > 0) {
                    val itemsList = ArrayList<ToolbarItem>()
                    for (i in 0 until count) {
                        // Entries that are not JSON objects are skipped, but i still counts them,
                        // so each item's position is its index in the raw array. For example, in
                        // ["x", {...}] the object gets position 1.
                        val itemObj = node.optJSONObject(i)
                        if (itemObj != null) {
                            // An item whose parse failed comes back null and is dropped. The list
                            // can therefore be shorter than the array, or even empty if every
                            // entry fails.
                            val item = parseToolbarItem(i, itemObj, itemPadding, brandColour)
                            if(item != null) {
                                itemsList.add(item)
                            }
                        }
                    }
                    // Drops the spare capacity, because the list is kept in the model.
                    itemsList.trimToSize()
                    return itemsList
                }
            } catch ( e : Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return null
    }

    /**
     * Builds one ToolbarItem from its JSON, in a fixed order. First the type picks the sub-items
     * and the final action string, and the plain fields are read. Then the item is built, its JSON
     * states are read, and a DEFAULT state is reused or made. Actions are attached to the DEFAULT,
     * ACTIVE and custom states. Built-in states are added for Bookmark, login, registerAccount and
     * toggleTextSize, and currentState is set. Returns null if an Exception escapes.
     */
    open fun parseToolbarItem(position: Int, itemObj: JSONObject, itemPadding: Padding?, brandColour: String?): ToolbarItem? {
        try {
            var subGroupName: String? = null
            // Nested items are parsed first, with the same padding but without brandColour. The
            // submenu, radioGroup, textsize and data branches below may replace this list.
            var subGroup: List<ToolbarItem>? = parseToolbarItems(itemObj.optJSONArray("items"), itemPadding)
            // For a missing key optString gives an empty string, so type and action are empty
            // rather than null. The isNullOrEmpty checks below treat both cases the same way.
            val type: String? = itemObj.optString("type")
            var action: String? = itemObj.optString("action")
            if (type != null) {
                when (type) {
                    "submenu" -> {
                        // A submenu with a subgroup object drops the top-level items list. Its
                        // children and name come from the subgroup instead. Without a subgroup,
                        // the earlier list stays.
                        val groupObj = itemObj.optJSONObject("subgroup")
                        if(groupObj != null) {
                            val groupName = groupObj.optString("name")
                            subGroup = mutableListOf()
                            subGroupName = groupName
                            // A custom subgroup with no explicit action opens a custom menu. An
                            // action given in the JSON is kept.
                            if (action.isNullOrEmpty() && groupObj.optString("type") == "custom") {
                                action = Action.ActionName.OPEN_CUSTOM_MENU.getConfigName()
                            }

                            val subObjs = groupObj.optJSONArray("items")
                            if (subObjs != null) {
                                val subCount = subObjs.length()
                                for (i in 0 until subCount) {
                                    val subObj = subObjs.optJSONObject(i)
                                    // Subgroup entries go through parseSubgroupItem, which by
                                    // default calls parseToolbarItem again. Nested entries
                                    // therefore get the full state and action treatment, with
                                    // their index in the subgroup array as position.
                                    val subItem = parseSubgroupItem(i, subObj, itemPadding, brandColour)
                                    if(subItem != null){
                                        subGroup.add(subItem)
                                    }
                                }
                            }
                        }
                    }
                    "login" -> {
                        // The login type forces the action string to login. This later selects the
                        // login branch in makeActionForState and the login states added below.
                        action = "login"
                    }
                    "radioItem" -> {
                        action = itemObj.optString("action")
                    }
                    "textsize" -> {
                        // The built-in text size options are only added when the JSON gave no
                        // nested items. Items supplied in the JSON win.
                        val b_subgroup = subGroup.isNullOrEmpty()
                        // With no explicit action, the item opens a custom menu, which
                        // makeActionForState then titles from the textsize type.
                        if(action.isNullOrEmpty()){
                            action = Action.ActionName.OPEN_CUSTOM_MENU.getConfigName()
                        }
                        if(b_subgroup){
                            subGroup = mutableListOf()
                            //ToolbarItem
                            var subItem = ToolbarItem(Action.ActionName.UPDATE_SETTING.getConfigName(), "rgb(0, 0, 0)", null, "Small text size")
                            // makeDefaultState builds the option's state with no padding and the
                            // given position. The returned state then gets the ActionConfig built
                            // below.
                            var state = makeDefaultState(subItem, null, 0)
                            //ActionConfig
                            var action = ActionConfig()
                            action.name = Action.ActionName.UPDATE_SETTING.getConfigName()
                            action.args = hashMapOf()
                            // Each option passes FORCE_NOTIFY true and a FONT_SIZE key name. The
                            // four options differ only in their label and FONT_SIZE value.
                            action.args?.put("FORCE_NOTIFY",true)
                            action.args?.put("FONT_SIZE", "textSizeSmall")

                            state.action = action
                            //Add Item
                            subGroup.add(subItem)


                            //ToolbarItem
                            subItem = ToolbarItem(Action.ActionName.UPDATE_SETTING.getConfigName(), "rgb(0, 0, 0)", null, "Regular text size")
                            state = makeDefaultState(subItem, null, 1)
                            //ActionConfig
                            action = ActionConfig()
                            action.name = Action.ActionName.UPDATE_SETTING.getConfigName()
                            action.args = hashMapOf()
                            action.args?.put("FORCE_NOTIFY",true)
                            action.args?.put("FONT_SIZE", "textSizeMedium")

                            state.action = action
                            //Add Item
                            subGroup.add(subItem)

                            //ToolbarItem
                            subItem = ToolbarItem(Action.ActionName.UPDATE_SETTING.getConfigName(), "rgb(0, 0, 0)", null, "Large text size")
                            state = makeDefaultState(subItem, null, 2)
                            //ActionConfig
                            action = ActionConfig()
                            action.name = Action.ActionName.UPDATE_SETTING.getConfigName()
                            action.args = hashMapOf()
                            action.args?.put("FORCE_NOTIFY",true)
                            action.args?.put("FONT_SIZE", "textSizeLarge")

                            state.action = action
                            //Add Item
                            subGroup.add(subItem)

                            //ToolbarItem
                            subItem = ToolbarItem(Action.ActionName.UPDATE_SETTING.getConfigName(), "rgb(0, 0, 0)", null, "Extra large text size")
                            state = makeDefaultState(subItem, null, 2)
                            //ActionConfig
                            action = ActionConfig()
                            action.name = Action.ActionName.UPDATE_SETTING.getConfigName()
                            action.args = hashMapOf()
                            action.args?.put("FORCE_NOTIFY",true)
                            action.args?.put("FONT_SIZE", "textSizeXLarge")

                            state.action = action
                            //Add Item
                            subGroup.add(subItem)
                        }
                    }
                    "data" -> {
                        // Same rule as textsize: the built-in data options are only added when the
                        // JSON gave no nested items.
                        val b_subgroup = subGroup.isNullOrEmpty()
                        if(action.isNullOrEmpty()){
                            action = Action.ActionName.OPEN_CUSTOM_MENU.getConfigName()
                        }
                        if(b_subgroup){
                            subGroup = mutableListOf()

                            //ToolbarItem
                            var subItem = ToolbarItem(Action.ActionName.UPDATE_SETTING.getConfigName(), "rgb(0, 0, 0)", null, "Use higher resolution images")
                            // These first two options have itemType toggleItem and a FLAG argument
                            // naming the setting they update.
                            subItem.itemType = "toggleItem"
                            var state = makeDefaultState(subItem, null, 0)
                            //ActionConfig
                            var action = ActionConfig()
                            action.name = Action.ActionName.UPDATE_SETTING.getConfigName()
                            action.args = hashMapOf()
                            action.args?.put("FLAG", "downloadLowResImages")

                            state.action = action
                            //Add Item
                            subGroup.add(subItem)

                            //ToolbarItem
                            subItem = ToolbarItem(Action.ActionName.UPDATE_SETTING.getConfigName(), "rgb(0, 0, 0)", null, "Allow download on Wi-Fi only")
                            subItem.itemType = "toggleItem"
                            state = makeDefaultState(subItem, null, 0)
                            //ActionConfig
                            action = ActionConfig()
                            action.name = Action.ActionName.UPDATE_SETTING.getConfigName()
                            action.args = hashMapOf()
                            action.args?.put("FLAG", "downloadOnWifiOnly")

                            state.action = action
                            //Add Item
                            subGroup.add(subItem)

                            // The edition storage choices come from string and int array resources
                            // read through the application context. The label at index n is paired
                            // with the int at index n of dataManagement_values.
                            val data_management = ReaderManagerHolder.getReaderManager().getApplicationContext().resources.getStringArray(R.array.dataManagement_text)
                            // Stays null when the label array is empty. The Edition Storage entry
                            // below then has no child items.
                            var mChildSubItems: ArrayList<ToolbarItem>? = null
                            if(data_management.isNotEmpty()) {
                                val data_management_values = ReaderManagerHolder.getReaderManager().getApplicationContext().resources.getIntArray(R.array.dataManagement_values)
                                mChildSubItems = ArrayList()
                                for(dataManagement in data_management) {
                                    //ToolbarItem
                                    subItem = ToolbarItem(Action.ActionName.UPDATE_SETTING.getConfigName(), "rgb(0, 0, 0)", null, dataManagement, null, null, null, null, null, mChildSubItems, null, null, null, null, null, dataManagement)
                                    state = makeDefaultState(subItem, null, 1)
                                    //ActionConfig
                                    action = ActionConfig()
                                    action.name = Action.ActionName.UPDATE_SETTING.getConfigName()
                                    action.args = hashMapOf()
                                    action.args?.put("CUSTOM_ACTION_NAME", "editionStorage")
                                    // indexOf looks the label up again to find its index in the
                                    // values array. For example, the third label takes the third
                                    // int.
                                    action.args?.put("VALUE",data_management_values[data_management.indexOf(dataManagement)])

                                    state.action = action
                                    //Add Item
                                    mChildSubItems.add(subItem)
                                }
                                mChildSubItems.trimToSize()
                            }

                            //ToolbarItem
                            subItem = ToolbarItem(Action.ActionName.OPEN_CUSTOM_MENU.getConfigName(), "rgb(0, 0, 0)", null, "Edition Storage", null, null, null, null, null,mChildSubItems, null, null, null, null, null, "Edition Storage")
                            // Edition Storage opens a custom menu with CUSTOM_VIEW editionStorage
                            // and holds the child choices built above as its items.
                            state = makeDefaultState(subItem, null, 1)
                            //ActionConfig
                            action = ActionConfig()
                            action.name = Action.ActionName.OPEN_CUSTOM_MENU.getConfigName()
                            action.args = hashMapOf()
                            action.args?.put("CUSTOM_VIEW", "editionStorage")

                            state.action = action
                            //Add Item
                            subGroup.add(subItem)

                            //ToolbarItem
                            subItem = ToolbarItem(Action.ActionName.CUSTOM_ACTION.getConfigName(), "rgb(0, 0, 0)", null, "Delete all data")
                            // Delete all data is a custom action named deleteAllData. The data
                            // menu ends with four entries: two toggles, Edition Storage and Delete
                            // all data.
                            state = makeDefaultState(subItem, null, 2)
                            //ActionConfig
                            action = ActionConfig()
                            action.name = Action.ActionName.CUSTOM_ACTION.getConfigName()
                            action.args = hashMapOf()
                            action.args?.put("CUSTOM_ACTION_NAME", "deleteAllData")

                            state.action = action
                            //Add Item
                            subGroup.add(subItem)
                        }
                    }
                    "radioGroup" -> {
                        // A radioGroup with a subgroup object is handled exactly like submenu.
                        val groupObj = itemObj.optJSONObject("subgroup")
                        if(groupObj != null) {
                            val groupName = groupObj.optString("name")
                            subGroup = mutableListOf()
                            subGroupName = groupName
                            if (action.isNullOrEmpty() && groupObj.optString("type") == "custom") {
                                action = Action.ActionName.OPEN_CUSTOM_MENU.getConfigName()
                            }

                            val subObjs = groupObj.optJSONArray("items")
                            if (subObjs != null) {
                                val subCount = subObjs.length()
                                for (i in 0 until subCount) {
                                    val subObj = subObjs.optJSONObject(i)
                                    val subItem = parseSubgroupItem(i, subObj, itemPadding, brandColour)
                                    if(subItem != null){
                                        subGroup.add(subItem)
                                    }
                                }
                            }
                        } else {
                            // Without a subgroup, and with an application context, the nested
                            // items are replaced by an empty list. That list is only filled when
                            // the item's action is editionStorage. Without a context, the nested
                            // items from the JSON stay.
                            val context = configInstance.readerManager.getApplicationContext()
                            if (context != null) {
                                subGroup = mutableListOf()
                                if ("editionStorage" == action) {
                                    // clearValues and clearDelays are parallel arrays: delay label
                                    // i names the choice that stores clearValues[i]. If the delay
                                    // array is shorter than the values array, this throws, and the
                                    // outer catch drops the whole item.
                                    val clearValues = context.resources.getIntArray(R.array.forceClear_intValues)
                                    val clearDelays = context.resources.getStringArray(R.array.forceClear_delayOptions)

                                    // Every generated choice reuses the group's own
                                    // backgroundcolor.
                                    val backgroundColor = itemObj.optString("backgroundcolor")
                                    var i = 0
                                    for (clearValue in clearValues) {
                                        val clearDelay = clearDelays[i]
                                        //ToolbarItem
                                        val subItem = ToolbarItem(
                                            Action.ActionName.UPDATE_SETTING.getConfigName(), null, null,
                                            clearDelay, null, null, null, null, null, null, null, null, null,
                                            backgroundColor, null, clearDelay
                                        )
                                        // Each choice is a radioItem whose update-setting action
                                        // sends CUSTOM_ACTION_NAME editionStorage with the chosen
                                        // int as VALUE.
                                        subItem.itemType = "radioItem"
                                        val state = makeDefaultState(subItem, null, 1)
                                        //ActionConfig
                                        val action = ActionConfig()
                                        // Takes the name from subItem.action, which is the
                                        // update-setting name given to the constructor.
                                        action.name = subItem.action
                                        action.args = hashMapOf()
                                        action.args?.put("CUSTOM_ACTION_NAME", "editionStorage")
                                        action.args?.put("VALUE", clearValue)

                                        state.action = action
                                        //Add Item
                                        subGroup.add(subItem)
                                        i++
                                    }
                                }
                            }
                        }
                    }
                    "registerAccount" -> {
                        // registerAccount forces the action string, so the registerAccount
                        // branches below apply.
                        action = "registerAccount"
                    }
                }
            }
            // Fallbacks: the colour defaults to black rgb, and the text to the subgroup name or an
            // empty string. The other strings are empty and the booleans false when absent.
            val itemColor: String = itemObj.optString("color", "rgb(0, 0, 0)")
            val itemFont = fontParser.parseFont(itemObj.optJSONObject("font"))
            val itemText: String = itemObj.optString("text",subGroupName ?: "")
            val itemPhone: Boolean = itemObj.optBoolean("availablePhone")
            // parseSize gives null when there is no size object.
            val itemSize = parseSize(itemObj.optJSONObject("size"))
            val hideOn = parseHideOn(itemObj.optJSONArray("hideOn"))
            val tintColor = itemObj.optString("tintColor")
            val itemValue = itemObj.optString("value")
            val iconUrl = itemObj.optString("iconUrl")
            val isButton = itemObj.optBoolean("isButton")
            val padding = parsePaddingConfig(itemObj.optJSONObject("padding"))
            val subText = itemObj.optString("subText")
            val background = itemObj.optString("backgroundcolor")
            val overflow = itemObj.optBoolean("overflow")
            // Positional and named arguments are mixed here. Positional arguments that follow a
            // named one must still sit in their constructor position.
            val item = ToolbarItem(
                action,
                itemColor,
                itemFont,
                itemText,
                itemPhone,
                itemSize,
                state = null,
                hideOn,
                tintColor,
                items = subGroup,
                value = itemValue,
                iconUrl,
                isButton,
                background,
                padding,
                subText,
                overflow)
            // type is set after construction. makeActionForState reads type, text, value and
            // action from this item.
            item.type = type
            // A new random guid is made on every parse, so parsing the same JSON twice gives items
            // with different guids.
            item.guid = "${UUID.randomUUID()}"
            // itemStates is reset to an empty map first. Only states named in this item's JSON, or
            // added below, exist in it.
            item.itemStates = hashMapOf()
            val states = itemObj.optJSONObject("states")
            if (states != null) {
                val parsedStates = itemStatesParser.parse(states)
                if (parsedStates is HashMap<*, *>) {
                    for (entry in parsedStates.entries) {
                        // The key and value casts sit before the inner try. A wrongly typed entry
                        // therefore throws to the outer catch and drops the whole item, while
                        // errors inside the inner try only skip that one state.
                        val key = entry.key as String
                        val value = entry.value as ConfigItemState
                        try {
                            // Custom states are stored under their own name and skip the enum
                            // lookup.
                            if (value.isCustom) {
                                item.setCustomState(key, value)
                                continue
                            }
                            // Other keys must match a ConfigItemStateType name once uppercased, so
                            // active becomes ACTIVE. An unknown key throws, is reported, and only
                            // that state is skipped.
                            val enumType = ConfigItemState.ConfigItemStateType.valueOf(key.uppercase(Locale.getDefault()))
                            // A non-empty brand colour replaces the background of an ACTIVE state
                            // parsed from JSON. The built-in ACTIVE states added below are not
                            // recoloured.
                            if(!brandColour.isNullOrEmpty() && enumType == ConfigItemState.ConfigItemStateType.ACTIVE) {
                                value.backgroundColor = ColorParser.parseColor(brandColour)
                            }
                            item.itemStates?.put(enumType, value)
                        } catch ( e : Throwable) {
                            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
                        }
                    }
                }
            }
            // A DEFAULT state from the JSON is reused. Otherwise makeDefaultState builds one from
            // the item, its padding and its position in the array.
            var state = item.getState(ConfigItemState.ConfigItemStateType.DEFAULT)
            if (state == null) {
                    state = makeDefaultState(item, itemPadding, position)
            }
            // Fills in the DEFAULT state's action, and may also set a default icon name. The
            // clones below all start from this filled state.
            makeActionForState(item, state)
            val itemState = itemObj.optString("state")
            if (!itemState.isNullOrEmpty()) {
                when (itemState) {
                    ("ShowWhenSectionArticleSelected") -> {
                        // For ShowWhenSectionArticleSelected, the DEFAULT state is cloned into a
                        // custom state under that name, and then DEFAULT is disabled. The item
                        // starts disabled, and the custom state keeps the copy made before
                        // disabling.
                        val customState = state.clone()
                        customState.isCustom = true
                        item.setCustomState(itemState, customState)
                        state.enabled = false
                }
                }
            }
            // ACTIVE is looked up once, here. ACTIVE states added by the branches below are not
            // passed through makeActionForState and keep the action they were given.
            val activeState = item.getState(ConfigItemState.ConfigItemStateType.ACTIVE)
            if(activeState != null) {
                makeActionForState(item, activeState)
            }
            val inactiveState = item.getState(ConfigItemState.ConfigItemStateType.INACTIVE)
            // These branches test the final action string. A JSON type of login or registerAccount
            // also lands here, because the type branch above overwrote the action.
            if (item.action == "Bookmark") {
                if (activeState == null) {
                    val customState = state.clone()

                    // A Bookmark with no ACTIVE state from the JSON gets one that removes the
                    // bookmark and shows bookmark_active_icon. The DEFAULT state adds the
                    // bookmark.
                    val action = ActionConfig()
                    action.name = Action.ActionName.REMOVE_BOOKMARK.getConfigName()
                    customState.action = action

                    customState.url = "bookmark_active_icon"
                    item.itemStates?.put(ConfigItemState.ConfigItemStateType.ACTIVE, customState)
                }
            } else if (item.action == "login") {

                if (activeState == null) {
                    val customState = state.clone()
                    // The clone is labelled Log Out, and VALUE in its action args is set to logout
                    // over the login value that makeActionForState put there.
                    customState.label = "Log Out"
                    customState.action.args?.put("VALUE", "logout")
                    item.itemStates?.put(ConfigItemState.ConfigItemStateType.ACTIVE, customState)
                }

                if (inactiveState == null) {
                    // A disabled copy of DEFAULT serves as INACTIVE.
                    val loggedOutState = state.clone()
                    loggedOutState.enabled = false
                    item.itemStates?.put(ConfigItemState.ConfigItemStateType.INACTIVE, loggedOutState)
                }

                // Subscription is checked first. A subscriber sees the disabled INACTIVE state,
                // and a logged-in user without a subscription sees the Log Out state. Anyone else
                // is set to DEFAULT at the end.
                if (ReaderManagerHolder.getReaderManager().getSecurityManager().hasSubscription()) {
                    item.currentState = ConfigItemState.ConfigItemStateType.INACTIVE
                }else if(ReaderManagerHolder.getReaderManager().getSecurityManager().isLoggedIn()) {
                    item.currentState = ConfigItemState.ConfigItemStateType.ACTIVE
                }

            } else if (item.action == "registerAccount") {

                // Registered users start in an ACTIVE state labelled Unregister Account, unless
                // the JSON supplied its own ACTIVE state.
                if (activeState == null) {
                    val loggedOutState = state.clone()
                    loggedOutState.label = "Unregister Account"
                    item.itemStates?.put(ConfigItemState.ConfigItemStateType.ACTIVE, loggedOutState)
                }

                if(ReaderManagerHolder.getReaderManager().getSecurityManager().isRegistered()) {
                    item.currentState = ConfigItemState.ConfigItemStateType.ACTIVE
                }

            } else if (item.action == "toggleTextSize") {
                    // The built-in ACTIVE text size state uses the font adjuster action with no
                    // args, icon ic_active_textresize, a blue background and a white tint.
                    if (activeState == null) {
                        val activeTextSizeState = state.clone()
                        val action = ActionConfig()
                        action.name = Action.ActionName.FONT_ADJUSTER.getConfigName()
                        activeTextSizeState.action = action
                        activeTextSizeState.url = "ic_active_textresize"
                        activeTextSizeState.backgroundColor = Color.BLUE
                        activeTextSizeState.tintColor = Color.WHITE

                        item.itemStates?.put(ConfigItemState.ConfigItemStateType.ACTIVE, activeTextSizeState)
                    }
                }
            // Custom states, including any made for ShowWhenSectionArticleSelected above, get
            // their actions worked out the same way as DEFAULT.
            val customStates = item.customStates?.entries
            if(customStates != null && customStates.isNotEmpty()) {
                for (entry in customStates) {
                    val key = entry.key
                    val value = entry.value
                    makeActionForState(item, value)
                }
            }
            // If no rule above chose a current state, the item starts in DEFAULT.
            if(item.currentState == null) {
                item.currentState = ConfigItemState.ConfigItemStateType.DEFAULT
            }

            return item
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
        return null
    }

    /**
     * Delegates to a new StateMachineUtils on each call.
     */
    open fun makeDefaultState(config: ToolbarItem, itemPadding: Padding?, position: Int): ConfigItemState {
        return StateMachineUtils().makeDefaultState(config, itemPadding, position)
    }

    /**
     * Works out an ActionConfig from the item's action string and type and stores it as
     * defaultState.action. Along the way it fills defaultState.url with a built-in icon name when
     * none is set. The first match starts from the action string and falls back to the item type
     * in its else branch. A second pass covers a missing name and some type-specific styling.
     * Errors are reported, not thrown.
     */
    open fun makeActionForState(config: ToolbarItem, defaultState: ConfigItemState) {
        try {
            // An action string of None means no action, and the state keeps whatever action it
            // already had.
            if("None" != config.action) {
                val action = ActionConfig()
                // This is the starting name. Every branch below replaces it, except an
                // open-custom-menu item whose type is not textsize, data or submenu, which keeps
                // its action string as the name.
                action.name = config.action
                when (config.action) {
                    "Share" -> {
                        // Share maps to the share-page action and gets the share icon when no icon
                        // is set.
                        action.name = Action.ActionName.SHARE_PAGE.getConfigName()
                        if (defaultState.url.isNullOrEmpty()) {
                            defaultState.url = "share_icon_svg"
                        }
                    }
                    "PageBrowser", "Editions",
                    "MyContent", "BackNavigationController",
                    -> {
                        // These view names open a custom view named after the action, with the
                        // item text as VALUE. A trailing comma in a when condition list is legal
                        // Kotlin.
                        action.name = Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName()
                        action.args = hashMapOf()
                        action.args?.put("CUSTOM_VIEW",config.action)
                        action.args?.put("VALUE",config.text)
                    }
                    "Bookmark" -> {
                        // The DEFAULT state adds a bookmark. parseToolbarItem gives the ACTIVE
                        // state the remove action.
                        action.name = Action.ActionName.ADD_BOOKMARK.getConfigName()
                        if (defaultState.url.isNullOrEmpty()) {
                            defaultState.url = "bookmark_inactive_icon"
                        }
                    }
                    "Settings" -> {
                        if (defaultState.url.isNullOrEmpty()) {
                            defaultState.url = "settings_icon_svg"
                        }

                        action.name = Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName()
                        action.args = hashMapOf()
                        action.args?.put("CUSTOM_VIEW",config.action)
                    }
                    "Print" -> {
                        action.name = Action.ActionName.PRINT_PAGE.getConfigName()
                        if (defaultState.url.isNullOrEmpty()) {
                            defaultState.url = "ic_print_black_24dp"
                        }
                    }
                    "toggleTts" -> {
                        action.name = Action.ActionName.TOGGLE_TTS_DIALOG.getConfigName()
                        if (defaultState.url.isNullOrEmpty()) {
                            defaultState.url = "ic_tts"
                        }

                        action.args = hashMapOf()
                        action.args?.put("CUSTOM_VIEW",config.action)
                    }
                    "toggleTextSize" -> {
                        // The DEFAULT state opens the font adjuster with CUSTOM_VIEW
                        // toggleTextSize. The ACTIVE clone in parseToolbarItem gets the same
                        // action name without args.
                        action.name = Action.ActionName.FONT_ADJUSTER.getConfigName()
                        if (defaultState.url.isNullOrEmpty()) {
                            defaultState.url = "ic_textresize"
                        }
                        action.args = hashMapOf()
                        action.args?.put("CUSTOM_VIEW",config.action)
                    }
                    "login" -> {
                        // login runs the user access check with VALUE login. The ACTIVE clone
                        // changes that VALUE to logout.
                        action.name = Action.ActionName.ACCESS_CHECK_USER.getConfigName()
                        action.args = hashMapOf()
                        action.args?.put("VALUE",config.action)
                    }
                    "registerAccount" -> {
                        action.name = Action.ActionName.REGISTER_ACCOUNT.getConfigName()
                    }
                    "BackToSection" -> {
                        action.name = Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName()
                        action.args = hashMapOf()
                        action.args?.put("CUSTOM_VIEW",if(!config.action.isNullOrEmpty()) config.action else config.type)
                    }
                    // Reached for items whose action became the open-custom-menu name in
                    // parseToolbarItem. The type picks the menu title, view and icon. For submenu,
                    // the title is the item text, which may come from the subgroup name.
                    Action.ActionName.OPEN_CUSTOM_MENU.getConfigName() -> {
                        when(config.type){
                            "textsize" -> {
                                action.name = Action.ActionName.OPEN_CUSTOM_MENU.getConfigName()
                                action.args = hashMapOf()
                                action.args?.put("TITLE", "Change text size")
                                action.args?.put("CUSTOM_VIEW",config.type)
                                if (defaultState.url.isNullOrEmpty()) {
                                    defaultState.url = "ic_font_size_black_24dp"
                                }
                            }
                            "data" -> {
                                action.name = Action.ActionName.OPEN_CUSTOM_MENU.getConfigName()
                                action.args = hashMapOf()
                                action.args?.put("TITLE", "Data management")
                                action.args?.put("CUSTOM_VIEW",config.type)
                                if (defaultState.url.isNullOrEmpty()) {
                                    defaultState.url = "data_usage"
                                }
                            }
                            "submenu" -> {
                                action.name = Action.ActionName.OPEN_CUSTOM_MENU.getConfigName()
                                action.args = hashMapOf()
                                action.args?.put("TITLE", config.text)
                                action.args?.put("CUSTOM_VIEW",config.type)
                            }
                        }
                    }
                    // Close-view and open-search names are already action names and pass through
                    // unchanged.
                    Action.ActionName.CLOSE_VIEW.getConfigName() -> {
                        action.name = Action.ActionName.CLOSE_VIEW.getConfigName()
                    }
                    "setPageBrowserOnLaunch" -> {
                        // These three setting names become update-setting actions, each with a
                        // FLAG of the same name.
                        action.name = Action.ActionName.UPDATE_SETTING.getConfigName()
                        action.args = hashMapOf()
                        action.args?.put("FLAG", "setPageBrowserOnLaunch")
                    }
                    "downloadWhileReading" -> {
                        action.name = Action.ActionName.UPDATE_SETTING.getConfigName()
                        action.args = hashMapOf()
                        action.args?.put("FLAG", "downloadWhileReading")
                    }
                    "downloadOnWifiOnly" -> {
                        action.name = Action.ActionName.UPDATE_SETTING.getConfigName()
                        action.args = hashMapOf()
                        action.args?.put("FLAG", "downloadOnWifiOnly")
                    }
                    "deleteAllData" -> {
                        // deleteAllData becomes the same custom action that the data menu builds
                        // for its Delete all data entry.
                        action.name = Action.ActionName.CUSTOM_ACTION.getConfigName()
                        action.args = hashMapOf()
                        action.args?.put("CUSTOM_ACTION_NAME", "deleteAllData")
                    }
                    Action.ActionName.OPEN_SEARCH.getConfigName() -> {
                        action.name = Action.ActionName.OPEN_SEARCH.getConfigName()
                    }
                    else -> {
                        // Any other action string, including an empty one, is resolved by item
                        // type.
                        when(config.type){
                            "contact" -> {
                                action.name = Action.ActionName.OPEN_EMAIL.getConfigName()
                                action.args = hashMapOf()
                                // A contact item emails the address held in its value.
                                action.args?.put("EMAIL",config.value)
                            }
                            "helper" -> {
                                if (defaultState.url.isNullOrEmpty()) {
                                    defaultState.url = "info"
                                }
                                action.name = Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName()
                                action.args = hashMapOf()
                                action.args?.put("CUSTOM_VIEW",config.type)
                            }
                            "radioGroup" -> {
                                // A radioGroup opens a custom menu titled by the item text. FLAG
                                // carries the item's action string, such as editionStorage for the
                                // generated edition storage choices.
                                action.name = Action.ActionName.OPEN_CUSTOM_MENU.getConfigName()
                                action.args = hashMapOf()
                                action.args?.put("FLAG",config.action)
                                action.args?.put("TITLE", config.text)
                                action.args?.put("CUSTOM_VIEW",config.type)
                            }
                            "webview" -> {
                                action.name = Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName()
                                action.args = hashMapOf()
                                action.args?.put("CUSTOM_VIEW",config.type)
                                // A webview item opens a custom view with the item value as URI.
                                action.args?.put("URI",config.value)
                            }
                            else -> {
                                // For an unknown type, an action already on the state, such as one
                                // parsed from JSON, is reused and shares its args map. Otherwise a
                                // custom view is opened, named by the action or, when that is
                                // empty, by the type.
                                if (defaultState.action != null) {
                                    action.name = defaultState.action.name
                                    action.args = defaultState.action.args
                                } else {
                                    action.name = Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName()
                                    action.args = hashMapOf()
                                    action.args?.put("CUSTOM_VIEW",if(!config.action.isNullOrEmpty()) config.action else config.type)
                                }
                            }
                        }
                    }
                }

                when {
                    // Fallback for when no branch left a name, such as a reused state action with
                    // no name. webview and contact open the value as a URI, and anything else
                    // opens a custom view named by the type.
                    action.name.isNullOrEmpty() -> {
                        when(config.type) {
                            "webview" -> {
                                action.name = Action.ActionName.OPEN_URI.getConfigName()
                                action.args = hashMapOf()
                                action.args?.put("URI",config.value)
                            }
                            "contact" -> {
                                action.name = Action.ActionName.OPEN_URI.getConfigName()
                                action.args = hashMapOf()
                                action.args?.put("URI",config.value)
                            }
                            "helper" -> {
                                if (defaultState.url.isNullOrEmpty()) {
                                    defaultState.url = "info"
                                }
                                action.name = Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName()
                                action.args = hashMapOf()
                                action.args?.put("CUSTOM_VIEW",config.type)
                            }
                            else -> {
                                action.name = Action.ActionName.OPEN_CUSTOM_VIEW.getConfigName()
                                action.args = hashMapOf()
                                action.args?.put("CUSTOM_VIEW",config.type)
                            }
                        }
                    }
                    // A helper item whose state still has no icon gets helper_screens.
                    config.type == "helper" -> {
                        if (defaultState.url.isNullOrEmpty()) {
                            defaultState.url = "helper_screens"
                        }
                    }
                    // Type login, as opposed to action login, gives the state a fixed background
                    // colour and white text. This is only reached when the action already has a
                    // name.
                    config.type == "login" -> {
                        defaultState.backgroundColor = Color.parseColor("#38618D")
                        defaultState.textColor = Color.WHITE
                    }
                }

                // If the name is still empty, the method returns without storing any action. Icons
                // set above stay.
                if (action.name.isNullOrEmpty()) {
                    return
                }
                // The state's action is replaced only here, after all the branches have run.
                defaultState.action = action
                // For BackNavigationController, the same ActionConfig object is also set on the
                // ACTIVE entry of config.states, so the two states share one instance.
                if (config.action == "BackNavigationController") {
                    val states = config.states
                    if (states != null && states.containsKey(ConfigItemState.ConfigItemStateType.ACTIVE)) {
                        val state = states[ConfigItemState.ConfigItemStateType.ACTIVE]
                        if (state != null) {
                            state.action = action
                        }
                    }
                }
            }
        }catch ( e : Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    /**
     * Hook for subgroup entries. By default they are parsed exactly like top-level items, with
     * their subgroup index as position.
     */
    open fun parseSubgroupItem(
        index: Int,
        itemJson: JSONObject,
        itemPadding: Padding?,
        brandColour: String?
    ): ToolbarItem? {
        return parseToolbarItem(index, itemJson, itemPadding, brandColour)
    }

    /**
     * Reads the keyline colour string and height. Missing values become an empty string and 0.
     */
    override fun parseKeylineConfig(node: JSONObject?): Keyline? {
        if(node != null){
            try {
                val backgroundcolor = node.optString("backgroundcolor")
                val height = node.optInt("height")
                return Keyline(backgroundcolor, height)
            }catch ( e : Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return null
    }

    /**
     * Maps each key whose value is an object to an AlternativeConfig holding that object's
     * headerlogo. Non-object values are skipped, and an empty or null node gives null. For
     * example, {"dark": {"headerlogo": "x"}, "n": 1} gives one entry, under dark.
     */
    override fun parseAlternativeHeaders(node: JSONObject?): Alternative? {
        try {
            if (node != null && node.length() > 0){
                val itemsMap = HashMap<String, AlternativeConfig>()
                val keys: Iterator<*> = node.keys()
                while (keys.hasNext()) {
                    val key = keys.next() as String
                    val thing = node.optJSONObject(key)
                    if (thing != null) {
                        val config = parseAlternativeConfig(thing)
                        if(config != null) {
                            itemsMap[key] = config
                        }
                    }
                }
                return Alternative(itemsMap)
            }
        }catch ( e : Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
        return null
    }

    /**
     * Returns the array's strings in order. Non-string entries are converted by optString, so 3
     * becomes "3". An empty or null array gives null.
     */
    override fun parseHideOn(node: JSONArray?): List<String>? {
        if (node != null){
            try {
                val count = node.length()
                if (count > 0) {
                    val itemsList: MutableList<String> = ArrayList()
                    for (i in 0 until count) {
                        val itemObj = node.optString(i)
                        itemsList.add(itemObj)
                    }
                    return itemsList
                }
            }catch ( e : Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return null
    }

    /**
     * Size takes height first, then width. A missing field is 0.
     */
    override fun parseSize(node: JSONObject?): Size? {
        if(node != null){
            try {
                return Size(node.optInt("height"), node.optInt("width"))
            }catch ( e : Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return null
    }

    override fun parseAlternativeConfig(node: JSONObject?): AlternativeConfig? {
        if (node != null){
            try {
                // Only headerlogo is read, and a missing key gives an empty string.
                return AlternativeConfig(node.optString("headerlogo"))
            } catch ( e : Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return null
    }

    /**
     * Only object entries become TemplateAction values, built from tabname, type and value. An
     * empty or null array gives null.
     */
    override fun parseActions(node: JSONArray?): List<TemplateAction>? {
        if (node != null) {
            try {
                val count = node.length()
                if (count > 0) {
                    val actions = ArrayList<TemplateAction>()
                    for (i in 0 until count) {
                        val itemObj = node.optJSONObject(i)
                        if (itemObj != null) {
                            val tabName = itemObj.optString("tabname")
                            val type = itemObj.optString("type")
                            val value = itemObj.optString("value")
                            actions.add(TemplateAction(tabName, type, value))
                        }
                    }
                    actions.trimToSize()
                    return actions
                }
            } catch ( e : Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return null
    }

    /**
     * A header object with no actions array still yields a header, with null actions.
     */
    override fun parseHeaders(node: JSONObject?): ArticlePopOverHeader? {
        if (node != null){
            try {
                val actions = parseActions(node.optJSONArray("actions"))
                return ArticlePopOverHeader(actions)
            }catch ( e : Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return null
    }

    override fun parseRoundedCorners(node: JSONArray?): List<Any>? {
        return null
    }

    /**
     * Scales each side from the JSON value by the display density and rounds to whole pixels. For
     * example, a left of 16 at density 1.5 becomes 24. Missing sides are 0, and Padding receives
     * bottom, left, right, top in that order.
     */
    override fun parsePaddingConfig(node: JSONObject?): Padding?{
        if (node != null){
            try {
                val scale = DisplayUtils.getDensity(configInstance.readerManager.getApplicationContext())
                val bottom = node.optInt("bottom").times(scale)
                val left = node.optInt("left").times(scale)
                val right = node.optInt("right").times(scale)
                val top = node.optInt("top").times(scale)
                return Padding(RoundUtils.roundToInt(bottom), RoundUtils.roundToInt(left), RoundUtils.roundToInt(right), RoundUtils.roundToInt(top))
            } catch ( e : Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return null
    }




}
