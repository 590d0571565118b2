/*
 * Shows a floating overlay menu tied to an anchor view: a container holding a header bar, a menu
 * list and a footer bar. setup reads the menu configuration, builds a MenuPresenter for the list
 * and loads each bar once it has been laid out. toggle and animateOpen run a circular reveal
 * centred on the anchor, and item clicks are sent as actions to the reader manager's action
 * manager. setup must run first, because the animation, bar refresh and item handling read the
 * anchor, configuration, handler and edition state it stores. Public methods catch every Throwable
 * and report it as a ContentException instead of throwing.
 */
package com.sollario.reader_sdk.component.menu;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.soldebex.pdf.tools.R;

import java.util.ArrayList;

import unnamed.ActionStateManager;
import unnamed.ConfigMenuData;
import unnamed.LayoutIds;
import unnamed.NavBarItems;
import unnamed.ViewIds;

public class PSFloatingMenu extends RelativeLayout implements IMenuView {

    public static final String logTag = "PSFloatingMenu";

    /**
     * Margin in pixels kept between the container and the edges of rootView when repositionMenu
     * clamps the container.
     */
    public int paddingPx;
    /**
     * View the reveal is centred on and the container is placed next to; setup assigns it, and
     * animateOpen and repositionMenu dereference it.
     */
    public View anchorView;
    public PSMenuView menuView;
    public View containerView;
    public View rootView;
    /**
     * Set by loadNavBar when a bar item's default action is CLOSE_MENU; animateOpen then fades the
     * anchor out while the overlay shows and back in when it hides.
     */
    public boolean hasCloseItem;

    public PSNavigationBarView headerNavBar;
    public PSNavigationBarView footerNavBar;
    /**
     * Starts true, matching the hidden end state: the reveal branch of animateOpen clears it, and
     * the shrink branch sets it again when its animation ends.
     */
    public boolean open = true;

    public IConfigMenu menuConfig;
    /**
     * When true, animateOpen clips the whole rootView rather than only the container.
     */
    public boolean revealBackground = false;
    public boolean blockOutsideTouch = false;
    public boolean autoCloseOnItemClick;
    /**
     * Fallback duration in milliseconds; initViews replaces it with the platform's long animation
     * time unless an earlier step there throws.
     */
    public int animationDuration = 750;

    /**
     * Main-thread handler used to post each bar's configuration after layout; setup stores it
     * before calling loadNavBar.
     */
    public Handler handler;

    /**
     * setup points all three fields at the same ActionStateManager from the config manager, so
     * header and footer refreshes update one shared state object.
     */
    public ActionStateManager currentEditionState;
    public ActionStateManager headerEditionState;
    public ActionStateManager footerEditionState;

    public MenuPresenter menuController;

    public PSFloatingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    public void refresh() {
        // Rebuilds every side of the menu with the same gravity and offset that setup passes to
        // populateMenu; nothing happens before setup has created the presenter.
        try {
            if (menuController != null)
                menuController.refreshMenu(Gravity.END, 0, MenuPresenter.MenuSide.All);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public boolean isMenuShowing() {
        // Reports true only when every part that exists has finished loading; a missing part, or
        // a bar that loadNavBar hid for having no items, counts as loaded.
        return ((menuView == null || menuView.isLoaded()) && (headerNavBar == null || headerNavBar.getVisibility() == GONE || headerNavBar.isLoaded()) && (footerNavBar == null || footerNavBar.getVisibility() == GONE || footerNavBar.isLoaded()));
    }

    public void setLoaded(boolean loaded) {
        // Intentionally empty
    }

    @Override
    public ActionStateManager getEditionState() {
        return currentEditionState;
    }

    public void setEditionState(ActionStateManager currentEditionState) {
        this.currentEditionState = currentEditionState;
    }

    public boolean isCloseItemPresent() {
        return hasCloseItem;
    }

    public void initViews(Context context) {
        // The layout editor preview has no reader manager or resources to look up, so no layout is
        // inflated there.
        if (isInEditMode()) return;
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // With this view passed as the parent, inflate attaches the layout to it and returns
            // this view, so rootView is the floating menu itself and holds the four child views.
            rootView = inflater.inflate(LayoutIds.ps_reader_floatingmenu, this);
            if (rootView != null) {
                containerView = rootView.findViewById(ViewIds.floatingMenu_container);
                headerNavBar = rootView.findViewById(ViewIds.floatingMenu_navigationBar);
                menuView = rootView.findViewById(ViewIds.floatingMenu_menuView);
                footerNavBar = rootView.findViewById(ViewIds.floatingMenu_footer);
            }

            paddingPx = getResources().getDimensionPixelSize(R.dimen.padding_medium);
            animationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Wired as the full-screen click listener only when outside touches are blocked; it runs the
     * shrink-and-hide animation.
     */
    public final void onOutsideClick(View view) {
        animateOpen(true);
    }

    /**
     * Reads the ConfigItemState stored under the item-config tag and sends a new Action built from
     * its action, marked with this view's tag as origin. An item without an action, or an action
     * whose name is null, sends nothing, but autoCloseOnItemClick still hides the menu.
     */
    public final void onItemClick(final View view) {
        try {
            if (view != null) {
                Object tag = view.getTag(ViewIds.tag_itemConfig);
                if (tag instanceof ConfigItemState && ((ConfigItemState) tag).action != null) {
                    Action a = new Action(((ConfigItemState) tag).action);
                    if (a.getName() != null) {
                        a.setOrigin(logTag);
                        ReaderManagerHolder.getReaderManager().getActionManager().notify(a);
                    }
                }
            }

            if (autoCloseOnItemClick) {
                animateOpen(true);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Destroys the presenter and releases both bars; a bar that was never found in the layout is
     * skipped.
     */
    public void pauseNavBars() {
        try {
            if (menuController != null)
                menuController.destroy();
            if (headerNavBar != null)
                headerNavBar.release();
            if (footerNavBar != null)
                footerNavBar.release();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Calls pauseObserver on whichever bars exist.
     */
    public void resumeNavBars() {
        try {
            if (headerNavBar != null)
                headerNavBar.pauseObserver();
            if (footerNavBar != null)
                footerNavBar.pauseObserver();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Calls resumeObserver on whichever bars exist.
     */
    public void releaseNavBars() {
        try {
            if (headerNavBar != null)
                headerNavBar.resumeObserver();
            if (footerNavBar != null)
                footerNavBar.resumeObserver();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Updates one bar's item states from parallel lists of actions and state types, then reloads
     * the bar only if some state changed. Nothing happens for a missing or not yet loaded bar, for
     * null or empty lists, or without an edition state.
     */
    public void refreshNavBar(PSNavigationBarView navBar, ArrayList<Action> actions, ArrayList<ConfigItemState.ConfigItemStateType> states,
                              IConfigNavigationBar navBarConfig, ActionStateManager editionState, boolean top) {
        try {
            if (navBar == null || !navBar.isLoaded() || actions == null || actions.isEmpty() ||
                    states == null || states.isEmpty() || editionState == null) return;

            boolean shouldRefreshNavBar = false;

            final NavBarItems menuItems = (navBarConfig != null && navBarConfig.getItems() != null) ? navBarConfig.getItems() : null;
            final int count = actions.size();
            // states.get(i) is read for every index of actions, so states needs at least as many
            // entries as actions; a shorter list throws, and the catch below reports it.
            for (int i = 0; i < count; i++) {
                Action a = actions.get(i);
                // updateNavBarStates runs before the flag test, so every action updates its state
                // even after an earlier one has already marked the bar for refresh.
                if (editionState.updateNavBarStates(a, states.get(i), menuItems) && !shouldRefreshNavBar)
                    shouldRefreshNavBar = true;
            }

            if (shouldRefreshNavBar) //ensure that the state on one item has changed before we refresh so we limit refreshes
                loadNavBar(navBar, getContext(), navBarConfig, editionState, false, false, null, top);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Applies the same action and state lists to the header and then the footer, each with its own
     * configuration section. menuConfig must have been set by setup or updateConfig; if it is
     * null, the call throws and the exception is reported.
     */
    public void refreshNavBars(ArrayList<Action> actions, ArrayList<ConfigItemState.ConfigItemStateType> states) {
        try {
            refreshNavBar(headerNavBar, actions, states, menuConfig.getHeader(), headerEditionState, true);
            refreshNavBar(footerNavBar, actions, states, menuConfig.getFooter(), footerEditionState, false);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Prepares the floating menu with its anchor view, configuration, handler and loading callback.
     */
    public void setup(final View anchor, final ConfigMenuData menuConfig, final Handler handler, final LoadingCallback loadingCallback) {
        try {
            // The three fields are stored before anything else because animateOpen, repositionMenu
            // and the deferred bar layout listener read them later.
            anchorView = anchor;
            this.menuConfig = menuConfig;
            this.handler = handler;

            if (menuConfig != null) {

                if (menuConfig.getSettings() != null) {
                    // rootView fills the overlay, so its colour shades the area around the
                    // container while the container gets its own background.
                    rootView.setBackgroundColor(this.menuConfig.getSettings().blockTouchBackgroundColour);
                    containerView.setBackgroundColor(this.menuConfig.getSettings().backgroundColor);

                    blockOutsideTouch = this.menuConfig.getSettings().shouldBlockOutsideTouch;
                    revealBackground = this.menuConfig.getSettings().shouldRevealBackground;
                    autoCloseOnItemClick = this.menuConfig.getSettings().autoCloseOnItemClick;
                }

                // The outside-click listener is only added when blocking is on; with it off,
                // rootView gets no click listener from this method.
                if (blockOutsideTouch) {
                    rootView.setOnClickListener(this::onOutsideClick);
                }

                // Reset before both bars are scanned so a close item from an earlier setup does
                // not linger; either bar can then set it again.
                hasCloseItem = false;

                currentEditionState = ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();
                headerEditionState = currentEditionState;
                // Header and footer state are the same object as currentEditionState, so both
                // setupNavBarStates calls act on one manager, header first and footer second.
                headerEditionState.setupNavBarStates(this.menuConfig.getHeader());
                footerEditionState = currentEditionState;
                footerEditionState.setupNavBarStates(this.menuConfig.getFooter());

                // The footer is loaded before the header, and both share the caller's
                // loadingCallback; a bar with no items is hidden and never calls it.
                loadNavBar(footerNavBar, anchor.getContext(), this.menuConfig.getFooter(), footerEditionState, false, false, loadingCallback, false);
                loadNavBar(headerNavBar, anchor.getContext(), this.menuConfig.getHeader(), headerEditionState, false, false, loadingCallback, true);

                // The list is only built when the layout has a menu view and the config manager
                // supplies an edition state.
                if (menuView != null && currentEditionState != null) {
                    menuController = new MenuPresenter(this.menuConfig, currentEditionState);

                    LoadingCallback menuLoadingCallback = new LoadingCallback() {
                        @Override
                        public void loaded(boolean something) {
                            try {
                                menuView.setLoaded(true);
                                if (loadingCallback != null)
                                    loadingCallback.loaded(something);
                            } catch (Throwable e) {
                                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                                ce.setInternalException(e);
                                ReaderManager.reportError(ce);
                            }
                        }

                        @Override
                        public void failed(ContentException e) {
                            try {
                                if (loadingCallback != null)
                                    loadingCallback.failed(e);
                            } catch (Throwable e1) {
                                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                                ce.setInternalException(e1);
                                ReaderManager.reportError(ce);
                            }
                        }
                    };

                    // The presenter is bound to the view, attached with tag "fab" and Gravity.END,
                    // and then populated; item clicks come back through onItemClick.
                    menuView.bind(menuController, null);

                    menuController.attachMenu(menuView, "fab", menuView, Gravity.END);

                    menuController.populateMenu(Gravity.END, "fab",
                            this::onItemClick, 0, MenuPresenter.MenuSide.All, menuLoadingCallback);
                    // populateMenu does not call the callback, so the menu is reported loaded here, as
                    // PSMenuDrawer.addMenuView does after loadMenu.
                    menuLoadingCallback.loaded(false);

                    // The configured size is in dp and is only applied when both sides are
                    // positive; for example, 300 dp wide at density 2.0 gives Math.round(600.0) =
                    // 600 px.
                    if (this.menuConfig.getSettings() != null && this.menuConfig.getSettings().menuWidth > 0 && this.menuConfig.getSettings().menuHeight > 0) {
                        ViewGroup.LayoutParams params = containerView.getLayoutParams();
                        DisplayMetrics metrics = getResources().getDisplayMetrics();

                        params.width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.menuConfig.getSettings().menuWidth, metrics));
                        params.height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.menuConfig.getSettings().menuHeight, metrics));
                        containerView.setLayoutParams(params);
                    }
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Hides a bar whose configuration has no items in any of its left, middle and right groups.
     * Otherwise it waits for the bar's first real layout, posts the configuration to the handler,
     * and scans the groups for a close-menu item. The loaded callback marks the bar loaded before
     * passing the result on, so isMenuShowing sees it; failures are only forwarded.
     */
    public final void loadNavBar(final PSNavigationBarView navBar, final Context context, final IConfigNavigationBar navConfig, final ActionStateManager editionState, final boolean animate, final boolean shouldRefreshItems, final LoadingCallback loadingCallback, final boolean top) {
        if (navBar != null)
            try {
                // A null config, null items, or all three groups null or empty counts as having no
                // items.
                if (navConfig == null || navConfig.getItems() == null || ((navConfig.getItems().left == null ||
                        navConfig.getItems().left.size() <= 0) && (navConfig.getItems().middle == null || navConfig.getItems().middle.size() <= 0) &&
                        (navConfig.getItems().right == null || navConfig.getItems().right.size() <= 0))) {
                    navBar.setVisibility(GONE);
                } else {
                    LoadingCallback navBarLoadingCallback = new LoadingCallback() {
                        @Override
                        public void loaded(boolean something) {
                            try {
                                navBar.setLoaded(true);
                                if (loadingCallback != null)
                                    loadingCallback.loaded(something);
                            } catch (Throwable e) {
                                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                                ce.setInternalException(e);
                                ReaderManager.reportError(ce);
                            }
                        }

                        @Override
                        public void failed(ContentException e) {
                            try {
                                if (loadingCallback != null)
                                    loadingCallback.failed(e);
                            } catch (Throwable e1) {
                                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                                ce.setInternalException(e1);
                                ReaderManager.reportError(ce);
                            }
                        }
                    };

                    // Sets the edition state on the bar before applying its configuration.
                    final Runnable applyNavBar = () -> {
                        navBar.setEditionState(editionState);
                        navBar.applyNavBarConfig(navConfig, "navBarAssets", animate, shouldRefreshItems, navBarLoadingCallback);
                    };

                    navBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                // A listener that fires before the bar has a height or a finished
                                // layout is ignored and keeps waiting; once both hold, it removes
                                // itself so the configuration is applied only once per loadNavBar
                                // call.
                                if (navBar.getMeasuredHeight() > 0 && navBar.isLaidOut()) {
                                    navBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    //make sure we dont already have the applyNavBar callback posted
                                    handler.removeCallbacks(applyNavBar);
                                    handler.post(applyNavBar);
                                }
                            } catch (Throwable e) {
                                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                                ce.setInternalException(e);
                                ReaderManager.reportError(ce);
                            }
                        }
                    });

                    // Runs only while no close item has been found; groups are checked left, then
                    // middle, then right, and the first default-state action named CLOSE_MENU
                    // (case-insensitive) stops the search.
                    if (!hasCloseItem && navConfig.getItems().left != null) {
                        for (IConfigItem item : navConfig.getItems().left) {
                            ConfigItemState defaultState = item.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                            if (defaultState != null && defaultState.action != null && Action.ActionName.CLOSE_MENU.getConfigName().equalsIgnoreCase(defaultState.action.name)) {
                                hasCloseItem = true;
                                break;
                            }
                        }

                        if (!hasCloseItem) {
                            if (navConfig.getItems().middle != null) {
                                for (IConfigItem item : navConfig.getItems().middle) {
                                    ConfigItemState defaultState = item.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                                    if (defaultState != null && defaultState.action != null && Action.ActionName.CLOSE_MENU.getConfigName().equalsIgnoreCase(defaultState.action.name)) {
                                        hasCloseItem = true;
                                        break;
                                    }
                                }
                            }

                            if (!hasCloseItem && navConfig.getItems().right != null) {
                                for (IConfigItem item : navConfig.getItems().right) {
                                    ConfigItemState defaultState = item.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                                    if (defaultState != null && defaultState.action != null && Action.ActionName.CLOSE_MENU.getConfigName().equalsIgnoreCase(defaultState.action.name)) {
                                        hasCloseItem = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
    }

    /**
     * Calls animateOpen with the inverse of open, so the result follows the flag's value at the
     * time of the call.
     */
    public void toggle() {
        try {
            animateOpen(!open);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Passing false reveals the overlay in a growing circle and passing true shrinks it to nothing
     * and then hides it. The centre is the anchor's midpoint in the target's coordinates. For
     * example, an anchor at (900, 1600) sized 120x120 over a target at (0, 0) gives cx = 960 and
     * cy = 1660; a 121-px width still adds 60 because w / 2 is integer division.
     */
    public void animateOpen(boolean doOpen) {
        try {
            View targetView = revealBackground ? rootView : containerView;
            float targetX = targetView.getX();
            float targetY = targetView.getY();
            int layoutTargetWidth = targetView.getWidth();
            int layoutTargetHeight = targetView.getHeight();

            //Calculate center of our menu button
            int w = anchorView.getWidth();
            int h = anchorView.getHeight();
            float menuButtonX = anchorView.getX();
            float menuButtonY = anchorView.getY();
            int cx = Math.round(menuButtonX - targetX + (w / 2));
            int cy = Math.round(menuButtonY - targetY + (h / 2));

            //Pick maximum radius for reveal animation
            int dimenSize = Math.max(layoutTargetWidth, layoutTargetHeight);
            // The flag follows the request at once; the animation listeners set it again at start
            // (reveal) or end (hide).
            open = doOpen;

            if (!open) {
                if (hasCloseItem) {
                    anchorView.animate().alpha(0f).setDuration(animationDuration).start();
                }

                // The radius grows from 0, and the view is made VISIBLE when the animation starts
                // so the circle is drawn on a shown view.
                Animator closeAnim = ViewAnimationUtils.createCircularReveal(targetView, cx, cy, 0, dimenSize);
                closeAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                closeAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        try {
                            open = false;
                            setVisibility(VISIBLE);
                        } catch (Throwable e) {
                            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                            ce.setInternalException(e);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // The anchor is only removed from layout after its fade, and only when
                            // a bar holds a close item that can hide the menu.
                            if (isCloseItemPresent())
                                anchorView.setVisibility(View.GONE);
                        } catch (Throwable e) {
                            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                            ce.setInternalException(e);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                closeAnim.setDuration(animationDuration);
                closeAnim.start();
            } else {
                // Undoes the fade from the reveal branch: a hidden anchor is made visible again
                // before it fades back to full opacity.
                if (anchorView.getAlpha() != 1f) {
                    if (anchorView.getVisibility() != View.VISIBLE)
                        anchorView.setVisibility(VISIBLE);
                    anchorView.animate().alpha(1f).setDuration(animationDuration).start();
                }

                // The radius shrinks from the full size to 0, and the view is only made INVISIBLE
                // when the animation ends, so the circle stays on screen while it closes.
                Animator openAnim = ViewAnimationUtils.createCircularReveal(targetView, cx, cy, dimenSize, 0);
                openAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                openAnim.setDuration(animationDuration);
                openAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            setVisibility(INVISIBLE);
                            open = true;
                        } catch (Throwable e) {
                            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                            ce.setInternalException(e);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                openAnim.start();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Replaces the stored configuration and, when the presenter exists, hands it the new menu and
     * persistent items; refresh runs only when doRefresh is set, so several updates can be made
     * before one rebuild.
     */
    public void updateConfig(IConfigMenu menu, NavBarItems persistentMenuItems, boolean doRefresh) {
        try {
            menuConfig = menu;
            if (menuController != null) {
                menuController.setConfigMenu(menu);
                menuController.setMenuItems(persistentMenuItems);
            }
            if (doRefresh)
                refresh();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Moves the container to the anchor's position, offset up and left by paddingPx, then clamps
     * it inside rootView with paddingPx margins. For example, with rootView 1920 px high, padding
     * 16, anchor y 1800 and container height 400, 400 + 1784 + 16 exceeds 1920, so the top becomes
     * 1920 - 400 - 16 = 1504. An anchor x of 20 gives 4, which is under the margin, so x becomes
     * 16.
     */
    public void repositionMenu() {
        try {
            int windowBottomBound = rootView.getHeight();
            float newTopY = anchorView.getY() - paddingPx;
            // The overflow test on each axis comes first, so a container larger than rootView is
            // aligned to the far edge and may start above or left of zero.
            if (containerView.getHeight() + newTopY + paddingPx > windowBottomBound) {
                newTopY = windowBottomBound - containerView.getHeight() - paddingPx;
            } else if (newTopY - paddingPx < 0) {
                newTopY = paddingPx;
            }

            float newX = anchorView.getX() - paddingPx;
            int windowRightBound = rootView.getWidth();
            if (containerView.getWidth() + newX + paddingPx > windowRightBound) {
                newX = windowRightBound - containerView.getWidth() - paddingPx;
            } else if (newX - paddingPx < 0) {
                newX = paddingPx;
            }
            // Zero duration makes the property animation apply the new position at once.
            containerView.animate().x(newX).y(newTopY).setDuration(0).start();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }
}
