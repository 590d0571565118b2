/*
 * Holds one toolbar entry's display settings and implements IConfigItem so its active state can be
 * selected and read. There are two state tables: itemStates, keyed by ConfigItemStateType, and
 * customStates, keyed by name. currentStateEnum and currentCustomStateName pick which table is
 * read, and currentItemState caches the result. setCurrentState and setCurrentCustomState refresh
 * that cache, and getCurrentConfigItemState fills it lazily. Errors thrown in the state lookups
 * and setters are passed to ReaderManager.reportError instead of being thrown.
 */
package com.sollario.configlib.model

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState.ConfigItemStateType
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.content.ContentException

data class ToolbarItem(
    val action: String?= null,
    var color: String?= null,
    var font: Font?= null,
    val text: String?= null,
    val availablePhone: Boolean?= true,
    val size: Size?= null,
    val state: String?= null,
    val hideOn: List<String>?=null,
    val tintColor: String?= null,
    val items: List<ToolbarItem>?=null,
    val value:String?=null,
    val iconUrl:String?=null,
    val isButton:Boolean? = false,
    val backgroundColor:String?=null,
    val padding: Padding?=null,
    val subText:String?=null,
    val overflow:Boolean?=null,
    ):IConfigItem{

    var itemType:String?=null
    var itemGuid:String?=null
    /**
     * Table of built-in states; setStates replaces it as a whole and setDefaultState writes into
     * it.
     */
    var itemStates:HashMap<ConfigItemStateType, ConfigItemState>?=null
    /**
     * Cached result of the active-state lookup; while it is null, getCurrentConfigItemState
     * repeats the lookup on each call.
     */
    var currentItemState:ConfigItemState?=null
    var currentStateEnum:ConfigItemStateType?=null
    var customStates:HashMap<String, ConfigItemState>?=null
    /**
     * Used only while currentStateEnum is CUSTOM; setCurrentState resets it to null.
     */
    var currentCustomStateName:String?=null

    /**
     * Once currentItemState is non-null, it is returned unchanged until a setter replaces it.
     * Example: with CUSTOM and name "x" it returns customStates["x"], and with DEFAULT it returns
     * itemStates[DEFAULT].
     */
    override fun getCurrentConfigItemState(): ConfigItemState? {
        try {
            if(currentItemState == null){
                // currentState reads getCurrentState(), which is currentStateEnum; if that is
                // null, the cache stays null.
                currentItemState = currentState?.let {
                    val customStateName = currentCustomStateName
                    // A CUSTOM state with no name falls back to itemStates under the CUSTOM key.
                    if(it == ConfigItemStateType.CUSTOM && customStateName != null){
                        customStates?.get(customStateName)
                    }else{
                        itemStates?.get(it)
                    }
                }
            }
        }catch (ex:Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,ToolbarItem::class.java.simpleName,ex))
        }
        return currentItemState
    }

    /**
     * No images are offered for caching; each call returns a new empty list.
     */
    override fun getCachableImages(): ArrayList<String> {
        val returnList = ArrayList<String>()
        return returnList
    }

    override fun getGuid(): String? {
        return itemGuid
    }

    override fun setGuid(globalId: String?) {
        this.itemGuid = globalId
    }

    /**
     * The custom name is cleared first, so a CUSTOM request made here resolves through itemStates,
     * not customStates. With no itemStates, the cache is set to null.
     */
    override fun setCurrentState(stateType: ConfigItemStateType?) {
        try {
            this.currentStateEnum = stateType
            this.currentCustomStateName = null
            if(itemStates != null){
                currentItemState = getState(stateType)
            }else{
                currentItemState = null
            }
        }catch (ex:Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,ToolbarItem::class.java.simpleName,ex))
        }

    }

    /**
     * Uses the same table choice as getCurrentConfigItemState but does not touch the cache; a null
     * type gives null.
     */
    override fun getState(stateType: ConfigItemStateType?): ConfigItemState? {
        var foundItem:ConfigItemState?=null
        try {
            if(stateType != null){
                foundItem = if(stateType == ConfigItemStateType.CUSTOM){
                    if(currentCustomStateName != null){
                        customStates?.get(currentCustomStateName)
                    }else{
                        itemStates?.get(stateType)
                    }
                }else{
                    itemStates?.get(stateType)
                }
            }
        }catch (ex:Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,ToolbarItem::class.java.simpleName,ex))
        }
        return foundItem
    }

    override fun getStates(): HashMap<ConfigItemStateType, ConfigItemState>? {
        return itemStates
    }

    fun setStates(states: HashMap<ConfigItemStateType, ConfigItemState>?) {
       this.itemStates = states
    }

    override fun getType(): String? {
        return itemType
    }

    override fun setType(type: String?) {
        this.itemType = type
    }

    override fun getCurrentState(): ConfigItemStateType? {
        return currentStateEnum
    }

    /**
     * Takes effect only when the name is already a key in customStates; an unknown name leaves the
     * whole state unchanged, so register it with setCustomState first.
     */
    fun setCurrentCustomState(customStateName:String){
        try {
            if(customStates != null && customStates?.containsKey(customStateName)!!){
                currentStateEnum = ConfigItemStateType.CUSTOM
                currentCustomStateName = customStateName
                currentItemState = customStates?.get(customStateName)
            }
        }catch (ex:Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,ToolbarItem::class.java.simpleName,ex))
        }

    }

    /**
     * Creates the map on first use; a repeated name replaces the earlier state.
     */
    fun setCustomState(customStateName:String,state:ConfigItemState){
        if(customStates == null){
            customStates = HashMap<String,ConfigItemState>()
        }
        customStates?.put(customStateName,state)
    }

    /**
     * Writes only into an existing itemStates map; with no map from setStates, or a null state,
     * nothing is stored. The cached currentItemState is not updated.
     */
    fun setDefaultState(state:ConfigItemState?){
        state?.let {
            itemStates?.put(ConfigItemStateType.DEFAULT,it)
        }

    }
}
