/*
 * Contract for a config item: identity by guid and type, a map of ConfigItemState per state type,
 * and a selectable current state whose object and image urls can be read.
 */
package com.sollario.reader_sdk.component.object.config;

import java.util.ArrayList;
import java.util.HashMap;

public interface IConfigItem {
    String getGuid();
    String getType();
    HashMap<ConfigItemState.ConfigItemStateType, ConfigItemState> getStates();
    ConfigItemState.ConfigItemStateType getCurrentState();
    ConfigItemState getCurrentConfigItemState();
    ArrayList getCachableImages();

    void setCurrentState(ConfigItemState.ConfigItemStateType newState);
    void setGuid(String guid);
    void setType(String type);

    ConfigItemState getState(ConfigItemState.ConfigItemStateType state);
}
