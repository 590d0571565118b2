/*
 * Base reader fragment that finds a header and a footer navigation bar in its root view, applies
 * navigation-bar configs from the reader's config manager to them, and shows or hides them when
 * loading finishes. Setup runs from setupViews through setupToolbar into setupHeader and
 * setupFooter. If a bar has not been measured yet, a global-layout listener waits until it has a
 * height and has been laid out. A runnable posted to mUiHandler then calls the final apply method.
 * Results come back through HeaderLoadingCallback and FooterLoadingCallback, which read
 * mNavBarsAreVisible and mLoadListener and call the show, hide and hook methods here. Lifecycle
 * overrides resume, pause and release the bars' observers and remove pending runnables, and most
 * methods catch Throwable and pass it to onContentException instead of letting it reach the
 * caller.
 */
package com.sollario.reader_sdk.fragment.withtoolbar;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.BaseFragment;

import unnamed.ActionStateManager;
import unnamed.ConfigSettings;
import unnamed.LayoutStyle;
import unnamed.ViewIds;

/**
 * Subclasses can override onNavBarLoaded, setupNavBarToggle and checkForAutoHideNavBars, which do
 * nothing here.
 */
abstract public class BaseToolbarFragment extends BaseFragment
{
    private static final String TAG = "BaseToolbarFragment";
    public static String getLogTag() { return TAG; }

    /**
     * Looked up by ViewIds.navigationBar only when still null, so once found it is reused; it
     * stays null if the root view has no such child.
     */
    public PSNavigationBarView mHeaderNavBar;
    protected PSNavigationBarView mFooterNavBar;
    /**
     * Set from the reader manager in setupComponents and cleared in onDestroy; the loading
     * callbacks forward failures to it only while it is non-null.
     */
    public ReaderLoadListener mLoadListener;
    /**
     * Read by both loading callbacks: when false, a finished load neither shows nor hides a bar
     * and skips the auto-hide check.
     */
    protected boolean mNavBarsAreVisible = true;
    /**
     * Each runnable field holds the last apply runnable posted to mUiHandler, so a later update or
     * onDestroy can remove it before it runs.
     */
    protected Runnable mHeaderNavBarRunner;
    protected Runnable mFooterNavBarRunner;
    /**
     * Set in setupComponents from the platform's long animation time, in milliseconds; it keeps 0
     * if that step throws first.
     */
    protected int mDuration;
    /**
     * When true and there is no footer config, setupFooter hides the footer bar.
     */
    protected boolean hideFooterOnSetup = true;
    /**
     * The no-argument Handler constructor binds each handler to the looper of the thread that
     * creates it.
     */
    protected Handler mFooterHandler, mUiHandler, mAutoVisibilityHandler;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Created before the view is built; updateHeaderState and updateFooterState post to it
        // without a null check.
        mUiHandler = new Handler();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setupComponents()
    {
        mFooterHandler = new Handler();
        super.setupComponents();

        try
        {
            //Get Listener
            mLoadListener = ReaderManagerHolder.getReaderManager().sReaderLoadListener;

            //Get Duration time in milliseconds from resource values
            mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        }
        catch(Throwable e)
        {
            // A failure in the manager lookup skips the resource read too, leaving mLoadListener
            // and mDuration at their earlier values.
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    @Override
    public void setupViews(View rootView)
    {
        super.setupViews(rootView);

        // Theme first, then toolbars; both read mRootView, which super.setupViews is relied on to
        // have set.
        try
        {
            //Set the theme backgrounds
            updateTheme();

            //Apply the toolbars
            setupToolbar();
        }
        catch(Throwable e)
        {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    @Override
    public void doOnPostResume(boolean isResuming) {
        super.doOnPostResume(isResuming);
        try {
            //Resume Observing State for Header and Footer
            if(mHeaderNavBar != null) {
                // Resume and pause pair with registerObserver in setupHeader and setupFooter, and
                // release in onDestroy ends the observation.
                mHeaderNavBar.resumeObserver();
            }
            if(mFooterNavBar != null) {
                mFooterNavBar.resumeObserver();
            }
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    @Override
    public void onPause() {
        try {
            //Pause Observing State for Header and Footer
            if(mHeaderNavBar != null) {
                mHeaderNavBar.pauseObserver();
            }
            if(mFooterNavBar != null) {
                mFooterNavBar.pauseObserver();
            }
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
        // The superclass pause runs even if pausing an observer threw, because that exception is
        // caught above.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            //Unregister Observers
            if(mHeaderNavBar != null) {
                mHeaderNavBar.release();
            }
            if(mFooterNavBar != null) {
                mFooterNavBar.release();
            }
            if(mAutoVisibilityHandler != null) {
                // A null token removes every pending callback and message on this handler.
                mAutoVisibilityHandler.removeCallbacksAndMessages(null);
            }
            if(mUiHandler != null) {
                // Drops any apply runnable that is still waiting, so it cannot run against the
                // bars after destroy.
                mUiHandler.removeCallbacks(mFooterNavBarRunner);
                mUiHandler.removeCallbacks(mHeaderNavBarRunner);
            }

            //Clear Listener resources
            mLoadListener = null;
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
        super.onDestroy();
    }

    public void updateTheme()
    {
        try
        {
            // A color value of 0 is treated as unset and leaves the root background unchanged;
            // getConfigSettings is asked up to three times, each time through the config manager.
            if(getConfigSettings() != null && mRootView != null && getConfigSettings().backgroundColor != 0)
                mRootView.setBackgroundColor(getConfigSettings().backgroundColor);
        }
        catch(Throwable e)
        {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    public void setupToolbar()
    {
        try
        {
            //Setup the header and footer
            setupHeader();
            // The header is set up before the footer; a failure inside either is caught in that
            // method, so the other still runs.
            setupFooter();

            //Get the config
            getConfig();
        }
        catch(Throwable e)
        {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    // init our header
    public void setupHeader() {
        try {
            if (mHeaderNavBar == null){
                // Also found lazily by setupHeaderNavBar, so whichever runs first caches the view.
                mHeaderNavBar = mRootView.findViewById(ViewIds.navigationBar);
            }
            if(mHeaderNavBar != null) {
                //Setup Observer and Life Cycle
                mHeaderNavBar.registerObserver();

                //Add Header Navigation Bar
                IConfigNavigationBar navConfig = getConfigHeaderNavBar();
                if (navConfig != null) {
                    // With observe false, setupHeaderNavBar applies nothing and only reaches
                    // setupNavBarToggle; the config is applied only by a call with observe true.
                    setupHeaderNavBar(navConfig, false, false);
                } else {
                    // Without a header config the bar is marked loaded straight away and its items
                    // container is hidden.
                    mHeaderNavBar.setLoaded(true);
                    hideNavBarContent();
                }
            }
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    /**
     * Ends as forced false, reload false, observe true.
     */
    public void setupHeaderNavBar(IConfigNavigationBar config){
        setupHeaderNavBar(config, true);
    }

    public void setupHeaderNavBar(IConfigNavigationBar config, boolean observe){
        setupHeaderNavBar(config, false,observe);
    }

    /**
     * Passes reload as false.
     */
    public void setupHeaderNavBar(IConfigNavigationBar config, boolean forced, boolean observe){
        setupHeaderNavBar(config, forced, false, observe);
    }

    public void setupHeaderNavBar(IConfigNavigationBar config, boolean forced, boolean reload, boolean observe) {
        try {
            if (mHeaderNavBar == null){
                mHeaderNavBar = mRootView.findViewById(ViewIds.navigationBar);
            }
            if (mHeaderNavBar == null){
                // Without a header view there is nothing to apply, and setupNavBarToggle is
                // skipped too.
                return;
            }

            // hasItems is false for a null config, a null item list or zero items;
            // HeaderLoadingCallback uses it to choose between showing and hiding the header.
            boolean hasItems = false;
            if(config != null){
                hasItems = config.getItems() != null && config.getItems().getItemCount() > 0;
            }

            if(observe) {
                // If the bar is already measured and laid out, the update is scheduled at once;
                // otherwise it waits for a layout pass.
                if (mHeaderNavBar != null && mHeaderNavBar.getMeasuredHeight() > 0 && mHeaderNavBar.isLaidOut()) {
                    updateHeaderState(config, forced, reload, hasItems);
                } else {
                    // Copied into an effectively final local so the anonymous listener can capture
                    // it.
                    boolean finalHasItems = hasItems;
                    ViewTreeObserver vto = mHeaderNavBar.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                // The listener stays registered through passes where the bar still
                                // has zero height, and removes itself on the first pass where it
                                // has a height and is laid out, so the update runs once per
                                // registration.
                                if (mHeaderNavBar != null && mHeaderNavBar.getMeasuredHeight() > 0 && mHeaderNavBar.isLaidOut()) {
                                    mHeaderNavBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    updateHeaderState(config, forced, reload, finalHasItems);
                                }
                            } catch (Throwable e) {
                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                            }
                        }
                    });
                }
            }
            // Runs whether observe is true or false, and also for a null config.
            setupNavBarToggle(config);
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    public void updateHeaderState(IConfigNavigationBar navConfig, boolean forced, boolean reload, boolean hasItems) {
        try{
            // Cancels the runnable stored in this field before replacing it, so several calls
            // within the 777 ms delay lead to a single apply with the last arguments.
            mUiHandler.removeCallbacks(mFooterNavBarRunner);
            mFooterNavBarRunner = () -> applyHeaderNavBar(navConfig, forced, reload, hasItems);
            mUiHandler.postDelayed(mFooterNavBarRunner, 777);
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    /**
     * Final, so subclasses cannot change how a config reaches the bar; it needs mHeaderNavBar to
     * be non-null, which setupHeaderNavBar checks before scheduling.
     */
    public final void applyHeaderNavBar(IConfigNavigationBar config, boolean forced, boolean reload, boolean hasItems){
        try{
            ActionStateManager actionStateManager = ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();
            // The edition state is set on the bar before its config is applied.
            mHeaderNavBar.setEditionState(actionStateManager);
            // The callback carries hasItems as computed when setup was called, not as it is when
            // loading ends.
            mHeaderNavBar.applyNavBarConfig(config, "navBarAssets", forced, reload,  new HeaderLoadingCallback(this, hasItems));
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    /**
     * Called by both loading callbacks with the load result; HeaderLoadingCallback.failed calls it
     * with false.
     */
    public void onNavBarLoaded(boolean isSuccessful){
    }

    /**
     * Called at the end of each setupHeaderNavBar call that finds the header view.
     */
    public void setupNavBarToggle(IConfigNavigationBar config){
        //Stub
    }

    /**
     * Hides only the items container and marks the bar HIDDEN, while the bar view itself keeps its
     * visibility; if the container is missing, neither step happens.
     */
    public void hideNavBarContent(){
        try{
            if(mHeaderNavBar != null){
                View contents = mHeaderNavBar.findViewById(ViewIds.toolbar_itemsContainer);
                if(contents != null) {
                    contents.setVisibility(View.GONE);
                    mHeaderNavBar.setLifeCycleState(PSNavigationBarView.LifeCycleState.HIDDEN);
                }
            }
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    /**
     * Unlike the header overloads, the shorter footer overloads set forced to true; this one ends
     * as forced true, reload false, observe true.
     */
    public void setupFooterNavBar(IConfigNavigationBar config){
        setupFooterNavBar(config, true);
    }

    public void setupFooterNavBar(IConfigNavigationBar config, boolean observe){
        setupFooterNavBar(config, true, observe);
    }

    /**
     * Passes reload as false.
     */
    public void setupFooterNavBar(IConfigNavigationBar config, boolean forced, boolean observe){
        setupFooterNavBar(config, forced, false, observe);
    }

    public void setupFooterNavBar(IConfigNavigationBar config, boolean forced, boolean reload, boolean observe) {
        try {
            if (mFooterNavBar == null){
                mFooterNavBar = mRootView.findViewById(ViewIds.footerNavigationBar);
            }
            // With observe false, only the view lookup happens and no config is applied.
            if (mFooterNavBar != null && observe) {
                if (mFooterNavBar.getMeasuredHeight() > 0 && mFooterNavBar.isLaidOut()) {
                    updateFooterState(config, forced, reload);
                } else {
                    ViewTreeObserver vto = mFooterNavBar.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            try {
                                // Removes itself on the first layout pass where the footer has a
                                // height and is laid out.
                                if (mFooterNavBar.getMeasuredHeight() > 0 && mFooterNavBar.isLaidOut()) {
                                    mFooterNavBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    updateFooterState(config, forced, reload);
                                }
                            } catch (Throwable e) {
                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, BaseToolbarFragment.getLogTag(), e));
                            }
                        }
                    });
                }
            }
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    public void updateFooterState(IConfigNavigationBar config, boolean forced, boolean reload) {
        try{
            // Posted with no delay, unlike the 777 ms header delay; the runnable stored in this
            // field is cancelled first, so only the latest arguments are applied.
            mUiHandler.removeCallbacks(mHeaderNavBarRunner);
            mHeaderNavBarRunner = () -> applyFooterNavBar(config, forced, reload);
            mUiHandler.post(mHeaderNavBarRunner);
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    /**
     * Final; needs mFooterNavBar to be non-null, which setupFooterNavBar checks before scheduling.
     */
    public final void applyFooterNavBar(IConfigNavigationBar config, boolean forced, boolean reload){
        try{
            ActionStateManager actionStateManager = ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();
            mFooterNavBar.setEditionState(actionStateManager);
            // FooterLoadingCallback shows the footer once loading ends, if the bars are meant to
            // be visible.
            mFooterNavBar.applyNavBarConfig(config, "navBarAssets", forced, reload,  new FooterLoadingCallback(this));
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    public void showNavBar(){
        try{
            if(mHeaderNavBar != null){
                mHeaderNavBar.show();
            }
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    /**
     * animate is passed straight to hideToolbar; the callers here pass true only when the reader
     * settings report overlay.
     */
    public void hideNavBar(boolean animate){
        try{
            if(mHeaderNavBar != null){
                mHeaderNavBar.hideToolbar(animate);
            }
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    // init our bottom nav
    public void setupFooter() {
        try {
            if(mFooterNavBar == null) {
                mFooterNavBar = mRootView.findViewById(ViewIds.footerNavigationBar);
            }
            if (mFooterNavBar != null) {
                //Setup Observer and Life Cycle
                mFooterNavBar.registerObserver();

                IConfigNavigationBar navConfig = getConfigFooterNavBar();
                if (navConfig != null) {
                    // observe is false, so nothing is applied to the footer here.
                    setupFooterNavBar(navConfig, false);
                }
                else{
                    // With no footer config the bar is marked loaded at once and, when
                    // hideFooterOnSetup is set, hidden.
                    mFooterNavBar.setLoaded(true);
                    if(hideFooterOnSetup) {
                        // A null config, reader or settings object gives animate false; getConfig
                        // is asked up to three times.
                        ConfigSettings settings = getConfig() != null && getConfig().getReader() != null
                                ? getConfig().getReader().getSettings() : null;
                        hideFooterNavBar(settings != null && settings.isOverlay());
                    }
                }
            }
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    public void showFooterNavBar(){
        try{
            if(mFooterNavBar != null){
                mFooterNavBar.show();
            }
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    public void hideFooterNavBar(boolean animate){
        try{
            if(mFooterNavBar != null){
                mFooterNavBar.hideToolbar(animate);
            }
        }
        catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION,TAG,e));
        }
    }

    /**
     * Called by both loading callbacks after a load while the bars are meant to be visible.
     */
    public void checkForAutoHideNavBars(){

    }

    /**
     * Returns null if the manager chain throws, after reporting through ReaderManager.reportError
     * instead of onContentException, so callers must handle null.
     */
    public PSConfig getConfig(){

        try{
            return ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();
        }
        catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Same null-on-failure rule; updateTheme skips the background when it gets null.
     */
    public LayoutStyle getConfigSettings()
    {
        try
        {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getReaderSettings();
        }
        catch(Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * A null result, from failure or no config, makes setupHeader hide the header items.
     */
    public IConfigNavigationBar getConfigHeaderNavBar()
    {
        try
        {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getReaderNavBarConfig();
        }
        catch(Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * A null result makes setupFooter mark the footer loaded and possibly hide it.
     */
    public IConfigNavigationBar getConfigFooterNavBar()
    {
        try
        {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getReaderFooter();
        }
        catch(Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION,TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return null;
    }
}
