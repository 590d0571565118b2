/*
 * Manages a header and a footer navigation bar for a reader activity. It finds both bars in the
 * layout, pulls their configuration from the reader manager, registers action states, waits until
 * each bar has a height before applying its configuration, and tints the status bar to match.
 * Setup starts in setupToolbar, which calls setupHeader and then setupFooter; each goes down an
 * overload chain to a four-argument setup method. That method builds a runnable, and
 * postWhenMeasured posts it to the UI handler once the bar is measured. The runnable calls
 * applyHeaderNavBar or applyFooterNavBar, whose loading callbacks report back through
 * onNavBarLoaded and show or hide the bar. Lifecycle overrides pause, resume and release the bar
 * observers, and most methods pass any Throwable to onContentException instead of letting it
 * escape.
 */
package com.sollario.reader_sdk.activity;

import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.navigation.NavBarController;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;

import unnamed.ActionStateManager;
import unnamed.ColorRes;
import unnamed.LayoutStyle;
import unnamed.ReaderUtils;
import unnamed.ResIds;
import androidx.core.view.WindowCompat;
import unnamed.ViewIds;

//===============================================================================================
//  Class
//===============================================================================================

public abstract class CustomToolbarActivity extends BaseToolbarActivity
{
    //===========================================================================================
    //  Static Declarations
    //===========================================================================================

    private static final String TAG = "PS_" + CustomToolbarActivity.class.getSimpleName();

    //===========================================================================================
    //  Public Declarations
    //===========================================================================================

    public PSNavigationBarView mHeaderNavBar;
    /**
     * Copied from the reader manager in setupComponents and set to null in onDestroy; the loading
     * callbacks forward failures to it only while it is non-null.
     */
    public ReaderLoadListener mLoadListener;
    /**
     * Long animation duration in milliseconds from the platform resource config_longAnimTime, read
     * in setupComponents; it stays 0 until then or if that read fails.
     */
    protected int mDuration;

    //===========================================================================================
    //  Protected Declarations
    //===========================================================================================

    protected PSNavigationBarView mFooterNavBar;
    protected Handler mFooterHandler;
    /**
     * These hold the last apply runnable built for each bar; every setup call with isLoad true
     * stores a new lambda that captures that call's config and flags, then posts it.
     */
    protected Runnable mHeaderNavBarRunner;
    protected Runnable mFooterNavBarRunner;

    protected Handler mAutoVisibilityHandler;
    /**
     * When set, the loading callbacks pass the show/hide decision to it instead of showing or
     * hiding the bars themselves.
     */
    protected NavBarController mNavBarCoordinator;

    //===========================================================================================
    //  Public Methods
    //===========================================================================================

    public static String getLogTag()
    {
        return TAG;
    }

    @Override
    public boolean canBroadcastKillActivity()
    {
        return true;
    }

    @Override
    public void doPostOnResume(boolean fullOnResume)
    {
        // Superclass resume work runs first and the bar observers are restarted after it; a bar
        // that setupHeader or setupFooter has not found yet is null and is skipped.
        super.doPostOnResume(fullOnResume);
        try
        {
            if (mHeaderNavBar != null)
            {
                mHeaderNavBar.resumeObserver();
            }
            if (mFooterNavBar != null)
            {
                mFooterNavBar.resumeObserver();
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public PSConfig getConfig()
    {
        try
        {
            // Any failure along the manager chain is reported through ReaderManager.reportError
            // and becomes a null return, so callers such as setupToolbar and updateTheme must
            // treat null as no configuration.
            return ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    /**
     * Same pattern as getConfig: returns the footer bar configuration, or null after reporting the
     * error.
     */
    public IConfigNavigationBar getConfigFooterNavBar()
    {
        try
        {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getReaderFooter();
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    /**
     * Returns the header configuration that setupHeader applies and updateTheme uses for the
     * status bar colour, or null after reporting the error.
     */
    public IConfigNavigationBar getConfigHeaderNavBar()
    {
        try
        {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getReaderNavBarConfig();
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    /**
     * Returns null after reporting the error; updateTheme then skips theming, and the loading
     * callbacks end up with no settings.
     */
    public LayoutStyle getConfigSettings()
    {
        try
        {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getReaderSettings();
        }
        catch (Throwable e)
        {
            ContentException ex = new ContentException(ErrorType2.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
        return null;
    }

    public NavBarController getNavBarCoordinator()
    {
        return mNavBarCoordinator;
    }

    public void hideFooterNavBar(boolean immediately)
    {
        try
        {
            // Does nothing until setupFooter has found the bar; the flag goes straight to the
            // bar's hideToolbar.
            if (mFooterNavBar != null)
            {
                mFooterNavBar.hideToolbar(immediately);
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void hideNavBar(boolean immediately)
    {
        try
        {
            if (mHeaderNavBar != null)
            {
                mHeaderNavBar.hideToolbar(immediately);
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void hideNavBarContent()
    {
        try
        {
            if (mHeaderNavBar != null)
            {
                // Only the items container is hidden while the bar view keeps its own visibility,
                // and the lifecycle state is set to HIDDEN only when that container exists.
                View v = mHeaderNavBar.findViewById(ViewIds.toolbar_itemsContainer);
                if (v != null)
                {
                    v.setVisibility(View.GONE);
                    mHeaderNavBar.setLifeCycleState(PSNavigationBarView.LifeCycleState.HIDDEN);
                }
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration)
    {
        super.onConfigurationChanged(newConfiguration);
        try
        {
            // The theme is reapplied at once, but the toolbars are rebuilt 333 ms later on the UI
            // handler with isLoad true, which runs the full load path for both bars.
            updateTheme();
            mUiHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    setupToolbar(true);
                }
            }, 333);
        }
        catch (Throwable e)
        {
            // Unlike the other overrides, a failure here is only printed and is not passed to
            // onContentException.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // The bars release their resources and the auto-visibility handler drops every
            // callback and message (a null token matches all of them), so no queued
            // auto-visibility work runs afterwards.
            if (mHeaderNavBar != null)
            {
                mHeaderNavBar.release();
            }
            if (mFooterNavBar != null)
            {
                mFooterNavBar.release();
            }
            if (mAutoVisibilityHandler != null)
            {
                mAutoVisibilityHandler.removeCallbacksAndMessages(null);
            }
            // With the listener cleared, loading callbacks that arrive late no longer forward
            // failures to it.
            mLoadListener = null;
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
        // Placed outside the try so the superclass teardown runs even if releasing a bar throws.
        super.onDestroy();
    }

    /**
     * Hook that receives false when a setup call does not load, and the load result from the
     * loading callbacks; it is empty here, so subclasses override it to react.
     */
    public void onNavBarLoaded(boolean success)
    {

    }

    @Override
    public void onPause()
    {
        try
        {
            if (mHeaderNavBar != null)
            {
                // Observers are paused before super.onPause, the reverse of doPostOnResume, which
                // resumes them after the superclass.
                mHeaderNavBar.pauseObserver();
            }
            if (mFooterNavBar != null)
            {
                mFooterNavBar.pauseObserver();
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
        // Outside the try so the superclass pause always runs.
        super.onPause();
    }

    /**
     * Posts {@code action} to the UI handler once the nav bar has a target height, a measured
     * height or has been laid out. If none of these is true yet, waits for a global layout pass
     * and retries; if the view is no longer attached by then, the listener is removed and the
     * action is not run.
     */
    public void postWhenMeasured(final PSNavigationBarView navBar, final Runnable action)
    {
        // Example: a bar already measured at 56 px whose target height is still 0 counts as ready,
        // so the action is posted at once; only a bar with both heights at 0 that has never been
        // laid out waits for a layout pass.
        boolean heightReadyAlready = navBar.getTargetHeight() > 0 || navBar.getMeasuredHeight() > 0 ||
                                     navBar.isLaidOut();
        if (!heightReadyAlready)
        {
            // The listener is removed only when the bar detaches or becomes ready, so it may fire
            // on several layout passes before the action is posted.
            navBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    try
                    {
                        /* If not in hierarchy, layout can never complete -- clean up and bail */
                        if (!navBar.isAttachedToWindow())
                        {
                            navBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }

                        /* Keep listening until the view has a usable height or has been laid out */
                        if (navBar.getTargetHeight() > 0 || navBar.getMeasuredHeight() > 0 ||
                            navBar.isLaidOut())
                        {
                            navBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Posting instead of running inline moves the action out of the layout
                            // callback, and removing it first stops a pending copy of the same
                            // runnable instance from running twice.
                            mUiHandler.removeCallbacks(action);
                            mUiHandler.post(action);
                        }
                    }
                    catch (Throwable e)
                    {
                        onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
                    }
                }
            });
        }
        else
        {
            /* Drop a pending post of the same action so it only runs once */
            mUiHandler.removeCallbacks(action);
            mUiHandler.post(action);
        }
    }

    @Override
    public void setupComponents()
    {
        // Created before the superclass setup and outside the try, so it exists even if the reads
        // below fail.
        mFooterHandler = new Handler();
        super.setupComponents();
        try
        {
            // If reading the listener or the duration fails, mLoadListener stays null and
            // mDuration stays 0, and the error goes to onContentException.
            mLoadListener = ReaderManagerHolder.getReaderManager().sReaderLoadListener;
            mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
         }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void setupFooter()
    {
        // Without an argument nothing is loaded: the footer's action states are still registered,
        // but the footer only reports onNavBarLoaded(false).
        setupFooter(false);
    }

    /**
     * Called by the header loading callback after both a successful and a failed load.
     */
    public void setupNavBarToggle(IConfigNavigationBar config)
    {
        /* Hook -- subclasses override to wire nav bar toggle behaviour */
    }

    /**
     * These overloads set shouldAnimate and then forceLayout to false; the one-argument forms load
     * (isLoad true).
     */
    public void setupHeaderNavBar(IConfigNavigationBar config)
    {
        setupHeaderNavBar(config, true);
    }

    public void setupFooterNavBar(IConfigNavigationBar config)
    {
        setupFooterNavBar(config, true);
    }

    public void setupHeaderNavBar(IConfigNavigationBar config, boolean isLoad)
    {
        setupHeaderNavBar(config, false, isLoad);
    }

    public void setupFooterNavBar(IConfigNavigationBar config, boolean isLoad)
    {
        setupFooterNavBar(config, false, isLoad);
    }

    public void setupHeaderNavBar(IConfigNavigationBar config, boolean shouldAnimate, boolean isLoad)
    {
        setupHeaderNavBar(config, shouldAnimate, false, isLoad);
    }

    public void setupFooterNavBar(IConfigNavigationBar config, boolean shouldAnimate, boolean isLoad)
    {
        setupFooterNavBar(config, shouldAnimate, false, isLoad);
    }

    @Override
    public void setupToolbar(boolean isLoad)
    {
        try
        {
            // The header is set up before the footer; when no configuration is available, the
            // superclass toolbar setup also runs after both.
            setupHeader(isLoad);
            setupFooter(isLoad);
            if (getConfig() == null)
            {
                super.setupToolbar(isLoad);
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void setupViews()
    {
        super.setupViews();
        try
        {
            // Runs after the superclass has built the views, so the background can be set on
            // mContentView if the superclass created it.
            updateTheme();
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void showFooterNavBar()
    {
        try
        {
            if (mFooterNavBar != null)
            {
                // Does nothing until the footer has been found.
                mFooterNavBar.show();
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void showNavBar()
    {
        try
        {
            if (mHeaderNavBar != null)
            {
                mHeaderNavBar.show();
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void updateStatusBarColor(IConfigNavigationBar config)
    {
        // A null override makes the colour come from the header bar or from the light/dark
        // default.
        updateStatusBarColor(config, null);
    }

    public void updateTheme()
    {
        try
        {
            // The background changes only for a non-zero colour, so 0 keeps the current one; the
            // status bar is retinted whenever settings exist, even without mContentView.
            if (getConfigSettings() != null)
            {
                if (mContentView != null)
                {
                    if (getConfigSettings().backgroundColor != 0)
                    {
                        mContentView.setBackgroundColor(getConfigSettings().backgroundColor);
                    }
                }
                updateStatusBarColor(getConfigHeaderNavBar());
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void setupFooter(boolean isLoad)
    {
        try
        {
            // Skipped once the activity is destroyed; the bar is looked up and its observer
            // registered only on the first successful lookup, and later calls reuse the cached
            // view.
            if (!isDestroyed())
            {
                if (mFooterNavBar == null)
                {
                    mFooterNavBar = (PSNavigationBarView)findViewById(ViewIds.footerNavigationBar);
                    if (mFooterNavBar != null)
                    {
                        mFooterNavBar.registerObserver();
                    }
                }
                if (mFooterNavBar != null)
                {
                    // Footer setup always asks for animation, while setupHeader passes false.
                    setupFooterNavBar(getConfigFooterNavBar(), true, isLoad);
                }
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void setupHeader(boolean isLoad)
    {
        try
        {
            if (!isDestroyed())
            {
                // The header bar is looked up and its observer registered only while the cached
                // reference is null.
                if (mHeaderNavBar == null)
                {
                    mHeaderNavBar = (PSNavigationBarView)findViewById(ViewIds.navigationBar);
                    if (mHeaderNavBar != null)
                    {
                        mHeaderNavBar.registerObserver();
                    }
                }
                if (mHeaderNavBar != null)
                {
                    setupHeaderNavBar(getConfigHeaderNavBar(), false, isLoad);
                }
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void setupFooterNavBar(IConfigNavigationBar config, boolean shouldAnimate, boolean forceLayout, boolean isLoad)
    {
        try
        {
            if (mFooterNavBar == null)
            {
                // Finds the bar here without registering its observer, unlike setupFooter.
                mFooterNavBar = (PSNavigationBarView)findViewById(ViewIds.footerNavigationBar);
            }
            if (mFooterNavBar != null)
            {
                // The footer counts as having items when any of the left, middle or right lists is
                // non-empty; for example, left empty, middle with two items and right null gives
                // true, while a null config or null items gives false.
                boolean hasItems = (config != null && config.getItems() != null && ((config.getItems().left != null && config.getItems().left .size() > 0) ||
                    (config.getItems().middle != null && config.getItems().middle .size() > 0) ||
                    (config.getItems().right != null && config.getItems().right .size() > 0)));

                /* Update action states before the deferred apply runs so any state
                 * changes are committed ahead of rendering. */
                ActionStateManager actionStateManager = ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();

                // Action states are registered before the isLoad check, so a call that does not
                // load still updates them before reporting onNavBarLoaded(false).
                if (hasItems)
                {
                    actionStateManager.setupNavBarStates(config);
                }

                if (isLoad)
                {
                    // The lambda captures this call's arguments, and postWhenMeasured holds it
                    // back until the footer has a height.
                    mFooterNavBarRunner = () -> applyFooterNavBar(actionStateManager, config, shouldAnimate, forceLayout, hasItems);
                    postWhenMeasured(mFooterNavBar, mFooterNavBarRunner);
                }
                else
                {
                    onNavBarLoaded(false);
                }
            }
            else
            {
                // With no footer view in the layout, the superclass toolbar setup is used instead.
                super.setupToolbar(isLoad);
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void setupHeaderNavBar(final IConfigNavigationBar config, final boolean shouldAnimate, final boolean forceLayout, final boolean isLoad)
    {
        try
        {
            if (mHeaderNavBar == null)
            {
                mHeaderNavBar = (PSNavigationBarView)findViewById(ViewIds.navigationBar);
            }
            if (mHeaderNavBar != null)
            {
                // The header counts items through getItemCount, while the footer checks each side
                // list.
                final boolean hasItems = (config != null && config.getItems() != null && config.getItems().getItemCount() > 0);

                // Unlike the footer, a call that does not load returns before registering action
                // states or touching the status bar colour.
                if (!isLoad)
                {
                    onNavBarLoaded(false);
                    return;
                }

                /* Update action states before the deferred apply runs so any state
                 * changes are committed ahead of rendering. */
                ActionStateManager actionStateManager = ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();

                if (hasItems)
                {
                    actionStateManager.setupNavBarStates(config);
                }

                // The status bar is tinted from this config now, before the bar is measured and
                // the config is applied.
                updateStatusBarColor(config);
                // Stored and then posted once the header has a height; see postWhenMeasured.
                mHeaderNavBarRunner = () -> applyHeaderNavBar(actionStateManager, config, shouldAnimate, forceLayout, hasItems);
                postWhenMeasured(mHeaderNavBar, mHeaderNavBarRunner);
             }
            else
            {
                super.setupToolbar(isLoad);
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public final void applyFooterNavBar(ActionStateManager stateManager, IConfigNavigationBar config, boolean shouldAnimate, boolean forceLayout, boolean hasItems)
    {
        try
        {
            // The debug log shows how the runner was reached: "fast" if the bar was already laid
            // out, "layout" otherwise.
            if (ReaderUtils.isDebugMode())
            {
                Log.d("PS_NavBar", "runner: targetH=" + mFooterNavBar.getTargetHeight() +
                    ", measuredH=" + mFooterNavBar.getMeasuredHeight() +
                    ", path=" + (mFooterNavBar.isLaidOut() ? "fast" : "layout"));
            }
            // When reached through setupFooterNavBar the bar is non-null, because the runnable is
            // posted only after the bar is found; the target height is ensured and the edition
            // state attached before the config is applied.
            mFooterNavBar.ensureTargetHeight();
            mFooterNavBar.setEditionState(stateManager);
            mFooterNavBar.applyNavBarConfig(
                config,
                "navBarAssets",
                shouldAnimate,
                forceLayout,
                new FooterLoadingCallback(this, hasItems));
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public final void applyHeaderNavBar(ActionStateManager stateManager, IConfigNavigationBar config, boolean shouldAnimate, boolean forceLayout, boolean hasItems)
    {
        try
        {
            if (ReaderUtils.isDebugMode())
            {
                Log.d("PS_NavBar", "runner: targetH=" + mHeaderNavBar.getTargetHeight() +
                    ", measuredH=" + mHeaderNavBar.getMeasuredHeight() +
                    ", path=" + (mHeaderNavBar.isLaidOut() ? "fast" : "layout"));
            }
            // Same steps as the footer, but the header callback also gets the config so it can
            // pass it to setupNavBarToggle when loading ends.
            mHeaderNavBar.ensureTargetHeight();
            mHeaderNavBar.setEditionState(stateManager);
            mHeaderNavBar.applyNavBarConfig(config, "navBarAssets", shouldAnimate, forceLayout, new HeaderLoadingCallback(this, config, hasItems));
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Updates the status bar colour from either an explicitly supplied override
     * or, as a fallback, the current header nav bar background colour.
     */
    public void updateStatusBarColor(IConfigNavigationBar headerNavBarConfig, Integer explicitColor)
    {
        try
        {
            // Returns without any change when there is no window.
            Window window = getWindow();
            if (window == null)
            {
                return;
            }

            int targetColor;
            // An explicit colour is used as given; otherwise the header bar's resolved colour is
            // used when the match_navbar_status_bar_color resource flag is on, and the light or
            // dark default is used when it is off.
            if (explicitColor != null)
            {
                targetColor = explicitColor.intValue();
            }
            else
            {
                boolean useBackgroundColor = getResources().getBoolean(ResIds.match_navbar_status_bar_color);
                // A missing reader manager selects the light default.
                int defaultRes = ReaderManagerHolder.getReaderManager() != null && ReaderManagerHolder.getReaderManager().isDarkMode() ?
                    ColorRes.reader_status_bar_dark : ColorRes.reader_status_bar_light;
                int defaultColor = getResources().getColor(defaultRes);

                if (useBackgroundColor && mHeaderNavBar != null && headerNavBarConfig != null)
                {
                    int resolved = mHeaderNavBar.resolveBarColor(headerNavBarConfig);
                    // Example: with the flag on and a header config whose resolved colour is 0,
                    // the dark default is used in dark mode and the light default otherwise.
                    targetColor = (resolved != 0) ? resolved : defaultColor;
                }
                else
                {
                    targetColor = defaultColor;
                }
            }

            // setStatusBarColor takes effect only when translucent status is cleared and system
            // bar background drawing is enabled.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(targetColor);

            // A DrawerLayout draws its own status bar background, so it gets the same colour; any
            // other view, or no view, is left alone.
            View drawerLayout = findViewById(ViewIds.menu_drawerLayout);
            if (drawerLayout instanceof DrawerLayout)
            {
                ((DrawerLayout)drawerLayout).setStatusBarBackgroundColor(targetColor);
            }

            // Requests dark status bar icons on colours that ReaderUtils.isLightColor calls light,
            // and light icons otherwise.
            WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(ReaderUtils.isLightColor(targetColor));
        }
        catch (Throwable e)
        {
            // Errors here go to the reader manager instead of onContentException.
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }
}
