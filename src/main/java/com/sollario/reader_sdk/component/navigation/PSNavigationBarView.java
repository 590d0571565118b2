/*
 * Turns a navigation bar configuration into a header or footer app bar and collapses or expands
 * that bar by animating its layout height. applyNavBarConfig stores the config and hands the
 * header flag and hide style to navController. It then styles the tabs and the rounded background
 * and passes the items to setupAllItems, which fills the left, middle and right groups through
 * populateGroup and addItemView. pendingItemCount holds the number of items still being built or
 * loaded, and each finished item calls checkLoadComplete. When the count reaches zero, either
 * rebalanceItems moves overlapping items into removedItems, or finishSetupOnMain and finishLoad
 * show the bar and report to loadingCallback. showToolbar and hideToolbar keep at most one
 * AnimatorSet in runningAnimation, and the shown flag records which direction that animation is
 * going.
 */
package com.sollario.reader_sdk.component.navigation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.SearchManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.navigation.NavBarRules.HideAnimation;
import com.sollario.reader_sdk.component.navigation.NavBarRules.NavBarState;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.provider.EditionSearchProvider;
import com.sollario.reader_sdk.component.styling.IStylingManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import androidx.core.graphics.ColorUtils;
import unnamed.DrawableIds4;
import unnamed.ImageOptions;
import unnamed.LayoutIds5;
import unnamed.LocalizedStrings;
import unnamed.NavBarItems;
import unnamed.NavigationBarImageItemView;
import unnamed.PopupStrings;
import unnamed.RadiusStyle;
import unnamed.ReaderItemView;
import unnamed.ReaderUtils;
import unnamed.ResourceDimens;
import unnamed.SearchItemView;
import unnamed.TabColors;
import unnamed.TextItemView;
import unnamed.ActionStateManager;
import unnamed.ViewIds;

public class PSNavigationBarView extends AppBarLayout implements INavigationBarView, INavBarView
{
    /**
     * Prefix used for debug logging and as the source tag on every ContentException this view
     * reports.
     */
    public static final String TAG = "PS_" + PSNavigationBarView.class.getSimpleName();

    /**
     * Starts as SETUP. applyNavBarConfig sets HIDDEN while it rebuilds, showToolbar and
     * setBarShowing set VISIBLE, and hideToolbar copies navController's state.
     */
    public LifeCycleState lifeCycleState = LifeCycleState.SETUP;

    /**
     * Set to this view in initViews. applyBarStyling falls back to it when navFoundation was not
     * found, and release clears it.
     */
    public AppBarLayout appBar;
    public View rootView;
    public TabLayout tabLayout;
    /**
     * Optional arrow button supplied from outside. When it is set, the hide animator rotates it to
     * 180 degrees and the show animator rotates it back to 0.
     */
    public ImageView toggleNavBarBtn;
    public Toolbar toolbar;
    public ViewGroup navFoundation;

    public IActionManager actionManager;
    public TextView pageNumberView;

    public TextView searchTitle;
    public ProgressBar progressBar;
    public Typeface regularTypeface;
    public Typeface boldTypeface;
    public RelativeLayout itemsContainer;
    public ViewGroup leftItems;
    public ViewGroup middleItems;
    public ViewGroup rightItems;
    public View keyline;

    public View navbarCurveContainer;
    public View navbarCurve;
    public View navbarCurveShadow;

    public View footerCurveContainer;
    public View footerCurve;
    public View footerCurveShadow;

    /**
     * The last config, edition path and tab flag given to applyNavBarConfig, cached so that
     * onSearchSubmitted and refreshOnWidthChange can repeat that call without item updates.
     */
    public IConfigNavigationBar navBarConfig;
    public ActionStateManager editionState;
    public String editionPath;
    public boolean showTabs;
    /**
     * Width of pageNumberView measured just before showPageLabel changes its text.
     * refreshOnWidthChange compares it against the width measured after the change.
     */
    public int pageNumberWidth;
    /**
     * A page label that arrived before any pageNumberSpinner item view existed. addItemView shows
     * it and clears it as soon as that item is built.
     */
    public String pendingPageLabel;
    /**
     * Bound to refreshOnWidthChange in initViews. showPageLabel posts it with a delay and removes
     * any earlier posting first, so that rapid label changes run it only once.
     */
    public Runnable layoutRunnable;

    public NavBarItems itemsList;
    /**
     * Delayed work tied to show or hide. hideToolbar, showToolbar, cancelAnimations and release
     * all remove its callback and clear it.
     */
    public Runnable pendingRunnable;
    /**
     * The current show or hide AnimatorSet. Whether it is a show or a hide is inferred from the
     * shown flag at the moment it was started.
     */
    public AnimatorSet runningAnimation;
    public int animationDuration;
    /**
     * Set to the configured item count in setupAllItems and decremented once for each item whose
     * view is finished, loaded, failed or skipped. checkLoadComplete acts only when it is exactly
     * zero.
     */
    public volatile int pendingItemCount;
    /**
     * Becomes true when an item view has to be rebuilt or the config has no items. It chooses
     * rebalancing in checkLoadComplete, is passed to loadingCallback.loaded in finishLoad and is
     * then reset.
     */
    public volatile boolean awaitingContent;
    /**
     * True while the bar is shown or expanding. hideToolbar, showToolbar and setBarHeight read it
     * to decide whether a running animation must be cancelled or left to finish.
     */
    public boolean shown;
    /**
     * When true, checkLoadComplete goes straight to finishSetupOnMain and no overflow pass runs.
     */
    public boolean skipRebalance = false;
    public boolean hidden = false;
    /**
     * Items pushed out of the bar by rebalanceItems, sorted into left, right and middle lists. It
     * is replaced by a new instance at the start of each rebalance.
     */
    public NavBarItems removedItems;
    public boolean loaded;
    /**
     * True from the start of applyNavBarConfig until finishLoad or showItemsContainer clears it. A
     * new apply that finds it set shows the items container first.
     */
    public volatile boolean updating;
    public LoadingCallback loadingCallback;
    /**
     * -1 means the height has not been set yet; ensureTargetHeight then fills it from a dimension
     * resource. Show animations expand towards this value, and setHideProgress scales it.
     */
    public int targetHeight = -1;
    /**
     * The height most recently expanded to. A footer bar's buildShowAnimator reads this field from
     * the other bar to decide whether to grow in two phases.
     */
    public int lastTargetHeight;
    /**
     * Holds the header or footer flag, the hide animation and the visibility state, and works out
     * the child translations used by every animation update.
     */
    public final NavBarRules navController = new NavBarRules();

    public enum LifeCycleState {
        SETUP,
        VISIBLE,
        HIDDEN,
        OVERLAID;

        /**
         * Returns a new array in declaration order each time, so callers may change it without
         * affecting other callers.
         */
        public static LifeCycleState[] all() {
            return new LifeCycleState[]{SETUP, VISIBLE, HIDDEN, OVERLAID};
        }
    }

    /**
     * Clearing the state list animator stops AppBarLayout from driving this bar's elevation with
     * its default animator.
     */
    public PSNavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStateListAnimator(null);
        initViews(context);
    }

    /**
     * Binds the typefaces, the action manager and every sub-view from the inflated layout. Any
     * view missing from the layout is left null, and later methods check for that. Errors are
     * reported, not thrown, so construction always completes, possibly with some fields unset.
     * Nothing runs in the layout editor, because isInEditMode skips the whole block.
     */
    public void initViews(Context context)
    {
        try
        {
            if (!isInEditMode()) {
                regularTypeface =  ReaderManagerHolder.getReaderManager().getStylingManager().getDefaultTypeface();
                boldTypeface =  ReaderManagerHolder.getReaderManager().getStylingManager().getSecondaryTypeface();
                // Default length in milliseconds of the show and hide animations. hide and show
                // set it to 0 for a moment when an immediate change is requested.
                animationDuration = 400;
                actionManager =  ReaderManagerHolder.getReaderManager().getActionManager();

                // inflateLayout attaches the layout to this view, so the returned view is this bar
                // itself and every findViewById below searches its inflated children.
                View view = inflateLayout(context);
                if (view != null) {
                    // The bar starts out marked as shown, so the first finishLoad calls show()
                    // once the items are ready.
                    shown = true;
                    rootView = view;
                    navFoundation = view.findViewById(ViewIds.navbar_foundation);
                    tabLayout = navFoundation.findViewById(ViewIds.tabLayout);
                    progressBar = navFoundation.findViewById(ViewIds.navigationBar_progressBar);
                    appBar = this;
                    footerCurveContainer = navFoundation.findViewById(ViewIds.footerNavigationBar_curveContainer);
                    if (footerCurveContainer != null) {
                        footerCurve = footerCurveContainer.findViewById(ViewIds.footerNavigationBar_curve);
                        footerCurveShadow = footerCurveContainer.findViewById(ViewIds.footerNavigationBar_curveShadow);
                    }
                    navbarCurveContainer = navFoundation.findViewById(ViewIds.navigationBar_curveContainer);
                    if (navbarCurveContainer != null) {
                        navbarCurve = navbarCurveContainer.findViewById(ViewIds.navigationBar_curve);
                        navbarCurveShadow = navbarCurveContainer.findViewById(ViewIds.navigationBar_curveShadow);
                    }
                    toolbar = navFoundation.findViewById(ViewIds.toolbar);
                    if (toolbar != null) {
                        toolbar.setTitle("");
                        itemsContainer = toolbar.findViewById(ViewIds.toolbar_itemsContainer);
                        if (itemsContainer != null) {
                            leftItems = itemsContainer.findViewById(ViewIds.toolbar_itemsLeft);
                            middleItems = itemsContainer.findViewById(ViewIds.toolbar_itemsMiddle);
                            rightItems = itemsContainer.findViewById(ViewIds.toolbar_itemsRight);
                        }
                        keyline = toolbar.findViewById(ViewIds.toolbar_keyline);
                        // The width check is prepared only when a toolbar exists, because
                        // pageNumberView can only be created inside its item groups.
                        layoutRunnable = PSNavigationBarView.this::refreshOnWidthChange;
                    }
                }
                pendingPageLabel = null;
            }
        }
        catch (Throwable t)
        {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public View getKeyline() {
        return keyline;
    }

    public enum ConfigHideType
    {
        ALPHA("alpha"),
        KINETIC("kinetic"),
        NONE("none");

        protected String mConfigName;

        ConfigHideType(String configName)
        {
            mConfigName = configName;
        }

        public static ConfigHideType[] all() {
            return new ConfigHideType[]{ALPHA, KINETIC, NONE};
        }
    }

    /**
     * A null type maps to null, and applyNavBarConfig replaces null with KINETIC. Each non-null
     * constant maps to the HideAnimation of the same name.
     */
    public HideAnimation toHideAnimation(ConfigHideType animationType)
    {
        if (animationType == null) {
            return null;
        }
        switch (animationType)
        {
            case ALPHA:
                return HideAnimation.ALPHA;
            case KINETIC:
                return HideAnimation.KINETIC;
            case NONE:
                return HideAnimation.NONE;
        }
        return null;
    }


    /**
     * VISIBLE, HIDDEN and OVERLAID map one to one, and any other NavBarState becomes SETUP. A null
     * argument throws NullPointerException from the switch.
     */
    public LifeCycleState toLifeCycleState(NavBarState navState)
    {
        switch (navState)
        {
            case VISIBLE:
                return LifeCycleState.VISIBLE;
            case HIDDEN:
                return LifeCycleState.HIDDEN;
            case OVERLAID:
                return LifeCycleState.OVERLAID;
        }
        return LifeCycleState.SETUP;
    }

    /**
     * Subscribes this bar to actions so handleAction receives them. release undoes this.
     */
    public void registerObserver() {
        actionManager.addObserver(this);
    }

    /**
     * Unsubscribes from actions, drops the view references, cancels delayed work and stops any
     * animation. clearItems runs before leftItems, middleItems and rightItems are cleared, because
     * it empties those groups through the same fields.
     */
    public void release()
    {
        actionManager.removeObserver(PSNavigationBarView.this);

        footerCurveContainer = null;
        footerCurve = null;
        footerCurveShadow = null;
        navbarCurveContainer = null;
        navbarCurve = null;
        navbarCurveShadow = null;
        appBar = null;
        tabLayout = null;
        toggleNavBarBtn = null;
        toolbar = null;
        clearItems();
        itemsContainer = null;
        leftItems = null;
        middleItems = null;
        rightItems = null;
        keyline = null;
        pageNumberView = null;
        rootView = null;
        searchTitle = null;
        progressBar = null;
        navFoundation = null;

        // Removing the posted callback stops a delayed show or hide from running against the
        // cleared fields.
        if (pendingRunnable != null)
        {
            removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }

        if (runningAnimation != null) {
            if (runningAnimation.isRunning()) {
                runningAnimation.cancel();
            }
            runningAnimation = null;
        }

        // Removes the observer a second time through the holder's action manager, inside its own
        // try block so that a failure is only reported.
        try {
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
        }
        catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void setHeight(int height)
    {
        setBarHeight(height);
    }

    /***
     * Collapses the bar height in proportion to the given hide progress (0 = fully shown, 1 = hidden)
     */
    @Override
    public void setHideProgress(float progress) {
        // Scales the stored targetHeight, not the current height. For example, a target of 200 and
        // a progress of 0.25 give max(0, (int)(0.75 × 200)) = 150. A target of 0 or the unset
        // value -1 leaves the layout unchanged.
        int height = targetHeight;
        if (height > 0) {
            int newHeight = Math.max(0, (int) ((1.0F - progress) * height));
            ViewGroup.LayoutParams params = getLayoutParams();
            // A new layout pass is requested only when the height actually changes, which avoids
            // repeated passes while the progress holds steady.
            if (params != null && params.height != newHeight) {
                params.height = newHeight;
                requestLayoutSafe();
            }
        }
    }

    /**
     * Returns true for the actions it handles: EDITION_LOADED, PAGE_CHANGED and NOT_SUPPORTED. All
     * other actions return false. The two page actions differ only in the keepPending flag passed
     * to showPageLabel: a label that arrives with EDITION_LOADED before the page view exists is
     * kept, and one that arrives with PAGE_CHANGED is dropped. An exception is reported and the
     * method then returns false.
     */
    @Override
    public boolean handleAction(final Action action) {
        if (action != null)
        {
            final boolean isEditionLoaded;
            try
            {
                Action.ActionName name = action.getName();
                HashMap<Action.ActionParam, Object> map = action.getParams();
                switch (name)
                {
                    case EDITION_LOADED:
                        isEditionLoaded = true;
                        break;
                    case PAGE_CHANGED:
                        isEditionLoaded = false;
                        break;
                    case NOT_SUPPORTED:
                        ReaderManagerHolder.getReaderManager().getActionManager().handleNotSupported(getContext(), action);
                        return true;
                    default:
                        return false;
                }

                if (map != null)
                {
                    // Only String labels are shown. A missing parameter or one of another type
                    // still counts as handled.
                    Object pageLabel = map.get(Action.ActionParam.PAGE_NUM_LABEL);
                    if (pageLabel instanceof String)
                    {
                        showPageLabel((String)pageLabel, isEditionLoaded);
                    }
                }

                return true;
            }
            catch (Throwable t)
            {
                ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
        return false;
    }

    /**
     * Suspends action delivery to this bar without unregistering it. resumeObserver switches
     * delivery back on.
     */
    public void pauseObserver()
    {
        actionManager.disableObserver(this);
    }

    public void resumeObserver() {
        actionManager.enableObserver(this);
    }

    /**
     * @return - true if currently visible, false if not
     */
    @Override
    public boolean getBarVisible()
    {
        // Visible means the view's visibility is VISIBLE and its bottom edge is still below the
        // top of its parent. For example, a top of -120 with a height of 120 gives 0, so a bar
        // scrolled fully off screen counts as not visible.
        return getVisibility() == VISIBLE && (getTop() + getHeight()) > 0;
    }

    /**
     * @return - The button that toggles the nav bar
     */
    public ImageView getToggleNavBarBtn() {
        // May be null until setToggleNavBarBtn is called.
        return toggleNavBarBtn;
    }

    /**
     * Layout inflated by initViews. A subclass can override it to inflate another layout, as long
     * as that layout has the same view ids.
     */
    public int getLayout()
    {
        return LayoutIds5.navigation_bar_with_tabs;
    }

    /**
     * Header bars use the "reader_header_bg" token and footer bars "reader_footer_bg", with the
     * config's default colour as the fallback. If lookup fails, the method returns 0, which as a
     * colour is fully transparent.
     */
    public int resolveBarColor(IConfigNavigationBar navBar) {
        int color = 0;
        try {
            String token = navBar.getSettings().isHeader
                    ? "reader_header_bg"
                    : "reader_footer_bg";
            color = ReaderManagerHolder.getReaderManager().getStylingManager()
                    .getColorOrDefault(token, navBar.getSettings().getDefaultBackgroundColor());
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return color;
    }

    /**
     * Default factory for image items. bindImageItem calls it only when no matching view already
     * exists in the group.
     */
    public ReaderItemView createItemView(final IConfigItem item)
    {
        return new NavigationBarImageItemView(getContext());
    }


    /***
     * @return - Create onClick listener for provided action, based on it's type
     */
    public View.OnClickListener createActionClickListener(final Action action)
    {
        // Adds the BUTTON_CALL flag and the drawer origin to the action itself before asking for a
        // listener, so the same Action object carries these parameters after this call. A null
        // action skips that step and is passed straight to the action manager.
        if (action != null)
        {
            try
            {
                action.addParam(Action.ActionParam.BUTTON_CALL, true);
                action.setOrigin(Action.ActionTarget.READER_ACTIVITY_DRAWER.name());
            }
            catch (Throwable t)
            {
                ContentException e = new ContentException(ErrorType2.EXCEPTION, TAG);
                e.setInternalException(t);
                ReaderManager.reportError(e);
            }
        }
        return actionManager.getOnActionClickedListener(action);
    }

    /**
     * Hook for unknown item types. When it returns null, addItemView falls back to an empty
     * TextItemView and counts the item as finished right away.
     */
    public ReaderItemView createCustomItemView(final IConfigItem item, final ConfigItemState itemState, final ReaderItemView existingView)
    {
        //No custom implementation by default
        return null;
    }


    /***
     * Marks the bar as shown or hidden without animating it
     */
    @Override
    public void setBarShowing(boolean delay) {
        // Snaps to the given state without animating. Any running animation is cancelled first so
        // it cannot overwrite the state. A true argument records targetHeight as the height last
        // shown and makes the view visible. A false argument copies navController's state into the
        // lifecycle but leaves the layout height as it is.
        cancelAnimations();

        shown = delay;
        hidden = !delay;
        if (shown) {
            navController.setTargetHeight(targetHeight);
            lastTargetHeight = targetHeight;
            setLifeCycleState(LifeCycleState.VISIBLE);
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        } else {
            setLifeCycleState(toLifeCycleState(navController.getState()));
        }
    }

    /***
     * Hides the tool bar, either immediately, animated, or by only making it invisible
     */
    @Override
    public void hide(boolean isFooter, boolean immediate, boolean preserveItems) {
        // Chooses between three modes. preserveItems makes the bar invisible and keeps its height
        // and items. immediate builds the normal hide animation with a zero duration. Otherwise
        // the hide is animated.
        if (ReaderUtils.isDebugMode()) {
            Log.d(TAG, "navBar.hide: isFooter=" + navController.isFooter()
                    + " immediate=" + immediate + " preserve=" + preserveItems
                    + " h=" + getHeight() + " vis=" + getVisibility());
        }
        // This path does not call navController.onHidden or change lifeCycleState, and it does not
        // set the hidden flag, so the rules object still regards the bar as it was.
        if (preserveItems) {
            if (runningAnimation != null && runningAnimation.isRunning()) {
                runningAnimation.cancel();
            }
            shown = false;
            setVisibility(INVISIBLE);
        } else if (immediate) {
            // buildHideAnimator reads animationDuration while it builds the animator, and
            // hideToolbar ends a zero-length animation at once. The duration is then restored so
            // that later animated calls keep the configured length.
            int originalDuration = animationDuration;
            animationDuration = 0;
            hideToolbar(isFooter);
            animationDuration = originalDuration;
        } else {
            hideToolbar(isFooter);
        }
    }

    /***
     * Animate hiding of contents bar by animating height and translating items simultaneously
     */
    public void hideToolbar(boolean isFooter)
    {
        // Any delayed action is removed first. A running animation is cancelled only if it is a
        // show, meaning shown is true. A hide that is already running is left alone, because
        // restarting it would start again from the current height.
        try
        {
            if (pendingRunnable != null)
            {
                removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }

            if ((runningAnimation != null) && runningAnimation.isRunning())
            {
                if (shown)
                {
                    runningAnimation.cancel();
                }
                else
                {
                    return; //A running hide animation is still occurring
                }
            }

            if (ReaderUtils.isDebugMode()) {
                Log.d(TAG, "hideToolbar: isOverlay=" + isFooter
                        + ", vis=" + getVisibility() + ", h=" + getHeight()
                        + ", targetH=" + targetHeight + ", header=" + navController.isHeader());
            }

            // navController must hear about the hide before its state is read into lifeCycleState
            // below.
            navController.onHidden(isFooter);
            shown = false;
            setLifeCycleState(toLifeCycleState(navController.getState()));
            // Resets the bar's own translation and alpha so that only the children move and fade
            // during the hide.
            setTranslationY(0);
            setAlpha(1);
            hidden = true;

            // Returns null for HideAnimation.NONE, which collapses the height inside
            // buildHideAnimator and so needs nothing started here.
            runningAnimation = buildHideAnimator();
            if (runningAnimation != null) {
                runningAnimation.start();
                // Calling end right after start jumps to the final values and runs the end
                // listener straight away, so an immediate hide leaves the height at 0 before this
                // method returns.
                if (animationDuration == 0) {
                    runningAnimation.end();
                }
            }
        }
        catch (Throwable t)
        {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /***
     * @return - The hide animator based on the configured hide animation
     */
    public final AnimatorSet buildHideAnimator()
    {
        // For NONE, the height is set to 0 at once and null is returned. Otherwise a height
        // animation runs from the current height down to 0. KINETIC only translates the children,
        // while ALPHA also fades them out.
        HideAnimation hideAnimationType = navController.getHideAnimation();
        if (hideAnimationType == HideAnimation.NONE)
        {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null)
            {
                //Immediately hide layout view
                params.height = 0;
            }

            // Children are reset because an earlier animation that was interrupted may have left
            // them moved or faded.
            for (int i = 0; i < getChildCount(); i++)
            {
                //Reset transform and alpha of remaining items
                getChildAt(i).setTranslationY(0);
                getChildAt(i).setAlpha(1);
            }

            requestLayoutSafe();
            return null;
        }

        final boolean updateAlpha = hideAnimationType == HideAnimation.ALPHA;

        AnimatorSet animatorSet = new AnimatorSet();
        try
        {
            final ViewGroup.LayoutParams params = getLayoutParams();
            // Starts from the measured height, not targetHeight, so a bar that is only partly
            // expanded collapses from where it is now.
            final int startHeight = getHeight();
            ValueAnimator toggleAnimation = ValueAnimator.ofInt(startHeight, 0);
            toggleAnimation.setDuration(animationDuration);
            toggleAnimation.setInterpolator(new AccelerateInterpolator());

            toggleAnimation.addUpdateListener(animation -> onHideAnimationUpdate(
                    params, startHeight, updateAlpha, animation));

            // Records cancellation so that a hide interrupted by a show does not, on ending, force
            // the height to 0 and reset the children under the show animation.
            toggleAnimation.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled = false;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    if (cancelled) {
                        return;
                    }
                    try
                    {
                        // Translations and any fading are undone once the height reaches 0. The
                        // next show positions the children again itself.
                        for (int i = 0; i < getChildCount(); i++)
                        {
                            getChildAt(i).setTranslationY(0);
                            if (updateAlpha) {
                                getChildAt(i).setAlpha(1);
                            }
                        }
                        // The last update frame has already set this height and asked for a layout
                        // pass, so no new layout request is needed here.
                        params.height = 0;
                    }
                    catch (Throwable t)
                    {
                        ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }
            });

            // The arrow turns over the same duration and timing curve as the height, and
            // playTogether starts both at once.
            if (toggleNavBarBtn != null)
            {
                //Rotate arrow down if applicable
                ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(toggleNavBarBtn, ROTATION, 180);
                rotateAnimation.setDuration(animationDuration);
                rotateAnimation.setInterpolator(new AccelerateInterpolator());

                animatorSet.playTogether(toggleAnimation, rotateAnimation);
            }
            else
            {
                animatorSet.play(toggleAnimation);
            }
        }
        catch (Throwable t)
        {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        return animatorSet;
    }

    /**
     * Inflates getLayout() into this view with attachToRoot true, so a successful call returns
     * this view. A failure is reported and returns null, and initViews then binds no sub-views.
     */
    public View inflateLayout(Context context) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(getLayout(), this, true);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        return null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean flag) {
        loaded = flag;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    public NavBarItems getItemsList() {
        return itemsList;
    }

    public RelativeLayout getItemsContainer() {
        return itemsContainer;
    }

    /**
     * With scrollToHide on and no overlay, the scroll, enter-always and snap flags let scrolling
     * content push the bar off screen, bring it back on any upward scroll and settle it fully in
     * or out. Otherwise the flags are cleared so the bar stays pinned. Setting the params again
     * makes AppBarLayout recompute its scroll range.
     */
    public void configureScrollBehavior(boolean scrollToHide, boolean overlaid) {
        if (ReaderUtils.isDebugMode()) {
            Log.d(TAG, "configureScrollBehavior: scrollToHide=" + scrollToHide
                    + " overlayMode=" + overlaid
                    + " foundationNull=" + (navFoundation == null)
                    + " totalScrollRange=" + getTotalScrollRange());
        }
        if (navFoundation != null) {
            ViewGroup.LayoutParams layoutParams = navFoundation.getLayoutParams();
            if (layoutParams instanceof AppBarLayout.LayoutParams) {
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) layoutParams;
                if (scrollToHide && !overlaid) {
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                            | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                            | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                } else {
                    params.setScrollFlags(0);
                }
                // The flags are only read when the params are set again, which is why the same
                // object is passed back.
                navFoundation.setLayoutParams(params);
                if (ReaderUtils.isDebugMode()) {
                    Log.d(TAG, "configureScrollBehavior: flags set, newScrollRange="
                            + getTotalScrollRange());
                }
            }
        }
    }

    public NavBarItems getRemovedRepository() {
        return removedItems;
    }

    public LifeCycleState getLifeCycleState()
    {
        return lifeCycleState;
    }

    public IConfigNavigationBar getNavBarConfig()
    {
        return navBarConfig;
    }

    public ActionStateManager getEditionState() {
        return editionState;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public TextView getSearchTitle() {
        return searchTitle;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public Toolbar getToolbar()
    {
        return toolbar;
    }

    /**
     * Returns false by default. In addItemView, a true result for an existing view in the same
     * state forces that view to be rebuilt rather than just restyled.
     */
    public boolean isItemEnabled(IConfigItem item, ConfigItemState state)
    {
        return false;
    }

    /***
     * Loops through each item in the configuration and adds/updates/removes as necessary
     * @param items - The list of items for this nav bar
     */
    public void setupAllItems(NavBarItems items) {
        // Fills the middle, left and right groups in that order. For right-to-left layouts the
        // middle list is reversed on a copy, so the config's own list is not changed. An empty
        // config clears the groups and finishes at once. A null list only reports a failure, and
        // only when a callback is registered. An exception reports the error and notifies failure.
        try {
            if (items != null) {
                itemsList = items;
                // The count is set before any group is filled, because each addItemView may call
                // checkLoadComplete and must see the full number still pending.
                pendingItemCount = items.getItemCount();
                if (pendingItemCount > 0) {
                    List<IConfigItem> rightMiddleItems = items.middle;
                    if (ReaderManagerHolder.getReaderManager().getConfigManager().isRightToLeft()
                            && rightMiddleItems != null) {
                        rightMiddleItems = new java.util.ArrayList<>(rightMiddleItems);
                        Collections.reverse(rightMiddleItems);
                    }

                    populateGroup(middleItems, rightMiddleItems);
                    populateGroup(leftItems, items.left);
                    populateGroup(rightItems, items.right);
                } else {
                    awaitingContent = true;
                    clearItems();
                    finishSetupOnMain();
                }
            } else if (loadingCallback != null) {
                notifyFailed();
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
            notifyFailed();
        }
    }

    /**
     * Builds, replaces, restyles or removes the view for one item and returns the updated
     * containerStartIndex. The child position used is itemIndex minus containerStartIndex, and
     * every item that gets no view raises that offset. For example, with items A (not visible) and
     * B, A is skipped and the offset becomes 1, so B at item index 1 goes to child index 0.
     */
    public int addItemView(
            final ViewGroup group,
            final IConfigItem item,
            final int itemIndex,
            int containerStartIndex) {
        try {
            if (getContext() != null && group != null && item != null) {
                // The state type comes from the first of these that is available: the edition
                // state set on this bar, the config manager's edition state, then the item's own
                // current state, and finally DEFAULT.
                ActionStateManager stateManager = editionState != null
                        ? editionState
                        : ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();
                ConfigItemState.ConfigItemStateType configState;
                if (stateManager != null) {
                    configState = stateManager.getStateForItem(item);
                } else {
                    configState = item.getCurrentState();
                    if (configState == null) {
                        configState = ConfigItemState.ConfigItemStateType.DEFAULT;
                    }
                }

                // An item with no entry for the resolved state type uses its DEFAULT state.
                ConfigItemState state = item.getState(configState);
                if (state == null) {
                    state = item.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                }

                ReaderItemView replaceView = null;
                boolean removeExistingView = false;
                boolean hideExistingView = false;
                boolean existingFound = false;
                int childCount = group.getChildCount();
                // An existing child counts as a match only when it carries a guid tag (a String,
                // compared ignoring case), a ConfigItemState tag and an Integer orientation tag.
                // Views without all three are ignored here.
                for (int v = 0; v < childCount; v++) {
                    View child = group.getChildAt(v);
                    Object guid = child.getTag(ViewIds.tag_itemGuid);
                    Object itemState = child.getTag(ViewIds.tag_itemState);
                    Object itemOrientation = child.getTag(ViewIds.tag_orientation);
                    if ((guid instanceof String) && (itemState instanceof ConfigItemState)
                            && (itemOrientation instanceof Integer) &&
                            ((String) guid).equalsIgnoreCase(item.getGuid())) {
                        // When the state is unchanged, the view is rebuilt only if it is hidden in
                        // its recorded orientation or isItemEnabled returns true. Otherwise it is
                        // kept and just restyled. Any change of state always rebuilds it.
                        if (itemState.equals(state)) {
                            if (ConfigItemState.isHiddenInOrientation(getContext(), (Integer) itemOrientation, (ConfigItemState) itemState)) {
                                hideExistingView = true;
                            } else if (isItemEnabled(item, state)) {
                                removeExistingView = true;
                            }
                        } else {
                            removeExistingView = true;
                        }

                        if (child instanceof ReaderItemView) {
                            replaceView = (ReaderItemView) child;
                        }
                        existingFound = true;
                        break;
                    }
                }

                final ConfigItemState itemState = state;
                final ReaderItemView existingView = replaceView;

                ReaderItemView updateView;
                // hide is true when a new view must be built: the old one is being replaced, no
                // view exists, or the old one is hidden in this orientation. When it is false, the
                // existing view is kept and only restyled.
                final boolean hide = removeExistingView || !existingFound || hideExistingView;
                // awaitingContent becomes true the first time an item needs a new view. For
                // example, a visible item with no existing view gives hide = true and create =
                // true. A view that is kept gives hide = false, which leaves the flag unchanged.
                final boolean create = !hide || existingFound || state.isVisibleFor(getContext());
                if (!awaitingContent && create) {
                    awaitingContent = hide;
                }

                int existingIndex = itemIndex - containerStartIndex;
                if (hide) {
                    // A state that is not visible in this context gets no view at all, and the
                    // else branch below removes any old one.
                    if (itemState != null && itemState.isVisibleFor(getContext())) {
                        // The item type selects the builder. "image" reuses the existing view.
                        // "text", "pageNumberSpinner" and "text2" build text views. "search"
                        // builds a SearchView. Any other type goes to the custom hook.
                        if ("image".equals(item.getType())) {
                            updateView = bindImageItem(item, state, existingView);
                        } else if ("text".equals(item.getType())
                                || "pageNumberSpinner".equals(item.getType())
                                || "text2".equals(item.getType())) {
                            updateView = createTextItem(item, itemState);
                        } else if ("search".equals(item.getType())) {
                            updateView = createSearchItem(item, itemState);
                        } else {
                            updateView = createCustomItemView(item, itemState, existingView);
                            if (updateView == null) {
                                updateView = new TextItemView(getContext());
                                // The fallback view never loads anything, so the item counts as
                                // finished here. The other builders decrement the count
                                // themselves.
                                --pendingItemCount;
                            }
                        }

                        // Every built view carries its state's action, but a click listener is
                        // attached only to clickable states. Setting null removes any listener
                        // left on a reused image view.
                        updateView.setAction(itemState.action);
                        if (state.clickable) {
                            updateView.setOnClickListener(createActionClickListener(updateView.getAction()));
                        } else {
                            updateView.setOnClickListener(null);
                        }

                        updateView.setParentView(group);
                        applyLayoutParams(updateView, item, itemState);
                        applyItemSizing(updateView, item, itemState);
                        int orientation = getResources().getConfiguration().orientation;
                        // These tags let later passes find this view again: addItemView and
                        // populateGroup match on the guid, state and orientation tags,
                        // collectItemsByPriority on the config tag, and setItemsVisibility on the
                        // visibility tag.
                        updateView.setTag(ViewIds.tag_itemConfig, item);
                        updateView.setTag(ViewIds.tag_itemGuid, item.getGuid());
                        updateView.setTag(ViewIds.tag_itemState, itemState);
                        updateView.setTag(ViewIds.tag_orientation, orientation);
                        // A hidden state keeps its space but is drawn invisible. The visibility
                        // tag pins it, so setItemsVisibility(true) will not reveal it. A null tag
                        // lets the view follow the whole group's visibility.
                        if (itemState.hidden) {
                            updateView.setVisibility(View.INVISIBLE);
                            updateView.setTag(ViewIds.tag_itemVisibility, View.INVISIBLE);
                        } else {
                            updateView.setTag(ViewIds.tag_itemVisibility, null);
                        }

                        // The old view is removed before the new one is added at the same index,
                        // so the item keeps its position among its neighbours.
                        if (removeExistingView || hideExistingView) {
                            group.removeViewAt(existingIndex);
                        }
                        updateView.applyRightToLeft(updateView);
                        // Right-to-left handling is applied before the view joins the group, and
                        // the group is then set to wrap its content.
                        group.addView(updateView, existingIndex);
                        ViewGroup.LayoutParams groupParams = group.getLayoutParams();
                        if (groupParams != null) {
                            groupParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            group.setLayoutParams(groupParams);
                        }

                        // A label that arrived before this spinner existed is shown now that
                        // createTextItem has assigned pageNumberView.
                        if ("pageNumberSpinner".equals(item.getType()) && !TextUtils.isEmpty(pendingPageLabel)) {
                            showPageLabel(pendingPageLabel, false);
                            pendingPageLabel = null;
                        }
                    } else {
                        // A state that is not visible removes the old view and gets no new one.
                        // The offset rises so that the following items land one child index lower,
                        // and the item counts as finished.
                        if (existingFound) {
                            group.removeViewAt(existingIndex);
                        }

                        ++containerStartIndex;
                        --pendingItemCount;
                    }
                } else {
                    // Existing views are restyled with the item's current state name and the
                    // colours of the resolved state, without rebuilding them.
                    try {
                        if (existingView instanceof NavigationBarImageItemView) {
                            ReaderManagerHolder.getReaderManager().getStylingManager()
                                    .setViewStyle(existingView.getContentView(), "reader_icon_primary",
                                            item.getCurrentState().name(), state.tintColor);
                        } else if (existingView instanceof TextItemView) {
                            ReaderManagerHolder.getReaderManager().getStylingManager()
                                    .setTextFontStyle(
                                            (TextView) existingView.getContentView(),
                                            "reader_navbar_text",
                                            item.getCurrentState().name(), state.textColor);
                        }
                    } catch (Throwable throwable) {
                        ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
                        contentException.setInternalException(throwable);
                        ReaderManager.reportError(contentException);
                    }

                    --pendingItemCount;
                }

                // Checked after every item, so the last item to finish triggers rebalancing or the
                // final setup.
                checkLoadComplete();
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return containerStartIndex;
    }

    /**
     * Children whose guid tag matches none of the configured items are collected first and removed
     * afterwards, because removing them during the scan would shift the indexes still to be
     * visited. addItemView then runs for each item in list order, carrying the returned offset
     * forward. An empty list clears the group. A null group or null list does nothing.
     */
    public void populateGroup(final ViewGroup group, final List<IConfigItem> itemList) {
        try {
            if (getContext() != null && group != null && itemList != null) {
                int itemCount = itemList.size();
                if (itemCount > 0) {
                    int startIndex = 0;
                    int currentChildCount = group.getChildCount();
                    if (currentChildCount > 0) {
                        ArrayList<View> removeViewList = new ArrayList<>();
                        for (int i = 0; i < currentChildCount; i++) {
                            View childView = group.getChildAt(i);
                            if (childView != null) {
                                Object tag = childView.getTag(ViewIds.tag_itemGuid);
                                if (tag != null) {
                                    boolean found = false;
                                    for (int icnt = 0; icnt < itemCount; icnt++) {
                                        IConfigItem item = itemList.get(icnt);
                                        if (((String) tag).equalsIgnoreCase(item.getGuid())) {
                                            found = true;

                                            break;
                                        }
                                    }

                                    if (!found) {
                                        removeViewList.add(childView);
                                    }
                                }
                            }
                        }

                        removeViewList.trimToSize();
                        int toRemove = removeViewList.size();
                        if (toRemove > 0) {
                            for (int x = 0; x < toRemove; x++) {
                                group.removeView(removeViewList.get(x));
                            }
                        }
                    }

                    for (int index = 0; index < itemCount; index++) {
                        IConfigItem item = itemList.get(index);

                        // Each call returns the offset adjusted for the items it skipped, so later
                        // items land at the correct child index.
                        startIndex = addItemView(group, item, index, startIndex);
                    }
                } else {
                    group.removeAllViews();
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Sizes item content only when a positive targetHeight is known. While the height is unset,
     * items keep their own sizes, and debug builds log a warning and the calling stack.
     */
    public void applyItemSizing(
            final ReaderItemView itemView,
            final IConfigItem item,
            final ConfigItemState state) {
        try {
            final int effectiveHeight = targetHeight > 0 ? targetHeight : 0;
            if (ReaderUtils.isDebugMode()) {
                Log.d(TAG, "setupItemLP: mTargetHeight=" + targetHeight
                        + " navBarHeight=" + effectiveHeight
                        + " type=" + (item != null ? item.getType() : null)
                        + " header=" + navController.isHeader()
                        + "\n" + Log.getStackTraceString(new Throwable()));
            }
            if (effectiveHeight <= 0 && ReaderUtils.isDebugMode()) {
                Log.w(TAG, "WARN itemLayout: mTargetHeight=" + targetHeight
                        + ", type=" + (item != null ? item.getType() : null));
            }
            if (effectiveHeight > 0) {
                sizeItemView(itemView, item, state, effectiveHeight);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Items are laid out with wrap-content width, match-parent height, vertical centring and the
     * margins from their state. The params are built only when the item has a type.
     */
    public void applyLayoutParams(
            final ReaderItemView itemView,
            final IConfigItem item,
            final ConfigItemState state) {
        try {
            LinearLayout.LayoutParams layoutParams = null;
            if (!TextUtils.isEmpty(item.getType())) {
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.leftMargin = state.mMarginLeft;
                layoutParams.rightMargin = state.mMarginRight;
                layoutParams.topMargin = state.mMarginTop;
                layoutParams.bottomMargin = state.mMarginBottom;
            }

            itemView.setLayoutParams(layoutParams);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * The content view's height is set as a percentage of the bar height. For example, 60 percent
     * of a 150 px bar gives a height of round(0.6 × 150) = 90, and the width is also 90 when the
     * state is square. Frame content is centred as well. A percentage of 0 or less leaves the size
     * unchanged.
     */
    public void sizeItemView(
            final ReaderItemView itemView,
            final IConfigItem item,
            final ConfigItemState state,
            final int navBarHeight) {
        if (navBarHeight <= 0 || TextUtils.isEmpty(item.getType())) {
            return;
        }

        ViewGroup.LayoutParams paramsForHeight = itemView.getContentView().getLayoutParams();
        if (paramsForHeight instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) paramsForHeight;
            frameParams.gravity = Gravity.CENTER;
        }

        if (state.heightPercentage > 0) {
            float calculatedSize = ((float) state.heightPercentage / (float) 100) * navBarHeight;
            paramsForHeight.height = Math.round(calculatedSize);
            if (state.isSquare) {
                paramsForHeight.width = Math.round(calculatedSize);
            }
            if (ReaderUtils.isDebugMode()) {
                Log.d(TAG, "itemSizing: type=" + item.getType()
                        + " pct=" + state.heightPercentage
                        + " navH=" + navBarHeight
                        + " result=" + paramsForHeight.height
                        + " square=" + state.isSquare);
            }
            itemView.getContentView().setLayoutParams(paramsForHeight);
        }
    }

    /**
     * Builds a TextItemView and styles its text view. A pageNumberSpinner item keeps its text view
     * as pageNumberView and leaves the text empty for showPageLabel to fill. Any other item shows
     * its label, which localized strings replace for the page browser, previous page and next page
     * actions. The item counts as finished only when its content really is a TextView. An
     * exception returns null, and addItemView then cannot finish that item.
     */
    public ReaderItemView createTextItem(final IConfigItem item, final ConfigItemState state) {
        try {
            TextItemView itemView = new TextItemView(getContext());
            View itemContent = itemView.getContentView();
            if (itemContent instanceof TextView) {
                TextView textView = (TextView) itemContent;
                if ("pageNumberSpinner".equals(item.getType())) {
                    pageNumberView = textView;
                } else if (!TextUtils.isEmpty(state.label)) {
                    textView.setText(state.label);
                    LocalizedStrings localizedStrings = LocalizedStrings.getInstance();
                    if (localizedStrings != null && state.action != null) {
                        if (Action.ActionName.OPEN_PAGEBROWSER.getConfigName().equalsIgnoreCase(state.action.name)
                                && ReaderUtils.isNotEmpty(localizedStrings.viewAllPages)) {
                            textView.setText(localizedStrings.viewAllPages);
                        }
                        if (Action.ActionName.OPEN_PREVIOUS_PAGE.getConfigName().equalsIgnoreCase(state.action.name)
                                && ReaderUtils.isNotEmpty(localizedStrings.previous)) {
                            textView.setText(localizedStrings.previous);
                        }
                        if (Action.ActionName.OPEN_NEXT_PAGE.getConfigName().equalsIgnoreCase(state.action.name)
                                && ReaderUtils.isNotEmpty(localizedStrings.next)) {
                            textView.setText(localizedStrings.next);
                        }
                    }
                }

                ReaderManagerHolder.getReaderManager().getStylingManager()
                        .setTextFontStyle(
                                textView,
                                "reader_navbar_text",
                                item.getCurrentState().name(), state.textColor);

                // TextView.setTextSize(float) reads the value in scaled pixels. A size of 0 or
                // less keeps the size set by the style.
                if (state.fontSize > 0) {
                    textView.setTextSize(state.fontSize);
                }

                if (state.fontStyle != -1) {
                    textView.setTypeface(textView.getTypeface(), state.fontStyle);
                }

                // The minimum width is given in dp. For example, 48 dp on a screen with density 2
                // gives 96 px, and -1 means no minimum.
                if (state.minWidth != -1) {
                    textView.setMinWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, state.minWidth, getResources().getDisplayMetrics()));
                }

                // A "text2" item becomes the search title, which createSearchItem and the search
                // callbacks use to show and edit the current query.
                if ("text2".equals(item.getType())) {
                    searchTitle = textView;
                }

                // Applied after the style manager, so the regular typeface replaces any face the
                // style set, while the configured font style is kept, or NORMAL when none is
                // given.
                if (regularTypeface != null) {
                    textView.setTypeface(regularTypeface, state.fontStyle != -1 ? state.fontStyle : Typeface.NORMAL);
                }

                --pendingItemCount;
            }

            return itemView;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        return null;
    }

    /**
     * Collapses the search view, shows the query in quotes as the title and repeats the last
     * config without rebuilding items, so the layout can adjust to the new title. It then saves
     * the query to recent suggestions and sends a DO_SEARCH action carrying the query.
     */
    public void onSearchSubmitted(final SearchView searchView, String query) {
        try {
            searchView.clearFocus();
            searchView.setIconified(true);
            searchView.onActionViewCollapsed();

            if (searchTitle != null) {
                // The quotes added here are the ones onSearchOpened and onSearchIconClicked strip
                // off again.
                searchTitle.setText("\"" + query + "\"");
                searchTitle.setVisibility(View.VISIBLE);
                applyNavBarConfig(navBarConfig, editionPath, false, showTabs, loadingCallback);
            }

            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(searchView.getContext(),
                    EditionSearchProvider.authority, 1);
            suggestions.saveRecentQuery(query, null);

            Action act = new Action(Action.ActionName.DO_SEARCH,
                    Action.ActionTarget.READER_ACTIVITY_DRAWER.name(),
                    Action.ActionParam.QUERY, query);
            ReaderManagerHolder.getReaderManager().getActionManager().notify(act);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Builds a collapsed SearchView in the bar's background colour and connects its open, close,
     * suggestion and submit callbacks. Recent-search suggestions are enabled only when the host
     * context is an AppCompatActivity and the config allows them. The item counts as finished
     * before the view is returned.
     */
    public ReaderItemView createSearchItem(final IConfigItem item, final ConfigItemState state) {
        try {
            SearchItemView itemView = new SearchItemView(getContext());
            final SearchView searchView = (SearchView) itemView.getContentView();
            searchView.setBackgroundColor(navBarConfig.getSettings().backgroundColor);
            searchView.setIconifiedByDefault(true);
            searchView.setOnSearchClickListener(v -> onSearchOpened(searchView, v));
            searchView.setOnCloseListener(this::onSearchClosed);

            if (item.getCurrentConfigItemState() != null) {
                itemView.setConfigItemState(item.getCurrentConfigItemState());
            }

            // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to its full-screen editor,
            // for example in landscape.
            searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            SearchManager searchManager =
                    (SearchManager) ReaderManagerHolder.getReaderManager().getApplicationContext()
                            .getSystemService(Context.SEARCH_SERVICE);
            if (getContext() instanceof AppCompatActivity
                    && ReaderManagerHolder.getReaderManager().getConfigManager().shouldShowSearchSuggestions()) {
                searchView.setSearchableInfo(
                        searchManager.getSearchableInfo(((AppCompatActivity) getContext()).getComponentName()));
            }
            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
                @Override
                public boolean onSuggestionSelect(int position) {
                    return false;
                }

                // Reads the selected row of the suggestion cursor and submits its text as the
                // query, which runs onQueryTextSubmit. Returning true stops SearchView from
                // handling the click itself.
                @Override
                public boolean onSuggestionClick(int position) {
                    try {
                        Cursor cursor = searchView.getSuggestionsAdapter().getCursor();
                        cursor.moveToPosition(position);
                        String suggestion = cursor.getString(2);
                        searchView.setQuery(suggestion, true);
                    } catch (Throwable t) {
                        ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                    return true;
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    onSearchSubmitted(searchView, query);
                    return true;
                }
            });

            searchView.setIconified(true);
            if (searchTitle != null) {
                // The title gets this listener only if a "text2" item already exists, either from
                // earlier in this pass or from an earlier pass.
                searchTitle.setOnClickListener(v -> onSearchIconClicked(searchView, v));
            }
            --pendingItemCount;

            return itemView;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        return null;
    }

    /**
     * Returns the group's children whose DEFAULT state has the given priority. Views come off the
     * stack in reverse child order. Children without a config tag are skipped, and an exception
     * returns whatever was collected before it.
     */
    public Stack collectItemsByPriority(final ViewGroup group, final int priority)
    {
        Stack relevantViews = new Stack();
        try
        {
            int itemCountToCheck = group.getChildCount();
            for (int idx = 0; idx < itemCountToCheck; idx++) {
                View childView = group.getChildAt(idx);

                Object possibleConfig = childView.getTag(ViewIds.tag_itemConfig);
                if (possibleConfig instanceof IConfigItem) {
                    IConfigItem iConfigItem = (IConfigItem) possibleConfig;
                    ConfigItemState relevantState = iConfigItem.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                    if (relevantState != null && relevantState.priority == priority) {
                        relevantViews.add(childView);
                    }
                }
            }
        }
        catch (Throwable t)
        {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        return relevantViews;
    }

    /**
     * Runs 100 ms after showPageLabel. If the page label's width changed, the last config is
     * applied again without rebuilding items so the layout can adapt to the new label. A null
     * pageNumberView throws, and the error is caught and reported.
     */
    public final void refreshOnWidthChange() {
        try {
            int newWidth = pageNumberView.getMeasuredWidth();
            if (pageNumberWidth != newWidth) {
                applyNavBarConfig(navBarConfig, editionPath, false, showTabs, loadingCallback);
            }
        } catch (Exception e) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Reuses the existing view when there is one, updates its URL and sets a description from the
     * label, or from the URL when the label is empty. The image is loaded again only when the URL
     * recorded on the ImageView differs. In that case the item counts as finished after the load
     * once the view is laid out with a positive width, or straight away on failure. An unchanged
     * URL only restyles the image and counts the item as finished at once.
     */
    public ReaderItemView bindImageItem(final IConfigItem item, final ConfigItemState state, final ReaderItemView existingView) {
        try {
            ReaderItemView itemView = existingView != null ? existingView : createItemView(item);

            if (itemView.getUrl() == null || !itemView.getUrl().equalsIgnoreCase(state.url)) {
                itemView.setUrl(state.url);
            }
            itemView.setContentDescription(TextUtils.isEmpty(state.label) ? state.url : state.label);
            final ImageView imageView = (ImageView) itemView.getContentView();
            Object imgObj = imageView.getTag(ViewIds.tag_imageUrl);
            // The imageUrl tag on the ImageView records the last URL requested, so calling this
            // again with the same URL does not reload the image.
            if (!TextUtils.isEmpty(itemView.getUrl()) && (imgObj == null || !((String) imgObj).equalsIgnoreCase(itemView.getUrl()))) {
                imageView.setTag(ViewIds.tag_imageUrl, itemView.getUrl());
                final ReaderItemView boundView = itemView;
                IContentManager.IContentListener callback = new IContentManager.IContentListener() {
                    public void onContentLoaded(ByteContent content) {
                        try {
                            // Waits for a layout pass that gives the loaded image a real width
                            // before counting it as finished, so rebalanceItems measures the
                            // groups with their final widths. The listener removes itself once
                            // that condition is met.
                            boundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    try {
                                        if (boundView.getContentView().getMeasuredWidth() > 0
                                                && boundView.getContentView().isLaidOut()) {
                                            boundView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            --pendingItemCount;
                                            checkLoadComplete();
                                        }
                                    } catch (Throwable t) {
                                        ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
                                        contentException.setInternalException(t);
                                        ReaderManager.reportError(contentException);
                                    }
                                }
                            });

                            ReaderManagerHolder.getReaderManager().getStylingManager()
                                    .setViewStyle(boundView.getContentView(), "reader_icon_primary",
                                            item.getCurrentState().name(), state.tintColor);
                        } catch (Throwable t) {
                            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(t);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    @Override
                    public void deliverContent(IContent aContent) {
                        onContentLoaded((ByteContent) aContent);
                    }

                    @Override
                    public void failed(ContentException failException) {
                        try {
                            --pendingItemCount;
                            checkLoadComplete();
                        } catch (Exception e) {
                            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                };

                ImageOptions imageOptions = new ImageOptions();
                // Images resolve against the edition's folder only when an edition path was given.
                if (!TextUtils.isEmpty(editionPath)) {
                    imageOptions.rootPath =  ReaderManagerHolder.getReaderManager().getPathManager().buildPath(editionPath);
                }
                ReaderManagerHolder.getReaderManager().getImageManager().loadImageInto(imageView, itemView.getUrl(), imageOptions, callback);
            } else {
                ReaderManagerHolder.getReaderManager().getStylingManager()
                        .setViewStyle(itemView.getContentView(), "reader_icon_primary",
                                item.getCurrentState().name(), state.tintColor);
                --pendingItemCount;
                checkLoadComplete();
            }

            return itemView;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        return null;
    }

    /***
     * Cancels any pending or running animations
     */
    public final void cancelAnimations() {
        // Stops delayed work and any running animation, then clears the bar's own translation and
        // alpha. A cancelled hide sets its cancelled flag and so skips its end step.
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        if (runningAnimation != null && runningAnimation.isRunning()) {
            runningAnimation.cancel();
        }
        setTranslationY(0);
        setAlpha(1);
    }

    /***
     * Requests a layout pass. If currently in a layout pass, posts the request instead.
     */
    public final void requestLayoutSafe() {
        // A layout request made during a layout pass is posted to run afterwards, because a
        // request made during the pass itself may not produce a new pass.
        if (isInLayout()) {
            post(PSNavigationBarView.this::requestLayout);
        } else {
            requestLayout();
        }
    }

    /***
     * Callback for the height animation during hiding of the bar.
     * Sets the layout height, then animates child translations and alpha.
     */
    public final void onHideAnimationUpdate(
            final ViewGroup.LayoutParams params,
            final int originalHeight,
            final boolean updateAlpha,
            final ValueAnimator animation) {
        // The height follows the animated value, never below 0. The child translation comes from
        // navController, using the starting height and the current one. With ALPHA the children
        // fade linearly with progress: at a fraction of 0.25 their alpha is 0.75.
        int animatedValue = (Integer) animation.getAnimatedValue();
        params.height = Math.max(animatedValue, 0);

        int finalYPos = navController.getTranslation(originalHeight, animatedValue);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(finalYPos);
            if (updateAlpha) {
                getChildAt(i).setAlpha(1 - animation.getAnimatedFraction());
            }
        }

        requestLayoutSafe();
    }

    /**
     * Runs itself again on the main thread if called from another thread, because the view changes
     * below must happen on the main thread. It shows the items and their container, then posts
     * finishLoad so that it runs after the layout pass these changes cause.
     */
    public void finishSetupOnMain() {
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                post(this::finishSetupOnMain);
                return;
            }
            if (itemsContainer != null) {
                setItemsVisibility(true);
                itemsContainer.setVisibility(VISIBLE);
            }
            post(this::finishLoad);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /***
     * Sets up the navigation bar from the given config, updating its items
     */
    public void setupNavBar(final IConfigNavigationBar navBar, final LoadingCallback navBarCallback) {
        // Passes the config on through setupNavBarNoPath and setupNavBarForPath to
        // applyNavBarConfig, rebuilding the items with no edition path and no sort tabs.
        try {
            setupNavBarNoPath(navBar, true, navBarCallback);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Resets the pending count along with the views, so that no count from an earlier build can
     * satisfy checkLoadComplete or hold it up.
     */
    public void clearItems() {
        //Cleanup for re-use
        try {
            pendingItemCount = 0;
            if (leftItems != null) {
                leftItems.removeAllViews();
            }
            if (middleItems != null) {
                middleItems.removeAllViews();
            }
            if (rightItems != null) {
                rightItems.removeAllViews();
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /***
     * Builds the animation that expands the bar to its target height
     */
    public final AnimatorSet buildShowAnimator() {
        // Expands from the current layout height, or from 0 when that height is negative, towards
        // targetHeight, and always records targetHeight on navController and in lastTargetHeight
        // first. It returns null when no positive target exists or the bar is already at least
        // that tall. NONE jumps straight to the target height.
        HideAnimation hideAnimationType = navController.getHideAnimation();
        ViewGroup.LayoutParams params = getLayoutParams();
        final int originalHeight = Math.max(params.height, 0);
        final int finalYPos = targetHeight;
        navController.setTargetHeight(targetHeight);
        lastTargetHeight = targetHeight;
        if (finalYPos <= 0) {
            return null;
        }
        if (originalHeight >= targetHeight) {
            return null;
        }
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        if (hideAnimationType == HideAnimation.NONE) {
            params.height = targetHeight;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setTranslationY(0);
                getChildAt(i).setAlpha(1);
            }
            requestLayoutSafe();
            return null;
        }

        final boolean updateAlpha = hideAnimationType == HideAnimation.ALPHA;
        AnimatorSet animatorSet = new AnimatorSet();
        try {
            final boolean isFooter = navController.isFooter();
            // A bar growing from fully collapsed places its children at the starting translation,
            // and makes them transparent for ALPHA, before the first frame is drawn.
            if (originalHeight == 0) {
                int startY = navController.getTranslation(targetHeight, 0);
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setTranslationY(startY);
                    if (updateAlpha) {
                        getChildAt(i).setAlpha(0);
                    }
                }
            }
            long expandDuration = animationDuration;
            if (originalHeight < targetHeight) {
                // A partly expanded bar uses a shorter duration, in proportion to the distance
                // left, using whole-number division. For example, 400 ms × (200 − 50) / 200 = 300
                // ms.
                expandDuration = animationDuration * (targetHeight - originalHeight) / targetHeight;
            }

            ViewGroup parent = (ViewGroup) getParent();
            int oppositeTarget = 0;
            // A footer reads lastTargetHeight from the sibling bar with the navigationBar id so
            // that its growth can line up with that bar's height.
            if (isFooter && parent != null) {
                View otherBar = parent.findViewById(ViewIds.navigationBar);
                if (otherBar instanceof PSNavigationBarView) {
                    oppositeTarget = ((PSNavigationBarView) otherBar).lastTargetHeight;
                }
            }
            // The two-phase expansion is used only when the bar starts fully collapsed and
            // navController chooses it for these two heights.
            boolean useSequential = originalHeight == 0
                    && navController.shouldExpandInPhases(oppositeTarget, targetHeight);
            int intermediateYPos = useSequential ? oppositeTarget : finalYPos;
            long fadeDuration = expandDuration;
            if (useSequential) {
                fadeDuration = navController.getSecondPhaseDuration(oppositeTarget, finalYPos, expandDuration);
            }

            if (useSequential) {
                // First phase: from the current height up to the other bar's height, with an
                // accelerating curve and the full expandDuration. The second phase then runs
                // linearly from there to the final height over the duration navController works
                // out.
                ValueAnimator fadeAnimation = ValueAnimator.ofInt(originalHeight, intermediateYPos);
                fadeAnimation.setDuration(expandDuration);
                fadeAnimation.setInterpolator(new AccelerateInterpolator());
                fadeAnimation.addUpdateListener(
                        animation -> onFadeAnimationUpdate(params, finalYPos, updateAlpha, animation));

                ValueAnimator toggleAnimation = ValueAnimator.ofInt(intermediateYPos, finalYPos);
                toggleAnimation.setDuration(fadeDuration);
                toggleAnimation.setInterpolator(new LinearInterpolator());
                toggleAnimation.addUpdateListener(
                        animation -> onExpandAnimationUpdate(params, finalYPos, updateAlpha, animation));
                // The end step is attached only to the second phase, which finishes last. It fixes
                // the final height and clears any translation and fading left by the updates.
                toggleAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            params.height = finalYPos;
                            for (int i = 0; i < getChildCount(); i++) {
                                getChildAt(i).setTranslationY(0);
                                if (updateAlpha) {
                                    getChildAt(i).setAlpha(1);
                                }
                            }
                        } catch (Throwable t) {
                            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(t);
                            ReaderManager.reportError(contentException);
                        }
                    }
                });

                AnimatorSet sequentialAnimation = new AnimatorSet();
                sequentialAnimation.playSequentially(fadeAnimation, toggleAnimation);

                // The arrow rotates over expandDuration only, which is the length of the first
                // phase, not both phases together.
                if (toggleNavBarBtn != null) {
                    ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(toggleNavBarBtn, ROTATION, 0);
                    rotateAnimation.setDuration(expandDuration);
                    rotateAnimation.setInterpolator(new AccelerateInterpolator());
                    animatorSet.playTogether(sequentialAnimation, rotateAnimation);
                } else {
                    animatorSet.play(sequentialAnimation);
                }
            } else {
                ValueAnimator toggleAnimation = ValueAnimator.ofInt(originalHeight, finalYPos);
                toggleAnimation.setDuration(expandDuration);
                toggleAnimation.setInterpolator(new AccelerateInterpolator());
                toggleAnimation.addUpdateListener(
                        animation -> onShowAnimationUpdate(params, finalYPos, updateAlpha, animation));
                toggleAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            params.height = finalYPos;
                            for (int i = 0; i < getChildCount(); i++) {
                                getChildAt(i).setTranslationY(0);
                                if (updateAlpha) {
                                    getChildAt(i).setAlpha(1);
                                }
                            }
                        } catch (Throwable t) {
                            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(t);
                            ReaderManager.reportError(contentException);
                        }
                    }
                });

                if (toggleNavBarBtn != null) {
                    ObjectAnimator rotateAnimation = ObjectAnimator.ofFloat(toggleNavBarBtn, ROTATION, 0);
                    rotateAnimation.setDuration(expandDuration);
                    rotateAnimation.setInterpolator(new AccelerateInterpolator());
                    animatorSet.playTogether(toggleAnimation, rotateAnimation);
                } else {
                    animatorSet.play(toggleAnimation);
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

        // If an exception left the set empty, null is returned, and showToolbar then only makes
        // the bar visible.
        if (animatorSet.getChildAnimations() == null
                || animatorSet.getChildAnimations().isEmpty()) {
            return null;
        }
        return animatorSet;
    }

    /***
     * Callback for the height animation during showing (expanding) the bar.
     */
    public final void onShowAnimationUpdate(
            final ViewGroup.LayoutParams params,
            final int targetHeight,
            final boolean updateAlpha,
            final ValueAnimator animation) {
        // The height follows the animated value, and navController works out the translation from
        // the target and current heights. With ALPHA the alpha rises with the animated fraction,
        // from 0 to 1.
        int animatedValue = (Integer) animation.getAnimatedValue();
        params.height = animatedValue;

        int finalYPos = navController.getTranslation(targetHeight, animatedValue);

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(finalYPos);
            if (updateAlpha) {
                getChildAt(i).setAlpha(animation.getAnimatedFraction());
            }
        }

        requestLayoutSafe();
    }

    /***
     * Callback for the first phase of the two-phase show animation:
     * grows the bar up to the opposite bar's height, fading in with its height.
     */
    public final void onFadeAnimationUpdate(
            final ViewGroup.LayoutParams params,
            final int finalHeight,
            final boolean updateAlpha,
            final ValueAnimator animation) {
        // Alpha is the current height divided by the final height. For example, 60 px of a 200 px
        // target gives 0.3, so this phase ends at the other bar's height divided by the final
        // height.
        int animatedValue = (Integer) animation.getAnimatedValue();
        params.height = animatedValue;

        int finalYPos = navController.getTranslation(finalHeight, animatedValue);
        float alphaPercent = (float) animatedValue / (float) finalHeight;

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(finalYPos);
            if (updateAlpha) {
                getChildAt(i).setAlpha(alphaPercent);
            }
        }

        requestLayoutSafe();
    }

    /***
     * Callback for the second phase of the two-phase show animation:
     * grows the bar from the opposite bar's height to its target height.
     */
    public final void onExpandAnimationUpdate(
            final ViewGroup.LayoutParams params,
            final int finalHeight,
            final boolean updateAlpha,
            final ValueAnimator animation) {
        // Uses the same height-to-alpha ratio as the first phase, so the fade carries on from
        // where that phase stopped and reaches 1 at the final height.
        int animatedValue = (Integer) animation.getAnimatedValue();
        params.height = animatedValue;

        int finalYPos = navController.getTranslation(finalHeight, animatedValue);
        float alphaPercent = (float) animatedValue / (float) finalHeight;

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(finalYPos);
            if (updateAlpha) {
                getChildAt(i).setAlpha(alphaPercent);
            }
        }

        requestLayoutSafe();
    }

    /**
     * Clears the updating flag and shows the container. applyNavBarConfig calls it when a new
     * apply starts before the previous one finished.
     */
    public final void showItemsContainer() {
        updating = false;
        if (itemsContainer != null) {
            itemsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every child in the three groups takes the requested visibility unless its visibility tag
     * holds an Integer. That value is applied instead, which keeps items configured as hidden
     * invisible.
     */
    public void setItemsVisibility(boolean visible) {
        try {
            synchronized (itemsContainer) {
                if (itemsContainer != null) {
                    int itemsVisibility = visible ? VISIBLE : INVISIBLE;
                    if (leftItems != null) {
                        int childCount = leftItems.getChildCount();
                        for (int ind = 0; ind < childCount; ind++) {
                            View v = leftItems.getChildAt(ind);
                            if (v.getTag(ViewIds.tag_itemVisibility) instanceof Integer) {
                                v.setVisibility((Integer) v.getTag(ViewIds.tag_itemVisibility));
                            } else {
                                v.setVisibility(itemsVisibility);
                            }
                        }
                    }

                    if (middleItems != null) {
                        int childCount = middleItems.getChildCount();
                        for (int ind = 0; ind < childCount; ind++) {
                            View middleV = middleItems.getChildAt(ind);
                            if (middleV.getTag(ViewIds.tag_itemVisibility) instanceof Integer) {
                                middleV.setVisibility((Integer) middleV.getTag(ViewIds.tag_itemVisibility));
                            } else {
                                middleV.setVisibility(itemsVisibility);
                            }
                        }
                    }

                    if (rightItems != null) {
                        int childCount = rightItems.getChildCount();
                        for (int ind = 0; ind < childCount; ind++) {
                            View rightV = rightItems.getChildAt(ind);
                            if (rightV.getTag(ViewIds.tag_itemVisibility) instanceof Integer) {
                                rightV.setVisibility((Integer) rightV.getTag(ViewIds.tag_itemVisibility));
                            } else {
                                rightV.setVisibility(itemsVisibility);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Runs only after every item has finished. Each pass removes the items of one priority level,
     * starting at 0, from whichever groups overlap. A middle group that overlaps its left or right
     * neighbour loses that level from both of them. If the middle is clear, overlapping left and
     * right groups lose that level instead. The first pass that removes nothing calls
     * finishSetupOnMain and ends the loop. In right-to-left layouts the two side groups swap
     * roles, so the group ids passed to moveToOverflow follow the swapped sides.
     */
    public void rebalanceItems() {
        try {
            if (pendingItemCount == 0) {
                removedItems = new NavBarItems();
                boolean done = false;
                int order = 0;
                while (!done) {
                    boolean removedItem = false, removedMiddle = false;
                    ViewGroup leftSide = leftItems;
                    ViewGroup rightSide = rightItems;

                    if (ReaderManagerHolder.getReaderManager().getConfigManager().isRightToLeft()) {
                        leftSide = rightItems;
                        rightSide = leftItems;
                    }

                    // Extents are the group's left edge plus the summed widths of its children.
                    // For example, a left side at 0 with 300 px of children reaches 300, which
                    // overlaps a middle group starting at 250.
                    int leftMax = leftSide.getLeft() + ReaderUtils.getTotalChildWidth(leftSide);
                    int rightMin = rightSide.getLeft();
                    // With no middle items, the middle extent collapses onto the right group's
                    // left edge.
                    int middleMin = middleItems.getChildCount() == 0 ? rightMin : middleItems.getLeft();
                    int middleMax = middleMin + ReaderUtils.getTotalChildWidth(middleItems);

                    if (middleItems.getChildCount() > 0) {
                        if (leftMax > middleMin) {
                            removedMiddle = true;
                            removedItem = true;
                            Stack leftViews = collectItemsByPriority(leftSide, order);
                            Stack middleViews = collectItemsByPriority(middleItems, order);
                            while (!leftViews.empty()) {
                                View view = (View) leftViews.pop();
                                moveToOverflow(view, 0);
                                leftSide.removeView(view);
                            }
                            while (!middleViews.empty()) {
                                View view = (View) middleViews.pop();
                                moveToOverflow(view, 2);
                                middleItems.removeView(view);
                            }
                        }
                        if (rightMin < middleMax) {
                            removedItem = true;
                            removedMiddle = true;
                            Stack rightViews = collectItemsByPriority(rightSide, order);
                            Stack middleViews = collectItemsByPriority(middleItems, order);
                            while (!rightViews.empty()) {
                                View view = (View) rightViews.pop();
                                moveToOverflow(view, 1);
                                rightSide.removeView(view);
                            }
                            while (!middleViews.empty()) {
                                View view = (View) middleViews.pop();
                                moveToOverflow(view, 2);
                                middleItems.removeView(view);
                            }
                        }
                    }

                    // Left and right are compared only when no middle overlap was handled in this
                    // pass. If neither side has items at this level, the pass counts as removing
                    // nothing.
                    if (!removedItem && !removedMiddle && leftMax > rightMin) {
                        Stack leftViews = collectItemsByPriority(leftSide, order);
                        Stack rightViews = collectItemsByPriority(rightSide, order);
                        removedItem = leftViews.size() > 0 || rightViews.size() > 0;
                        while (!leftViews.empty()) {
                            View view = (View) leftViews.pop();
                            moveToOverflow(view, 0);
                            leftSide.removeView(view);
                        }
                        while (!rightViews.empty()) {
                            View view = (View) rightViews.pop();
                            moveToOverflow(view, 1);
                            rightSide.removeView(view);
                        }
                    }
                    if (!removedItem && !removedMiddle) {
                        finishSetupOnMain();
                        done = true;
                    }
                    // Each pass moves on to the next priority level.
                    ++order;
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    /***
     * Applies the bar background style and the progress indicator track colour.
     */
    public void applyBarStyling(final IConfigNavigationBar navBar) {
        // Paints the background of navFoundation, or of this bar when navFoundation is missing,
        // from the header or footer colour token. A LinearProgressIndicator also gets its track
        // tinted with the theme's colorControlNormal at alpha 61 out of 255. Errors are only
        // printed.
        try {
            String backgroundToken = navBar.getSettings().isHeader
                    ? "reader_header_bg"
                    : "reader_footer_bg";
            IStylingManager styling = ReaderManagerHolder.getReaderManager().getStylingManager();
            View target = navFoundation != null ? navFoundation : appBar;
            styling.setViewBackground(target, backgroundToken, navBar.getSettings().getDefaultBackgroundColor());

            if (progressBar instanceof LinearProgressIndicator) {
                LinearProgressIndicator indicator = (LinearProgressIndicator) progressBar;
                ReaderManagerHolder.getReaderManager().isDarkMode();
                TypedValue typedValue1 = new TypedValue();
                indicator.getContext().getTheme().resolveAttribute(android.R.attr.colorControlNormal, typedValue1, true);
                int indicatorColor = typedValue1.data;

                indicator.setTrackColor(ColorUtils.setAlphaComponent(indicatorColor, 61));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /***
     * Applies the nav bar config: hide animation, tabs, background shape and items.
     */
    public void applyNavBarConfig(
            final IConfigNavigationBar navBar,
            final String editionFilePath,
            final boolean updateItems,
            final boolean showSortTabs,
            final LoadingCallback navBarCallback) {
        // Caches the call's arguments, resets the load state, sets the hide style and the header
        // or footer flag on navController, styles the tabs and the rounded background, then
        // rebuilds the items. The callback is stored first, so a failure anywhere below is
        // reported to this caller through notifyFailed.
        try {
            loadingCallback = navBarCallback;
            // A previous apply still in progress gets its container shown and its flag cleared
            // before this one starts.
            if (updating) {
                showItemsContainer();
            }

            // Marks the bar as not loaded and not yet shown until finishLoad runs for this apply.
            setLoaded(false);
            lifeCycleState = LifeCycleState.HIDDEN;
            updating = true;
            // The items stay hidden while they are rebuilt, and finishSetupOnMain shows them
            // again. Replays with updateItems false leave them visible.
            if (itemsContainer != null && updateItems) {
                itemsContainer.setVisibility(View.INVISIBLE);
                setItemsVisibility(false);
            }

            editionPath = editionFilePath;
            showTabs = showSortTabs;

            if (navBar != null) {
                navBarConfig = navBar;
                if (navBar.getSettings() != null) {
                    // A missing or unknown hide type falls back to KINETIC.
                    navController.setHeader(navBar.getSettings().isHeader);
                    HideAnimation hideAnimation = toHideAnimation(navBar.getSettings().navBarHideType);
                    navController.setHideAnimation(hideAnimation != null ? hideAnimation : HideAnimation.KINETIC);
                    if (tabLayout != null) {
                        if (showSortTabs) {
                            tabLayout.setBackgroundColor(navBar.getSettings().backgroundColor);
                            TabColors tabColors = navBar.getSettings().tabBarSettings;
                            if (tabColors != null) {
                                if (tabColors.mHairlineColor != 0) {
                                    tabLayout.setSelectedTabIndicatorColor(navBar.getSettings().tabBarSettings.mHairlineColor);
                                }
                                // ColorStateList uses the first state spec that matches, and the
                                // empty spec matches every state, so it must stay last for the
                                // selected and enabled colours to apply.
                                int[][] states = new int[][]{
                                        new int[]{android.R.attr.state_selected},   // state_selected true
                                        new int[]{android.R.attr.state_enabled},    // state_enabled true
                                        new int[]{}                                 // default state
                                };
                                // Starts from the tab layout's current colours, so a config value
                                // of 0 keeps the existing colour for that state.
                                ColorStateList existingSelector = tabLayout.getTabTextColors();
                                int[] colors = new int[]{
                                        existingSelector.getColorForState(states[0], 0),// Selected tab text color
                                        existingSelector.getColorForState(states[1], 0),// Unselected tab text color
                                        existingSelector.getColorForState(states[2], 0)
                                };
                                if (tabColors.mSelectedTabTextColor != 0) {
                                    colors[0] = tabColors.mSelectedTabTextColor;
                                }
                                if (tabColors.mTabTextColor != 0) {
                                    colors[1] = tabColors.mTabTextColor;
                                    colors[2] = tabColors.mTabTextColor; //Treat no-focus, same as not selected
                                }

                                ColorStateList selector = new ColorStateList(states, colors);
                                tabLayout.setTabTextColors(selector);
                            }
                            tabLayout.setVisibility(VISIBLE);
                        } else {
                            tabLayout.setVisibility(GONE);
                        }
                    }

                    // Footer curve views are used unless the config is a header, in which case the
                    // header curve views are used.
                    int barColor = resolveBarColor(navBar);
                    int bkgCornerRadius = navBar.getSettings().bkgCornerRadius;
                    View bkgContainer = footerCurveContainer;
                    View bkgShadow = footerCurveShadow;
                    View bkgCurve = footerCurve;
                    if (navBar.getSettings().isHeader) {
                        bkgContainer = navbarCurveContainer;
                        bkgShadow = navbarCurveShadow;
                        bkgCurve = navbarCurve;
                    }

                    // Normalize progress bar position relative to toolbar
                    if (progressBar != null && toolbar != null) {
                        // navController gives where the progress bar should sit relative to the
                        // toolbar. After removing it, the toolbar index is read again, because the
                        // removal shifts it down by one when the progress bar came first.
                        int progressIdx = navFoundation.indexOfChild(progressBar);
                        int toolbarIdx = navFoundation.indexOfChild(toolbar);
                        int offset = navController.getProgressBarOffset(toolbarIdx, progressIdx);
                        if (offset != 0) {
                            navFoundation.removeViewAt(progressIdx);
                            toolbarIdx = navFoundation.indexOfChild(toolbar);
                            navFoundation.addView(progressBar, toolbarIdx + offset);
                        }
                    }

                    // Per-corner radii are used as raw pixel values. GradientDrawable takes them
                    // as x and y pairs in the order top-left, top-right, bottom-right,
                    // bottom-left.
                    if (navBar.getSettings().radiusStyle != null) {
                        RadiusStyle corners = navBar.getSettings().radiusStyle;
                        int topLeft = corners.topLeft;
                        int topRight = corners.topRight;
                        int bottomLeft = corners.bottomLeft;
                        int bottomRight = corners.bottomRight;
                        if (bkgContainer != null) {
                            if (bkgContainer.getVisibility() != View.VISIBLE) {
                                bkgContainer.setVisibility(View.VISIBLE);
                            }
                        }
                        if (bkgShadow != null) {
                            if (navBar.getSettings().requiresShadow) {
                                GradientDrawable shadow = (GradientDrawable) ContextCompat.getDrawable(bkgShadow.getContext(), DrawableIds4.background_curved_shadow);
                                // mutate gives this view its own copy of the drawable, so the
                                // orientation and radii set here do not change other views using
                                // the same resource.
                                shadow = (GradientDrawable) shadow.mutate();
                                // The shadow gradient runs away from the content: bottom to top
                                // for a footer and top to bottom for a header.
                                shadow.setOrientation(!navBar.getSettings().isHeader
                                        ? GradientDrawable.Orientation.BOTTOM_TOP
                                        : GradientDrawable.Orientation.TOP_BOTTOM);
                                shadow.setCornerRadii(new float[]{
                                        topLeft, topLeft, topRight, topRight,
                                        bottomRight, bottomRight, bottomLeft, bottomLeft});
                                if (bkgShadow.getVisibility() != View.VISIBLE) {
                                    bkgShadow.setVisibility(View.VISIBLE);
                                }
                                bkgShadow.setBackground(shadow);
                            } else {
                                if (bkgShadow.getVisibility() != View.GONE) {
                                    bkgShadow.setVisibility(View.GONE);
                                }
                            }
                        }
                        if (bkgCurve != null) {
                            GradientDrawable curve = (GradientDrawable) ContextCompat.getDrawable(bkgCurve.getContext(), DrawableIds4.background_curved);
                            curve = (GradientDrawable) curve.mutate();
                            curve.setColor(barColor);
                            curve.setCornerRadii(new float[]{
                                    topLeft, topLeft, topRight, topRight,
                                    bottomRight, bottomRight, bottomLeft, bottomLeft});
                            bkgCurve.setBackground(curve);
                        }
                    } else if (bkgContainer != null) {
                        // A single radius in dp rounds only the edge facing the content: the
                        // bottom corners of a header and the top corners of a footer. For example,
                        // 16 dp at density 2 gives 32 px. A radius of 0 hides the curve container
                        // altogether.
                        if (bkgCornerRadius != 0) {
                            if (bkgContainer.getVisibility() != View.VISIBLE) {
                                bkgContainer.setVisibility(View.VISIBLE);
                            }
                            int backgroundRadius = (int) TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    bkgCornerRadius,
                                    getResources().getDisplayMetrics());
                            if (bkgShadow != null) {
                                if (navBar.getSettings().requiresShadow) {
                                    GradientDrawable shadow = (GradientDrawable) getResources().getDrawable(DrawableIds4.background_curved_shadow);
                                    shadow = (GradientDrawable) shadow.mutate();
                                    shadow.setOrientation(!navBar.getSettings().isHeader
                                            ? GradientDrawable.Orientation.BOTTOM_TOP
                                            : GradientDrawable.Orientation.TOP_BOTTOM);
                                    int top = navBar.getSettings().isHeader ? 0 : backgroundRadius;
                                    int bottom = navBar.getSettings().isHeader ? backgroundRadius : 0;
                                    shadow.setCornerRadii(new float[]{
                                            top, top, top, top, bottom, bottom, bottom, bottom});
                                    if (bkgShadow.getVisibility() != View.VISIBLE) {
                                        bkgShadow.setVisibility(View.VISIBLE);
                                    }
                                    bkgShadow.setBackground(shadow);
                                } else {
                                    if (bkgShadow.getVisibility() != View.GONE) {
                                        bkgShadow.setVisibility(View.GONE);
                                    }
                                }
                            }
                            if (bkgCurve != null) {
                                GradientDrawable curve = (GradientDrawable) ContextCompat.getDrawable(bkgCurve.getContext(), DrawableIds4.background_curved);
                                curve = (GradientDrawable) curve.mutate();
                                curve.setColor(barColor);
                                int top = navBar.getSettings().isHeader ? 0 : backgroundRadius;
                                int bottom = navBar.getSettings().isHeader ? backgroundRadius : 0;
                                curve.setCornerRadii(new float[]{
                                        top, top, top, top, bottom, bottom, bottom, bottom});
                                bkgCurve.setBackground(curve);
                            }
                        } else {
                            if (bkgContainer.getVisibility() != View.GONE) {
                                bkgContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The toolbar and this bar are made transparent so the curve views and the
                    // styled foundation background show through.
                    if (toolbar != null) {
                        toolbar.setBackgroundColor(Color.TRANSPARENT);
                    }
                    setBackgroundColor(Color.TRANSPARENT);

                    if (appBar != null) {
                        applyBarStyling(navBar);
                    }
                }
                // The items are rebuilt even when the config has no settings, in which case all of
                // the styling above is skipped.
                setupAllItems(navBar.getItems());
            } else {
                // A null config is treated as an empty bar: it is cleared and finished straight
                // away, and the callback reports that content is awaited.
                awaitingContent = true;
                clearItems();
                finishSetupOnMain();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
            notifyFailed();
        }
    }

    /***
     * Sets up the navigation bar from the given config without an edition path
     */
    public void setupNavBarNoPath(IConfigNavigationBar navBar, boolean updateItems, LoadingCallback navBarCallback) {
        // Applies the config with no edition path and no sort tabs. updateItems decides whether
        // the items are hidden while they are rebuilt.
        try {
            setupNavBarForPath(navBar, null, updateItems, navBarCallback);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /***
     * Sets up the navigation bar from the given config and edition path, without sort tabs
     */
    public void setupNavBarForPath(final IConfigNavigationBar navBar, final String editionFilePath, boolean updateItems, LoadingCallback navBarCallback) {
        // Always hides the sort tabs, because showSortTabs is passed as false.
        try {
            applyNavBarConfig(navBar, editionFilePath, updateItems, false, navBarCallback);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /***
     * Opens the search view with the current search title as its query
     */
    public final void onSearchIconClicked(SearchView searchView, View v) {
        // Expands the search view and fills it with the title text without the quotes added by
        // onSearchSubmitted, and does not submit it. A null title throws, and the error is
        // reported.
        try {
            searchView.setIconified(false);
            searchView.setQuery(searchTitle.getText().toString().replace("\"", ""), false);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /***
     * Hides the search title and copies its text into the opened search view
     */
    public final void onSearchOpened(final SearchView view, View v) {
        // The title is hidden while the search view is open, and its text without quotes becomes
        // the editable query.
        try {
            if (searchTitle != null) {
                searchTitle.setVisibility(View.GONE);
                String text = searchTitle.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    text = text.replace("\"", "");
                }
                view.setQuery(text, false);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);        }
    }

    /***
     * Shows the search title again when the search view closes
     */
    public final boolean onSearchClosed() {
        // Returning false lets SearchView carry out its normal collapse after the title is shown
        // again.
        try {
            if (searchTitle != null) {
                searchTitle.setVisibility(View.VISIBLE);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);        }

        return false;
    }

    /***
     * Track page number text size and handle hint label
     */
    public void showPageLabel(final String pageNumberLabel, final boolean keepPending) {
        // The width is measured before the text changes, so that refreshOnWidthChange can compare
        // it with the width after the change. Removing the earlier callback before posting again
        // means a burst of labels triggers only one width check, 100 ms after the last one.
        // Without a page view, the label is stored only when keepPending is true.
        try {
            if (pageNumberView != null && pageNumberLabel != null) {
                pageNumberWidth = pageNumberView.getMeasuredWidth();
                pageNumberView.setText(pageNumberLabel);
                pageNumberView.setHint(getContext().getString(PopupStrings.pageBrowser_open_hint));
                pageNumberView.removeCallbacks(layoutRunnable);
                pageNumberView.postDelayed(layoutRunnable, 100);
            } else if (keepPending) {
                pendingPageLabel = pageNumberLabel;
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /***
     * Marks the view's item as overflowed and records it in the removed items
     * of its group (0 = left, 1 = right, 2 = middle)
     */
    public void moveToOverflow(final View view, final int groupId) {
        // The item's config object is changed to the OVERFLOWED state before it is added to its
        // list in removedItems. removedItems must already exist, because rebalanceItems creates it
        // before calling this. Any other groupId only changes the state.
        try {
            if (view != null && view.getTag(ViewIds.tag_itemConfig) instanceof IConfigItem) {
                IConfigItem item = (IConfigItem) view.getTag(ViewIds.tag_itemConfig);
                item.setCurrentState(ConfigItemState.ConfigItemStateType.OVERFLOWED);
                if (groupId == 0) {
                    if (removedItems.left == null) {
                        removedItems.left = new ArrayList<>();
                    }
                    removedItems.left.add(item);
                } else if (groupId == 1) {
                    if (removedItems.right == null) {
                        removedItems.right = new ArrayList<>();
                    }
                    removedItems.right.add(item);
                } else if (groupId == 2) {
                    if (removedItems.middle == null) {
                        removedItems.middle = new ArrayList<>();
                    }
                    removedItems.middle.add(item);
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public void setBarHeight(int height)
    {
        try
        {
            // A running show animation to the same height is left to finish, and the method
            // returns without changing anything. Any other running animation is cancelled so it
            // cannot overwrite the new height.
            if ((runningAnimation != null) && runningAnimation.isRunning())
            {
                if (!shown || (height != targetHeight))
                {
                    runningAnimation.cancel();
                }
                else
                {
                    return;
                }
            }

            // Sets the height at once with no animation. shown follows from the new height, so any
            // positive height counts as shown and 0 as hidden.
            targetHeight = height;
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                if (lp.height != height) {
                    lp.height = height;
                    requestLayout();
                }
            }
            shown = targetHeight > 0;
        }
        catch (Throwable t)
        {
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Only the unset value -1, or any other negative value, triggers the fallback dimension. A
     * stored 0 stays as it is, so such a bar never shows.
     */
    public void ensureTargetHeight() {
        if (targetHeight < 0) {
            int fallback = getResources().getDimensionPixelSize(ResourceDimens.ps_navbar_height);
            if (fallback > 0) {
                setBarHeight(fallback);
            }
        }
    }

    /**
     * Only stores the value. No layout request is made and the shown flag is not updated, unlike
     * setBarHeight.
     */
    public void setTargetHeight(int height) {
        targetHeight = height;
    }

    public void setEditionState(ActionStateManager editionState) {
        this.editionState = editionState;
    }

    public void setItemsList(NavBarItems itemsList) {
        this.itemsList = itemsList;
    }

    public void setLifeCycleState(LifeCycleState state)
    {
        lifeCycleState = state;
    }

    public void show() {
        showToolbar(false);
    }

    @Override
    public void show(boolean isFooter, boolean immediate) {
        if (ReaderUtils.isDebugMode()) {
            Log.d(TAG, "navBar.show: isFooter=" + navController.isFooter()
                    + " immediate=" + immediate
                    + " h=" + getHeight() + " vis=" + getVisibility());
        }
        if (immediate) {
            int originalDuration = animationDuration;
            animationDuration = 0;
            showToolbar(isFooter);
            animationDuration = originalDuration;
        } else {
            showToolbar(isFooter);
        }
    }

    /***
     * Animate showing of contents bar by animating height and translating items simultaneously
     */
    public void showToolbar(boolean isOverlay)
    {
        // Mirrors hideToolbar. Delayed work is removed, a running hide is cancelled and a running
        // show is left to finish. Without a positive target height, any remaining height is
        // collapsed at once. Otherwise the bar expands only when navController allows it, given
        // whether the config has items.
        try
        {
            if (pendingRunnable != null)
            {
                removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }

            if ((runningAnimation != null) && runningAnimation.isRunning())
            {
                if (!shown)
                {
                    runningAnimation.cancel();
                }
                else
                {
                    return; //A running show animation is still occurring
                }
            }

            if (targetHeight <= 0) {
                // No height to show, collapse any remaining height
                ViewGroup.LayoutParams lp = getLayoutParams();
                int currentH = lp != null ? lp.height : 0;
                if (ReaderUtils.isDebugMode()) {
                    Log.d(TAG, "showToolbar: targetH=0, lpH=" + currentH
                            + ", isOverlay=" + isOverlay
                            + ", header=" + navController.isHeader());
                }
                // Calls hideToolbar with zero duration so the collapse finishes before this method
                // returns.
                if (currentH > 0) {
                    int originalDuration = animationDuration;
                    animationDuration = 0;
                    hideToolbar(false);
                    animationDuration = originalDuration;
                }
                return;
            }

            boolean hasItems = itemsList != null && itemsList.getItemCount() > 0;
            boolean allowShow = navController.canShow(hasItems);
            if (ReaderUtils.isDebugMode()) {
                Log.d(TAG, "showToolbar: targetH=" + targetHeight
                        + ", hasItems=" + hasItems
                        + ", canShow=" + allowShow
                        + ", isOverlay=" + isOverlay
                        + ", vis=" + getVisibility()
                        + ", h=" + getHeight()
                        + ", header=" + navController.isHeader());
            }

            if (allowShow)
            {
                shown = true;
                setLifeCycleState(LifeCycleState.VISIBLE);
                setTranslationY(0);
                setAlpha(1);
                hidden = false;

                // A null animator means the bar was set to its height at once or was already tall
                // enough, so only its visibility needs to be ensured.
                runningAnimation = buildShowAnimator();
                if (runningAnimation != null) {
                    runningAnimation.start();
                    if (animationDuration == 0) {
                        runningAnimation.end();
                    }
                } else if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
            }
        }
        catch (Throwable t)
        {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Stores the arrow button and keeps the item groups from running under it. A button in the
     * left half of the bar pads the left group by the button's left edge plus its width. For
     * example, left 20 and width 96 give 116 px. Otherwise the right group is padded by the button
     * width plus the quad_offset dimension. Nothing is padded before the bar has been measured.
     */
    public void setToggleNavBarBtn(ImageView toggleNavBarBtn) {
        try {
            this.toggleNavBarBtn = toggleNavBarBtn;
            if (toggleNavBarBtn != null) {
                int barWidth = getMeasuredWidth();
                if (barWidth > 0) {
                    int btnLeft = this.toggleNavBarBtn.getLeft();
                    int btnSize = this.toggleNavBarBtn.getMeasuredWidth();
                    if (btnLeft < barWidth / 2) {
                        int leftPadding = btnLeft + btnSize;
                        // The padding is posted so that it is applied after the current layout
                        // work, using the values captured here.
                        leftItems.post(() -> setLeftPadding(leftPadding));
                    } else {
                        int rightPadding = btnSize + getResources().getDimensionPixelSize(ResourceDimens.quad_offset);
                        rightItems.post(() -> setRightPadding(rightPadding));
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void setLeftPadding(int leftPadding) {
        try {
            leftItems.setPadding(leftPadding, leftItems.getPaddingTop(),
                    leftItems.getPaddingRight(), leftItems.getPaddingBottom());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setRightPadding(int rightPadding) {
        try {
            rightItems.setPadding(rightItems.getPaddingLeft(), rightItems.getPaddingTop(),
                    rightPadding, rightItems.getPaddingBottom());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    /**
     * Reports a CONFIG_INCOMPLETE failure to the stored callback, if there is one.
     */
    public void notifyFailed() {
        try {
            if (loadingCallback != null) {
                loadingCallback.failed(new ContentException(
                        ErrorType2.CONFIG_INCOMPLETE, TAG));
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Does nothing until the pending count is exactly zero. Then it rebalances when views were
     * rebuilt and rebalancing is allowed, and goes straight to the final setup otherwise.
     * rebalanceItems itself calls finishSetupOnMain once the layout is stable.
     */
    public void checkLoadComplete() {
        try {
            if (pendingItemCount == 0) {
                if (!skipRebalance && awaitingContent) {
                    rebalanceItems();
                } else {
                    finishSetupOnMain();
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Requires the items container. It makes sure a target height exists, expands the bar if it is
     * marked shown, then marks the load as complete. The callback is told whether content was
     * awaited, and the flag is then reset for the next build.
     */
    public final void finishLoad() {
        try {
            if (itemsContainer != null) {
                ensureTargetHeight();
                if (shown) {
                    show();
                }
                updating = false;
                setLoaded(true);
                if (loadingCallback != null) {
                    loadingCallback.loaded(awaitingContent);
                    awaitingContent = false;
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }
}
