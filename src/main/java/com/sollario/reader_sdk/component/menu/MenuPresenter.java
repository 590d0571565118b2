/*
 * Builds and manages the lists shown in side drawer menus: configured menu items are merged with
 * items flagged as overflow, which come from the left, right and middle groups of a navigation bar
 * item set, and the result is handed to RecyclerView adapters. attachMenu must run first. It
 * records each RecyclerView under its container view and a config key, in a two-level map that
 * populateMenu, refreshMenu and destroy later look up by gravity: START chooses the left
 * container, any other value the right one. setMenuItems supplies the navigation bar items that
 * collectOverflowItems reads, and buildOverflowList appends those not already present. Failures in
 * most methods are caught and reported through ReaderManager.reportError rather than thrown.
 */
package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActionStateManager;
import unnamed.BaseItemAdapter;
import unnamed.DisplayUtils;
import unnamed.MenuAdapter;
import unnamed.NavBarItems;
import unnamed.RowStyle;
import unnamed.ViewIds;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MenuPresenter {
    // Passed as the message of every ContentException this class reports.
    public static final String TAG = "a";
    // Handed to each MenuAdapter that createAdapter builds.
    public ActionStateManager owner;
    // Source of overflow items; while it is null, collectOverflowItems returns null and
    // buildOverflowList only copies the items it is given.
    public NavBarItems menuData;
    public IConfigMenu configMenu;
    public MenuAdapter menuAdapter;
    public View leftContainer;
    public View rightContainer;
    // Maps a container View to a Map from config key to RecyclerView; filled by
    // registerRecyclerView and read through getViewMap.
    public Map viewRecyclerMap;

    // Selects which navigation bar groups supply overflow items; collectOverflowItems switches on
    // the ordinal, so reordering these constants changes that mapping.
    public enum MenuSide {
        Left,
        Right,
        MainRight,
        Middle,
        All;
        /**
         * Returns a new array in declaration order on each call.
         */
        public static MenuSide[] allValues() {
            return new MenuSide[]{Left, Right, MainRight, Middle, All};
        }
    }


    // Starts with an empty registration map; the navigation bar items arrive later through
    // setMenuItems.
    public MenuPresenter(IConfigMenu configMenuConfig, ActionStateManager actionOwner) {
        this.configMenu = configMenuConfig;
        this.owner = actionOwner;
        this.viewRecyclerMap = new HashMap();
    }

    // Tells every registered BaseItemAdapter of the left and right containers that it is
    // destroyed. The registration map itself is kept, so a later call reaches the same adapters
    // again.
    public void destroy() {
        try {
            if (viewRecyclerMap == null || viewRecyclerMap.isEmpty()) {
                return;
            }
            destroyAdapters(leftContainer);
            destroyAdapters(rightContainer);
        } catch (Throwable t) {
            ContentException exceptionNew = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exceptionNew.setInternalException(t);
            ReaderManager.reportError(exceptionNew);
        }
    }

    public void setConfigMenu(IConfigMenu configMenu) {
        this.configMenu = configMenu;
    }

    // Always returns false, so buildOverflowList treats two items as the same only when both their
    // label and their action name match.
    public boolean matchesState(ConfigItemState stateA, ConfigItemState stateB) {
        return false;
    }

    public void setMenuItems(NavBarItems menuItems) {
        this.menuData = menuItems;
    }

    // Builds the list from all configured items plus the overflow items, stores the new
    // MenuAdapter in menuAdapter and sets it on the RecyclerView registered under alias in the
    // container chosen by gravity. If nothing is registered under alias, the lookup gives null,
    // and the exception thrown by the setAdapter call is reported.
    public void populateMenu(int gravity, String alias, View.OnClickListener onClickListener, int requestCode, MenuSide menuSide, LoadingCallback loadingCallback) {
        try {
            // Does nothing when the config menu has no items.
            if (configMenu != null && configMenu.getItems() != null && configMenu.getItems() != null && configMenu.getItems().size() > 0) {
                // Copies the items so that buildOverflowList works on a separate list.
                ArrayList items = buildOverflowList(new ArrayList<>(configMenu.getItems()), menuSide);
                menuAdapter = createAdapter(configMenu.getSettings(), alias, onClickListener, items);
                RecyclerView menuList = getRecyclerView(gravity == Gravity.START ? leftContainer : rightContainer, alias);
                menuList.setAdapter(menuAdapter);
            }
        } catch (Throwable t) {
            ContentException exceptionNew = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exceptionNew.setInternalException(t);
            ReaderManager.reportError(exceptionNew);
        }
    }

    // Returns a new list holding the given items, then the overflow header from the settings if
    // any overflow item exists, then each overflow item not yet in the list. Returns null when
    // items is null or on failure. Example: with a menu item labelled "Share" with action "share",
    // an overflow item labelled "SHARE" with action "Share" is skipped, but one labelled "Share"
    // with action "print" is appended.
    public ArrayList buildOverflowList(List items, MenuSide visibility) {
        try {
            ArrayList allOverflowItems = this.collectOverflowItems(this.menuData, visibility);
            if (items != null) {
                ArrayList nonExclusiveItems = new ArrayList(items);
                if (allOverflowItems != null && allOverflowItems.size() > 0) {
                    // The header is added as soon as at least one overflow item exists, even if
                    // every overflow item later proves to be a duplicate.
                    if (this.configMenu != null && this.configMenu.getSettings() != null && this.configMenu.getSettings().overflowHeader != null) {
                        nonExclusiveItems.add(this.configMenu.getSettings().overflowHeader);
                    }

                    Iterator overflowIterator = allOverflowItems.iterator();

                    // Append overflow items that are not already in the menu (matched by label and action)
                    while (overflowIterator.hasNext()) {
                        IConfigItem overflowItem = (IConfigItem) overflowIterator.next();
                        ConfigItemState overflowState = overflowItem.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                        if (overflowState != null) {
                            boolean isUnique = false;
                            if (overflowState.overflow) {
                                isUnique = true;
                                // The scan covers the header and any overflow items appended
                                // earlier in this loop, so an item that overflows from more than
                                // one group is added only once.
                                Iterator menuIterator = nonExclusiveItems.iterator();

                                while (menuIterator.hasNext()) {
                                    IConfigItem nonOverflowItem = (IConfigItem) menuIterator.next();
                                    ConfigItemState menuState = nonOverflowItem.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                                    if (menuState != null) {
                                        // Both comparisons ignore case; a null label, or a missing
                                        // action on either side, never counts as a match.
                                        boolean labelIsMatch = overflowState.label != null && overflowState.label.equalsIgnoreCase(menuState.label);
                                        boolean actionIsMatch = overflowState.action != null && menuState.action != null && overflowState.action.name.equalsIgnoreCase(menuState.action.name);
                                        // Without both matches, and with matchesState returning
                                        // false, the item is not a duplicate. A match clears
                                        // isUnique, but the scan continues.
                                        if ((!labelIsMatch || !actionIsMatch) && !this.matchesState(overflowState, menuState)) {
                                            continue;
                                        }
                                    } else {
                                        continue;
                                    }

                                    isUnique = false;
                                }
                            }

                            if (isUnique) {
                                nonExclusiveItems.add(overflowItem);
                            }
                        }
                    }
                }

                return nonExclusiveItems;
            }
        } catch (Throwable t) {
            ContentException exceptionNew = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exceptionNew.setInternalException(t);
            ReaderManager.reportError(exceptionNew);
        }

        // Also reached after a reported failure.
        return null;
    }

    // Collects the items whose default state has overflow set, taken from the groups that
    // visibility chooses, in the order left, right, middle; for All, right items therefore come
    // before middle ones. Returns null when menuData is null or on failure, and an empty list when
    // nothing matches.
    public ArrayList collectOverflowItems(NavBarItems menuData, MenuSide visibility) {
        if (menuData != null) {
            try {
                ArrayList allOverflowItems = new ArrayList();
                boolean includeStart = false;
                boolean includeCenter = false;
                boolean includeEnd = false;
                // Ordinals follow MenuSide: Left takes the left group, Right the right group,
                // MainRight the right and middle groups, Middle only the middle group, and All
                // every group.
                switch(visibility.ordinal()) {
                    case 0:
                        includeStart = true;
                        break;
                    case 1:
                        includeEnd = true;
                        break;
                    case 2:
                        includeEnd = true;
                        includeCenter = true;
                        break;
                    case 3:
                        includeEnd = false;
                        includeCenter = true;
                        break;
                    case 4:
                        includeStart = true;
                        includeCenter = true;
                        includeEnd = true;
                }

                Iterator iterator;
                IConfigItem startItem;
                IConfigItem endItem;
                ConfigItemState menuState;
                IConfigItem centerItem;
                if (includeStart && menuData.left != null && menuData.left.size() > 0) {
                    iterator = menuData.left.iterator();

                    while(iterator.hasNext()) {
                        startItem = (IConfigItem)iterator.next();
                        menuState = startItem.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                        if (menuState != null && menuState.overflow) {
                            allOverflowItems.add(startItem);
                        }
                    }
                }

                if (includeEnd && menuData.right != null && menuData.right.size() > 0) {
                    iterator = menuData.right.iterator();

                    while(iterator.hasNext()) {
                        endItem = (IConfigItem)iterator.next();
                        menuState = endItem.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                        if (menuState != null && menuState.overflow) {
                            allOverflowItems.add(endItem);
                        }
                    }
                }

                if (includeCenter && menuData.middle != null && menuData.middle.size() > 0) {
                    iterator = menuData.middle.iterator();

                    while(iterator.hasNext()) {
                        centerItem = (IConfigItem)iterator.next();
                        menuState = centerItem.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                        if (menuState != null && menuState.overflow) {
                            allOverflowItems.add(centerItem);
                        }
                    }
                }

                return allOverflowItems;
            } catch (Throwable t) {
                ContentException exceptionNew = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exceptionNew.setInternalException(t);
                ReaderManager.reportError(exceptionNew);
            }
        }

        return null;
    }

    // Rebuilds the list of every RecyclerView registered in the container chosen by gravity, each
    // from the config items under its own key. Adapters that are BaseItemAdapter instances are
    // refreshed and the others are skipped. Does nothing if that container was never registered.
    public void refreshMenu(int gravity, int requestCode, MenuSide menuSide) {
        try {
            if (configMenu == null || configMenu.getItems() == null || configMenu.getItems() == null || configMenu.getItems().size() <= 0) {
                return;
            }

            Map itemMap = this.getViewMap(gravity == Gravity.START ? leftContainer : rightContainer);
            if (itemMap != null) {
                Iterator i = itemMap.entrySet().iterator();

                // Each pass of the inner do-while takes entries until one has a BaseItemAdapter,
                // and the method returns once the entries run out.
                while (true) {
                    ArrayList items;
                    RecyclerView recyclerView;
                    do {
                        if (!i.hasNext()) {
                            return;
                        }

                        Map.Entry<String, RecyclerView> entry = (Map.Entry)i.next();
                        items = buildOverflowList(configMenu.getItems(entry.getKey()), menuSide);
                        recyclerView = entry.getValue();
                    } while(!(recyclerView.getAdapter() instanceof BaseItemAdapter));

                    BaseItemAdapter adapter = (BaseItemAdapter)recyclerView.getAdapter();
                    adapter.getItems();
                    adapter.setItems(items);
                    // The notify call is posted to the view's message queue, so it runs on the
                    // view's UI thread after the items have been set.
                    recyclerView.post(() -> adapter.notifyDataSetChanged());
                }
            }
        } catch (Throwable t) {
            ContentException exceptionNew = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exceptionNew.setInternalException(t);
            ReaderManager.reportError(exceptionNew);
        }

    }

    public void destroyAdapters(View menuView) {
        Map viewMap = this.getViewMap(menuView);
        if (viewMap != null) {
            Iterator i = viewMap.entrySet().iterator();

            while(i.hasNext()) {
                Map.Entry<String, RecyclerView> next = (Map.Entry)i.next();
                destroyAdapter(next.getValue());
            }
        }

    }

    // Ignores a null view and adapters of any other type.
    public void destroyAdapter(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof BaseItemAdapter) {
            ((BaseItemAdapter)recyclerView.getAdapter()).onAdapterDestroyed();
        }

    }

    // Prepares the RecyclerView for one menu, records it under configItemKey and adds the
    // container to parentLayout. menuContainer may be the RecyclerView itself or a view holding
    // one with the id recyclerview_menu; if neither gives a RecyclerView, nothing happens. Gravity
    // values other than START and END are styled but not registered.
    public void attachMenu(ViewGroup parentLayout, String configItemKey, View menuContainer, int gravity) {
        try {
            RecyclerView recyclerView;
            if (menuContainer instanceof RecyclerView) {
                recyclerView = (RecyclerView)menuContainer;
            } else {
                recyclerView = menuContainer.findViewById(ViewIds.recyclerview_menu);
            }

            if (recyclerView != null) {
                int backgroundColor = this.getBackgroundColor();
                // Integer.MAX_VALUE is treated as no colour and leaves the view's background
                // unchanged.
                if (backgroundColor != Integer.MAX_VALUE) {
                    recyclerView.setBackgroundColor(backgroundColor);
                }

                // An existing layout manager is kept; a vertical LinearLayoutManager is set only
                // when none exists.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(parentLayout.getContext()));
                }

                if (parentLayout instanceof DrawerLayout) {
                    int menuWidth = this.getMenuWidth(parentLayout.getContext());
                    menuContainer.getLayoutParams();
                    // Inside a DrawerLayout the container gets new params: the width from
                    // getMenuWidth, a height of -1 (MATCH_PARENT), and the gravity that places it
                    // on a drawer side.
                    DrawerLayout.LayoutParams menuParams = new DrawerLayout.LayoutParams(menuWidth, -1);
                    menuParams.gravity = gravity;
                    menuContainer.setLayoutParams(menuParams);
                }

                if (gravity == Gravity.START) {
                    // When the RecyclerView is the container itself, the parent layout becomes the
                    // registration key, so later lookups by gravity go through parentLayout.
                    if (menuContainer == recyclerView) {
                        leftContainer = parentLayout;
                    } else {
                        leftContainer = menuContainer;
                    }

                    registerRecyclerView(leftContainer, configItemKey, recyclerView);
                } else if (gravity == Gravity.END) {
                    if (menuContainer == recyclerView) {
                        rightContainer = parentLayout;
                    } else {
                        rightContainer = menuContainer;
                    }

                    registerRecyclerView(rightContainer, configItemKey, recyclerView);
                }

                // The container is added only when it has no parent yet, so attaching the same
                // view again does not add it twice.
                if (parentLayout != menuContainer && menuContainer.getParent() == null) {
                    parentLayout.addView(menuContainer);
                }
            }
        } catch (Throwable t) {
            ContentException exceptionNew = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exceptionNew.setInternalException(t);
            ReaderManager.reportError(exceptionNew);
        }

    }

    // Adds recyclerView to the container's key map, creating that map on first use. A second
    // registration with the same key replaces the earlier view, and a null container is ignored.
    public void registerRecyclerView(View menuContainer, String configItemKey, RecyclerView recyclerView) {
        if (menuContainer != null) {
            Map viewMap = (Map)this.viewRecyclerMap.get(menuContainer);
            if (viewMap == null) {
                viewMap = new HashMap();
            }

            viewMap.put(configItemKey, recyclerView);
            this.viewRecyclerMap.put(menuContainer, viewMap);
        }

    }

    // Returns null for a null or unregistered container.
    public Map getViewMap(View menuContainer) {
        return menuContainer != null ? (Map)this.viewRecyclerMap.get(menuContainer) : null;
    }

    public RecyclerView getRecyclerView(View menuView, String configItemKey) {
        Map menuMap = this.getViewMap(menuView);
        return menuMap != null ? (RecyclerView)menuMap.get(configItemKey) : null;
    }

    // Returns null, after reporting, if the adapter cannot be built.
    public MenuAdapter createAdapter(RowStyle settings, String alias, View.OnClickListener onClickListener, ArrayList items) {
        try {
            MenuAdapter adapter = new MenuAdapter(settings, this.owner, onClickListener);
            adapter.setItems(items);
            return adapter;
        } catch (Throwable t) {
            ContentException exceptionNew = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exceptionNew.setInternalException(t);
            ReaderManager.reportError(exceptionNew);
            return null;
        }
    }

    public IConfigMenu getConfigMenu() {
        return this.configMenu;
    }

    // With menu settings present, returns the styling manager's "reader_primary" colour, passing
    // the settings background colour as the default; without a styling manager it returns that
    // settings colour directly.
    public int getBackgroundColor() {
        try {
            if (this.configMenu != null && this.configMenu.getSettings() != null) {
                return ReaderManagerHolder.getReaderManager() != null && ReaderManagerHolder.getReaderManager().getStylingManager() != null ? ReaderManagerHolder.getReaderManager().getStylingManager().getColorOrDefault("reader_primary", this.configMenu.getSettings().backgroundColor) : this.configMenu.getSettings().backgroundColor;
            }
        } catch (Throwable t) {
            ContentException exceptionNew = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exceptionNew.setInternalException(t);
            ReaderManager.reportError(exceptionNew);
        }

        // Reached when there are no settings or the lookup above failed; the fallback -1 is opaque
        // white as an ARGB int.
        return ReaderManagerHolder.getReaderManager() != null && ReaderManagerHolder.getReaderManager().getStylingManager() != null ? ReaderManagerHolder.getReaderManager().getStylingManager().getColorOrDefault("reader_primary", -1) : -1;
    }

    // Returns the drawer width in pixels by scaling dp by the screen density. Phones get 300 dp
    // and large screens 320 dp. Tablets get 300 dp in landscape (orientation 2) and -1
    // (MATCH_PARENT) otherwise. Example: a density of 2.0 on a phone gives 600 px. Returns -1 on
    // failure.
    public int getMenuWidth(Context context) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            boolean isTablet = DisplayUtils.isTablet(context);
            if (isTablet) {
                // Tablets use a fixed width only in landscape, otherwise match parent
                return context.getResources().getConfiguration().orientation == 2 ? (int)(density * 300.0F) : -1;
            } else if (DisplayUtils.isLargeScreen(context)) {
                return (int)(density * 320.0F);
            } else {
                float menuWidth = density * 300.0F;
                return (int)menuWidth;
            }
        } catch (Throwable t) {
            ContentException exceptionNew = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exceptionNew.setInternalException(t);
            ReaderManager.reportError(exceptionNew);
            return -1;
        }
    }

    // Resets the width of the left or right container to the value from getMenuWidth. The width is
    // written into the existing params at once, but setLayoutParams is posted, so the layout
    // request runs later on the view's thread. A container without layout params fails here, and
    // the failure is reported.
    public void applyMenuWidth(int menuGravity) {
        try {
            View container = menuGravity == Gravity.START ? leftContainer : rightContainer;
            if (container != null) {
                Context context = container.getContext();
                if (context != null) {
                    ViewGroup.LayoutParams menuParams = container.getLayoutParams();
                    int menuWidth = this.getMenuWidth(context);
                    menuParams.width = menuWidth;
                    container.post(() -> {
                        try {
                            container.setLayoutParams(menuParams);
                        } catch (Throwable t) {
                            ContentException exceptionNew = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            exceptionNew.setInternalException(t);
                            ReaderManager.reportError(exceptionNew);
                        }
                    });
                }
            }
        } catch (Throwable t) {
            ContentException exceptionNew = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exceptionNew.setInternalException(t);
            ReaderManager.reportError(exceptionNew);
        }

    }
}
