/*
 * A config item holds a type, a guid and a map from state type to ConfigItemState, plus the
 * selected state key and a cached lookup of that key's state object. setCurrentState switches the
 * key and refreshes the cache at once, while getCurrentConfigItemState fills the cache lazily on
 * first use. getCachableImages gathers the url of each state, and equals and hashCode cover the
 * same five values. Each failure inside these lookups is wrapped in a ContentException and passed
 * to ReaderManager.reportError instead of being thrown.
 */
package com.sollario.reader_sdk.component.object.config;

import android.text.TextUtils;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import unnamed.HashBuilder;

public class ConfigItem implements IConfigItem, Serializable {

    @Ignore
    private static final String TAG = IConfigItem.class.getSimpleName();

    protected String mGuid;
    protected String type;
    /**
     * getStates hands out this live map, so changes made through it affect this item.
     */
    private HashMap<ConfigItemState.ConfigItemStateType, ConfigItemState> states;
    /**
     * Cached result of states.get(currentState), refreshed only by setCurrentState or, while still
     * null, by getCurrentConfigItemState.
     */
    private ConfigItemState currentConfigItemState;
    private ConfigItemState.ConfigItemStateType currentState;

    /**
     * A new item starts on DEFAULT with no states, so its current state object is null until a
     * DEFAULT entry exists.
     */
    public ConfigItem() {
        currentState = ConfigItemState.ConfigItemStateType.DEFAULT;
        states = new HashMap<>();
    }

    public void setDefaultState(ConfigItemState state) {
        states.put(ConfigItemState.ConfigItemStateType.DEFAULT, state);
    }
    /**
     * Equal only for the same runtime class; the other side is read through IConfigItem getters,
     * and calling getCurrentConfigItemState on both sides may fill their caches first.
     */
    @Override public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final IConfigItem other = (IConfigItem) obj;
        if (!Objects.equals(this.type, other.getType())) {
            return false;
        }
        if (!Objects.equals(this.mGuid, other.getGuid())) {
            return false;
        }
        if (!Objects.deepEquals(this.states, other.getStates())) {
            return false;
        }
        if (!Objects.equals(this.getCurrentConfigItemState(), other.getCurrentConfigItemState())) {
            return false;
        }
        if (!Objects.equals(this.currentState, other.getCurrentState())) {
            return false;
        }
        return true;
    }
    /**
     * Returns null, not an empty list, when the map is null or empty or a failure is reported;
     * otherwise only non-empty urls are kept, in HashMap iteration order. Example: DEFAULT with
     * url "a" and ACTIVE with an empty url gives ["a"].
     */
    @Override public ArrayList getCachableImages() {
        try{
            HashMap<ConfigItemState.ConfigItemStateType, ConfigItemState> states=getStates();
            if(states!=null){
                if(states.size()>0){
                    ArrayList<String>itemImages=new ArrayList<>();
                    for(Map.Entry<ConfigItemState.ConfigItemStateType, ConfigItemState> entry : states.entrySet()) {
                        ConfigItemState state=entry.getValue();
                        if(state!=null){
                            String url=state.getUrl();
                            if(!TextUtils.isEmpty(url)){
                                itemImages.add(url);
                            }
                        }
                    }
                    itemImages.trimToSize();
                    return itemImages;
                }
            }
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return null;
    }
    @Override
    public ConfigItemState getCurrentConfigItemState() {
        try {
            // A key with no entry leaves the cache null, so the lookup is tried again on the next
            // call.
            if (currentConfigItemState == null && states != null && currentState != null) {
                currentConfigItemState = states.get(currentState);
            }
        }
        catch (Throwable e) {
            ContentException ce=new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return currentConfigItemState;
    }
    @Override public ConfigItemState.ConfigItemStateType getCurrentState() {
        return currentState;
    }
    public String getGuid() {
        return mGuid;
    }
    public ConfigItemState getState(ConfigItemState.ConfigItemStateType state) {
        try {
            // A null key returns null without touching the map.
            if (states != null && state != null)
                return states.get(state);
        }
        catch (Throwable e) {
            ContentException ce=new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override public HashMap<ConfigItemState.ConfigItemStateType, ConfigItemState> getStates() {
        return states;
    }

    public String getType() {
        return type;
    }

    /**
     * Uses the same five values as equals, so equal items hash alike; reading the current state
     * here may fill the cache.
     */
    @Override public int hashCode() {
        return new HashBuilder(17, 37).append(mGuid)
                                      .append(states)
                                      .append(type)
                                      .append(getCurrentConfigItemState())
                                      .append(currentState)
                                      .toHashCode();
    }

    @Override
    public void setCurrentState(ConfigItemState.ConfigItemStateType currentState) {
        try {
            this.currentState = currentState;
            if (states != null) {
                // Replaces the cache even with null, so a key with no entry clears the previous
                // state object.
                this.currentConfigItemState = states.get(currentState);
            }
        }
        catch (Throwable e) {
            ContentException ce=new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void setGuid(String guid) {
        mGuid = guid;
    }

    @Override public void setType(String type) {
        this.type = type;
    }
}
