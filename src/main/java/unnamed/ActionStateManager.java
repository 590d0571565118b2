package unnamed;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks ConfigItemState.ConfigItemStateType values per canonical user action name, per custom view name, and groups of action
 * names that appear on the same item, so that changing one action's value reaches every item
 * carrying it.
 */
public class ActionStateManager {

    private static final String TAG = "tt4";


    /**
     * ConcurrentHashMap rejects null keys and values, so storing a null ConfigItemState.ConfigItemStateType here throws
     * NullPointerException.
     */
    private ConcurrentHashMap<Action.ActionName, ConfigItemState.ConfigItemStateType> mActionStates;

    private ConcurrentHashMap<String, ConfigItemState.ConfigItemStateType> mCustomViewStates;

    /**
     * Every name in a group maps to the same HashSet instance. A later item whose group overlaps
     * replaces the entry only for its own names.
     */
    private HashMap<Action.ActionName, HashSet<Action.ActionName>> mRelatedActions;


    public ActionStateManager() {
        try {
            mActionStates = new ConcurrentHashMap<>();
            mCustomViewStates = new ConcurrentHashMap<>();
            mRelatedActions = new HashMap<>();
        } catch (Throwable e) {
            ContentException mContentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            mContentException.setInternalException(e);
            ReaderManager.reportError(mContentException);
        }

    }

    /**
     * Helper method to determine if action matches user action name
     * @param inputActionName User action name for input
     * @param inputCustomViewName User custom view name for input
     * @param testAction Action to test for match
     * @return boolean pairing match
     */
    public final boolean matchesAction(Action.ActionName inputActionName, String inputCustomViewName, Action testAction) {
        // A null input name never matches, even against a null test name.
        if (inputActionName == null) return false;

        //Check basic action name match
        Action.ActionName testActionName = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getActionManager().translateSystemActionToUserAction(testAction);

        if (inputActionName.equals(testActionName)) {
            //Additional conditions for OPEN_CUSTOM_VIEW
            if (inputActionName == Action.ActionName.OPEN_CUSTOM_VIEW && inputCustomViewName != null) {
                String testCustomView = getCustomViewName(testAction);
                // equalsIgnoreCase(null) is false, so a test action without a CUSTOM_VIEW param
                // does not match.
                return inputCustomViewName.equalsIgnoreCase(testCustomView);
            }
            return true;
        }

        return false;
    }


    public boolean areActionsRelated(Action.ActionName name1, Action.ActionName name2) {
        // Identical names, including two nulls, always count as related. Only name1's group is
        // looked up, but a group set holds all of its members.
        if (name1 == name2) return true;
        HashSet<Action.ActionName> related = mRelatedActions.get(name1);
        return related != null && related.contains(name2);
    }


    /**
     * Helper method to extract custom view name from Action
     */
    public final String getCustomViewName(Action action)
    {
        if (action == null) return null;

        HashMap<Action.ActionParam, Object> params = action.getParams();

        if (params != null && params.containsKey(Action.ActionParam.CUSTOM_VIEW))
        {
            // Throws ClassCastException if the param is not a String.
            return (String) params.get(Action.ActionParam.CUSTOM_VIEW);
        }

        return null;
    }


    /**
     * Get state for the action described by an item state's action data
     */
    public final ConfigItemState.ConfigItemStateType getStateForActionData(ActionConfig actionData) {
        if (actionData == null) return null;
        // Wraps the config data in an Action so the lookup follows the same custom-view and
        // canonical-name rules as getStateForAction.
        Action action = new Action(actionData);
        return getStateForAction(action);
    }

    /**
     * Initialize default states for items based on their actions. For related items (same action),
     * share a single representative state so toggling one toggles others.
     */
    public final void initializeItemStates(List<IConfigItem> items) {
        if (items == null) return;

        for (int i = 0; i < items.size(); i++) {
            IConfigItem item = items.get(i);

            // Collect related actions for this item and see if any already have a global state
            ConfigItemState.ConfigItemStateType resolvedState = null;

            HashSet<Action.ActionName> current = new HashSet<>();
            boolean hasExistingGlobalState = false;
            Collection<ConfigItemState> cs = item.getStates().values();
            for (ConfigItemState s : cs) {
                if (s == null || s.action == null) continue;
                Action a = new Action(s.action);
                Action.ActionName canonical = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getActionManager().translateSystemActionToUserAction(a);
                if (canonical == null) continue;
                current.add(canonical);
                if (!hasExistingGlobalState && mActionStates.containsKey(canonical)) {
                    hasExistingGlobalState = true;
                }
            }

            // Register related actions
            if (current.size() > 1) {
                for (Action.ActionName n : current) {
                    mRelatedActions.put(n, current);
                }
            }

            // If any of the item's actions already has a stored value, the item and the maps are
            // left as they are.
            if (!hasExistingGlobalState) {
                // Use the first state already known for one of the item's actions
                for (ConfigItemState s : item.getStates().values()) {
                    // The first hit wins, in the order values() returns.
                    if (s != null && s.action != null) {
                        ConfigItemState.ConfigItemStateType st = getStateForActionData(s.action);
                        if (st != null) {
                            resolvedState = st;
                            break;
                        }
                    }
                }
                if (resolvedState != null) {
                    // Prefer action-derived state for the item
                    item.setCurrentState(resolvedState);
                } else {
                    // No action-specific states defined -> fall back to current item state if available,
                    // otherwise DEFAULT, and seed all of the item's actions globally
                    ConfigItemState.ConfigItemStateType seed = item.getCurrentState();
                    // Falls back to DEFAULT, which also keeps nulls out of mActionStates.
                    if (seed == null) seed = ConfigItemState.ConfigItemStateType.DEFAULT;
                    Collection<ConfigItemState> cs2 = item.getStates().values();
                    for (ConfigItemState s : cs2) {
                        if (s != null && s.action != null) {
                            Action a = new Action(s.action);
                            Action.ActionName canonical = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getActionManager().translateSystemActionToUserAction(a);
                            if (canonical != null) {
                                mActionStates.containsKey(canonical);
                                // putIfAbsent lets a seed from an earlier item in this list, or an
                                // earlier section, win over this one.
                                mActionStates.putIfAbsent(canonical, seed);
                            }
                        }
                    }
                }
            }
        }
    }


    // Apply a single state to all of the item's actions globally
    public final void applyStateToItem(IConfigItem item, ConfigItemState.ConfigItemStateType stateType) {
        // Overwrites the entry for every action on the item. A null item or a null stateType
        // throws.
        Collection<ConfigItemState> cs = item.getStates().values();
        for (ConfigItemState s : cs) {
            if (s != null && s.action != null) {
                Action a = new Action(s.action);
                Action.ActionName canonical = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getActionManager().translateSystemActionToUserAction(a);
                if (canonical != null) {
                    mActionStates.put(canonical, stateType);
                }
            }
        }
    }

    public final void applyActionStateToItems(List<IConfigItem> items, Action action, ConfigItemState.ConfigItemStateType targetType) {
        applyActionStateToItemsIndexed(items, action, targetType, false);
    }

    /**
     * Never returns null. Indexes are filled only when collectIndexes is true, otherwise the
     * result is a fresh empty list.
     */
    public final List<Integer> applyActionStateToItemsIndexed(List<IConfigItem> items, Action action, ConfigItemState.ConfigItemStateType targetType, boolean collectIndexes) {
        List<Integer> updatedIndexes = collectIndexes ? new ArrayList<>() : null;
        if (items == null) return updatedIndexes != null ? updatedIndexes : new ArrayList<>();
        Action.ActionName actionName = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getActionManager().translateSystemActionToUserAction(action);
        // Only OPEN_CUSTOM_VIEW also compares the view name. Other actions match on canonical name
        // alone.
        String customViewName = (actionName == Action.ActionName.OPEN_CUSTOM_VIEW) ? getCustomViewName(action) : null;

        for (int itemIndex = 0; itemIndex < items.size(); itemIndex++) {
            IConfigItem item = items.get(itemIndex);
            boolean testedActionMatchedItem = false;
            // Find representative action on this item (one that matches the pressed action)
            Collection<ConfigItemState> cs = item.getStates().values();
            for (ConfigItemState s : cs) {
                if (s != null && s.action != null) {
                    Action testAction = new Action(s.action);
                    Action.ActionName testName = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getActionManager().translateSystemActionToUserAction(testAction);
                    // One matching action is enough to update the whole item.
                    if (matchesAction(actionName, customViewName, testAction)) {
                        testedActionMatchedItem = true;
                        break;
                    }
                }
            }
            if (testedActionMatchedItem) {
                item.setCurrentState(targetType);
                // Also stores targetType for the item's other actions, so related actions follow
                // the pressed one.
                applyStateToItem(item, targetType);
                if (collectIndexes) {
                    updatedIndexes.add(itemIndex);
                }

            }
        }
        return updatedIndexes != null ? updatedIndexes : new ArrayList<>();
    }



    /**
     * Get action state by action name
     */
    public ConfigItemState.ConfigItemStateType getActionState(Action.ActionName actionName) {
        if (actionName != null) {
            return mActionStates.get(actionName);
        }
        return null;
    }

    /**
     * Get custom view state by custom view name
     */
    public ConfigItemState.ConfigItemStateType getCustomViewState(String customViewName) {
        if (customViewName != null) {
            return mCustomViewStates.get(customViewName);
        }
        return null;
    }

    /**
     * Get state for an Action object
     */
    public ConfigItemState.ConfigItemStateType getStateForAction(Action action) {
        if (action == null) return null;
        // Checks the raw action name, not the translated one. Without a view name, it falls
        // through to the canonical lookup.
        if (action.getName() == Action.ActionName.OPEN_CUSTOM_VIEW) {
            String customViewName = getCustomViewName(action);
            if (customViewName != null) {
                return getCustomViewState(customViewName);
            }
        }
        return getActionState(com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getActionManager().translateSystemActionToUserAction(action));
    }

    /**
     * Get current state for an item based on best available
     */
    public ConfigItemState.ConfigItemStateType getStateForItem(IConfigItem item) {
        // A null item reads as DEFAULT.
        if (item == null) return ConfigItemState.ConfigItemStateType.DEFAULT;
        ConfigItemState.ConfigItemStateType stateType = item.getCurrentState();

        //Honour distinct custom state
        if (stateType == ConfigItemState.ConfigItemStateType.CUSTOM) return stateType;

        //See if state exists for a pairedAction
        Collection<ConfigItemState> configItemStates = item.getStates().values();
        for(ConfigItemState stateData : configItemStates) {
            if (stateData != null && stateData.action != null) {
                ConfigItemState.ConfigItemStateType pairedState = getStateForActionData(stateData.action);
                if(pairedState != null) {
                    // This getter has a side effect: the item's current state is synced to the
                    // stored value.
                    if(pairedState != stateType) {
                        item.setCurrentState(pairedState);
                    }
                    return pairedState;
                }
            }
        }

        //Get currentItem state
        if (stateType != null) return stateType;

        //Default fallback
        return ConfigItemState.ConfigItemStateType.DEFAULT;

    }

    /**
     * Set action state
     */
    public void setActionState(Action.ActionName actionName, ConfigItemState.ConfigItemStateType state) {
        if (actionName != null) {
            // A null state throws NullPointerException from the ConcurrentHashMap.
            mActionStates.put(actionName, state);
        }
    }

    /**
     * Set custom view state
     */
    public void setCustomViewState(String customViewName, ConfigItemState.ConfigItemStateType state) {
        if (customViewName != null) {
            mCustomViewStates.put(customViewName, state);
        }
    }

    /**
     * Set state for an Action object
     */
    public void setStateForAction(Action action, ConfigItemState.ConfigItemStateType state) {
        if (action == null) return;

        if (action.getName() == Action.ActionName.OPEN_CUSTOM_VIEW) {
            String customViewName = getCustomViewName(action);
            if (customViewName != null) {
                setCustomViewState(customViewName, state);
                // A custom view action with a view name is stored only by view name, never under
                // its action name.
                return;
            }
        }

        setActionState(com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getActionManager().translateSystemActionToUserAction(action), state);
    }

    /**
     * Setup item states for navigation bar
     */
    public void setupNavBarStates(IConfigNavigationBar navBar) {

        // Any failure is reported and swallowed. Sections already processed keep their entries.
        try {

            if (navBar != null && navBar.getSettings() != null) {
                boolean isHeader = navBar.getSettings().isHeader;
            }

            if (navBar != null) {
                NavBarItems navBarItems = navBar.getItems();
                if (navBarItems != null) {
                    int leftCount = navBarItems.left != null ? navBarItems.left.size() : 0;
                    int middleCount = navBarItems.middle != null ? navBarItems.middle.size() : 0;
                    int rightCount = navBarItems.right != null ? navBarItems.right.size() : 0;


                    // Normalize current state per item using pairedAction if available
                    initializeItemStates(navBarItems.left);
                    // Order matters: left runs before middle and right, and seeding uses
                    // putIfAbsent, so an earlier section's seed for a shared action wins.
                    initializeItemStates(navBarItems.middle);
                    initializeItemStates(navBarItems.right);
                }
            }

        } catch (Throwable t) {
            ContentException mContentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            mContentException.setInternalException(t);
            ReaderManager.reportError(mContentException);
        }

    }

    /**
     * Update menu states based on action.
     */
    public List<Integer> updateMenuStates(Action action, ConfigItemState.ConfigItemStateType stateType, List<IConfigItem> items)
    {

        // Update the action state
        setStateForAction(action, stateType);
        // Update matching items and store the state for all of their actions
        return applyActionStateToItemsIndexed(items, action, stateType, true);
    }

    /**
     * Update navigation bar states based on action.
     */
    public boolean updateNavBarStates(Action action, ConfigItemState.ConfigItemStateType stateType, NavBarItems navBarItems)
    {
        //Need to determine if action has actually changed state, or updating to same state
        Action.ActionName lookup = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getActionManager().translateSystemActionToUserAction(action);
        // Must be read before setStateForAction. Read afterwards, it would equal stateType and the
        // method would always return false.
        ConfigItemState.ConfigItemStateType previousState = getStateForAction(action);

        // Update the action state
        setStateForAction(action, stateType);

        // Update matching items and store the state for all of their actions
        if (navBarItems != null) {
            // A null section is skipped inside the helper.
            applyActionStateToItems(navBarItems.left, action, stateType);
            applyActionStateToItems(navBarItems.middle, action, stateType);
            applyActionStateToItems(navBarItems.right, action, stateType);
        }

        // Also true when nothing was stored before, since null differs from any non-null
        // stateType.
        return previousState != stateType;
    }
}
