/*
 * Hosts the reader's side menu in a DrawerLayout and sends tapped menu items to the reader's
 * action manager. attach or attachWithToggle stores a MenuPresenter and a LoadingCallback,
 * optionally adds a toolbar toggle, and registers a close listener. It then creates a PSMenuView
 * bound to the presenter and has the presenter attach and fill it on the side named by the
 * config's originates setting. A tapped item's action is parked in the drawer's view tag, the
 * menus are closed, and the action is dispatched only when a drawer reports closed. The
 * presenter's left and right containers, when present, take priority over plain edge gravity for
 * opening, closing and open checks, and most methods report any throw through
 * ReaderManager.reportError instead of passing it on.
 */
package com.sollario.reader_sdk.component.menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.soldebex.pdf.tools.R;

import unnamed.ActionStateManager;
import unnamed.NavBarItems;
import unnamed.ReaderUtils;
import unnamed.ViewIds;

/**
 * Navigation View
 * ------------------------------
 *
 * Refer to XML layouts for item look & feel (layout/menu_layout)
 *
 */
public class PSMenuDrawer extends DrawerLayout implements IMenuView
{
    public static final String TAG = "PS_" + PSMenuDrawer.class.getSimpleName();
    /**
     * Static accessor for TAG, used by the anonymous drawer listener when it reports an error.
     */
    public static String getTag2() { return TAG; }

    /**
     * Created and bound in setupMenuView; while it is null, isMenuShowing reports true and
     * populateMenuView attaches nothing.
     */
    public PSMenuView menuView;
    public IConfigMenu menuConfig;
    /**
     * Edge used by openMenus and closeMenus when the presenter has no containers; it stays START
     * unless reassigned from outside, since nothing in this class writes it.
     */
    public int gravity = Gravity.START;
    /**
     * Kept so releaseMenu can unregister the same instance that attachWithToggle added.
     */
    public DrawerListener drawerListener;
    /**
     * Set only by setupDrawerToggle; disableToggle checks it for null before use.
     */
    public ActionBarDrawerToggle drawerToggle;
    public MenuPresenter menuHelper;
    public LoadingCallback loadingCallback;
    /**
     * Only stored and returned; nothing else in this class reads it.
     */
    public ActionStateManager editionState;

    public PSMenuDrawer(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public void init(Context context)
    {
        try
        {
            isInEditMode();
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Same as attachWithToggle with the toggle requested; the toggle is still skipped when toolbar
     * is null.
     */
    public void attach(Context context, Toolbar toolbar, MenuPresenter menuHelper, LoadingCallback loadingCallback)
    {
        try
        {
            attachWithToggle(context, toolbar, menuHelper, true, loadingCallback);
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * A null context makes the whole call do nothing. The presenter and config are stored first
     * because setupMenuView and populateMenuView read them. menuHelper must not be null, since its
     * config is read first; a throw there ends the attach and is only reported.
     */
    public void attachWithToggle(Context context, Toolbar toolbar, MenuPresenter menuHelper, boolean addDrawerToggle, LoadingCallback loadingCallback)
    {
        try
        {
            if (context != null)
            {
                this.menuHelper = menuHelper;
                menuConfig = menuHelper.getConfigMenu();
                this.loadingCallback = loadingCallback;

                if (addDrawerToggle && toolbar != null)
                {
                    setupDrawerToggle(toolbar);
                }

                // Only the close event does work: it releases any action parked by
                // handleItemClick.
                drawerListener = new DrawerListener()
                {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) { }
                    @Override
                    public void onDrawerOpened(View drawerView){}
                    @Override
                    public void onDrawerClosed(View drawerView)
                    {
                        try
                        {
                            handleDrawerClosed(drawerView);
                        }
                        catch (Throwable e)
                        {
                            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, getTag2());
                            exception.setInternalException(e);
                            ReaderManager.reportError(exception);
                        }
                    }
                    @Override
                    public void onDrawerStateChanged(int newState){}
                };
                addDrawerListener(drawerListener);

                // populateMenuView attaches only a non-null menuView, so the view has to be
                // created and bound first.
                setupMenuView(context);
                populateMenuView();

            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }


    /**
     * bind reads getConfigMenu from the presenter, so this throws if menuHelper is still null;
     * attachWithToggle catches that.
     */
    public void setupMenuView(Context context)
    {
        menuView = createMenuView(context);
        menuView.bind(getMenuHelper(), getLoadingCallback());
    }

    public PSMenuView createMenuView(Context context)
    {
        PSMenuView view = new PSMenuView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setupDrawerToggle(Toolbar toolbar)
    {
        //Create Toggle Between Drawer
        try
        {
            // getActivity returns null when the context is not an Activity. A throw from the
            // toggle constructor is reported and leaves drawerToggle unassigned.
            drawerToggle = new ActionBarDrawerToggle(getActivity(), this, toolbar, R.string.open, R.string.tools_misc_close);
            addDrawerListener(drawerToggle);
            drawerToggle.setDrawerIndicatorEnabled(true);
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }


    /**
     * The side comes from getOpensFrom; for example, originates "left" gives Gravity.START. The
     * presenter attaches the view on that side and loadMenu fills it, and only then does the
     * callback receive loaded(false).
     */
    public void addMenuView(ViewGroup parent, String size, View view)
    {
        try
        {
            final int openFrom = getOpensFrom();

            menuHelper.attachMenu(parent, size, view, openFrom);
            loadMenu(openFrom, size);

            if(loadingCallback != null)
            {
                loadingCallback.loaded(false);
            }
        }
        catch (Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void loadMenu(int openFrom, String size)
    {
        try
        {
            // The listener passed here forwards any click it receives to handleItemClick.
            menuHelper.populateMenu(openFrom, size, new OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    handleItemClick(view);
                }
            }, 0, MenuPresenter.MenuSide.All, loadingCallback);
        }
        catch (Exception e)
        {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Attaches the menu only when the presenter, a config with settings and menuView are all
     * present. The drawer itself is the parent and the size string is empty.
     */
    public void populateMenuView()
    {
        try
        {
            if(menuHelper != null)
            {
                if(this.menuConfig != null && this.menuConfig.getSettings() != null)
                {
                    if(menuView != null)
                    {
                        addMenuView(this, "", menuView);
                    }
                }
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void handleDrawerClosed(View view)
    {
        try
        {
            // Clearing the tag before dispatch means a second close event finds null and
            // dispatches nothing, so a tapped action runs at most once. For example, closeMenus
            // shuts both the left and right containers and so raises two close events.
            Object item = getTag(ViewIds.tag_itemAction);
            setTag(ViewIds.tag_itemAction, null);

            if(item instanceof Action)
            {
                Action action = (Action) item;
                Action.ActionName actionName = action.getName();

                if(actionName != null)
                {
                    // TOGGLE_MENU is only logged; any other named action goes to the action
                    // manager.
                    if(actionName.equals(Action.ActionName.TOGGLE_MENU))
                    {
                        Log.d(TAG, "Ignoring " + actionName + ", menu should already be closed");
                    }
                    else
                    {
                        ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                    }
                }
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Only a view tagged with a ConfigItemState whose action is set and yields a named Action does
     * anything; any other click is ignored without a report.
     */
    public void handleItemClick(View view)
    {
        if(view != null)
        {
            try
            {
                Object item = view.getTag(ViewIds.tag_itemConfig);

                if(item instanceof ConfigItemState)
                {
                    ConfigItemState itemState = (ConfigItemState) item;

                    if(itemState.action != null)
                    {
                        // Action should be fired after the menu drawer is closed
                        Action action = new Action(itemState.action);

                        if(action.getName() != null)
                        {
                            // Parks the action on the drawer's own tag, where handleDrawerClosed
                            // reads it. It stays there until a close event consumes it or a later
                            // tap overwrites it.
                            setTag(ViewIds.tag_itemAction, action);
                            closeMenus();
                        }
                    }
                }
            }
            catch (Throwable e)
            {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Set Configuration after PSMenuView instantiation
     *
     */
    public void setConfig(IConfigMenu menuConfig, NavBarItems menuItems, boolean populateMenuView)
    {
        try
        {
            // The drawer keeps its own reference even without a presenter, so getOpensFrom sees
            // the new originates value at once.
            this.menuConfig = menuConfig;

            if(menuHelper != null)
            {
                menuHelper.setConfigMenu(menuConfig);
                menuHelper.setMenuItems(menuItems);
            }

            // refresh posts its work, so width and contents update on a later pass of the UI
            // queue, not within this call.
            if(populateMenuView)
            {
                refresh();
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void refresh()
    {
        // post queues applyOpensFrom on the view's message queue, so it runs on the UI thread
        // after the current work returns.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                applyOpensFrom();
            }
        });
    }

    public void releaseMenu()
    {
        try
        {
            if(menuHelper != null)
            {
                menuHelper.destroy();
            }

            removeDrawerListener(drawerListener);
            drawerListener = null;
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Turns the toolbar's drawer indicator off, for a reader whose menu is missing or failed.
     */
    public void disableToggle()
    {
        if (drawerToggle != null)
        {
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    @Override
    public boolean isMenuShowing()
    {
        // True when there is no menu view at all; otherwise it mirrors the flag set through
        // setLoaded.
        return menuView == null || menuView.isLoaded();
    }

    public Activity getActivity()
    {
        try
        {
            // A non-Activity context throws ClassCastException here. It is reported only in debug
            // mode, and the method returns null.
            return ((Activity)getContext());
        }
        catch (Throwable e)
        {
            if(ReaderUtils.isDebugMode())
            {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        }

        return null;
    }

    public void setLoaded(boolean isLoaded)
    {
        try
        {
            if(menuView != null)
            {
                menuView.setLoaded(isLoaded);
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void openDrawer(int gravity, boolean animate)
    {
        try
        {
            if(menuHelper != null)
            {
                // Containers take priority: START opens the left container, or the right one when
                // there is no left; END opens only the right one. Any other gravity, or no
                // matching container, falls back to the standard edge drawer with the animate
                // flag. The container paths use the one-argument overload and do not pass animate
                // on.
                if(gravity == Gravity.START)
                {
                    if(menuHelper.leftContainer != null)
                    {
                        openDrawer(menuHelper.leftContainer);
                        return;
                    }
                    else if(menuHelper.rightContainer != null)
                    {
                        openDrawer(menuHelper.rightContainer);
                        return;
                    }
                }
                else if(gravity == Gravity.END)
                {
                    if(menuHelper.rightContainer != null)
                    {
                        openDrawer(menuHelper.rightContainer);
                        return;
                    }
                }
            }

            super.openDrawer(gravity, animate);
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void closeMenus()
    {
        try
        {
            if(menuHelper != null)
            {
                // After the containers, the gravity edge is also closed if still open, which
                // covers a drawer with no presenter containers.
                if(menuHelper.leftContainer != null && menuHelper.rightContainer != null)
                {
                    closeDrawer(menuHelper.leftContainer);
                    closeDrawer(menuHelper.rightContainer);
                }
                else if(menuHelper.leftContainer != null)
                {
                    closeDrawer(menuHelper.leftContainer);
                }
                else if(menuHelper.rightContainer != null)
                {
                    closeDrawer(menuHelper.rightContainer);
                }
            }

            if(isDrawerOpen(gravity))
            {
                closeDrawer(gravity);
            }
        }
        catch (Exception e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void openMenus()
    {
        try
        {
            if(menuHelper != null)
            {
                if(menuHelper.leftContainer != null && menuHelper.rightContainer != null)
                {
                    openDrawer(menuHelper.leftContainer);
                    openDrawer(menuHelper.rightContainer);
                }
                else if(menuHelper.leftContainer != null)
                {
                    openDrawer(menuHelper.leftContainer);
                }
                else if(menuHelper.rightContainer != null)
                {
                    openDrawer(menuHelper.rightContainer);
                }
                else
                {
                    // Goes through the overridden openDrawer, which with no containers reaches the
                    // standard edge drawer.
                    openDrawer(gravity, true);
                }
            }
            else
            {
                openDrawer(gravity, true);
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public boolean isMenuOpen()
    {
        try
        {
            if(menuHelper != null)
            {
                // When a left container exists only its state counts, even if a right one is open
                // too. With no containers, or after a throw, either edge being open is enough.
                if(menuHelper.leftContainer != null)
                {
                    return isDrawerOpen(menuHelper.leftContainer);
                }
                else if(menuHelper.rightContainer != null)
                {
                    return isDrawerOpen(menuHelper.rightContainer);
                }
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return (isDrawerOpen(Gravity.START) || isDrawerOpen(Gravity.END));
    }

    public int getOpensFrom()
    {
        try
        {
            if(this.menuConfig != null && this.menuConfig.getSettings() != null)
            {
                // Matched case-insensitively: "Right" gives END and "LEFT" gives START. Any other
                // string, or a missing config or settings, gives END. A null originates throws
                // inside the try, is reported, and also ends at END.
                String orientation = this.menuConfig.getSettings().originates;
                if(orientation.equalsIgnoreCase("right"))
                {
                    return Gravity.END;
                }
                else if(orientation.equalsIgnoreCase("left"))
                {
                    return Gravity.START;
                }
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return Gravity.END;
    }

    public MenuPresenter getMenuHelper()
    {
        return menuHelper;
    }

    public LoadingCallback getLoadingCallback()
    {
        return loadingCallback;
    }

    public void setLoadingCallback(LoadingCallback loadingCallback)
    {
        this.loadingCallback = loadingCallback;
    }

    @Override
    public ActionStateManager getEditionState() {
        return editionState;
    }

    public void setEditionState(ActionStateManager stateManager) {
        editionState = stateManager;
    }

    public final void applyOpensFrom()
    {
        try
        {
            // With no presenter nothing happens. Otherwise the width is applied for the current
            // side before the presenter refreshes the menu on that same side.
            if(menuHelper != null)
            {
                final int gravity = getOpensFrom();
                menuHelper.applyMenuWidth(gravity);
                menuHelper.refreshMenu(gravity, 0, MenuPresenter.MenuSide.All);
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

}
