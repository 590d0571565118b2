/*
 * Hosts a reader fragment in an abstract activity and keeps the controls around it in step with
 * the reader: header and footer nav bars, a side drawer, a floating menu with its button, banner
 * ads, a tutorial overlay and a commenting view. Actions published through the shared action
 * manager reach mActionListener, which passes them to handleActionFromDelegate. Most cases there
 * become parallel lists of actions and states, which onStateChanged applies on the UI thread
 * through refreshControls to the nav bars and menus. Setup is spread over the onCreate,
 * setupComponents, setupArguments and setupViews overrides, and inside setupViews the
 * NavBarController is created before scroll-to-hide, menus and ads are wired. The observer is
 * enabled in doPostOnResume, disabled in onPause and removed in onDestroy, while the inner
 * NavBarHostImpl keeps the reader container's bottom padding equal to the footer nav bar height
 * plus the footer ad height.
 */
package com.sollario.reader_sdk.activity.reader;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.appbar.AppBarLayout;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.commenting.CommentingViewFactory;
import com.sollario.reader_sdk.component.commenting.ICommentable;
import com.sollario.reader_sdk.component.commenting.ICommentingManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager;
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.menu.IMenuView;
import com.sollario.reader_sdk.component.menu.MenuPresenter;
import com.sollario.reader_sdk.component.menu.PSFloatingMenu;
import com.sollario.reader_sdk.component.menu.PSMenuDrawer;
import com.sollario.reader_sdk.component.menu.PSMenuFAB;
import com.sollario.reader_sdk.component.navigation.AnimatedBannerAdView;
import com.sollario.reader_sdk.component.navigation.IBannerAdView;
import com.sollario.reader_sdk.component.navigation.INavBarHost;
import com.sollario.reader_sdk.component.navigation.NavBarController;
import com.sollario.reader_sdk.component.navigation.NavBarRules;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.component.tooltip.ITooltipManager;
import com.sollario.reader_sdk.component.tutorial.TutorialView;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PdfPageFragment;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.soldebex.pdf.PDFViewCtrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionStateManager;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.AdSettings;
import unnamed.AppPreferencesKt;
import androidx.activity.OnBackPressedCallback;
import com.sollario.reader_sdk.component.navigation.IBannerAdView;
import unnamed.ColorParser;
import unnamed.ConfigSettings;
import unnamed.ContentFragmentAdapter;
import unnamed.ContentPagerAdapter2;
import unnamed.DisplayUtils;
import unnamed.LayoutIds;
import unnamed.MenuConfig;
import unnamed.NavBarItems;
import unnamed.ReaderUtils;
import unnamed.ResIds;
import unnamed.ResourceDimens;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.StateChangeSet;
import unnamed.StringIds3;
import unnamed.ViewIds;
import unnamed.VisibilityTooltipCondition;

/**
 * Subclasses inherit all of the action routing and layout behaviour. Members such as
 * mHeaderNavBar, mFooterNavBar, mNavBarCoordinator, mUiHandler, mAutoVisibilityHandler,
 * mLoadListener, mFirstLoad and mPrimaryFont are used here but not declared in this class, so they
 * come from the CustomToolbarActivity hierarchy and are shared with it.
 */
@SuppressLint({})
public abstract class ReaderContainerActivity extends CustomToolbarActivity implements IReaderContainer {

    // Serves as the log tag, as the source given to each ContentException built here, and as the
    // origin of actions this class creates itself, such as the fit-to-width, back-to-section and
    // download-state actions.
    protected static final String TAG = "PS_" + ReaderContainerActivity.class.getSimpleName();

    // Assigned only through setReader, including the restoreState path of loadContent, and cleared
    // in onDestroy. isReaderReady reports whether it is set, and getCurrentEdition, getCurrentPage
    // and getCurrentPageFragment return null while it is unset.
    protected IReader<? extends PageCollection> mReaderFragment;
    // The edition passed to loadContent and saved by onPause through saveReaderConfig.
    // setupArguments fills it from the courier manager's intent extraction or, failing that, from
    // the saved config. getCurrentEdition does not read this field; it asks the reader fragment
    // for its page collection.
    public ReaderEdition mCurrentEdition;

    // Read from the intent extras by setupArguments, together with the page number and article
    // GUID below, but only when an editionGuid extra is present.
    protected String mRequestedEditionGuid;
    // -1 means no page was requested. setupArguments then replaces it with the content options'
    // pageNum, unless that is also -1.
    protected int mRequestedPnum = -1;
    protected String mRequestedArticleGuid;
    // Options for the first load: read from the arg_content_options extra, otherwise a fresh
    // ContentOptions. setupArguments sets restoreState on them when the edition came from the
    // saved config. Their displayType decides, through shouldShowBannerAds, whether any banner ads
    // are requested.
    protected ContentOptions mInitialContentOptions;

    // Built in onCreate before super.onCreate runs. setupComponents adds it as an observer of the
    // action manager, doPostOnResume enables it, onPause disables it and onDestroy removes it.
    // Between onPause and the next doPostOnResume the observer is therefore disabled.
    protected IActionListener mActionListener;

    // Together these decide, through hasBackButtonInToolbar, whether a back press that nothing
    // else consumes publishes a BackToSection custom-view action instead of finishing the
    // activity.
    protected boolean mBackBtnInHeaderToolbar = false;
    protected boolean mBackBtnInFooterToolbar = false;
    // Found in setupMenu by view ID; null when the layout has no drawer.
    protected PSMenuDrawer mMenuDrawer;
    // Attached to mMenuFabBtn in setupMenu. It is looked up only when a floating menu config
    // exists, so it stays null otherwise.
    protected PSFloatingMenu mMenuFabView;
    // The button that toggles mMenuFabView. setupMenu hides it when there is no floating menu
    // config or no floating menu view.
    protected PSMenuFAB mMenuFabBtn;
    // The tallest comment-button height seen since the last page change; onPageChanged resets it
    // to 0. adjustCommentButtonMargin divides the current height by it to scale the bottom margin.
    private int mCommentButtonFullHeight;

    // Created lazily by createNavBarCoordinator through createNavBarHost and reused for each
    // coordinator built afterwards. onHeaderOffsetChanged and onFooterLayoutChanged call
    // resetNavBar on it.
    protected INavBarHost mNavBarHost;
    // Looked up lazily in setupNavBarToggle. Its tint follows the colour assumed to lie beneath
    // it; see updateToolbarToggleTintForUnderlyingView.
    protected ImageView mToolbarToggle;
    // Starts as not visible. setupComponents registers it as the page_browser_open tooltip
    // condition, and handlePageBrowserVisibilityChange flips it, so tooltips keyed on that
    // condition follow the page browser.
    private final VisibilityTooltipCondition mPageBrowserOpenCondition = new VisibilityTooltipCondition(false);

    // Created in initializeCommentingViewProvider from CommentingViewFactory. It is checked first
    // on back press and hidden on each page change. onDestroy sets it to null after calling the
    // provider's own onDestroy.
    protected CommentingViewFactory.ICommentingViewProvider mCommentingViewProvider;

    // The root view whose background updateTheme styles.
    protected View mRootContainer;
    // AdView instances built in setupAdvert and inserted into the toolbar and footer ad
    // containers. onPageChanged requests new ads for both when banner ads apply.
    protected AdView mAdViewTop;
    protected AdView mAdViewBottom;
    // Ad container views from the layout. createHeaderBannerAdView and createFooterBannerAdView
    // wrap them, and the show and hide ad methods toggle their visibility.
    protected View mAdViewToolbar;
    protected View mAdViewFooter;
    // The spinner of the most recently opened page-number dialog; onPageNumberSpinnerConfirmed
    // reads its selected position.
    protected Spinner mPageNumberSpinner;
    // Reset to 0 by onPageChanged before ads are fetched again.
    protected int mAdCount = 0;

    // True while the page browser is treated as open. While it is set, the listener built in
    // onCreate turns any action carrying a BUTTON_CALL param into a back press.
    protected boolean isPageBrowserVisible;
    // Follows the font adjuster dialog, as reported by FONT_ADJUSTER_VISIBILITY_CHANGED actions.
    protected boolean isFontAdjusterDialogVisible;
    protected TutorialView mTutorialView;

    // Cached in setupViews together with the next two views. The fragment target gets a pre-draw
    // listener, the footer ad container gets a layout-change listener, and NavBarHostImpl reaches
    // all three through the static getters below to adjust the reader container's bottom padding.
    private View mReaderContainer;
    private View mReaderFragmentTarget;
    private View mFooterAdContainer;
    // Installed by setupScrollToHide and removed from the header nav bar in onDestroy.
    private AppBarLayout.OnOffsetChangedListener mScrollToHideListener;
    // The header height still on screen while scroll-to-hide is active. onHeaderOffsetChanged
    // computes it as the total scroll range plus the offset, which is zero or negative.
    private int mHeaderVisibleHeight;

    // Registered in a field initializer, so registration happens while the activity is
    // constructed, before it starts, as the result API requires. The archive, search, downloads
    // and bookmarks screens are launched through it, and their results are only logged in debug
    // mode.
    protected ActivityResultLauncher<Intent> mActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback() {
                // The callback is a raw type, so the result arrives as Object and is cast before
                // use.
                @Override
                public void onActivityResult(Object result) {
                    handleActivityResult((ActivityResult) result);
                }

                public void handleActivityResult(ActivityResult result) {
                    if (ReaderUtils.isDebugMode()) {
                        Log.d(TAG, "onActivityResult: ");
                    }
                }
            });
    // Cached by the first call to getPageBrowserContainerId; -1 means it has not been resolved
    // yet.
    private int mPageBrowserContainerId = -1;

    // These static accessors expose private fields to NavBarHostImpl.resetNavBar, which needs the
    // footer ad container, the reader container and the fragment target.
    public static View getFooterAdContainer(ReaderContainerActivity activity) {
        return activity.mFooterAdContainer;
    }

    public static View getReaderContainer(ReaderContainerActivity activity) {
        return activity.mReaderContainer;
    }

    public static View getReaderFragmentTargetView(ReaderContainerActivity activity) {
        return activity.mReaderFragmentTarget;
    }

    // Set as mMenuFabBtn.onMoved in setupMenu, so the floating menu is repositioned each time the
    // button calls onMoved. A failure is reported rather than thrown back into the button's own
    // handling.
    private void refreshMenuFab() {
        try {
            if (mMenuFabView != null) {
                mMenuFabView.repositionMenu();
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // A RelativeLayout container gets the ad centred at wrap-content size; any other ViewGroup
    // simply gets it appended. A container that is not a ViewGroup receives nothing, yet the
    // banner slot is still given the AdView. setupAdvert passes the coordinator's top or bottom
    // banner slot, or null when no coordinator exists.
    public final void addAdViewToContainer(View adContainer, AdView adView, IBannerAdView bannerAdSlot) {
        if (adContainer instanceof RelativeLayout) {
            RelativeLayout container = (RelativeLayout) adContainer;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(adView, params);
        } else if (adContainer instanceof ViewGroup) {
            ((ViewGroup) adContainer).addView(adView);
        }
        if (bannerAdSlot != null) {
            bannerAdSlot.attachAdView(adView);
        }
    }

    // Appends the bar's current actions in left, middle, right order; a missing view or item list
    // adds nothing. createPageChangedActions calls it for the header first and then the footer, so
    // the list indexes follow that order.
    public final void collectNavBarActions(PSNavigationBarView navBarView, ArrayList<Action> actions, ArrayList<ConfigItemState.ConfigItemStateType> states) {
        if (navBarView == null) {
            return;
        }

        NavBarItems items = navBarView.getItemsList();
        if (items == null) {
            return;
        }

        collectConfigItemActions(items.left, actions, states);
        collectConfigItemActions(items.middle, actions, states);
        collectConfigItemActions(items.right, actions, states);
    }

    // Only items whose current state carries an action contribute, and each one adds exactly one
    // action and one state. This keeps the two output lists index-aligned: the state at index i
    // belongs to the action at index i. Default params are merged into a new Action built from the
    // item's action, not into the item's own Action object.
    public final void collectConfigItemActions(List<? extends IConfigItem> items, ArrayList<Action> actions, ArrayList<ConfigItemState.ConfigItemStateType> states) {
        if (items == null) {
            return;
        }

        ActionStateManager stateManager = ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();
        for (IConfigItem item : items) {
            if (item.getCurrentConfigItemState() != null
                    && item.getCurrentConfigItemState().action != null) {
                Action itemAction = new Action(item.getCurrentConfigItemState().action);
                ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(itemAction);
                actions.add(itemAction);
                // The edition state manager's value for the item takes precedence over the item's
                // own current state. A null from either becomes DEFAULT, so the states list never
                // holds null.
                ConfigItemState.ConfigItemStateType itemState = stateManager != null
                        ? stateManager.getStateForItem(item)
                        : item.getCurrentState();
                if (itemState == null) {
                    itemState = ConfigItemState.ConfigItemStateType.DEFAULT;
                }
                states.add(itemState);
            }
        }
    }

    // Walks from the reader fragment to its pages adapter, to the existing fragment at the current
    // index, to that fragment's view, and returns null at the first missing link.
    // adjustCommentButtonMargin calls it before every draw.
    public final View getCommentButtonView() {
        if (mReaderFragment == null) {
            return null;
        }
        ContentFragmentAdapter adapter = mReaderFragment.getPagesAdapter();
        if (adapter == null) {
            return null;
        }
        Fragment currentFragment = adapter.getExistingFragment(mReaderFragment.getCurrentPageIndex());
        if (currentFragment == null) {
            return null;
        }
        View fragmentView = currentFragment.getView();
        return fragmentView != null ? fragmentView.findViewById(ViewIds.commentButtonContainer) : null;
    }

    // Returns the first index whose action name the edition state manager reports as related to
    // actionName, or -1 when nothing matches or there is no state manager. For a list [A, B] in
    // which only B is related, the result is 1; if both are related it is 0.
    public final int indexOfRelatedAction(ArrayList<Action> actions, Action.ActionName actionName) {
        ActionStateManager stateManager = ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();
        if (stateManager == null) {
            return -1;
        }
        for (int index = 0; index < actions.size(); index++) {
            if (stateManager.areActionsRelated(actions.get(index).getName(), actionName)) {
                return index;
            }
        }
        return -1;
    }

    // These four ad show and hide wrappers are the callbacks that createHeaderBannerAdView and
    // createFooterBannerAdView hand to AnimatedBannerAdView.
    public final void onFooterAdShow() {
        showFooterAdView();
    }

    public final void onFooterAdHide() {
        hideFooterAdView();
    }

    public final void onHeaderAdShow() {
        showHeaderAdView();
    }

    public final void onHeaderAdHide() {
        hideHeaderAdView();
    }

    // Runs 333 ms after onConfigurationChanged, which called animateOpen(true) on the floating
    // menu. It repositions the menu and calls animateOpen(false) only when the menu was not open
    // before the change. It is scheduled only when mMenuFabView exists.
    public final void restoreMenuFab(boolean wasMenuOpen) {
        mMenuFabView.repositionMenu();
        if (!wasMenuOpen) {
            mMenuFabView.animateOpen(false);
        }
    }

    // Selected positions are pager indexes, matching how loadSpinnerAdapter fills the spinner. A
    // position of -1, meaning nothing is selected, skips the jump but still dismisses the dialog.
    public final void onPageNumberSpinnerConfirmed(AlertDialog pageNumberDialog, View view) {
        try {
            int pageIndex = mPageNumberSpinner.getSelectedItemPosition();
            if (pageIndex > -1) {
                handleSpinnerClick(pageIndex);
            }
            pageNumberDialog.dismiss();
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Only bars whose flag is set and that exist get requestLayout. refreshControls posts this
    // call with the update result for each bar.
    public final void requestNavBarLayout(boolean updateHeaderNavBar, boolean updateFooterNavBar) {
        try {
            if (updateHeaderNavBar && mHeaderNavBar != null) {
                mHeaderNavBar.requestLayout();
            }
            if (updateFooterNavBar && mFooterNavBar != null) {
                mFooterNavBar.requestLayout();
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Click handler for the close button that setupAdvert reveals when showCloseAdButtonInReader
    // is set; the footer handler below works the same way.
    public final void onHeaderAdCloseClicked(View view) {
        hideHeaderAdView();
    }

    public final void onFooterAdCloseClicked(View view) {
        hideFooterAdView();
    }

    // Ignored while a tutorial view exists and is not hidden.
    public final void onMenuFabClicked(View view) {
        try {
            if (mTutorialView == null || mTutorialView.isHidden()) {
                mMenuFabView.toggle();
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Adds a commenting view to the activity's content layout.
     *
     * @param commentingView The view to add
     */
    public void addCommentingViewToLayout(View commentingView) {
        try {
            ViewGroup contentContainer = (ViewGroup) findViewById(android.R.id.content);
            if (contentContainer == null || commentingView == null) {
                return;
            }

            // Remove from parent if already attached
            if (commentingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) commentingView.getParent()).removeView(commentingView);
            }

            // Start hidden
            commentingView.setVisibility(View.GONE);

            // Added as the last child of the content frame, so it is drawn above the views added
            // before it. initializeCommentingViewProvider is the caller.
            contentContainer.addView(commentingView);
        } catch(Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Triggers auto-hide of the navigation bars.
     */
    public void autoHideNavBars() {
        // Nothing happens before setupViews creates the coordinator.
        if (mNavBarCoordinator != null) {
            mNavBarCoordinator.executeAutoHide();
        }
    }

    // Posted from setupMenu, so savePosition runs after the button has been laid out.
    public final void showMenuFabButton() {
        mMenuFabBtn.savePosition();
    }

    // Also posted from setupMenu, so the menu is positioned against the button after layout.
    public final void layoutMenuFabView() {
        mMenuFabView.repositionMenu();
    }

    /**
     * Cancels any pending auto-hide operations for the navigation bar.
     */
    public void cancelAutoHideNavBars() {
        if (mNavBarCoordinator != null) {
            mNavBarCoordinator.requestHostLayout();
        }
    }

    public void checkForAutoHideNavBars() {
        // Base implementation
    }

    /**
     * Creates a banner ad view for the footer.
     *
     * @return banner ad view for the bottom advertisement
     */
    public IBannerAdView createFooterBannerAdView() {
        // The show callback goes to showFooterAdView and the hide callback to hideFooterAdView.
        // Both still check the advert settings before changing visibility.
        return new AnimatedBannerAdView(mAdViewFooter, () -> {
            onFooterAdShow();
        }, () -> {
            onFooterAdHide();
        });
    }

    /**
     * Creates a banner ad view for the header.
     *
     * @return banner ad view for the top advertisement
     */
    public IBannerAdView createHeaderBannerAdView() {
        // Header counterpart: it wraps mAdViewToolbar and routes to showHeaderAdView and
        // hideHeaderAdView.
        return new AnimatedBannerAdView(mAdViewToolbar, () -> {
            onHeaderAdShow();
        }, () -> {
            onHeaderAdHide();
        });
    }

    /**
     * Creates a NavBarCoordinator instance to handle all navigation bar and scroll behavior logic.
     */
    public NavBarController createNavBarCoordinator(NavBarRules navBarRules) {
        // The host is built once and reused. The header and footer nav bars are captured as they
        // are at call time, so setupViews calls this only after looking both up. The banner slots
        // wrap mAdViewToolbar and mAdViewFooter, which must be found first for the same reason.
        if (mNavBarHost == null) {
            mNavBarHost = createNavBarHost();
        }
        return new NavBarController(mNavBarHost, navBarRules, mHeaderNavBar, mFooterNavBar,
                createHeaderBannerAdView(), createFooterBannerAdView());
    }

    /**
     * Creates the NavBarHost implementation for this activity.
     */
    public INavBarHost createNavBarHost() {
        // Override point for a different host; the default is the inner NavBarHostImpl bound to
        // this activity.
        return new NavBarHostImpl();
    }

    // Builds the state set that refreshes nav bar items after a page change: each header and
    // footer item's action with its current state, where the bookmark and download entries take
    // states carried on the incoming action. Returns null when params are missing, when neither
    // PAGE_NUM nor PAGE_INDEX is an Integer, or on any exception. Example: the header holds
    // ADD_BOOKMARK in DEFAULT and an unrelated item A in DEFAULT, and the action carries PAGE_NUM
    // 5 and only IS_BOOKMARKED_STATE ACTIVE. The result is then actions [A, ADD_BOOKMARK] with
    // states [DEFAULT, ACTIVE].
    public StateChangeSet createPageChangedActions(Action action, HashMap<Action.ActionParam, Object> actionParams) {
        if (actionParams == null) {
            return null;
        }

        try {
            // PAGE_INDEX is only a fallback when PAGE_NUM is absent or not an Integer. The value
            // is used only to decide whether to continue.
            Object pageNumParam = actionParams.get(Action.ActionParam.PAGE_NUM);
            if (!(pageNumParam instanceof Integer)) {
                pageNumParam = actionParams.get(Action.ActionParam.PAGE_INDEX);
            }
            if (!(pageNumParam instanceof Integer)) {
                return null;
            }

            ArrayList<Action> actionList = new ArrayList<>();
            ArrayList<ConfigItemState.ConfigItemStateType> stateList = new ArrayList<>();
            collectNavBarActions(mHeaderNavBar, actionList, stateList);
            collectNavBarActions(mFooterNavBar, actionList, stateList);

            Action toolbarAction = new Action(Action.ActionName.ADD_BOOKMARK, action.getOrigin());
            int existingIndex = indexOfRelatedAction(actionList, Action.ActionName.ADD_BOOKMARK);
            // The related item is removed from both lists together so they stay aligned. It is
            // added back at the end only if the action carries a bookmark state; without that
            // state, the bookmark item drops out of the update.
            if (existingIndex > -1) {
                toolbarAction = actionList.remove(existingIndex);
                stateList.remove(existingIndex);
            }

            toolbarAction.addParams(action.getParams());
            ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(toolbarAction);
            // A param of any other type makes this cast throw, which leads to the catch below and
            // a null result.
            ConfigItemState.ConfigItemStateType bookmarkedConfigState = (ConfigItemState.ConfigItemStateType) action.getParam(Action.ActionParam.IS_BOOKMARKED_STATE);
            if (bookmarkedConfigState != null) {
                actionList.add(toolbarAction);
                stateList.add(bookmarkedConfigState);
            }

            // The download item gets the same remove-or-drop treatment, driven by
            // IS_DOWNLOADED_STATE.
            toolbarAction = new Action(Action.ActionName.DOWNLOAD_PAGE, action.getOrigin());
            existingIndex = indexOfRelatedAction(actionList, Action.ActionName.DOWNLOAD_PAGE);
            if (existingIndex > -1) {
                toolbarAction = actionList.remove(existingIndex);
                stateList.remove(existingIndex);
            }

            toolbarAction.addParams(action.getParams());
            ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(toolbarAction);
            ConfigItemState.ConfigItemStateType downloadedConfigState = (ConfigItemState.ConfigItemStateType) action.getParam(Action.ActionParam.IS_DOWNLOADED_STATE);
            if (downloadedConfigState != null) {
                actionList.add(toolbarAction);
                stateList.add(downloadedConfigState);
            }

            // The previous-page and next-page entries are added only when the first-page or
            // last-page state is present. They are built fresh instead of reusing a nav bar entry,
            // so an existing entry for those buttons also stays in the list with its current
            // state.
            if (action.getParam(Action.ActionParam.IS_FIRSTPAGE_STATE) != null) {
                toolbarAction = new Action(Action.ActionName.OPEN_PREVIOUS_PAGE, action.getOrigin());
                toolbarAction.setParams(action.getParams());
                ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(toolbarAction);
                ConfigItemState.ConfigItemStateType firstPageConfigState = (ConfigItemState.ConfigItemStateType) action.getParam(Action.ActionParam.IS_FIRSTPAGE_STATE);
                if (firstPageConfigState != null) {
                    actionList.add(toolbarAction);
                    stateList.add(firstPageConfigState);
                }
            }

            if (action.getParam(Action.ActionParam.IS_LASTPAGE_STATE) != null) {
                toolbarAction = new Action(Action.ActionName.OPEN_NEXT_PAGE, action.getOrigin());
                toolbarAction.setParams(action.getParams());
                ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(toolbarAction);
                ConfigItemState.ConfigItemStateType lastPageConfigState = (ConfigItemState.ConfigItemStateType) action.getParam(Action.ActionParam.IS_LASTPAGE_STATE);
                if (lastPageConfigState != null) {
                    actionList.add(toolbarAction);
                    stateList.add(lastPageConfigState);
                }
            }

            StateChangeSet result = new StateChangeSet();
            result.actions = actionList;
            result.states = stateList;
            return result;
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return null;
    }

    // Posted from applyToolbarToggleLayout. A failure is only logged, not reported through
    // onContentException.
    public final void refreshToolbarToggleTint() {
        try {
            updateToolbarToggleTintForUnderlyingView();
        } catch (Throwable e) {
            Log.e(TAG, "Error in initial toolbar toggle tint update", e);
        }
    }

    /**
     * Performs a jump to the specified page number in the current reader.
     */
    public void doPageJump(int pageNumber) {
        try {
            // Takes a page number and converts it to a pager index through the page groups. The
            // accepted range is 1 to getPageCount(): with 24 pages, 1–24 jump and 0 or 25 are
            // ignored.
            if (mReaderFragment != null && pageNumber > 0 && pageNumber <= mReaderFragment.getPageCount()) {
                int pageIndex = mReaderFragment.getPageGroups().indexOfPageNum(pageNumber);
                mReaderFragment.goToPage(pageIndex);
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Re-enables the observer that onPause disabled, calls releaseNavBars on the floating menu,
    // and runs onMenuAndNavLoaded again so the edition's download status is replayed as an action
    // after returning.
    @Override
    public void doPostOnResume(boolean arg1) {
        super.doPostOnResume(arg1);

        try {
            // Re-enable the action observer
            ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(mActionListener);

            if (mMenuFabView != null) {
                mMenuFabView.releaseNavBars();
            }

            onMenuAndNavLoaded();
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Posted from setupNavBarToggle with the sized layout params. When the config does not display
    // the nav bar on launch, the toggle is rotated to 180 degrees. The tint refresh waits 100 ms,
    // so it runs after the new layout is applied.
    public final void applyToolbarToggleLayout(ViewGroup.LayoutParams layoutParams) {
        try {
            if (mToolbarToggle != null) {

                mToolbarToggle.setLayoutParams(layoutParams);

                if (!getConfigSettings().displayNavBarOnLaunch) {
                    ObjectAnimator toggleAnimator = ObjectAnimator.ofFloat(mToolbarToggle, View.ROTATION, 180);
                    toggleAnimator.setInterpolator(new AccelerateInterpolator());
                    toggleAnimator.start();
                }

                // Refresh the tint after a short delay
                mUiHandler.postDelayed(() -> refreshToolbarToggleTint(), 100);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // AppBarLayout reports an offset of 0 when the header is fully expanded and minus the total
    // scroll range when it is fully collapsed, so the visible height runs from the full range down
    // to 0. With a range of 168 px and an offset of -60, 108 px remain. resetNavBar then
    // re-evaluates the reader container's bottom padding. Only setupScrollToHide registers this,
    // after the coordinator exists.
    public final void onHeaderOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalRange = appBarLayout.getTotalScrollRange();
        mNavBarCoordinator.onHeaderOffsetChanged(verticalOffset, totalRange);
        mHeaderVisibleHeight = totalRange + verticalOffset;
        mNavBarHost.resetNavBar();
    }

    // A null view is skipped. When the current page has a content URL, it is attached to the
    // request for ad targeting. loadAd is posted to the view's message queue, so it runs on the UI
    // thread after pending work, and a failure inside that runnable is only printed.
    public void fetchAdd(final AdView adView) {
        if (adView != null) {
            try {
                if (ReaderUtils.isDebugMode()) {
                    Log.d("fetchAdd", "In fetchAdd AdRequest loading.. ");
                }

                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                String contentUrl = getContentUrl();
                if (!TextUtils.isEmpty(contentUrl)) {
                    adRequestBuilder.setContentUrl(contentUrl);
                }

                final AdRequest adRequest = adRequestBuilder.build();

                adView.post(new Runnable() {
                    public void run() {
                        try {
                            adView.loadAd(adRequest);
                        } catch(Throwable t) {
                            t.printStackTrace();
                        }
                    }
                });
            } catch(Throwable t) {
                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Shows the tutorial if it should be displayed based on configuration
     */
    public final void showTutorialIfNeeded() {
        // Posted 333 ms after setupTutorial finds the tutorial view. It also needs the FAB,
        // because showing the tutorial resets the FAB position.
        try {
            if (mMenuFabBtn != null && shouldShowTutorial()) {
                mTutorialView.show();
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Determines the correct AdSize based on the provided string type.
     */
    public AdSize getAdType(String adTypeString) {
        // Matching is exact and case-sensitive. An empty, null or unrecognised string gives
        // BANNER, so "leaderboard" in lower case gives BANNER, not LEADERBOARD.
        AdSize adSize = AdSize.BANNER;
        if (!TextUtils.isEmpty(adTypeString)) {
            switch (adTypeString) {
                case "BANNER": adSize = AdSize.BANNER; break;
                case "MEDIUM_RECTANGLE": adSize = AdSize.MEDIUM_RECTANGLE; break;
                case "FULL_BANNER": adSize = AdSize.FULL_BANNER; break;
                case "LEADERBOARD": adSize = AdSize.LEADERBOARD; break;
                case "SEARCH": adSize = AdSize.SEARCH; break;
                case "FLUID": adSize = AdSize.FLUID; break;
                case "LARGE_BANNER": adSize = AdSize.LARGE_BANNER; break;
                case "SMART_BANNER": adSize = AdSize.SMART_BANNER; break;
            }
        }
        return adSize;
    }

    /**
     * Gets floating menu configuration from the current reader config.
     */
    public MenuConfig getConfigFloatingMenu() {
        // Read from the config manager rather than from getConfig(), unlike the drawer and nav bar
        // configs. Null after a reported failure.
        try {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getReaderFloatingMenu();
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Gets the footer navigation bar configuration.
     */
    @Override
    public IConfigNavigationBar getConfigFooterNavBar() {
        // There are no null checks here. A missing config or reader section throws, is reported,
        // and then falls back to the superclass value, whereas getConfigHeaderNavBar falls back
        // without reporting.
        try {
            return getConfig().getReader().getFooterNavBar();
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return super.getConfigFooterNavBar();
    }

    /**
     * Gets the header navigation bar configuration.
     */
    @Override
    public IConfigNavigationBar getConfigHeaderNavBar() {
        try {
            if(getConfig() != null && getConfig().getReader() != null) {
                return getConfig().getReader().getHeaderNavBar();
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return super.getConfigHeaderNavBar();
    }

    /**
     * Gets the side menu configuration from the current reader config.
     */
    @Nullable
    public IConfigMenu getConfigMenu() {
        // Null when there is no reader config; setupMenu then marks the drawer loaded but locks it
        // closed.
        try {
            if(getConfig() != null && getConfig().getReader() != null) {
                return getConfig().getReader().getMenu();
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Gets the navigation bar configuration for the specified type.
     */
    public IConfigNavigationBar getConfigNavBar(boolean forHeaderBar) {
        // refreshNavBar uses this to pick the config that matches the bar it is updating.
        return forHeaderBar ? getConfigHeaderNavBar() : getConfigFooterNavBar();
    }

    /**
     * Gets the current content URL for ad targeting based on the current page.
     *
     * @return The content URL string or null if not available
     */
    public String getContentUrl() {
        // Only ReaderPage instances produce a URL: the share URI for the page's edition and page
        // number. Other page types and a missing reader give null, and fetchAdd then builds its
        // request without a content URL.
        try {
            BaseReaderPage currentPage = getCurrentPage();

            if (currentPage instanceof ReaderPage) {
                ReaderPage readerPage = (ReaderPage) currentPage;
                return ReaderManagerHolder.getReaderManager().getEndpointManager()
                    .getShareUri(readerPage.getEditionGuid(),
                        readerPage.getPageNum())
                    .toString();
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }

        return null;
    }

    /**
     * Gets the current edition.
     *
     * @return The currently loaded PageCollection
     */
    public PageCollection getCurrentEdition() {
        // Reads the reader fragment's page collection, not mCurrentEdition. The download, delete,
        // search, downloads and bookmarks actions all use this value.
        return (mReaderFragment != null) ? mReaderFragment.getPageCollection() : null;
    }

    /**
     * Gets the current page object from the reader.
     *
     * @return Current BaseReaderPage or null if not available
     */
    @Nullable
    public BaseReaderPage getCurrentPage() {
        return (mReaderFragment != null) ? mReaderFragment.getCurrentPage() : null;
    }

    /**
     * Get the current page fragment from the reader adapter by: - getting the adapter from the
     * reader - getting the item from the adapter by index
     *
     * @return The Fragment representing the current page, or null if not available
     */
    @Nullable
    public Fragment getCurrentPageFragment() {
        // The current index is checked against the adapter's count before the item is requested,
        // so an index of -1 or one past the end returns null instead of throwing.
        // updateToolbarToggleTintForUnderlyingView uses this to find a PDF page.
        if (mReaderFragment == null) {
            Log.w(TAG, "mReaderFragment is null, cannot query current page adapter info");
            return null;
        }

        try {
            ContentPagerAdapter2 adapter = mReaderFragment.getPagesAdapter();

            if (adapter == null) {
                Log.w(TAG, "Pages adapter is null");
                return null;
            }

            int index = mReaderFragment.getCurrentPageIndex();
            int count = adapter.getCount();

            if (index < 0 || index >= count) {
                return null;
            }

            try {
                return adapter.getItem(index);
            } catch (Exception e) {
                Log.w(TAG, "Could not get current page group from adapter", e);
                return null;
            }
        } catch (Throwable t) {
            Log.e(TAG, "Error querying current page adapter info", t);
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }

        return null;
    }

    /**
     * Gets the preference key for tracking edition opens.
     */
    public String getEditionPrefsKey() {
        // Names the preferences store where EDITION_LOADED records each opened edition ID as true;
        // shouldOpenPageBrowserOnFirstLoad reads the same store.
        return "edition_opened";
    }

    /**
     * Creates a helper for managing navigation drawer menu item states and actions.
     */
    @Nullable
    public MenuPresenter getMenuDrawerHelper(IConfigMenu iConfigMenu, ActionStateManager actionStateManager) {
        return new MenuPresenter(iConfigMenu, actionStateManager);
    }

    // The first call decides and caches the result, preferring the activity-level container when
    // the layout contains it. The result is cached even when findViewById finds nothing, so the
    // first call must come after the content view is set.
    public int getPageBrowserContainerId() {
        if (mPageBrowserContainerId == -1) {
            mPageBrowserContainerId = (findViewById(ViewIds.activity_pageBrowser_container) != null)
                    ? ViewIds.activity_pageBrowser_container
                    : ViewIds.pageBrowser_container;
        }
        return mPageBrowserContainerId;
    }

    /**
     * Returns the primary reader fragment if one has been set.
     */
    @Override
    public IReader<? extends PageCollection> getReader() {
        return mReaderFragment;
    }

    /**
     * Returns the advertsing configuration for the reader.
     */
    public AdSettings getReaderAdvert() {
        // Requires the config, its reader section and the settings; returns settings.advert, or
        // null when any of them is missing or an exception was reported. Every ad method starts
        // from this value.
        try {
            if(getConfig() != null && getConfig().getReader() != null && getConfigSettings() != null) {
                if(getConfigSettings().advert != null) {
                    return getConfigSettings().advert;
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Returns the resource id used to host the reader edition fragment.
     */
    public int getReaderFragmentTarget() {
        //Use default frame layout in activity where reader will load edition fragment into
        return ViewIds.reader_fragment_target;
    }

    /**
     * Returns the file name that holds renewal information for reader editions.
     */
    public String getRenewEditionFileName() {
        // Key shared by onPause, which saves mCurrentEdition under it, and setupArguments, which
        // reads it back when the intent carries no edition.
        return "renewal_readercontainerfilename";
    }

    // Runs as a pre-draw listener on every frame and always returns true so the draw proceeds. It
    // raises the comment button by the amount the footer ad container overlaps the reader
    // container's content area, scaled by how much of the button is currently showing. Example: a
    // container bottom of 1800 with bottom padding 120 gives 1680, and a footer top of 1600 gives
    // an overlap of 80. A button 30 px tall out of a full 60 px gives 0.5, so the bottom margin
    // becomes 40.
    public final boolean adjustCommentButtonMargin() {
        if (mReaderFragmentTarget == null) {
            return true;
        }

        View primaryReaderContainer = findViewById(ViewIds.reader_container);
        View commentButtonView = getCommentButtonView();
        if (commentButtonView != null
                && commentButtonView.getVisibility() != View.GONE
                && primaryReaderContainer != null
                && mFooterAdContainer != null) {
            ViewGroup.LayoutParams layoutParams = commentButtonView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;

                int containerBottom = primaryReaderContainer.getBottom() - primaryReaderContainer.getPaddingBottom();
                int footerTop = mFooterAdContainer.getTop();

                int desiredMargin = Math.max(0, containerBottom - footerTop);

                int buttonHeight = commentButtonView.getHeight();
                // Keeps the tallest height seen; onPageChanged resets it to 0, so each page starts
                // over.
                if (buttonHeight > mCommentButtonFullHeight) {
                    mCommentButtonFullHeight = buttonHeight;
                }

                // With no height seen yet, the full margin applies.
                float heightPercentage = mCommentButtonFullHeight > 0
                        ? (float) buttonHeight / (float) mCommentButtonFullHeight
                        : 1f;
                int adjustedMargin = (int) (desiredMargin * heightPercentage);

                // Layout params are written only when the margin changes; writing them every frame
                // would request a layout each time.
                if (marginLayoutParams.bottomMargin != adjustedMargin) {
                    marginLayoutParams.bottomMargin = adjustedMargin;
                    commentButtonView.setLayoutParams(marginLayoutParams);
                }
            }
        }

        return true;
    }

    /**
     * Processes an action received from the action manager or delegate.
     *
     * @param action The action to process
     * @return true if the action was handled, false otherwise
     */
    public boolean handleActionFromDelegate(Action action) {
        // Each non-null action goes first to the coordinator's onAction and then to the case for
        // its name. Handled cases return true, with these exceptions: PAGE_CHANGED returns false
        // after handling, and OPEN_CUSTOM_VIEW returns false unless it opened the tutorial or
        // toggled the page browser. Unknown names, a null action and an exception also give false.
        if(action != null) {
            try {
                //Pass the action to the nav bar coordinator
                if(mNavBarCoordinator != null) {
                    mNavBarCoordinator.onAction(action);
                }

                Action.ActionName name = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();

                final boolean hasParams = (params != null);
                //Default state unless the caller passes one as a param
                ConfigItemState.ConfigItemStateType state = ConfigItemState.ConfigItemStateType.DEFAULT;
                // The presence of BUTTON_CALL alone, whatever its value, makes the coordinator
                // request a host layout.
                if (hasParams) {
                    if(params.containsKey(Action.ActionParam.BUTTON_CALL)) {
                        if(mNavBarCoordinator != null) {
                            mNavBarCoordinator.requestHostLayout();
                        }
                    }

                    // A STATE param of the right type replaces DEFAULT for the cases that forward
                    // one state through handleSingleAction.
                    Object stateObject = params.get(Action.ActionParam.STATE);
                    if (stateObject instanceof ConfigItemState.ConfigItemStateType) {
                        state = (ConfigItemState.ConfigItemStateType) stateObject;
                    }
                }

                //Handle core actions
                switch(name) {
                    // Launches the list screen. arg_loadedFromReader is set to true for each
                    // screen launched from this method.
                    case OPEN_ARCHIVE:{
                        Class<?> archiveClass = ReaderManagerHolder.getReaderManager().getClassManager().getListClass();
                        Bundle archiveBundle = new Bundle();
                        archiveBundle.putBoolean("arg_loadedFromReader", true);
                        Intent toArchiveIntent = new Intent(this, archiveClass);
                        toArchiveIntent.putExtras(archiveBundle);
                        mActivityLauncher.launch(toArchiveIntent);
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name);
                        }
                        return true;
                    }

                    case BOOKMARK_ADDED: {
                        handleSingleAction(action, state);
                        return true;
                    }

                    case BOOKMARK_REMOVED: {
                        handleSingleAction(action, state);
                        return true;
                    }

                    case CLOSE_MENU: {
                        if (mMenuFabView != null && !mMenuFabView.isOpen()) {
                            mMenuFabView.animateOpen(true);
                        }
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name);
                        }
                        return true;
                    }

                    // Goes through handleBackPress, so while the commenting view, the drawer, the
                    // floating menu or the tutorial takes priority there, the press is consumed by
                    // that component instead of leaving the reader.
                    case CLOSE_READER:
                    case CLOSE_VIEW: {
                        onBackPressed();
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name);
                        }
                        return true;
                    }

                    // Flips the drawer between open and closed. Without a drawer it only logs an
                    // error, yet it still reports the action as handled.
                    case TOGGLE_MENU: {
                        if (mMenuDrawer != null) {
                            String menuState;
                            if (mMenuDrawer.isMenuOpen()) {
                                mMenuDrawer.closeMenus();
                                menuState = "closed";
                            } else {
                                mMenuDrawer.openMenus();
                                menuState = "opened";
                            }
                            if (ReaderUtils.isDebugMode()) {
                                Log.d(TAG, "Action: " + name + " - " + menuState);
                            }
                        } else {
                            Log.e(TAG, "No menu to toggle");
                        }
                        return true;
                    }

                    // Every path returns true, including when there is no commenting manager or
                    // the page cannot be commented, so this case always claims OPEN_COMMENTS.
                    // Errors go to ReaderManager.reportError.
                    case OPEN_COMMENTS:{
                        try {
                            // Delegate comment handling to the CommentingManager
                            ICommentingManager commentingManager = ReaderManagerHolder.getReaderManager().getCommentingManager();
                            if (commentingManager == null) {
                                return true;
                            }

                            // Get the current page as commentable
                            ICommentable currentPage = getCurrentPage();
                            if (currentPage == null || !commentingManager.isCommentingAvailable(currentPage)) {
                                return true;
                            }

                            // Show comments via CommentingManager
                            int commentCount = commentingManager.getCommentCount(currentPage.getCommentArticleId());
                            commentingManager.showComments(this, currentPage, commentCount);
                        } catch(Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                        }
                        return true;
                    }

                    // Downloads the reader fragment's page collection. Delivery and progress are
                    // only logged in debug mode, and a failure reaches onContentException.
                    case DOWNLOAD_EDITION: {
                        IContentManager.IContentProgressListener listener = new IContentManager.IContentProgressListener() {
                            @Override
                            public void deliverContent(IContent content) {
                                if (ReaderUtils.isDebugMode()) {
                                    Log.d(TAG, "Downloaded and unzipped: " + content.getUrl());
                                }
                            }

                            @Override
                            public void failed(ContentException cex) {
                                onContentException(cex);
                            }

                            @Override
                            public void progressUpdate(String progress, int percent, EditionDownloadManager.DownloadState state) {
                                if (ReaderUtils.isDebugMode()) {
                                    Log.d(TAG, "Downloaded: " + percent + "%");
                                }
                            }
                        };

                        //Download the full edition
                        ReaderManagerHolder.getReaderManager().getEditionManager().downloadContent(getCurrentEdition(), listener);
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name);
                        }
                        return true;
                    }

                    // Deletes the current page collection. Success and failure each show a toast,
                    // and a failure is also reported.
                    case DELETE_EDITION: {
                        IContentManager.IContentListener listener = new IContentManager.IContentListener() {
                            public void onDeleted(PageCollection pc) {
                                if (ReaderUtils.isDebugMode()) {
                                    Log.d(TAG, "Deleted: " + pc.getUrl());
                                }
                                ReaderUtils.showToast(ReaderContainerActivity.this, getString(StringIds3.toast_edition_deleted_success)+ ": " + pc.getDisplayName());
                            }

                            @Override
                            public void deliverContent(IContent content) {
                                onDeleted((PageCollection) content);
                            }

                            @Override
                            public void failed(ContentException cex) {
                                onContentException(cex);
                                ReaderUtils.showToast(ReaderContainerActivity.this, getString(StringIds3.toast_edition_deleted_failure));
                            }
                        };

                        //Delete the edition
                        ReaderManagerHolder.getReaderManager().getContentManager().deleteEdition(getCurrentEdition(), listener);
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name);
                        }
                        return true;
                    }

                    // handleEditionLoaded returns null when params are empty or no reader is set;
                    // in that case nothing below runs.
                    case EDITION_LOADED: {
                        StateChangeSet updatedConfigSet = handleEditionLoaded(action, params);
                        if (updatedConfigSet != null) {
                            onStateChanged(updatedConfigSet.actions, updatedConfigSet.states);

                            if(params != null) {
                                Object pnumObject = params.get(Action.ActionParam.PAGE_NUM);
                                if (pnumObject instanceof Integer) {
                                    int pageNum = (int) pnumObject;
                                    if (ReaderUtils.isDebugMode()) {
                                        Log.d(TAG, "Action: " + name + " to " + pageNum);
                                    }
                                }

                                Object edObject = params.get(Action.ActionParam.EDITION);
                                Object editionGuidObject = params.get(Action.ActionParam.EDITION_GUID);
                                // An EDITION object's ID takes precedence over the EDITION_GUID
                                // param as the key for the first-load check.
                                String editionId = edObject instanceof ReaderEdition
                                    ? ((ReaderEdition) edObject).getId()
                                    : editionGuidObject.toString();

                                // Check if we should open page browser on first load of this edition
                                if (shouldOpenPageBrowserOnFirstLoad(editionId)) {
                                    showPageBrowser();
                                }

                                // Mark this edition as opened
                                SharedPreferences prefs = AppPreferencesKt.getPreferences(getEditionPrefsKey());
                                AppPreferencesKt.put(prefs, editionId, Boolean.TRUE);
                            }
                        }
                        return true;
                    }

                    // Passes the current edition GUID to the search screen and closes the drawer
                    // one second after the launch, if it is still open.
                    case OPEN_SEARCH:{
                        Class<?> archiveClass = ReaderManagerHolder.getReaderManager().getClassManager().getSearchClass();
                        Bundle archiveBundle = new Bundle();
                        archiveBundle.putString("arg_edition_id", getCurrentEdition().getEditionGuid());
                        archiveBundle.putBoolean("arg_loadedFromReader", true);
                        Intent toArchiveIntent = new Intent(this, archiveClass);
                        toArchiveIntent.putExtras(archiveBundle);
                        mActivityLauncher.launch(toArchiveIntent);
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name);
                        }

                        mUiHandler.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    if(mMenuDrawer != null && mMenuDrawer.isMenuOpen()) {
                                        mMenuDrawer.closeMenus();
                                    }
                                } catch(Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                        }, 1000);
                        return true;
                    }

                    // When a courier manager exists and the current collection is a ReaderEdition,
                    // the edition is packed into the bundle for the downloads screen. Otherwise
                    // only the loaded-from-reader flag is sent.
                    case OPEN_DOWNLOADS:{
                        Class<?> archiveClass = ReaderManagerHolder.getReaderManager().getClassManager().getDownloadsActivityClass();
                        Bundle archiveBundle = new Bundle();
                        archiveBundle.putBoolean("arg_loadedFromReader", true);

                        // Add edition extras via the courier manager if available
                        if (ReaderManagerHolder.getReaderManager().getCourierManager() != null) {
                            PageCollection pageCollection = getCurrentEdition();
                            if (pageCollection instanceof ReaderEdition) {
                                ReaderEdition readerEdition = (ReaderEdition) pageCollection;
                                String editionGuid = readerEdition.getEditionGuid();
                                ReaderManagerHolder.getReaderManager().getCourierManager().putIntoBundle(archiveBundle, readerEdition, editionGuid);
                            }
                        }

                        Intent toArchiveIntent = new Intent(this, archiveClass);
                        toArchiveIntent.putExtras(archiveBundle);
                        mActivityLauncher.launch(toArchiveIntent);
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name);
                        }
                        return true;
                    }

                    // Packs the edition the same way as OPEN_DOWNLOADS, and adds arg_page_type
                    // "normal".
                    case OPEN_BOOKMARKS:{
                        Class<?> archiveClass = ReaderManagerHolder.getReaderManager().getClassManager().getBookmarksActivityClass();
                        Bundle archiveBundle = new Bundle();
                        archiveBundle.putBoolean("arg_loadedFromReader", true);

                        // Add edition extras via the courier manager if available
                        if (ReaderManagerHolder.getReaderManager().getCourierManager() != null) {
                            PageCollection pageCollection = getCurrentEdition();
                            if (pageCollection instanceof ReaderEdition) {
                                ReaderEdition readerEdition = (ReaderEdition) pageCollection;
                                String editionGuid = readerEdition.getEditionGuid();
                                ReaderManagerHolder.getReaderManager().getCourierManager().putIntoBundle(archiveBundle, readerEdition, editionGuid);
                            }
                        }

                        // Default to showing pages (normal)
                        archiveBundle.putString("arg_page_type", "normal");
                        Intent toArchiveIntent = new Intent(this, archiveClass);
                        toArchiveIntent.putExtras(archiveBundle);
                        mActivityLauncher.launch(toArchiveIntent);
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name);
                        }
                        return true;
                    }

                    // The font adjuster, TTS and page browser cases share one pattern: a helper
                    // builds a state set from the VISIBILITY param, and onStateChanged applies it
                    // when it is not null.
                    case FONT_ADJUSTER_VISIBILITY_CHANGED: {
                        StateChangeSet updatedConfigSet = handleFontAdjusterDialogVisibilityChange(action, params);
                        if (updatedConfigSet != null) {
                            onStateChanged(updatedConfigSet.actions, updatedConfigSet.states);
                        }
                        return true;
                    }

                    case ORIENTATION_CHANGED: {
                        handleSingleAction(action, state);
                        return true;
                    }

                    case OPEN_PAGE_NUMBER_SPINNER: {
                        openPageNumberSpinner();
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name);
                        }
                        return true;
                    }

                    case TTS_DIALOG_VISIBILITY_CHANGED: {
                        StateChangeSet updatedConfigSet = handleTTSDialogVisibilityChange(action, params);
                        if (updatedConfigSet != null) {
                            onStateChanged(updatedConfigSet.actions, updatedConfigSet.states);
                        }
                        return true;
                    }

                    // The order matters. The coordinator first learns whether the new page allows
                    // banner ads, then the state set is built and applied along with ad fetching,
                    // and finishTransition comes last. Returns false even though the action was
                    // handled.
                    case PAGE_CHANGED:{
                        //Update banner ad rules for the new page
                        if(mNavBarCoordinator != null){
                            mNavBarCoordinator.onPageChanged(pageAllowsBannerAds(getCurrentPage()));
                        }

                        StateChangeSet updatedConfigSet = createPageChangedActions(action, params);

                        onPageChanged(action, updatedConfigSet);

                        // Finish transition
                        if(mNavBarCoordinator != null){
                            mNavBarCoordinator.finishTransition();
                        }
                        return false;
                    }

                    case NOT_SUPPORTED:{
                        ReaderManagerHolder.getReaderManager().getActionManager().handleNotSupported(this, action);
                        return true;
                    }

                    // Only the custom views "tutorial" and "PageBrowser", in any case, are
                    // handled. Anything else, including the BackToSection action that
                    // handleBackPress publishes, falls through and returns false.
                    case OPEN_CUSTOM_VIEW :{
                        if(params != null && params.size() > 0){
                            Object customViewValueObject = params.get(Action.ActionParam.CUSTOM_VIEW);
                            if(customViewValueObject instanceof String) {

                                String customView = (String) customViewValueObject;
                                if("tutorial".equalsIgnoreCase(customView)) {
                                    mTutorialView.show();
                                    return true;
                                } else if("PageBrowser".equalsIgnoreCase(customView)) {
                                    // The toggle follows the reader's own visibility report, not
                                    // the isPageBrowserVisible field. When opening, the
                                    // coordinator is told before the browser is shown; when
                                    // closing, it is told after the back press. Without a reader
                                    // the case falls through and returns false.
                                    if (mReaderFragment != null) {
                                        if (mReaderFragment.isPageBrowserVisible()) {
                                            onBackPressed();
                                            isPageBrowserVisible = false;
                                            // Notify coordinator that page browser is closed
                                            if (mNavBarCoordinator != null) {
                                                mNavBarCoordinator.onPageBrowserChanged(false);
                                            }
                                        } else {
                                            isPageBrowserVisible = true;
                                            // Notify coordinator that page browser is opening
                                            if (mNavBarCoordinator != null) {
                                                mNavBarCoordinator.onPageBrowserChanged(true);
                                            }
                                            mReaderFragment.showPageBrowser(getPageBrowserContainerId());
                                        }
                                        return true;
                                    }
                                }
                            }
                        }

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name);
                        }
                        return false;
                    }

                    case PAGEBROWSER_VISBILITY_CHANGED: {
                        StateChangeSet updatedConfigSet = handlePageBrowserVisibilityChange(action, params);
                        if (updatedConfigSet != null) {
                            onStateChanged(updatedConfigSet.actions, updatedConfigSet.states);
                        }
                        return true;
                    }

                    // Unlike the OPEN_CUSTOM_VIEW path, this case updates neither
                    // isPageBrowserVisible nor the coordinator; those change when a
                    // PAGEBROWSER_VISBILITY_CHANGED action is handled.
                    case TOGGLE_PAGEBROWSER: {
                        if (mReaderFragment.isPageBrowserVisible()) {
                            onBackPressed();
                        } else {
                            mReaderFragment.showPageBrowser(getPageBrowserContainerId());
                        }
                        return true;
                    }

                    // A true FIT_TO_WIDTH forwards ACTIVE; false or a non-Boolean value forwards
                    // the incoming state. Without params nothing is forwarded and the action is
                    // only logged.
                    case UPDATED_FIT_TO_WIDTH: {
                        if (hasParams) {
                            Object fitToWidthObject = params.get(Action.ActionParam.FIT_TO_WIDTH);
                            boolean fitToWidth = (fitToWidthObject instanceof Boolean) && ((Boolean) fitToWidthObject);
                            handleSingleAction(action, fitToWidth ? ConfigItemState.ConfigItemStateType.ACTIVE : state);
                        }

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name);
                        }
                        return true;
                    }

                    case PDF_TAPPED: {
                        if (mNavBarCoordinator != null) {
                            mNavBarCoordinator.onPdfTapped();
                        }
                        return true;
                    }

                    // VISIBILITY carries the pinch state: View.VISIBLE is passed as true, any
                    // other Integer as false. A value that is not an Integer is ignored.
                    case PDF_PINCH_TO_ZOOM: {
                        if (hasParams && mNavBarCoordinator != null) {
                            Object visibilityObject = params.get(Action.ActionParam.VISIBILITY);
                            if (visibilityObject instanceof Integer) {
                                boolean pinching = ((Integer) visibilityObject) == View.VISIBLE;
                                mNavBarCoordinator.onPinchToZoom(pinching);
                            }
                        }
                        return true;
                    }

                    // Uses the same encoding: View.VISIBLE becomes true for
                    // onToggleNavBarVisibility.
                    case TOGGLE_NAVBAR_VISIBILITY: {
                        if (hasParams && mNavBarCoordinator != null) {
                            Object visibilityObject = params.get(Action.ActionParam.VISIBILITY);
                            if (visibilityObject instanceof Integer) {
                                boolean documentView = ((Integer) visibilityObject) == View.VISIBLE;
                                mNavBarCoordinator.onToggleNavBarVisibility(documentView);
                            }
                        }
                        return true;
                    }

                    case PAGE_SAVED:
                    case PAGE_DELETED: {
                        handleSingleAction(action, state);
                        return true;
                    }

                    // These are forwarded with the STATE param. The FINISHED and STARTED actions
                    // that onMenuAndNavLoaded replays carry INACTIVE and ACTIVE this way.
                    case DOWNLOAD_EDITION_STARTED:
                    case DOWNLOAD_EDITION_FINISHED:
                    case DOWNLOAD_EDITION_FAILED:
                    case DELETED_EDITION:
                        handleSingleAction(action, state);
                        return true;
                    case NAVBAR_TOGGLE: {
                        if (mNavBarCoordinator != null) {
                            mNavBarCoordinator.toggleNavBars();
                        }
                        return true;
                    }
                    default:
                        return false;
                }
            } catch(Throwable t) {
                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
            }
        }
        return false;
    }

    /**
     * Handles back press in priority order, delegating to the FragmentManager only when nothing else
     * consumes it.
     */
    public void handleBackPress() {
        // The back-stack count is read before anything else, but it is only consulted after the
        // reader fragment's own history has had its turn.
        try {
            // Check if FragmentManager has fragments to handle back press
            int fragmentCount = getSupportFragmentManager().getBackStackEntryCount();

            // PRIORITY 1: Commenting view
            if (mCommentingViewProvider != null && mCommentingViewProvider.isShowing()) {
                if (mCommentingViewProvider.isVisible()) {
                    mCommentingViewProvider.hide();
                    return;
                }
                // If comments are showing but not visible, allow normal back navigation
            }

            // PRIORITY 2: Close menu drawer if open
            if (mMenuDrawer != null && mMenuDrawer.isMenuOpen()) {
                mMenuDrawer.closeMenus();
                return;
            }

            // PRIORITY 3: Floating menu
            if (mMenuFabView != null && !mMenuFabView.isOpen()) {
                mMenuFabView.animateOpen(true);
                return;
            }

            // PRIORITY 4: Close tutorial if visible
            if (mTutorialView != null && !mTutorialView.isHidden()) {
                mTutorialView.hide();
                return;
            }

            //PRIORITY 5: Handle reader's back press if it can go back
            if (mReaderFragment != null && mReaderFragment.canGoBack()) {
                mReaderFragment.goBack();
                return;
            }

            //PRIORITY 6: Let FragmentManager handle back press if it has fragments and nothing else could consume it
            if (fragmentCount > 0) {
                getSupportFragmentManager().popBackStack();
                return;
            }

            //PRIORITY 7: If back button is in config then trigger back navigation. Otherwise fall back to default back press handling
            if (hasBackButtonInToolbar()) {
                // The BackToSection request goes out through the action manager with default
                // params, so any observer may act on it. This class's OPEN_CUSTOM_VIEW case does
                // not match it.
                Action backAction = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, TAG);
                ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(backAction);
                backAction.addParam(Action.ActionParam.CUSTOM_VIEW, "BackToSection");
                ReaderManagerHolder.getReaderManager().getActionManager().notify(backAction);
            } else {
                //PRIORITY 8: If we get here then nothing has consumed it so finish
                finish();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Starts from the page-changed state set and appends a TOGGLE_FIT_TO_WIDTH entry: ACTIVE when
    // the FIT_TO_WIDTH param is true, DEFAULT when it is false. If the page-changed set is null,
    // the result is still returned, holding only the fit entry or empty lists. It is null only
    // without params or a reader, or after an exception.
    public StateChangeSet handleEditionLoaded(Action action, HashMap<Action.ActionParam, Object> actionParams) {
        try {
            if(actionParams != null && actionParams.size() > 0 && mReaderFragment != null) {

                ArrayList<Action> updatedActions = new ArrayList<>();
                ArrayList<ConfigItemState.ConfigItemStateType> updatedStates = new ArrayList<>();
                StateChangeSet response = createPageChangedActions(action, actionParams);
                if(response != null) {
                    updatedActions = response.actions;
                    updatedStates = response.states;
                }

                if(action.getParam(Action.ActionParam.FIT_TO_WIDTH) != null) {
                    //Update fit to width state
                    boolean isFitToWidth = (boolean) action.getParam(Action.ActionParam.FIT_TO_WIDTH);
                    Action fitAction = new Action(Action.ActionName.TOGGLE_FIT_TO_WIDTH, TAG);
                    fitAction.addParam(Action.ActionParam.FIT_TO_WIDTH, action.getParam(Action.ActionParam.FIT_TO_WIDTH));
                    updatedActions.add(fitAction);
                    ConfigItemState.ConfigItemStateType fitState = isFitToWidth ? ConfigItemState.ConfigItemStateType.ACTIVE : ConfigItemState.ConfigItemStateType.DEFAULT;
                    updatedStates.add(fitState);
                }

                StateChangeSet result = new StateChangeSet();
                result.actions = updatedActions;
                result.states = updatedStates;
                return result;
            }

        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }

        return null;
    }

    // VISIBLE maps to ACTIVE and sets the flag; INVISIBLE, GONE or any other Integer maps to
    // DEFAULT and clears it. The single entry is a FONT_ADJUSTER action, so nav bar and menu items
    // bound to FONT_ADJUSTER receive that state.
    public StateChangeSet handleFontAdjusterDialogVisibilityChange(Action action, HashMap<Action.ActionParam, Object> actionParams) {
        try {
            if(actionParams != null && actionParams.size() > 0) {
                Object visibilityObject = actionParams.get(Action.ActionParam.VISIBILITY);
                if (visibilityObject instanceof Integer) {
                    int visibility = (int) visibilityObject;

                    ArrayList<Action> updatedActions = new ArrayList<>();
                    ArrayList<ConfigItemState.ConfigItemStateType> updatedStates = new ArrayList<>();

                    ConfigItemState.ConfigItemStateType fontAdjusterConfigState;
                    if (visibility == View.VISIBLE) {
                        isFontAdjusterDialogVisible = true;
                        fontAdjusterConfigState = ConfigItemState.ConfigItemStateType.ACTIVE;
                    } else {
                        isFontAdjusterDialogVisible = false;
                        fontAdjusterConfigState = ConfigItemState.ConfigItemStateType.DEFAULT;
                    }

                    Action fontAdjustmentAction = new Action(Action.ActionName.FONT_ADJUSTER, action.getOrigin());
                    ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(fontAdjustmentAction);
                    updatedActions.add(fontAdjustmentAction);
                    updatedStates.add(fontAdjusterConfigState);

                    StateChangeSet result = new StateChangeSet();
                    result.actions = updatedActions;
                    result.states = updatedStates;
                    return result;
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    // When shown, it records the flag, tells the coordinator and the tooltip condition, and
    // returns a single OPEN_CUSTOM_VIEW entry in ACTIVE. When hidden, it stores DEFAULT for the
    // action and, if a current page exists, rebuilds the nav bar entries through
    // createPageChangedActions from a synthetic PAGE_CHANGED action carrying the page number and
    // bookmark flag. The OPEN_CUSTOM_VIEW entry, in DEFAULT, is then appended after those entries.
    public StateChangeSet handlePageBrowserVisibilityChange(Action action, HashMap<Action.ActionParam, Object> actionParams) {
        try {
            if(actionParams != null && actionParams.size() > 0) {
                Object visibilityObject = actionParams.get(Action.ActionParam.VISIBILITY);
                if (visibilityObject instanceof Integer) {
                    Object customViewObject = actionParams.get(Action.ActionParam.CUSTOM_VIEW);
                    String customTarget = (customViewObject instanceof String) ? (String)customViewObject : null;
                    int visibility = (int) visibilityObject;

                    ArrayList<Action> updatedActions = new ArrayList<>();
                    ArrayList<ConfigItemState.ConfigItemStateType> updatedStates = new ArrayList<>();

                    boolean isVisible = (visibility == View.VISIBLE);
                    ConfigItemState.ConfigItemStateType stateType;

                    isPageBrowserVisible = isVisible;

                    // Notify coordinator of page browser visibility change
                    if (mNavBarCoordinator != null) {
                        mNavBarCoordinator.onPageBrowserChanged(isVisible);
                    }

                    // Update the condition for visibility-based tooltip triggers
                    mPageBrowserOpenCondition.setVisible(isVisible);

                    // Refresh Page/Download/Bookmark button icons in nav bar
                    if (isVisible) {
                        stateType = ConfigItemState.ConfigItemStateType.ACTIVE;
                    } else {
                        stateType = ConfigItemState.ConfigItemStateType.DEFAULT;
                        ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState().setStateForAction(action, stateType);

                        if (mReaderFragment != null) {
                            BaseReaderPage currentPage = getCurrentPage();
                            if (currentPage != null) {

                                //Update the State Manager for current page for bookmark state
                                Action fakePageAction = new Action(Action.ActionName.PAGE_CHANGED, TAG);
                                fakePageAction.setParams(action.getParams());
                                fakePageAction.addParam(Action.ActionParam.PAGE_NUM, currentPage.getPageNum());
                                boolean isPageBookmarked = currentPage.isBookmarked();
                                fakePageAction.addParam(Action.ActionParam.IS_BOOKMARKED, currentPage.isBookmarked());
                                // Bookmarked pages get ACTIVE; others get the DEFAULT state chosen
                                // above. A page counts as downloaded, further down, when isValid
                                // returns true.
                                ConfigItemState.ConfigItemStateType isPageBookmarkedStateType = isPageBookmarked ? ConfigItemState.ConfigItemStateType.ACTIVE : stateType;
                                action.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, isPageBookmarkedStateType);

                                //Update the State Manager for current page for download state
                                boolean isPageDownloaded = currentPage.isValid();
                                action.addParam(Action.ActionParam.IS_DOWNLOADED, isPageDownloaded);
                                ConfigItemState.ConfigItemStateType isPageDownloadedStateType = isPageDownloaded ? ConfigItemState.ConfigItemStateType.ACTIVE : stateType;
                                action.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, isPageDownloadedStateType);

                                StateChangeSet itemStates = createPageChangedActions(fakePageAction, fakePageAction.getParams());
                                if (itemStates != null) {
                                    updatedActions = itemStates.actions;
                                    updatedStates = itemStates.states;
                                }
                            }
                        }
                    }

                    ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState().setStateForAction(action, stateType);

                    // CUSTOM_VIEW is null here when the incoming action had no String target.
                    Action shownAction = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, action.getOrigin());
                    ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(shownAction);
                    shownAction.addParam(Action.ActionParam.CUSTOM_VIEW, customTarget);
                    updatedActions.add(shownAction);
                    updatedStates.add(stateType);

                    StateChangeSet result = new StateChangeSet();
                    result.actions = updatedActions;
                    result.states = updatedStates;
                    return result;
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    // After default params are merged into the action, it is wrapped in one-element action and
    // state lists and applied through onStateChanged.
    public void handleSingleAction(Action action, ConfigItemState.ConfigItemStateType type) {
        try {
            //Merge on any shared items from centralized action manager
            ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(action);
            ArrayList<Action> updatedActions = new ArrayList<>();
            ArrayList<ConfigItemState.ConfigItemStateType> updatedStates = new ArrayList<>();
            updatedActions.add(action);
            updatedStates.add(type);
            onStateChanged(updatedActions, updatedStates);
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // position is a pager index, not a page number; doPageJump converts page numbers before
    // calling goToPage.
    public void handleSpinnerClick(int position) {
        try {
            if(mReaderFragment != null){
                mReaderFragment.goToPage(position);
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // VISIBLE maps to ACTIVE and anything else to DEFAULT, for a single TOGGLE_TTS_DIALOG entry.
    // Unlike the font adjuster handler, it sets no field and adds no default params.
    public StateChangeSet handleTTSDialogVisibilityChange(Action action, HashMap<Action.ActionParam, Object> actionParams) {
        try {
            if(actionParams != null && actionParams.size() > 0) {
                Object visibilityObject = actionParams.get(Action.ActionParam.VISIBILITY);
                if (visibilityObject instanceof Integer) {
                    int visibility = (int) visibilityObject;

                    ArrayList<Action> updatedActions = new ArrayList<>();
                    ArrayList<ConfigItemState.ConfigItemStateType> updatedStates = new ArrayList<>();

                    ConfigItemState.ConfigItemStateType ttsConfigState = (visibility == View.VISIBLE)
                            ? ConfigItemState.ConfigItemStateType.ACTIVE
                            : ConfigItemState.ConfigItemStateType.DEFAULT;

                    updatedActions.add(new Action(Action.ActionName.TOGGLE_TTS_DIALOG, action.getOrigin()));
                    updatedStates.add(ttsConfigState);

                    StateChangeSet result = new StateChangeSet();
                    result.actions = updatedActions;
                    result.states = updatedStates;
                    return result;
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    // Decides the last step of handleBackPress.
    public boolean hasBackButtonInToolbar() {
        return mBackBtnInHeaderToolbar || mBackBtnInFooterToolbar;
    }

    // Delegates to the coordinator, so setupViews must already have created it.
    public void hideAdView() {
        mNavBarCoordinator.refreshBannerAds();
    }

    /**
     * Hides the bottom footer ad view if the advert settings show it.
     */
    public void hideFooterAdView() {
        // Hides the container only when the advert settings enable the bottom ad; the ad unit is
        // not checked here, unlike in showFooterAdView.
        try {
            AdSettings advert = getReaderAdvert();
            if (advert != null && advert.showBottomBarAd && mAdViewFooter != null) {
                if (ReaderUtils.isDebugMode()) {
                    Log.d("PS_NavBar", "hideFooterAdView: GONE, was=" + mAdViewFooter.getVisibility() + " h=" + mAdViewFooter.getHeight());
                }
                mAdViewFooter.setVisibility(View.GONE);
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Hides the top toolbar ad view if the advert settings show it.
     */
    public void hideHeaderAdView() {
        // Header counterpart of hideFooterAdView, gated on showTopBarAd.
        try {
            AdSettings advert = getReaderAdvert();
            if (advert != null && advert.showTopBarAd && mAdViewToolbar != null) {
                if (ReaderUtils.isDebugMode()) {
                    Log.d("PS_NavBar", "hideHeaderAdView: GONE, was=" + mAdViewToolbar.getVisibility() + " h=" + mAdViewToolbar.getHeight());
                }
                mAdViewToolbar.setVisibility(View.GONE);
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Goes through the whole back-press chain, so the first component that consumes a back press
    // there is the one that closes.
    public void hidePageBrowser(String source) {
        try {
            onBackPressed();
        } catch(Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Only a change in height triggers resetNavBar; changes in width or position are ignored. For
    // example, a footer ad growing from 0 to 150 px adds those 150 px to the reader container's
    // bottom padding, except in overlay mode.
    public final void onFooterLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = bottom - top;
        int oldHeight = oldBottom - oldTop;
        if (height != oldHeight) {
            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_NavBar", "footerLayoutChange: " + oldHeight + " -> " + height);
            }
            mNavBarHost.resetNavBar();
        }
    }

    // A null provider from the factory leaves commenting without a view and changes nothing.
    // Otherwise the provider is shared with the commenting manager, given an empty callback, and
    // its view is added to the content frame in the hidden state.
    public void initializeCommentingViewProvider() {
        try {
            CommentingViewFactory.ICommentingViewProvider provider = CommentingViewFactory.getInstance().createCommentingViewProvider(this);
            if (provider == null) {
                return;
            }
            mCommentingViewProvider = provider;
            ICommentingManager commentingManager = ReaderManagerHolder.getReaderManager().getCommentingManager();
            if (commentingManager != null) {
                commentingManager.setViewProvider(mCommentingViewProvider);
            }
            mCommentingViewProvider.setCallback(new CommentingViewFactory.ICommentingViewCallback() {});
            addCommentingViewToLayout(mCommentingViewProvider.getView());
        } catch(Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // With configured items, every action-state pair is offered to the state manager. The loop
    // does not stop at the first change, so every state is applied, and the result is whether any
    // of them changed anything. No state manager or no actions gives false. Without configured
    // items, the result is whether the matching bar view exists and has a config. states must be
    // at least as long as actions.
    public boolean isNavBarUpdateNeeded(IConfigNavigationBar navBarConfig, ArrayList<Action> actions,
            ArrayList<ConfigItemState.ConfigItemStateType> states, boolean isHeader) {
        try {
            NavBarItems items = (navBarConfig != null && navBarConfig.getItems() != null) ? navBarConfig.getItems() : null;
            if (items != null) {
                ActionStateManager stateManager = ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();
                int actionCount = (actions != null) ? actions.size() : 0;
                if (stateManager != null && actionCount > 0) {
                    boolean updated = false;
                    for (int index = 0; index < actionCount; index++) {
                        if (stateManager.updateNavBarStates(actions.get(index), states.get(index), items)) {
                            updated = true;
                        }
                    }
                    return updated;
                }
                return false;
            }

            PSNavigationBarView navBarView = isHeader ? mHeaderNavBar : mFooterNavBar;
            return navBarView != null && navBarView.getNavBarConfig() != null;
        } catch(Exception e) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            return false;
        }
    }

    public boolean isReaderReady() {
        return mReaderFragment != null;
    }

    // Does nothing for a finishing or destroyed activity, or while the parent has no height yet.
    // Example: a parent 2000 px tall with a percentage of 0.4 gives a container 800 px tall.
    public final void applyPageBrowserHeight(View parent, ViewGroup.LayoutParams layoutParams, float heightPercentage, View pageBrowserContainer) {
        if (!isFinishing() && !isDestroyed() && parent.getHeight() > 0) {
            layoutParams.height = (int) (parent.getHeight() * heightPercentage);
            pageBrowserContainer.setLayoutParams(layoutParams);
        }
    }

    // The percentage is read as a float resource. In a ConstraintLayout the percent-height
    // constraint carries it; any other parent is sized by hand after the next layout pass, when
    // the parent's height is known.
    public final void updatePageBrowserHeight() {
        View pageBrowserContainer = findViewById(getPageBrowserContainerId());
        if (pageBrowserContainer == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = pageBrowserContainer.getLayoutParams();
        TypedValue typedValue = new TypedValue();
        getResources().getValue(ResourceDimens.page_browser_height_percentage, typedValue, true);
        float heightPercentage = typedValue.getFloat();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).matchConstraintPercentHeight = heightPercentage;
            return;
        }
        // Otherwise size it from the parent's height once laid out
        View parent = (View) pageBrowserContainer.getParent();
        pageBrowserContainer.post(() -> applyPageBrowserHeight(parent, layoutParams, heightPercentage, pageBrowserContainer));
    }

    // Uses the fields filled by setupArguments and the inherited load listener.
    @Override
    public void loadContent() {
        try {
            loadContent(mCurrentEdition, mInitialContentOptions, mLoadListener);
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Delegates back presses to handleBackPress().
     */
    @Override
    @Deprecated
    public void onBackPressed() {
        // Callers here that invoke onBackPressed directly get the same priority chain as the
        // system back callback.
        handleBackPress();
    }

    /**
     * Handles configuration changes such as screen rotation to maintain proper UI state.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfiguration) {
        // The floating menu gets animateOpen(true) at once, and restoreMenuFab restores it 333 ms
        // later using its open state from before the change. The drawer is refreshed, and the
        // toggle tint waits 1333 ms.
        super.onConfigurationChanged(newConfiguration);

        try {
            // Reposition the floating menu after the configuration change
            if (mMenuFabView != null && mMenuFabBtn != null) {
                boolean isOpen = mMenuFabView.isOpen();
                mMenuFabView.animateOpen(true);
                mMenuFabView.postDelayed(() -> restoreMenuFab(isOpen), 333);
            }

            if(mMenuDrawer != null) {
                mMenuDrawer.refresh();
            }

            // Update toolbar toggle tint after a delay
            if (mToolbarToggle != null) {
                mToolbarToggle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateToolbarToggleTintForUnderlyingView();
                    }
                }, 1333);
            }

            onConfigurationUpdated();
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Updates layout after a configuration change.
     */
    public void onConfigurationUpdated() {
        // Also runs once from setupViews. A commenting view that is showing gets show() called
        // again.
        try{
            // Update page browser layout for new orientation
            updatePageBrowserHeight();
            if (mCommentingViewProvider != null && mCommentingViewProvider.isShowing()) {
                mCommentingViewProvider.show();
            }

        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Called when edition content is loaded.
     */
    @Override
    public void onContentLoaded() {

    }

    @Override
    public void onContentUpdated() {

    }

    /**
     * Initializes the activity and sets up UI configuration.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup listener for observing actions
        mActionListener = new IActionListener() {
            // While the page browser is flagged as open, any action carrying BUTTON_CALL becomes a
            // back press and is reported as handled, so the button's own action is not processed
            // here. Everything else goes to handleActionFromDelegate. An exception in this check
            // is printed, and the action still falls through to the delegate.
            @Override
            public boolean handleAction(Action action) {
                try{
                    if(action.getParam(Action.ActionParam.BUTTON_CALL) != null && isPageBrowserVisible) {
                        ReaderContainerActivity.this.onBackPressed();
                        return true;
                    }
                } catch(Throwable t) {
                    t.printStackTrace();
                }
                return handleActionFromDelegate(action);
            }
        };

        // mActionListener is assigned before this call, so it already exists during the
        // superclass's creation work.
        super.onCreate(savedInstanceState);

        // When the resources set the portrait-lock flag, the activity is held in sensor portrait.
        if(getResources().getBoolean(ResIds.flags_phone_isPortraitLocked)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        // Register back press handler after super.onCreate()
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // The callback is enabled from the start, so each system back press reaches
            // handleBackPress.
            @Override
            public void handleOnBackPressed() {
                handleBackPress();
            }
        });
    }

    /**
     * Cleans up resources before the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // The observer is removed first, so no action is handled while components are being
        // released. The reader fragment is removed with commitAllowingStateLoss because its state
        // may already have been saved by this point. super.onDestroy runs last, even after a
        // reported failure.
        try {
            ReaderManager readerManager = ReaderManagerHolder.getReaderManager();
            if (readerManager != null) {
                readerManager.getActionManager().removeObserver(mActionListener);
            }
            if(mMenuDrawer != null) {
                mMenuDrawer.releaseMenu();
            }

            if(mMenuFabView != null) {
                mMenuFabView.pauseNavBars();
            }

            // Clean up commenting view provider
            if (mCommentingViewProvider != null) {
                // Hand off to provider for cleanup
                mCommentingViewProvider.onDestroy();
                mCommentingViewProvider = null;
                // Clear provider from CommentingManager to prevent stale references
                ICommentingManager commentingManager = ReaderManagerHolder.getReaderManager().getCommentingManager();
                if (commentingManager != null) {
                    commentingManager.setViewProvider(null);
                }
            }

            if(mScrollToHideListener != null && mHeaderNavBar != null) {
                mHeaderNavBar.removeOnOffsetChangedListener(mScrollToHideListener);
                mScrollToHideListener = null;
            }

            if (mNavBarCoordinator != null) {
                mNavBarCoordinator.release();
            }

            //Remove the reader fragment through the fragment manager
            if(mReaderFragment instanceof Fragment) {
                getSupportFragmentManager().beginTransaction()
                    .remove((Fragment)mReaderFragment)
                    .commitAllowingStateLoss();
            }

            mReaderFragment = null;
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }

        super.onDestroy();
    }

    /**
     * Called on first load of content or when loading the first instance of content.
     */
    @Override
    public void onFirstLoad() {

    }

    // Load callback for the floating menu, set up in setupMenu. It uses the same readiness check
    // as the drawer and nav bar callbacks.
    public void onFloatingMenuLoaded() {
        try {
            onMenuAndNavLoaded();
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Called after the drawer, floating menu and header nav bar load, and on resume. It proceeds
    // only when each present component is ready and a reader is set, so whichever call comes last
    // does the work. It then replays the edition's download status as an action. A cached edition
    // sends DOWNLOAD_EDITION_FINISHED with INACTIVE, and isDownloaded sends
    // DOWNLOAD_EDITION_STARTED with ACTIVE, both through handleActionFromDelegate. A state that
    // can move to FAILURE or CANCELLED sends DOWNLOAD_EDITION_FAILED with DEFAULT directly to
    // handleSingleAction.
    public void onMenuAndNavLoaded() {
        try {
            boolean isNavBarLoaded = (mHeaderNavBar == null || mHeaderNavBar.isLoaded());
            boolean isDrawerReady = (mMenuDrawer == null || mMenuDrawer.isMenuShowing());
            boolean isFloatingMenuReady = (mMenuFabView == null || mMenuFabView.isMenuShowing());

            // Do Simple Start State configuration check here
            if(isDrawerReady && isNavBarLoaded && isFloatingMenuReady && mReaderFragment != null) {

                final PageCollection currentEdition = getCurrentEdition();
                if(currentEdition != null) {
                    IEditionManager editionDownloadManager = ReaderManagerHolder.getReaderManager().getEditionManager();
                    if (editionDownloadManager.isCached(currentEdition)) {
                        //Edition already downloaded
                        Action startAction = new Action(Action.ActionName.DOWNLOAD_EDITION_FINISHED, TAG);
                        startAction.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.INACTIVE);
                        startAction.addParam(Action.ActionParam.EDITION_GUID, currentEdition.getEditionGuid());
                        handleActionFromDelegate(startAction);
                        return;
                    } else if (editionDownloadManager.isDownloaded(currentEdition)) {
                        //Edition download in progress
                        Action startAction = new Action(Action.ActionName.DOWNLOAD_EDITION_STARTED, TAG);
                        startAction.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.ACTIVE);
                        startAction.addParam(Action.ActionParam.EDITION_GUID, currentEdition.getEditionGuid());
                        handleActionFromDelegate(startAction);
                        return;
                    }

                    EditionDownloadManager.DownloadState state = editionDownloadManager.getState(currentEdition.getId());
                    if(editionDownloadManager.canTransition(state, EditionDownloadManager.DownloadState.FAILURE)
                        || editionDownloadManager.canTransition(state, EditionDownloadManager.DownloadState.CANCELLED)) {
                        //Edition download failed or was cancelled

                        //Refresh controls with the start action for the UI
                        Action startAction = new Action(Action.ActionName.DOWNLOAD_EDITION_FAILED, TAG);
                        startAction.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.DEFAULT);
                        startAction.addParam(Action.ActionParam.EDITION_GUID, currentEdition.getEditionGuid());
                        handleSingleAction(startAction, ConfigItemState.ConfigItemStateType.DEFAULT);
                    }
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public void onMenuLoaded() {
        try {
            onMenuAndNavLoaded();
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Called when a navigation bar has finished loading.
     *
     * @param isHeaderNavBar - true if this is the header nav bar
     */
    @Override
    public void onNavBarLoaded(boolean isHeaderNavBar) {
        // The order matters. Banner allowance and page labels come first. Then the drawer and
        // floating menu receive their configs together with the header bar's removed-item
        // repository, and scroll-to-hide is set up if still pending. Only a load of the header bar
        // leads to onMenuAndNavLoaded, and super.onNavBarLoaded runs after everything, even after
        // a reported failure.
        try {
            BaseReaderPage currentPage = (getCurrentPage() != null) ? getCurrentPage() : null;

            mNavBarCoordinator.setPageAllowsBannerAds(pageAllowsBannerAds(currentPage));

            // Update the page labels
            if (mReaderFragment != null) {
                mHeaderNavBar.showPageLabel(mReaderFragment.getPageNumberLabel(), false);
                if (mFooterNavBar != null) {
                    mFooterNavBar.showPageLabel(mReaderFragment.getPageNumberLabel(), false);
                }
            }

            //Setup Menu and Floating menu now nav is loaded
            if(mMenuDrawer != null) {
                mMenuDrawer.setConfig(getConfigMenu(),
                    mHeaderNavBar.getRemovedRepository(), isHeaderNavBar);
            }

            if(mMenuFabView != null) {
                mMenuFabView.updateConfig(getConfigFloatingMenu(),
                    mHeaderNavBar.getRemovedRepository(), isHeaderNavBar);
            }

            //Setup scroll-to-hide if not configured yet
            if(!mNavBarCoordinator.isScrollToHide()) {
                ConfigSettings initSettings = (getConfigSettings() != null) ? getConfigSettings() : null;
                setupScrollToHide(initSettings);

                // If scroll-to-hide was configured, request layout to apply the behavior
                if (mNavBarCoordinator.isScrollToHide() && mHeaderNavBar != null) {
                    mHeaderNavBar.requestLayout();
                }
            }

            if(isHeaderNavBar) {
                onMenuAndNavLoaded();
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        super.onNavBarLoaded(isHeaderNavBar);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Set the new intent before re-reading the arguments
            setIntent(intent);

            setupArguments();

            if(mReaderFragment != null) {
                mReaderFragment.resetFirstLoad();
            }

            loadContent();

        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Handles when menu items are selected from the action bar.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens the drawer; it belongs to the toolbar that setupMenu made the
        // support action bar.
        try {
            if (item.getItemId() == android.R.id.home) {
                mMenuDrawer.openMenus();
                return true;
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called when the currently displayed page changes.
     *
     * @param action        Action that will be notified
     * @param stateChangeConfig StateChangeSet containing values to update
     */
    public void onPageChanged(Action action, StateChangeSet stateChangeConfig) {
        // The state set is applied only when one is given, and only then are banner ads fetched
        // again: for normal or template display types, with mAdCount reset first.
        try {
            //Reset height for each page
            mCommentButtonFullHeight = 0;

            // Hide comments when page changes
            if (mCommentingViewProvider != null && mCommentingViewProvider.isShowing()) {
                if (ReaderUtils.isDebugMode()) {
                    Log.d("PS_NavBar", "hideComments");
                }
                mCommentingViewProvider.hide();
            }

            HashMap<Action.ActionParam, Object> actionParams = action.getParams();
            Action.ActionName name = action.getName();
            if (stateChangeConfig != null) {
                onStateChanged(stateChangeConfig.actions, stateChangeConfig.states);

                if(actionParams != null) {
                    Object pnumObject = actionParams.get(Action.ActionParam.PAGE_NUM);
                    if (pnumObject instanceof Integer) {
                        int pageNum = (int) pnumObject;
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + name + " to " + pageNum);
                        }
                    }
                }

                if(shouldShowBannerAds()) {
                    mAdCount = 0;
                    fetchAdd(mAdViewTop);
                    fetchAdd(mAdViewBottom);
                }
            }
        } catch (Exception e) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onPause() {
        // Disabling the observer stops action handling while paused. When savePSConfig is true, as
        // the base version always returns, mCurrentEdition is saved under
        // getRenewEditionFileName(). super.onPause runs last.
        try {
            ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(mActionListener);
            if (mMenuFabView != null) {
                mMenuFabView.resumeNavBars();
            }

            if(savePSConfig()) {
                //Save changes to disk for default reader
                ReaderManagerHolder.getReaderManager().saveReaderConfig(mCurrentEdition, getRenewEditionFileName());
            }

        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }

        super.onPause();
    }

    /**
     * Called to update state of UI of contextual action buttons and overlay menu based on current page context.
     *
     * @param updatedActions - List of actions that have changed since last callback.
     * @param updatedStates - List of states for actions that have changed since last callback.
     */
    public void onStateChanged(final ArrayList<Action> updatedActions, final ArrayList<ConfigItemState.ConfigItemStateType> updatedStates) {
        // Posts to the UI thread, so it may be called from other threads. The current page is read
        // when the runnable runs, not when this method is called.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //Refresh UI on any callbacks
                    BaseReaderPage currentPage = (getCurrentPage() != null) ? getCurrentPage() : null;
                    refreshControls(currentPage, updatedActions, updatedStates);

                } catch(Throwable t) {
                    onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Called when the user clicks the page selector to jump to a specific page.
     */
    @SuppressLint({})
    public void openPageNumberSpinner() {
        // The dialog is shown before its views are looked up. The spinner is filled on the first
        // global layout, after which that listener removes itself, and the button confirms the
        // selection. If the inflated view has no spinner, the previous mPageNumberSpinner stays in
        // use.
        try{
            View spinnerView = LayoutInflater.from(this).inflate(LayoutIds.view_reader_pagenumber, null);
            final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(spinnerView)
                .show();

            Spinner spinner = (Spinner) spinnerView.findViewById(ViewIds.spinnerView);
            Button spinnerButton = (Button) spinnerView.findViewById(ViewIds.spinnerButton);

            //Update the spinner to current instance
            if(spinner != null) {
                mPageNumberSpinner = spinner;
            }

            spinnerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    try{
                        //Update spinner content as soon as it has been drawn
                        updateSpinnerContent(mPageNumberSpinner);

                        //Remove listener to unhook
                        spinnerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }catch(Throwable t) {
                        onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                    }
                }
            });

            spinnerButton.setOnClickListener(view -> onPageNumberSpinnerConfirmed(dialog, view));

        }catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Hook whose base version answers true for every page. The coordinator receives the answer
    // when a nav bar loads and on each page change.
    public boolean pageAllowsBannerAds(BaseReaderPage page) {
        return true;
    }

    /**
     * Refresh the header and footer Nav Bars, as well as the Drawer and FAB menu with updated states.
     */
    public void refreshControls(BaseReaderPage currentPage, ArrayList<Action> actions, ArrayList<ConfigItemState.ConfigItemStateType> states) {
        // Nav bars are updated first, then the menus. A layout is requested when a floating menu
        // with a config exists, or when there is no drawer, no drawer config, or the drawer
        // refresh returned false. Only a drawer refresh returning true with no floating menu
        // suppresses it. Even then, the layout request is posted only for bars that actually
        // changed.
        try {
            //Ensure valid values are passed to target items
            actions = (actions != null) ? actions : new ArrayList<Action>();
            states = (states != null) ? states : new ArrayList<ConfigItemState.ConfigItemStateType>();

            //Refresh nav bars to update individual items content
            boolean isHeaderNavBarUpdated = refreshNavBar(actions, states, true);
            boolean isFooterNavBarUpdated = refreshNavBar(actions, states, false);

            //Refresh menus
            boolean shouldLayout = !(mMenuDrawer != null && getConfigMenu() != null
                    && refreshTargetMenu(mMenuDrawer, actions, states, getConfigMenu()));

            if(mMenuFabView != null && getConfigFloatingMenu() != null) {
                refreshTargetMenu(mMenuFabView, actions, states, getConfigFloatingMenu());
                mMenuFabView.refreshNavBars(actions, states);
                shouldLayout = true;
            }

            //Layout updates if necessary
            if(shouldLayout) {
                if(isHeaderNavBarUpdated || isFooterNavBarUpdated) {
                    final boolean updateHeaderNavBar = isHeaderNavBarUpdated;
                    final boolean updateFooterNavBar = isFooterNavBarUpdated;
                    //Layout any changes
                    runOnUiThread(() -> requestNavBarLayout(updateHeaderNavBar, updateFooterNavBar));
                }
            }

        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Update items in the header or footer nav bar.
     *
     * @return true if the nav bar items were updated, false if not
     */
    public boolean refreshNavBar(ArrayList<Action> updatedActions, ArrayList<ConfigItemState.ConfigItemStateType> states, boolean updateHeader) {
        // Rebuilds a bar's items from its config only when isNavBarUpdateNeeded says so, passing
        // isReaderReady as the last argument. A missing bar view gives false.
        try {
            //ensure Nav bar exists
            View navBarTarget = (updateHeader) ? mHeaderNavBar : mFooterNavBar;
            if(navBarTarget != null) {
                IConfigNavigationBar navBar = getConfigNavBar(updateHeader);
                boolean navBarUpdated = isNavBarUpdateNeeded(navBar, updatedActions, states, updateHeader);
                if(navBarUpdated) {
                    if(updateHeader) {
                        setupHeaderNavBar(navBar, false, isReaderReady());
                    } else {
                        setupFooterNavBar(navBar, false,  isReaderReady());
                    }
                }
                return navBarUpdated;
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return false;
    }

    /**
     * Update a menu targetMenu with a set of actions and states.
     *
     * @return true if the menu was refreshed or has no item map; false otherwise.
     */
    public boolean refreshTargetMenu(IMenuView targetMenu, ArrayList<Action> actions, ArrayList<ConfigItemState.ConfigItemStateType> states, IConfigMenu targetConfig) {
        // Offers every action-state pair to every item list in the config's item map. Returns
        // false when nothing changed or the menu is not showing, and true after a refresh. It also
        // returns true when the item map is null. Empty or null lists, a missing state manager or
        // a missing config give false.
        try {
            if (targetMenu != null && targetConfig != null) {
                ActionStateManager stateManager = targetMenu.getEditionState();
                if (stateManager != null && actions != null && states != null) {
                    int actionCount = actions.size();
                    if (actionCount > 0 && states.size() > 0) {
                        //Get the menu items to iterate through for checking
                        Map<?, ?> items = targetConfig.getItemMap();
                        if (items != null) {
                            boolean menuItemUpdated = false;
                            for (Map.Entry<?, ?> pair : items.entrySet()) {
                                List itemConfigList = (List) pair.getValue();
                                for (int actionIndex = 0; actionIndex < actionCount; actionIndex++) {
                                    List<Integer> updatedItemIndexes = stateManager.updateMenuStates(actions.get(actionIndex), states.get(actionIndex), itemConfigList);
                                    if (updatedItemIndexes != null && updatedItemIndexes.size() > 0) {
                                        menuItemUpdated = true;
                                    }
                                }
                            }

                            if (!menuItemUpdated || !targetMenu.isMenuShowing()) {
                                return false;
                            }
                            //refresh display of targetMenu
                            targetMenu.refresh();
                        }
                        return true;
                    }
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return false;
    }

    /**
     * Moves the tutorial FAB to the initial position and resets the FAB.
     */
    public void resetFabPosition() {
        // The tutorial's FAB is slid to the button's initial position, shifted up by the header
        // bar height: an initial point of (900, 1500) with a 168 px header gives (900, 1332). The
        // real button then animates back to its initial position and resets.
        try {
            if(mTutorialView != null && mMenuFabBtn != null) {
                float[] newPos = mMenuFabBtn.getInitialPosition();
                mTutorialView.slideFab(newPos[0], newPos[1] - ((mHeaderNavBar != null) ? mHeaderNavBar.getHeight() : 0));
                mMenuFabBtn.animateToInitialPosition();
                mMenuFabBtn.reset();
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /** Converts the configured nav bar height to pixels, or falls back to the default dimension. */
    public int resolveNavBarHeight(IConfigNavigationBar configNavBar) {
        // A configured height is in density-independent units and is scaled by the screen density:
        // 56 at density 2.625 gives 147 px, with any fraction dropped. Without a configured
        // height, the ps_navbar_height dimension is used.
        if (configNavBar != null) {
            Integer configHeight = configNavBar.getConfigHeight();
            if (configHeight != null) {
                return (int) (configHeight.intValue() * DisplayUtils.getDensity(this));
            }
        }
        return getResources().getDimensionPixelSize(ResourceDimens.ps_navbar_height);
    }

    /**
     * Allows Native Business logic decide if it needs to save changes to the current edition.
     */
    public boolean savePSConfig() {
        return true;
    }

    /**
     * Sets the current active reader fragment.
     */
    @Override
    public <T extends PageCollection> void setReader(final IReader<T> reader) {
        // The reader is stored immediately. Making the target container visible is posted, so it
        // takes effect after the current UI work.
        try {
            //Ensure the reader is visible
            final View view = findViewById(getReaderFragmentTarget());
            if(view != null && view.getVisibility() != View.VISIBLE) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                    }
                });
            }

            mReaderFragment = reader;

        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Sets up ad views and their properties for both the top 'header' and bottom 'footer' locations if supported for content displayed.
     * Only configures advertising if content displayed is of type 'normal' OR 'template'
     */
    public void setupAdvert() {
        // Returns early when there is no advert config, when the display type is neither normal
        // nor template, or when the ad unit or ad size is empty. Both slots share one size and one
        // unit. Each slot is built only if its container exists and its show flag is set; it is
        // then inserted, linked to the coordinator's banner slot, and its first ad is requested.
        try {
            //IF no advert is set then return
            if(getReaderAdvert() == null) return;

            AdSettings advert = getReaderAdvert();
            if(advert == null) {
                return;
            }

            // MobileAds is initialised before the banner checks, so it runs for any configured
            // advert even when no banner follows.
            MobileAds.initialize(this);
            if(shouldShowBannerAds()) {
                // Check if ad unit is set
                String adUnit = advert.adUnit;
                if (TextUtils.isEmpty(adUnit)) {
                    return;
                }

                // Set the adType for Footer and Top Ads.
                String adSizeString = advert.getAdSize();
                if (TextUtils.isEmpty(adSizeString)) {
                    return;
                }

                AdSize adType = getAdType(adSizeString);
                // Toolbar
                if (mAdViewToolbar != null && advert.showTopBarAd) {
                    mAdViewTop = new AdView(this);
                    mAdViewTop.setAdSize(adType);
                    mAdViewTop.setAdUnitId(adUnit);

                    addAdViewToContainer(mAdViewToolbar, mAdViewTop, mNavBarCoordinator != null ? mNavBarCoordinator.getTopBannerAd() : null);
                    fetchAdd(mAdViewTop);

                    if (advert.showCloseAdButtonInReader) {
                        ImageView closeAdButton = (ImageView) mAdViewToolbar.findViewById(ViewIds.closeAdButton);
                        if (closeAdButton != null) {
                            closeAdButton.setVisibility(View.VISIBLE);
                            closeAdButton.bringToFront();
                            closeAdButton.setOnClickListener(view -> onHeaderAdCloseClicked(view));
                        }
                    }
                }

                // Footer
                if (mAdViewFooter != null && advert.showBottomBarAd) {
                    mAdViewBottom = new AdView(this);
                    mAdViewBottom.setAdSize(adType);
                    mAdViewBottom.setAdUnitId(adUnit);

                    addAdViewToContainer(mAdViewFooter, mAdViewBottom, mNavBarCoordinator != null ? mNavBarCoordinator.getBottomBannerAd() : null);
                    fetchAdd(mAdViewBottom);

                    if (advert.showCloseAdButtonInReader) {
                        ImageView closeAdButton = (ImageView) mAdViewFooter.findViewById(ViewIds.closeAdFooterButton);
                        if (closeAdButton != null) {
                            closeAdButton.setVisibility(View.VISIBLE);
                            closeAdButton.bringToFront();
                            closeAdButton.setOnClickListener(view -> onFooterAdCloseClicked(view));
                        }
                    }
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Processes the intent bundle and extracts edition and page information.
     */
    @Override
    public void setupArguments() {
        // An editionGuid extra selects the explicit path; otherwise the courier manager may
        // extract a full edition. Without an edition, the saved config is tried, and failing that
        // the activity finishes. isReprieved is set in both of those cases and later marks the
        // options with restoreState. A non-numeric pnum throws in parseInt, which the inner catch
        // reports, and the remaining steps are skipped.
        super.setupArguments();
        try {
            //Read arguments from the intent extras
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {

                try {
                    //Check if edition and pnum object are contained in the bundle
                    if (bundle.containsKey("editionGuid")) {
                        mRequestedEditionGuid = bundle.getString("editionGuid");
                        // pnum is stored as a String, hence the "-1" default and the parse.
                        String requestedPageNum = bundle.getString("pnum", "-1");
                        mRequestedPnum = Integer.parseInt(requestedPageNum);
                        mRequestedArticleGuid = bundle.getString("articleGuid");
                    } else if (ReaderManagerHolder.getReaderManager().getCourierManager() != null) {
                        Object courierObject = ReaderManagerHolder.getReaderManager().getCourierManager().extractFromIntent(getIntent());
                        if(courierObject instanceof ReaderEdition) {
                            mCurrentEdition = (ReaderEdition) courierObject;
                        }
                    }

                    //Fall back to the saved edition if none was requested
                    boolean isReprieved = false;
                    if(mCurrentEdition == null) {
                        Object configObject = ReaderManagerHolder.getReaderManager().getSavedConfig(getRenewEditionFileName());
                        if(configObject instanceof ReaderEdition) {
                            mCurrentEdition = (ReaderEdition) configObject;
                        } else {
                            //Since no edition can be loaded then simply exit
                            finish();
                        }
                        isReprieved = true;
                    }

                    //Attempt to get current contentOptions from bundle / intent
                    if(mInitialContentOptions == null || mFirstLoad) {
                        // Options are read again only on the first load or when none exist yet.
                        ContentOptions requestedOptions = bundle.getParcelable("arg_content_options");
                        if (requestedOptions != null) {
                            mInitialContentOptions = requestedOptions;
                        }

                        if(mInitialContentOptions == null) {
                            mInitialContentOptions = new ContentOptions();
                        }
                    }

                    // Example: no pnum extra gives -1, and options with pageNum 12 then set it to
                    // 12; options with -1 leave it at -1.
                    if(mRequestedPnum == -1) {
                        mRequestedPnum = (mInitialContentOptions.pageNum != -1) ? mInitialContentOptions.pageNum : mRequestedPnum;
                    }

                    if(TextUtils.isEmpty(mRequestedArticleGuid)) {
                        mRequestedArticleGuid = mInitialContentOptions.articleGuid;
                    }

                    //Flag content options when the edition came from the saved config
                    if(isReprieved) {
                        mInitialContentOptions.restoreState = true;
                    }

                } catch(Throwable t) {
                    onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Initializes core components and utilities required by the base reader activity.
     */
    @Override
    public void setupComponents() {
        // Registers the action listener, creates the handler that NavBarHostImpl posts auto-hide
        // callbacks to, and exposes the page browser condition to tooltips under
        // page_browser_open. The Handler takes the looper of the calling thread.
        super.setupComponents();
        try {
            //Setup listener for observing actions
            ReaderManagerHolder.getReaderManager().getActionManager().addObserver(mActionListener);
            mAutoVisibilityHandler = new Handler();

            // Register page browser tooltip condition with ITooltipManager
            ITooltipManager tooltipManager = ReaderManagerHolder.getReaderManager().getTooltipManager();
            if (tooltipManager != null) {
                tooltipManager.registerCondition("page_browser_open", mPageBrowserOpenCondition);
            }

        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Sets up footer nav bar based on the config.
     */
    @Override
    public void setupFooterNavBar(IConfigNavigationBar initialConfig, boolean isCompressed, boolean isDark, boolean isStarted) {
        // The superclass builds the bar first. The coordinator then gets the resolved pixel height
        // with a factor of 1.0, and false marks it as the footer.
        try {
            //Apply footer nav bar setup
            super.setupFooterNavBar(initialConfig, isCompressed, isDark, isStarted);

            // Apply the configured height
            if (mNavBarCoordinator != null) {
                mNavBarCoordinator.applyConfigHeight(resolveNavBarHeight(initialConfig), 1.0f, false);
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Sets up header nav bar based on the config.
     */
    @Override
    public void setupHeaderNavBar(IConfigNavigationBar initialConfig, boolean isCompressed, boolean isDark, boolean isStarted) {
        // Same as the footer, with true marking the header.
        try {
            //Apply header nav bar setup
            super.setupHeaderNavBar(initialConfig, isCompressed, isDark, isStarted);

            // Apply the configured height
            if (mNavBarCoordinator != null) {
                mNavBarCoordinator.applyConfigHeight(resolveNavBarHeight(initialConfig), 1.0f, true);
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Configures the navigation drawer menu.
     */
    public void setupMenu() {
        // The drawer is attached with the header bar's toolbar, which also becomes the support
        // action bar. Without a menu config, the drawer is still marked loaded, so the readiness
        // check in onMenuAndNavLoaded can pass, and it is locked closed. The floating menu is
        // wired only when a floating config and its view exist; the button is hidden otherwise.
        try{
            //Set up the menu drawer if present in the layout
            if ((mMenuDrawer = (PSMenuDrawer) findViewById(ViewIds.menu_drawerLayout)) != null) {

                final IConfigMenu config = getConfigMenu();
                if(config != null) {
                    //Setup Side Menu
                    Toolbar toolbar = null;
                    if(mHeaderNavBar != null) {
                        toolbar = mHeaderNavBar.getToolbar();
                    }

                    LoadingCallback callback = new LoadingCallback() {
                        @Override
                        public void failed(ContentException cex) {
                            try {
                                // A failed drawer load disables the toggle and locks the drawer
                                // closed before the failure is reported.
                                mMenuDrawer.disableToggle();
                                mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                                onContentException(cex);
                            } catch(Throwable t) {
                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                            }
                        }
                        @Override
                        public void loaded(boolean result) {
                            try {
                                mMenuDrawer.setLoaded(true);
                                onMenuLoaded();

                            } catch(Throwable t) {
                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                            }
                        }
                    };

                    ActionStateManager manager = ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();
                    mMenuDrawer.setEditionState(manager);

                    MenuPresenter menuHelper = getMenuDrawerHelper(config, manager);
                    mMenuDrawer.attach(this, toolbar, menuHelper, callback);
                    setSupportActionBar(toolbar);

                }else {
                    //Set the loaded value to true to ensure content can load
                    mMenuDrawer.setLoaded(true);
                    mMenuDrawer.disableToggle();
                    mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            }

            //Get FAB and floating menu from config
            mMenuFabBtn = (PSMenuFAB) findViewById(ViewIds.menu_fab);
            if(getConfigFloatingMenu() != null) {
                if(getConfigFloatingMenu().getFab() != null) {
                    // The button is set up from config without a null check, so the layout must
                    // contain menu_fab whenever a floating menu config with a FAB exists.
                    mMenuFabBtn.setup(getConfigFloatingMenu().getFab());
                }

                if ((mMenuFabView = (PSFloatingMenu) findViewById(ViewIds.menu_fab_floatingMenu)) != null
                        && getConfigFloatingMenu() != null) {
                    LoadingCallback callback = new LoadingCallback() {
                        @Override
                        public void failed(ContentException cex) {
                            try {
                                onContentException(cex);
                            } catch(Throwable t) {
                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                            }
                        }
                        @Override
                        public void loaded (boolean result){
                            try {
                                onFloatingMenuLoaded();
                            } catch(Throwable t) {
                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                            }
                        }
                    };

                    //Attach the floating menu
                    mMenuFabView.setup(mMenuFabBtn, getConfigFloatingMenu(), mUiHandler, callback);

                    if (mMenuFabBtn != null) {
                        // onMoved repositions the menu. The two posts run after layout: the first
                        // saves the button position, then the second positions the menu.
                        mMenuFabBtn.onMoved = () -> refreshMenuFab();

                        //Set on click listener to toggle floating menu
                        mMenuFabBtn.setOnClickListener(view -> onMenuFabClicked(view));

                        // Save the FAB position and reposition the menu once laid out
                        mMenuFabBtn.post(() -> showMenuFabButton());
                        mMenuFabView.post(() -> layoutMenuFabView());
                    }
                } else {
                    if(mMenuFabBtn != null) {
                        mMenuFabBtn.setVisibility(View.GONE);
                    }
                }
            }else {
                if(mMenuFabBtn != null) {
                    mMenuFabBtn.setVisibility(View.GONE);
                }
            }

        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void setupNavBarToggle(IConfigNavigationBar navBarConfig){
        try {
            if (mToolbarToggle == null) {
                mToolbarToggle = (ImageView) findViewById(ViewIds.toolbar_toggle);
            }
            if (mToolbarToggle != null) {
                if (navBarConfig != null && navBarConfig.getSettings() != null) {
                    if (navBarConfig.getSettings().toolbarToggle != null) {

                        mHeaderNavBar.setToggleNavBarBtn(mToolbarToggle);
                        ConfigItemState itemState = navBarConfig.getSettings().toolbarToggle.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                        if (itemState != null && itemState.isVisibleFor(ReaderManagerHolder.getReaderManager().getApplicationContext())) {

                            IContentManager.IContentListener iContentListener = new IContentManager.IContentListener() {
                                public void onImageLoaded(ByteContent c) {
                                    try{
                                        // Marks the icon as loaded, so a later setup with the same
                                        // URL can replay the success path instead of loading
                                        // again.
                                        mToolbarToggle.setTag(ViewIds.tag_imageLoaded, Boolean.TRUE);
                                        mToolbarToggle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                            @Override
                                            public void onGlobalLayout() {
                                                try {
                                                    // Waits for a non-zero measured width before
                                                    // removing itself and revealing the toggle, so this
                                                    // listener reveals it only once it has a size.
                                                    if (mToolbarToggle.getMeasuredWidth() > 0) {
                                                        mToolbarToggle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                        if (mToolbarToggle.getVisibility() != View.VISIBLE) {
                                                            mToolbarToggle.setVisibility(View.VISIBLE);
                                                        }
                                                    }
                                                } catch(Throwable t) {
                                                    onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                                                }
                                            }
                                        });

                                        ReaderManagerHolder.getReaderManager().getStylingManager().setViewColor(mToolbarToggle, "reader_icon_primary", itemState.tintColor);
                                    } catch(Throwable t) {
                                        onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                                    }
                                }

                                @Override
                                public void deliverContent(IContent content) {
                                    onImageLoaded((ByteContent) content);
                                }

                                @Override
                                public void failed(ContentException cex) {
                                    try{
                                        // On failure, the tint is still applied to whatever image
                                        // the toggle currently holds.
                                        ReaderManagerHolder.getReaderManager().getStylingManager().setViewColor(mToolbarToggle, "reader_icon_primary", itemState.tintColor);
                                        onContentException(cex);
                                    } catch(Throwable t) {
                                        onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                                    }
                                }
                            };

                            Object tagObject = mToolbarToggle.getTag(ViewIds.tag_imageUrl);
                            if (tagObject == null) {
                                mToolbarToggle.setTag(ViewIds.tag_imageUrl, itemState.url);
                                ReaderManagerHolder.getReaderManager().getImageManager().loadImageWithListener(mToolbarToggle, itemState.url, iContentListener);
                            } else if (mToolbarToggle.getTag(ViewIds.tag_imageLoaded) == null) {
                                //Image not loaded yet, load it again
                                mToolbarToggle.setTag(ViewIds.tag_imageUrl, itemState.url);
                                ReaderManagerHolder.getReaderManager().getImageManager().loadImageWithListener(mToolbarToggle, itemState.url, iContentListener);
                            } else {
                                if (tagObject instanceof String) {
                                    String previousUrl = (String) tagObject;
                                    // A different URL starts a new load. The same URL replays the
                                    // success callback with null content, which onImageLoaded does
                                    // not read.
                                    if (!itemState.url.equalsIgnoreCase(previousUrl)) {
                                        mToolbarToggle.setTag(ViewIds.tag_imageUrl, itemState.url);
                                        ReaderManagerHolder.getReaderManager().getImageManager().loadImageWithListener(mToolbarToggle, itemState.url, iContentListener);
                                    } else {
                                        //Simulate loading callback
                                        iContentListener.deliverContent(null);
                                    }
                                }
                            }

                            if (itemState.action != null) {
                                //Copy the action for this button
                                Action action = new Action(itemState.action);
                                mToolbarToggle.setOnClickListener(ReaderManagerHolder.getReaderManager().getActionManager().getOnActionClickedListener(action));
                            }

                            // The item size is in density-independent units: 24 at density 3 gives
                            // 72 px for both width and height. A size of 0 or less keeps the
                            // existing size.
                            final ViewGroup.LayoutParams layoutParams = mToolbarToggle.getLayoutParams();
                            // If layout params is RelativeLayout.LayoutParams, add rule to center in parent
                            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
                            }

                            // Set size if specified in itemState
                            if (itemState.size > 0) {
                                float displayScaleRatio = DisplayUtils.getDensity(ReaderContainerActivity.this);
                                layoutParams.height = (int) (itemState.size * displayScaleRatio);
                                layoutParams.width = (int) (itemState.size * displayScaleRatio);
                            }

                            // Applied through a post, so the params reach the view after the
                            // current setup work.
                            mUiHandler.post(() -> applyToolbarToggleLayout(layoutParams));
                        } else {
                            mToolbarToggle.setVisibility(View.GONE);
                        }
                    } else {
                        mToolbarToggle.setVisibility(View.GONE);
                    }
                } else {
                    mToolbarToggle.setVisibility(View.GONE);
                }
            }
        }catch(Throwable t){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Sets up the scroll-to-hide behavior for the header nav bar using AppBarLayout.
     */
    public void setupScrollToHide(ConfigSettings initialSettings) {
        // Configures scroll-to-hide at most once per coordinator. The coordinator's flag is set
        // only when the offset listener is installed, so a pass that ends in overlay mode or with
        // scrolling disabled can run again from onNavBarLoaded. A failure while reading the config
        // manager abandons setup without reporting. Null settings count as non-overlay.
        if (ReaderUtils.isDebugMode()) {
            Log.d("PS_NavBar", "setupScrollToHide: entry, headerNull=" + (mHeaderNavBar == null) +
                ", configured=" + mNavBarCoordinator.isScrollToHide() + ", settingsNull=" + (initialSettings == null));
        }

        if (mHeaderNavBar != null && !mNavBarCoordinator.isScrollToHide()) {
            boolean enableScrollToHide;
            try {
                enableScrollToHide = ReaderManagerHolder.getReaderManager().getConfigManager().isReaderAutoHideNavBarOnScrollArticleScreen();
            } catch (Throwable t) {
                return;
            }

            // Determine overlay mode
            boolean isOverlayMode = (initialSettings != null && initialSettings.isOverlay());

            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_NavBar", "setupScrollToHide: scrollToHide=" + enableScrollToHide + ", overlayMode=" + isOverlayMode + ", settingsNull=" + (initialSettings == null));
            }

            // Configure AppBarLayout scroll behavior
            mHeaderNavBar.configureScrollBehavior(enableScrollToHide, isOverlayMode);

            // configureScrollBehavior runs above in every mode; only the offset listener and the
            // coordinator flag are limited to scroll-to-hide outside overlay mode.
            if (enableScrollToHide && !isOverlayMode) {
                // Starts from the bar's target height, before any scroll offset arrives.
                mHeaderVisibleHeight = mHeaderNavBar.getTargetHeight();
                // Install offset listener (skipped in overlay mode).
                mScrollToHideListener = (appBarLayout, verticalOffset) ->
                    onHeaderOffsetChanged(appBarLayout, verticalOffset);
                mHeaderNavBar.addOnOffsetChangedListener(mScrollToHideListener);
                // Also set a flag in coordinator
                mNavBarCoordinator.setScrollToHide(true);
                if (ReaderUtils.isDebugMode()) {
                    Log.d("PS_NavBar", "setupScrollToHide: configured successfully");
                }
            }
        }
    }

    /**
     * Sets up the tutorial view if configured.
     */
    public void setupTutorial() {
        // Showing the tutorial resets the FAB and records shownTutorial in user_preferences, which
        // shouldShowTutorial reads. Hiding the tutorial notifies the FAB.
        try {
            // Setup Tutorial
            mTutorialView = (TutorialView) findViewById(ViewIds.tutorialView);
            if(mTutorialView != null) {
                mTutorialView.listener = new TutorialView.TutorialListener() {
                    @Override
                    public void onShow() {
                        try{
                            resetFabPosition();
                            SharedPreferences prefs = getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                            prefs.edit().putBoolean("shownTutorial", true).apply();
                        } catch(Throwable t) {
                            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                        }
                    }
                    @Override
                    public void onHide() {
                        try{
                            mMenuFabBtn.onTutorialHidden();
                        } catch(Throwable t) {
                            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                        }
                    }
                };

                // Show tutorial post delay if it should be shown
                mTutorialView.postDelayed(() -> showTutorialIfNeeded(), 333);
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Initializes and sets up all UI views for the activity.
     */
    @Override
    public void setupViews() {
        // The first block finds views and builds the coordinator before super.setupViews and the
        // second block run. The coordinator needs both nav bars and the ad containers found first,
        // and setupAdvert in the second block uses the coordinator's banner slots. Each block has
        // its own catch, so a failure in the first still lets the superclass and the second block
        // run.
        try {
            mRootContainer = findViewById(ViewIds.root_container);

            if(mHeaderNavBar == null) {
                mHeaderNavBar = (PSNavigationBarView) findViewById(ViewIds.navigationBar);
                if (mHeaderNavBar != null) {
                    // A nav bar that is already set is kept and not registered again.
                    mHeaderNavBar.registerObserver();
                }
            }

            if(mFooterNavBar == null) {
                mFooterNavBar = (PSNavigationBarView) findViewById(ViewIds.footerNavigationBar);
                if (mFooterNavBar != null) {
                    mFooterNavBar.registerObserver();
                }
            }

            mAdViewToolbar = findViewById(ViewIds.adViewToolbar);
            mAdViewFooter = findViewById(ViewIds.adViewFooter);

            // Initialize these BEFORE NavBarCoordinator
            mReaderFragmentTarget = findViewById(ViewIds.reader_fragment_target);
            mFooterAdContainer = findViewById(ViewIds.footer_ad_container);
            mReaderContainer = findViewById(ViewIds.reader_container);

            // Adjust the comment button margin before each draw
            if (mReaderFragmentTarget != null) {
                // Runs before each draw of the fragment target's view tree.
                mReaderFragmentTarget.getViewTreeObserver().addOnPreDrawListener(() -> adjustCommentButtonMargin());
            }

            // Re-apply bottom insets when the footer height changes
            if (mFooterAdContainer != null) {
                // onFooterLayoutChanged filters for changes in height only.
                mFooterAdContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onFooterLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
            }

            // Initialize NavBarCoordinator with header nav bar rules as defaults
            mNavBarCoordinator = createNavBarCoordinator(
                mHeaderNavBar != null ? mHeaderNavBar.navController : new NavBarRules());

            // Initialize visibility coordination
            ConfigSettings initSettings = (getConfigSettings() != null) ? getConfigSettings() : null;
            // initializeVisibility receives null when the reader config has no settings.
            mNavBarCoordinator.initializeVisibility(initSettings);

            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_NavBar", "setupViews: before setupScrollToHide, initSettings=" + initSettings);
            }

            // Setup scroll-to-hide AFTER coordinator initialization
            setupScrollToHide(initSettings);

        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }

        super.setupViews();

        try {
            setupMenu();
            setupTutorial();
            setupAdvert();
            initializeCommentingViewProvider();

            // Also called on every configuration change, so the page browser height and an open
            // commenting view are applied at startup too.
            onConfigurationUpdated();
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Overload keyed by the edition's ID, the same key that EDITION_LOADED stores.
    public boolean shouldOpenPageBrowserOnFirstLoad(ReaderEdition readerEdition) {
        String editionId = readerEdition.getId();
        return shouldOpenPageBrowserOnFirstLoad(editionId);
    }

    /**
     * Determines if banner ads should be shown based on the page type ('normal' or 'template').
     */
    public boolean shouldShowBannerAds() {
        // The comparison is case-sensitive. Null options, or any other display type including
        // null, turn banner ads off.
        if(mInitialContentOptions == null) {
            return false;
        }

        String pageType = mInitialContentOptions.displayType;
        return "normal".equals(pageType) || "template".equals(pageType);
    }

    /**
     * Determines if the tutorial should be shown based on configuration and previous display.
     */
    public boolean shouldShowTutorial() {
        // alwaysShowTutorial wins. showTutorial shows the tutorial until onShow records
        // shownTutorial. Missing settings, or both flags false, give false.
        try {
            ConfigSettings settings = getConfigSettings();
            if(settings != null) {
                if(settings.alwaysShowTutorial) {
                    return true;
                } else if(settings.showTutorial) {
                    SharedPreferences prefs = getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                    return !prefs.getBoolean("shownTutorial", false);
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return false;
    }

    /**
     * Refreshes the banner ads via the nav bar coordinator.
     */
    public void showAdView() {
        mNavBarCoordinator.refreshBannerAds();
    }

    /**
     * Shows the bottom footer ad view if the advert settings allow it.
     */
    public void showFooterAdView() {
        // Requires a non-empty ad unit and the bottom-ad flag before making the footer container
        // visible.
        try {
            AdSettings advert = getReaderAdvert();
            if (advert != null) {
                if (!TextUtils.isEmpty(advert.adUnit) && advert.showBottomBarAd) {
                    if (mAdViewFooter != null) {
                        if (ReaderUtils.isDebugMode()) {
                            Log.d("PS_NavBar", "showFooterAdView: VISIBLE, was=" + mAdViewFooter.getVisibility() + " h=" + mAdViewFooter.getHeight());
                        }
                        mAdViewFooter.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void showFooterNavBar() {
        super.showFooterNavBar();
    }

    /**
     * Shows the top toolbar ad view if the advert settings allow it.
     */
    public void showHeaderAdView() {
        // Header counterpart of showFooterAdView, gated on showTopBarAd.
        try {
            AdSettings advert = getReaderAdvert();
            if (advert != null) {
                if (!TextUtils.isEmpty(advert.adUnit) && advert.showTopBarAd) {
                    if (mAdViewToolbar != null) {
                        if (ReaderUtils.isDebugMode()) {
                            Log.d("PS_NavBar", "showHeaderAdView: VISIBLE, was=" + mAdViewToolbar.getVisibility() + " h=" + mAdViewToolbar.getHeight());
                        }
                        mAdViewToolbar.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Shows both the header and footer navigation bars.
     */
    public void showNavBars() {
        // Header first, then footer; a failure in the header call skips the footer.
        try {
            showNavBar();
            showFooterNavBar();
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Opens the browser and notifies the coordinator but does not set isPageBrowserVisible. Errors
    // go to ReaderManager.reportError. EDITION_LOADED calls this on an edition's first load.
    public void showPageBrowser() {
        try {
            if (mReaderFragment != null) {
                mReaderFragment.showPageBrowser(getPageBrowserContainerId());
                // Notify coordinator that page browser is opening
                if (mNavBarCoordinator != null) {
                    mNavBarCoordinator.onPageBrowserChanged(true);
                }
            }
        } catch(Throwable t) {
            ContentException cexError = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            cexError.setInternalException(t);
            ReaderManager.reportError(cexError);
        }
    }

    /**
     * Updates the page label in the nav bar with current page number information.
     */
    public void updatePageLabel(String pageNumberLabel) {
        // Only the header bar gets the label here; onNavBarLoaded sets it on both bars.
        try {
            //Update Page index
            if (mHeaderNavBar != null) {
                mHeaderNavBar.showPageLabel(pageNumberLabel, false);
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Updates the content of the page selector spinner when the device orientation changes.
     *
     * @param spinner the Spinner view to update with new orientation content
     */
    public void updateSpinnerContent(Spinner spinner) {
        // The spinner's tag holds the orientation it was last built for, so it is rebuilt on first
        // layout and after a rotation. A tag of 1 with the configuration now at 2 rebuilds; 1 with
        // 1 does not. A tag of any other type prevents rebuilding.
        if (spinner != null) {
            try {
                Object tagObject = spinner.getTag();
                int configOrientation = getResources().getConfiguration().orientation;
                //If no tag or the tag has changed then rebuild spinner
                if (tagObject == null || (tagObject instanceof Integer) && !(((int) tagObject) == configOrientation)) {
                    spinner.setTag(configOrientation);

                    //Rebuild spinner
                    loadSpinnerAdapter(spinner, mReaderFragment.getPageGroups());
                }
            } catch(Throwable t) {
                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Updates applied theme.
     */
    @Override
    public void updateTheme() {

        // Applies the configured reader background colour to the root container before the
        // superclass updates the rest of the theme.
        try {
            if(mRootContainer != null) {
                IStylingManager stylingManager = ReaderManagerHolder.getReaderManager().getStylingManager();
                if (stylingManager != null) {
                    int colorResId = ColorParser.parseColor(ReaderManagerHolder.getReaderManager().getConfigManager().getReaderBackgroundColor());
                    stylingManager.setViewBackground(mRootContainer, "reader_primary", colorResId);
                }
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }

        super.updateTheme();
    }

    /**
     * Updates the toolbar toggle icon tint based on the color assumed to be underneath it.
     */
    public void updateToolbarToggleTintForUnderlyingView() {
        // Assumes black under the toggle in dark mode and white otherwise. While the header is
        // hidden and the current page is a PDF whose canvas extends past the toggle's left edge,
        // and the coordinator is not requesting visibility, white is assumed instead. The tint is
        // the contrast colour of the assumed colour.
        if (mToolbarToggle != null) {
            try {
                //Assume the theme background color underneath by default
                boolean isDarkMode = ReaderManagerHolder.getReaderManager().isDarkMode();
                int colorBelow = (isDarkMode) ? Color.BLACK : Color.WHITE;

                // Use white when the PDF canvas extends under the toggle
                if (mHeaderNavBar.getVisibility() != View.VISIBLE) {
                    Fragment fragment = getCurrentPageFragment();
                    if (fragment instanceof PdfPageFragment) {
                        PdfPageFragment pdfFragment = (PdfPageFragment) fragment;
                        View underlyingView = pdfFragment.getContentView();
                        if (underlyingView instanceof PDFViewCtrl) {
                            PDFViewCtrl pdfView = (PDFViewCtrl) underlyingView;
                            if(pdfView.getCanvasWidth() > mToolbarToggle.getLeft() && mNavBarCoordinator != null && !mNavBarCoordinator.isVisibleRequested()) {
                                colorBelow = Color.WHITE;
                            }
                        }
                    }
                }

                // Get a contrast color for the toolbar icon based on the underlying color
                int tintColor = ReaderUtils.getContrastColor(colorBelow);

                ReaderManagerHolder.getReaderManager().getStylingManager().setViewAlpha(mToolbarToggle, tintColor);

                if (ReaderUtils.isDebugMode()) {
                    Log.d(TAG, "Updated toolbar toggle tint based on underlying view color: " +
                          String.format("#%06X", (0xFFFFFF & colorBelow)) + " -> " +
                          String.format("#%06X", (0xFFFFFF & tintColor)));
                }

            } catch (Throwable t) {
                Log.e(TAG, "Error updating toolbar toggle tint", t);
                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
            }
        }
    }

    /**
     * Returns the configuration settings for the current reader.
     */
    @Override
    public ConfigSettings getConfigSettings() {
        // The settings lookups in this class go through here. Null when the config, its reader
        // section or the settings are absent.
        try {
            if (getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null) {
                return getConfig().getReader().getSettings();
            }
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    // All three conditions must hold: the usePageBrowserOnLaunch app preference, which defaults to
    // the config's pageBrowserOnLaunch; the config's displayNavBarOnLaunch; and no true entry for
    // this edition ID. Example: with no preference stored, both config flags true and edition A
    // never opened, the result is true. After EDITION_LOADED stores A, it is false.
    public boolean shouldOpenPageBrowserOnFirstLoad(String editionId) {
        SharedPreferences prefs = AppPreferencesKt.getPreferences(getEditionPrefsKey());
        boolean wantsToCheckIfItsFirstTime = AppPreferencesKt.getPreferences().getBoolean(
            "usePageBrowserOnLaunch",
            getConfigSettings() != null
                && getConfigSettings().pageBrowserOnLaunch
        );
        boolean wantsToDisplayControls = getConfigSettings() != null && getConfigSettings().displayNavBarOnLaunch;
        boolean isFirstTime = !prefs.getBoolean(editionId, false);

        return wantsToCheckIfItsFirstTime && wantsToDisplayControls && isFirstTime;
    }

    // A containerId of -1 or below is replaced by the reader fragment target. A null edition fails
    // through the inherited mLoadListener, not the listener argument. With restoreState, the
    // fragment tagged arg_reader_fragment is re-attached with the new options, and the method
    // returns whether or not such a fragment was found, so no new load starts. Otherwise
    // ReaderManager.loadReader creates the reader.
    public void loadContent(ReaderEdition edition, ContentOptions contentOptions, ReaderLoadListener listener) {
        try {
            // Initialize loading
            if (contentOptions != null && contentOptions.containerId <= -1) {
                contentOptions.containerId = getReaderFragmentTarget();
            }

            if (edition == null) {
                //Set error state
                if (mLoadListener != null) {
                    mLoadListener.failed(new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG));
                }
                return;
            }

            if (contentOptions != null && contentOptions.restoreState) {
                FragmentManager fm = getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag("arg_reader_fragment");
                if (fragment instanceof IReader) {
                    IReader reader = (IReader) fragment;
                    reader.setContentOptions(contentOptions);
                    reader.setPageType(contentOptions.displayType);
                    setReader(reader);

                    // Re-attach the existing reader fragment
                    FragmentTransaction ft = fm.beginTransaction();

                    ft.replace(contentOptions.containerId, (Fragment) reader, "arg_reader_fragment");
                    ft.commit();
                }
                return;
            }

            ReaderManagerHolder.getReaderManager().loadReader(this, this, edition, contentOptions, listener);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    // Closes the drawer first, then starts FragmentHolderActivity with the fragment class name and
    // title. The caller's bundle is added afterwards, so any of its keys with the same names
    // replace those two extras.
    public void loadFragmentHolder(@NonNull Activity activity, @NonNull String qualifiedClassName, @Nullable String title, @Nullable Bundle bundle) {
        try {
            //Close menu drawer before loading
            if(mMenuDrawer != null && mMenuDrawer.isMenuOpen()) {
                mMenuDrawer.closeMenus();
            }

            //Load fragment into new intent
            Intent intent = new Intent(activity, FragmentHolderActivity.class);
            intent.putExtra("fragment_class", qualifiedClassName);
            intent.putExtra("fragment_title", title);

            //Check if any additional bundle data was passed by caller
            if(bundle != null) {
                intent.putExtras(bundle);
            }

            //Start the activity
            activity.startActivity(intent);
        } catch(Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Resets spinner selection adapter
     *
     * @param spinner    Spinner
     * @param pageGroups PageGroups
     */
    public void loadSpinnerAdapter(Spinner spinner, PageSpreadList pageGroups) {
        // Builds one label per page group from the reader, so spinner positions equal pager
        // indexes, and preselects the current index. Both view methods inflate a new row each time
        // and apply the primary font when one is set.
        try {
            List<String> pagesArray = new ArrayList<String>(pageGroups.size());

            int pageCount = pageGroups.size();
            for (int index = 0; index < pageCount; index++) {
                String str = mReaderFragment.getPageNumberString(index);
                pagesArray.add(str);
            }

            spinner.setAdapter(new ArrayAdapter<String>(this, LayoutIds.view_pagenumber, pagesArray) {
                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View v = null;
                    try {
                        v = getLayoutInflater().inflate(LayoutIds.view_pagenumber, parent, false);
                        TextView tv = (TextView) v.findViewById(ViewIds.text1);
                        if (mPrimaryFont != null) {
                            tv.setTypeface(mPrimaryFont);
                        }
                        tv.setText(String.valueOf(pagesArray.get(position)));
                    } catch(Throwable t) {
                        onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                    }
                    return v;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = null;
                    try {
                        v = getLayoutInflater().inflate(LayoutIds.view_pagenumber, parent, false);
                        TextView tv = (TextView) v.findViewById(ViewIds.text1);
                        if (mPrimaryFont != null) {
                            tv.setTypeface(mPrimaryFont);
                        }
                        tv.setText(String.valueOf(pagesArray.get(position)));
                    } catch(Throwable t) {
                        onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                    }
                    return v;
                }
            });

            spinner.setSelection(mReaderFragment.getCurrentPageIndex());
        } catch(Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * INavBarHost implementation for this activity.
     */
    public class NavBarHostImpl implements INavBarHost {

        /**
         * Host callbacks that the NavBarController uses to act on this activity: refreshing the
         * toolbar tint, broadcasting toolbar visibility, collapsing the header, scheduling delayed
         * auto-hide and setting the reader container's bottom inset.
         */
        public NavBarHostImpl() {}

        /**
         * Errors are only logged.
         */
        public final void refreshToolbarTint() {
            try {
                updateToolbarToggleTintForUnderlyingView();
            } catch (Throwable e) {
                Log.e(TAG, "Error updating toolbar toggle tint", e);
            }
        }

        @Override
        public void showNavBar2() {
            // Refresh the toolbar toggle tint after a delay
            mUiHandler.postDelayed(this::refreshToolbarTint, 400);
        }

        @Override
        public void animateBarVisibility(int durationMillis, boolean isFullySurfaced) {
            try {
                Action toolbarShownAction = new Action(Action.ActionName.TOOLBAR_CHANGED, "NavBarCoordinator");
                toolbarShownAction.addParam(Action.ActionParam.DURATION, durationMillis);
                toolbarShownAction.addParam(Action.ActionParam.VISIBILITY, isFullySurfaced ? View.VISIBLE : View.GONE);
                ReaderManagerHolder.getReaderManager().getActionManager().notify(toolbarShownAction);
            } catch(Throwable t) {
                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
            }
        }

        @Override
        public void hideNavBar() {
            if (mHeaderNavBar != null) {
                mHeaderNavBar.setExpanded(false, true);
            }
        }

        @Override
        public void toggleNavBar() {
            if (mHeaderNavBar != null) {
                mHeaderNavBar.setExpanded(false, true);
            }
        }

        @Override
        public void postDelayed(int delayMs, Runnable callback) {
            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_NavBar", "scheduleAutoHide: delayMs=" + delayMs);
            }
            if (mAutoVisibilityHandler != null) {
                mAutoVisibilityHandler.postDelayed(callback, delayMs);
            }
        }

        @Override
        public void resetNavBar() {
            if (getReaderContainer(ReaderContainerActivity.this) == null) return;

            boolean isOverlay = mNavBarCoordinator != null && mNavBarCoordinator.isOverlayMode();
            int bottomInset = 0;
            if (mNavBarCoordinator != null && !isOverlay) {
                int navHeight = measureBarHeight(mFooterNavBar);
                int adHeight = measureBarHeight(mAdViewFooter);
                bottomInset = navHeight + adHeight;
            }

            if (getReaderContainer(ReaderContainerActivity.this).getPaddingBottom() == bottomInset) return;

            getReaderContainer(ReaderContainerActivity.this).setPadding(
                getReaderContainer(ReaderContainerActivity.this).getPaddingLeft(),
                getReaderContainer(ReaderContainerActivity.this).getPaddingTop(),
                getReaderContainer(ReaderContainerActivity.this).getPaddingRight(),
                bottomInset
            );
            getReaderContainer(ReaderContainerActivity.this).requestLayout();
            if (getReaderFragmentTargetView(ReaderContainerActivity.this) != null) {
                getReaderFragmentTargetView(ReaderContainerActivity.this).requestLayout();
            }

            if (ReaderUtils.isDebugMode()) {
                int rcBottom = getReaderContainer(ReaderContainerActivity.this).getBottom();
                int fadTop = getFooterAdContainer(ReaderContainerActivity.this) != null ? getFooterAdContainer(ReaderContainerActivity.this).getTop() : -1;
                int rftHeight = getReaderFragmentTargetView(ReaderContainerActivity.this) != null ? getReaderFragmentTargetView(ReaderContainerActivity.this).getHeight() : -1;
                Log.d("PS_NavBar", "applyBottomInset=" + bottomInset + " (rcBot=" + rcBottom + " facTop=" + fadTop + " isOverlay=" + isOverlay + " facContainer=" + (getFooterAdContainer(ReaderContainerActivity.this) != null ? "OK" : "NULL") + " rftHeight=" + rftHeight + ")");
            }
        }

        /**
         * A fixed layout height wins, even before layout. MATCH_PARENT and WRAP_CONTENT are
         * negative, so for those the current height is used instead; a null view counts as 0.
         */
        public final int measureBarHeight(View view) {
            if (view == null) return 0;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.height >= 0) return lp.height;
            return Math.max(0, view.getHeight());
        }

        @Override
        public void releaseNavBar() {
            try {
                if (mAutoVisibilityHandler != null) {
                    mAutoVisibilityHandler.removeCallbacksAndMessages(null);
                }
            } catch (Throwable t) {
                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
            }
        }
    }
}
