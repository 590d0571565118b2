/*
 * Drives an Android reader fragment that loads a paged collection, arranges its pages into one- or
 * two-page spreads and shows them in a view pager. A load runs through setPageCollection,
 * loadReader, loadCollection, obtainCollection, onCollectionObtained, onContentsObtained and
 * loadPages. loadPages waits for an optional cover page and then posts loadContent to the UI
 * thread, which attaches the adapter and settles the current page. A target page that cannot be
 * reached yet is kept as a page number, in memory and in shared preferences under an edition-keyed
 * key ending in _savedPageRef, and doPostLoadPageJump applies it after the next load or resume.
 * Actions from the shared action manager arrive through one listener and are dispatched by name in
 * handleActionFromDelegate, while PDF link taps go through handleActionIntercept; orientation and
 * fit-to-width changes are carried by flags that the next loadContent reads and then clears.
 */
package com.sollario.reader_sdk.fragment.reader;

import com.sollario.reader_sdk.component.listener.Listeners;
import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.ReaderActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.pageprompt.PSPageSelectPrompt;
import com.sollario.reader_sdk.component.threading.ThreadManager;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.widget.DownloadEditionDialog;
import com.soldebex.pdf.ActionParameter;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.utils.ActionUtils;
import com.soldebex.sdf.Obj;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ColorRes;
import unnamed.ConfigSettings;
import unnamed.PageFragmentPagerAdapter;
import unnamed.DebugFlags;
import unnamed.ReaderViewPager;
import unnamed.LocalizedStrings;
import unnamed.PopupStrings;
import unnamed.ReaderUtils;
import unnamed.ResIds;
import unnamed.ViewIds;
import android.net.Uri;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import unnamed.AppPreferencesKt;
import unnamed.LayoutIds;
import unnamed.DistinctObservable;
import unnamed.ArticleConfig2;
import unnamed.BasePageFragmentFactory;
import unnamed.VideoPlayerView;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.sollario.reader_sdk.activity.gallery.ImageGalleryActivity;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;
import com.sollario.reader_sdk.component.security.ISecurityCheckListener;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import org.json.JSONObject;
import unnamed.ImageGalleryParser;
import unnamed.ReaderStrings;
import android.content.res.Configuration;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult;
import com.sollario.reader_sdk.widget.PSViewPager;
import unnamed.ArgumentStore;
import android.view.accessibility.AccessibilityEvent;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.sollario.reader_sdk.component.listener.PageSelectedListener;
import static com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2.EXCEPTION;
import static com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2.UNKNOWN;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import androidx.core.content.FileProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.soldebex.pdf.PDFNet;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import unnamed.ActionConfig;
import unnamed.ColorParser;
import unnamed.DrawableIds4;
import unnamed.NavBarItems;
import unnamed.RawIds;
import android.app.Application;
import unnamed.NetworkUtils;
import unnamed.StringIds3;

/**
 * Base reader fragment that pages through a PageCollection with a ReaderViewPager. Navigation goes
 * through goToIndex, which checks bounds, defers jumps until the fragment is resumed, and applies
 * page access checks.
 * Base reader fragment that turns a page collection into spreads and shows them in a ReaderViewPager.
 * Load failures are reported through ReaderManager or the load listener and are never thrown to
 * the caller.
 * Base reader fragment for a page collection of type T. Most entry points catch every Throwable
 * and report it instead of rethrowing.
 * Base reader fragment that holds the current page collection, its spreads and the page position,
 * and links the view pager to the reader manager's actions, tracking and config. Most entry points
 * catch Throwable and report it instead of letting it propagate.
 * Base reader fragment over a PageCollection. It tracks the previously viewed, previous, current
 * and next spreads by index in mPageGroups and keeps page observers for the spreads around the
 * current one.
 */
public abstract class PSReader<T extends PageCollection> extends BaseFragment implements IReader<T>
{
    private static final String encodedBlob = "MQ8DFzwcDQxLRj4ICgQRCxAULjU9FCIEBgE2B0cXCk4iAABHAlMNTiEWBh0NF0BcSCgmRl8vOX1JQkAcRFVSVlxbFFNYKFNYVB9GBCBbUjYrWSY9byQwVVAvV1tHG1lGNh5DUVFQI0ZqVFdeJ15UbU8HVVpRSi4qIE8cVjdYUVhXV0YdUDZFbUU=";
    private static final String configKey = "androidx.fragment.app.reader.config.v2";

    /**
     * Source tag on every Action and ContentException built in this class; getLogTag exposes it to
     * the anonymous listeners, which cannot name TAG through an instance.
     */
    private static final String TAG = "PS_" + PSReader.class.getSimpleName();

    public static String PAGE_NUM_SEPARATOR = " / ";
    /**
     * Placed between the left and right page numbers of a two-page spread by getPageNumberString,
     * giving labels such as "2 & 3". It is public and not final, so assigning it changes every
     * label built afterwards.
     */
    public static String PAGE_NUM_DPS = " & ";

    /**
     * The collection currently shown. setPageCollection assigns it only after resetContents has
     * cleared it, and onDestroy sets it back to null, so most readers check it for null first.
     */
    protected T mPageCollection;
    /**
     * The collection shown before the current one, kept when setPageCollection or
     * onCollectionObtained switch to a different id. shouldResetAdapter compares the current id
     * against it to decide whether the pager needs its adapter set again.
     */
    protected T mPreviousCollection;
    protected ReaderViewPager mViewPager;
    /**
     * Created once in setupViews and reused, so a recreated view gets the same listener instance
     * after the pager's old listeners are cleared.
     */
    protected ViewPager.OnPageChangeListener mOnPageChangeListener;
    protected PageFragmentPagerAdapter mPagesAdapter;
    /**
     * Request options for the collection. Its guid and maxAge fields are one-shot page targets
     * that loadSettings and loadPages clear once they have turned them into a post-load jump; the
     * whole object is saved and restored through the instance state bundle.
     */
    protected ContentOptions mContentOptions;
    /**
     * When set, the next init skips loadReader and clears the flag, so each
     * setBlockReaderLoad(true) suppresses exactly one initial load.
     */
    protected boolean mBlockReaderLoad;
    /**
     * onPageLoaded calls the load listener's loaded() only while this is false and then sets it;
     * no method in this class clears it, so loaded() is reported once per instance.
     */
    protected boolean mContentLoaded;
    protected ReaderLoadListener mLoadListener;
    protected PageCallback mPageCallback;
    /**
     * The stored spread choice. isDualPageSpread() returns it only when neither force flag is set,
     * so read the method, not the field, wherever the forced modes must count.
     */
    protected boolean isDualPageSpread;
    /**
     * setForcedDualPageSpread and setForcedSinglePageSpread keep these two flags from both being
     * true: turning either one on turns the other off.
     */
    protected boolean forceSinglePageSpread;
    protected boolean forceDualPageSpread;
    protected boolean mInsertPageZero;
    /**
     * isFitToWidth is the current fit mode and wasFitToWidth the mode before the last change (on a
     * first load, the new mode itself); setFitToWidth compares the two to decide whether to
     * announce UPDATED_FIT_TO_WIDTH. mChangingFitToWidth tells the next loadContent to redo the
     * page jump.
     */
    protected boolean isFitToWidth;
    protected boolean wasFitToWidth;
    protected boolean mChangingFitToWidth;
    /**
     * Set by setPageCollection when no collection was shown or the id differs, and cleared when
     * the live collection is first observed for the same id. While set, loadReader reloads the
     * whole collection and loadConfigSettings reapplies stored display preferences.
     */
    protected boolean mChangingCollection;
    protected boolean isBroadsheet;
    /**
     * The spreads the pager shows, in pager order. A pager position is an index into this list,
     * and the current, previous and next indexes all refer to it.
     */
    protected PageSpreadList mPageGroups;
    /**
     * Set when orientation or fit-to-width changes require the spreads to be rebuilt; loadReader
     * calls loadPages while it is set, and loadPages clears it when it finishes.
     */
    protected boolean mPageGroupsNeedUpdate;
    /**
     * Pager positions of the current spread and its neighbours, where the previous one is current
     * minus one and the next one current plus one; -1 means none. updateCurrentPage recomputes the
     * neighbours each time the current index changes.
     */
    protected int mCurrentPageIndex;
    protected int mNextPageIndex;
    protected int mPreviousPageIndex;
    @Nullable
    public BaseReaderPage mPreviousPage;
    protected BaseReaderPage mCurrentPage;
    /**
     * Used by doPostLoadPageJump so that only one page change is sent when the jump lands on the
     * page that is already current.
     */
    protected boolean isTrackingDone;
    /**
     * True while an orientation change is being applied. loadContent then redoes the page jump
     * instead of reusing the current index, and skips the EDITION_LOADED broadcast, before
     * clearing it.
     */
    protected boolean mChangingOrientation;
    protected PageSpread mCurrentPageGroup;
    /**
     * Id of mCurrentPage. updatePageIfCurrent compares live page updates against it, and it
     * survives recreation through the saved state.
     */
    protected String mCurrentPageId;
    protected DownloadEditionDialog mDownloadEditionDialog;
    protected PageSpread mNextPageGroup;
    /**
     * LiveData page sources keyed by page id, so a page is observed at most once. observePage adds
     * entries, updateCurrentPage removes those of a spread it passed, and an empty map makes
     * loadReader reload the collection.
     */
    protected Map<String, LiveData> mObservedPages;
    protected PSPageSelectPrompt mPageSelectPrompt;
    protected String mPageType;
    /**
     * Optional cover page fetched by loadPageZero or loadSettings. loadPages puts it in as the
     * left page of the first spread, and only in dual mode.
     */
    protected PageZero mPageZero;
    /**
     * Overlay found in onViewCreated that covers the pager while a prompt or dialog is showing; a
     * click on it goes through handleBackPressed.
     */
    protected View mPagerBlocker;
    /**
     * Defaults to the parent fragment manager in onAttach unless setPopupFragmentManager supplied
     * one first.
     */
    protected FragmentManager mPopupFragmentManager;
    protected PageSpread mPreviousPageGroup;
    /**
     * The spread and index that were current before the last updateCurrentPage call;
     * updateCurrentPage uses the index with the last swipe direction to find which observer
     * entries to drop.
     */
    protected PageSpread mPreviouslyViewedPageGroup;
    protected int mPreviouslyViewedPageIndex;
    /**
     * Embedded video view while one is open. A non-null value makes canGoBack true, and goBack
     * moves the view back into the container stored under tag_metaItem.
     */
    protected View mVideoPlayerView;
    /**
     * TRANSPARENT doubles as "not yet set": setupArguments loads the configured reader colour only
     * while the field still holds this value.
     */
    protected int mBgColor = Color.TRANSPARENT;
    /**
     * Page number (not pager index) to jump to after the next load; -1 means none.
     * setPostLoadPageJumpNum also writes it to preferences, and getPostLoadPageJumpNum prefers the
     * stored value over this field.
     */
    protected int mPostLoadPageJumpNum = -1;
    /**
     * Configuration orientation constants. updateOrientation shifts the current value into the
     * previous one whenever a different value arrives.
     */
    protected int mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
    protected int mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;
    /**
     * Volatile because it is cleared by the posted reset runnable while being checked in the
     * SoldeBex intercept callback.
     */
    protected volatile boolean mActionInProgress = false;
    /**
     * Built once in the constructor so the same instances can be removed from a handler before
     * being posted again, as handleActionIntercept and init do; mLoadContentRunnable is what
     * loadPages posts to the UI thread.
     */
    protected final Runnable mResetActionInProgressRunnable;
    protected final Runnable mLoadContentRunnable;
    /**
     * A page browser target waiting for the next delivering loadContent; -1 means none.
     * loadContent resets it before calling showPageBrowser, so the browser is shown for it once.
     */
    protected int mPendingShowPageBrowserTargetId;
    /**
     * When true, the next trackEditionOpened sends no EDITION_OPENED, and that call clears it
     * either way. setFitToWidth, updateDoublePaged and loadConfigSettings set it, so reloads they
     * cause are not counted as new openings.
     */
    protected boolean alreadyTrackedOpening;
    /**
     * When true, setupComponents initialises PDFNet if it has not been initialised yet and
     * installs the link intercept callback.
     */
    protected boolean mRequireSoldeBex;
    /**
     * Mirrors the page browser state reported by PAGEBROWSER_VISBILITY_CHANGED actions. While
     * true, actions carrying BUTTON_CALL are swallowed and hidePageBlocker leaves the blocker in
     * place.
     */
    protected boolean pageBrowserIsVisible;
    /**
     * The one listener registered with the action manager: it adds edition and page params to
     * actions through addParamsToDelegate and routes incoming ones to handleActionFromDelegate.
     */
    protected ReaderActionListener mActionListener;


    /**
     * The listener and both runnables capture this instance, so they are built here; the runnables
     * must stay the same objects for removeCallbacks to find them later.
     */
    public PSReader()
    {
        mResetActionInProgressRunnable = () -> resetActionInProgress();
        mLoadContentRunnable = () -> runLoadContent();
        mPendingShowPageBrowserTargetId = -1;
        alreadyTrackedOpening = false;
        mRequireSoldeBex = true;
        pageBrowserIsVisible = false;
        mActionListener = new ReaderActionListener()
        {
            @Override
            public void addParams(Action action)
            {
                PSReader.this.addParamsToDelegate(action);
            }

            @Override
            public boolean handleAction(Action action)
            {
                try
                {
                    // button calls are swallowed while the page browser is showing
                    if (action.getParam(Action.ActionParam.BUTTON_CALL) != null && PSReader.this.isPageBrowserVisible())
                    {
                        return true;
                    }
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                }
                // Every action not swallowed above, including when the check itself throws, goes
                // to handleActionFromDelegate, and its result becomes this listener's result.
                return PSReader.this.handleActionFromDelegate(action);
            }
        };
    }

    /**
     * Runs from the handler after the intercept delay. It clears the busy flag and broadcasts
     * BLOCK_FURTHER_ACTIONS with STATE false, carrying the current page and edition params,
     * telling listeners that actions are accepted again.
     */
    private void resetActionInProgress()
    {
        try
        {
            mActionInProgress = false;
            Action action = new Action(Action.ActionName.BLOCK_FURTHER_ACTIONS, TAG);
            action.addParam(Action.ActionParam.STATE, Boolean.FALSE);
            addPageParams(action, getCurrentPage());
            addDefaultParams(action);
            // Failures here are reported like any other; the flag has already been cleared by
            // then, so links work again even if the broadcast fails.
            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }


    public static String getLogTag()
    {
        return TAG;
    }

    /**
     * Intercepts SoldeBex actions; URI actions carrying a JSON media object are handled as overlay
     * clicks. Always reports the action as handled.
     */
    public final boolean handleActionIntercept(ActionParameter actionParameter, PDFViewCtrl pdfViewCtrl)
    {
        boolean ret = true;
        // Only the first call in a burst parses the action; calls arriving while the flag is set
        // skip straight to rescheduling the reset below.
        if (!mActionInProgress)
        {
            mActionInProgress = true;
            try
            {
                com.soldebex.pdf.Action soldeBexAction = actionParameter.getAction();
                // Only URI actions are inspected; other kinds are still reported as handled, with
                // no effect.
                if (soldeBexAction.getType() == com.soldebex.pdf.Action.e_URI)
                {
                    Obj obj = soldeBexAction.getSDFObj().findObj("URI");
                    if (obj != null)
                    {
                        String blob = obj.getAsPDFText();
                        if (!TextUtils.isEmpty(blob))
                        {
                            if (blob.startsWith("http://{"))
                            {
                                blob = blob.replaceFirst("http://", "");
                            }
                            if (blob.startsWith("{"))
                            {
                                // MediaObject.fromJson returning null leaves the tap without
                                // effect.
                                MediaObject mediaObj = MediaObject.fromJson(blob);
                                if (mediaObj != null)
                                {
                                    handleOverlayClicked(mediaObj);
                                }
                            }
                        }
                    }
                }
            }
            catch (Throwable e)
            {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
                ret = true;
            }
        }

        // A reset is posted on every call, including calls ignored because an action was already
        // in progress. The pending one is removed first, so the flag clears handlerDelayMs after
        // the latest call.
        mHandler.removeCallbacks(mResetActionInProgressRunnable);
        mHandler.postDelayed(mResetActionInProgressRunnable, DebugFlags.handlerDelayMs);
        return ret;
    }

    /**
     * Moves the pager to a position, animating only for a move to an adjacent one: from 3 to 4
     * animates, from 3 to 7 jumps without animation. Failures go to readerLoadFailure.
     */
    public final void goToPage2(int pageNum)
    {
        try
        {
            mViewPager.setCurrentItem(pageNum, Math.abs(mViewPager.getCurrentItem() - pageNum) == 1);
        }
        catch (Throwable e)
        {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Hides the blocker immediately; hidePageBlocker posts this only after checking that no prompt
     * still needs the blocker.
     */
    public final void hidePagerBlocker()
    {
        mPagerBlocker.setVisibility(View.GONE);
    }


    /**
     * Returns an empty string, not null, when no collection is set or the lookup throws.
     */
    public final String getCurrentEditionGuid()
    {
        String ret = "";
        try
        {
            if (mPageCollection != null)
            {
                ret = mPageCollection.getEditionGuid();
            }
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return ret;
    }

    /**
     * Body of mLoadContentRunnable: loads content with delivery on, so EDITION_LOADED is broadcast
     * when the current page is known.
     */
    public final void runLoadContent()
    {
        loadContent(true);
    }

    /**
     * Receives each live collection emission after postCollectionObserved has handed it to
     * ThreadManager; null emissions are only logged. The cast to T is unchecked.
     */
    public final void onCollectionReceived(final PageCollection pageCollection)
    {
        try
        {
            if (pageCollection != null)
            {
                onCollectionObserved((T) pageCollection);
            }
            else
            {
                if (ReaderUtils.isDebugMode())
                {
                    Log.d(TAG, "observeCollection: else");
                }
            }
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Hands each emission to ThreadManager.post instead of handling it inside the LiveData
     * observer callback; the string names the job.
     */
    public final void postCollectionObserved(final PageCollection pageCollection)
    {

        if (ReaderUtils.isDebugMode())
        {
            Log.d(TAG, "observeCollection: ");
        }
        ThreadManager.getInstance().post(() -> onCollectionReceived(pageCollection), "observeCollection");
    }

    /**
     * Attaches one observer owned by this fragment. Removing this fragment's earlier observers
     * first keeps repeated calls from stacking callbacks; observers of other lifecycle owners stay
     * attached.
     */
    public final void observeLiveCollection(final LiveData<PageCollection> liveCollection)
    {
        try
        {
            if (liveCollection != null)
            {
                if (liveCollection.hasObservers())
                {
                    liveCollection.removeObservers(PSReader.this); // clear existing observers
                }

                liveCollection.observe(PSReader.this, new Observer<PageCollection>()
                {
                    @Override
                    public void onChanged(PageCollection pageCollection)
                    {
                        postCollectionObserved(pageCollection);
                    }
                });
            }
            else
            {
                if (ReaderUtils.isDebugMode())
                {
                    Log.w(TAG, "liveCollection was null, is content still observed?");
                }
            }
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Observer callback for live page updates. Only an update whose id equals mCurrentPageId is
     * applied, so updates for observed neighbour pages are dropped here.
     */
    public final void updatePageIfCurrent(ReaderPage page)
    {
        try
        {
            if (page != null && page.getId().equals(mCurrentPageId))
            {
                updatePageContent(page);
            }
        }
        catch (Exception e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Click handler for the pager blocker: closes open reader overlays when canGoBack reports one,
     * otherwise forwards a back press to the activity.
     */
    public final void handleBackPressed(View view)
    {
        if (canGoBack())
        {
            goBack();
        }
        else
        {
            getActivity().onBackPressed();
        }
    }
    /**
     * The colour is chosen from dark mode each time the blocker is shown, so it follows a mode
     * change the next time it appears.
     */
    public final void showPagerBlocker()
    {
        // Show pager blocker
        int color;
        if (ReaderManagerHolder.getReaderManager().isDarkMode())
        {
            color = ContextCompat.getColor(getContext(), ColorRes.background_reader_pageBlocker_dark);
        }
        else
        {
            color = ContextCompat.getColor(getContext(), ColorRes.background_reader_pageBlocker);
        }
        mPagerBlocker.setBackgroundColor(color);
        mPagerBlocker.setVisibility(View.VISIBLE);
    }

    /**
     * Click handler for the prompt overlay; cancels the download only while the dialog is showing.
     */
    public final void closeDownloadEditionDialog(View view)
    {
        if (mDownloadEditionDialog != null && !mDownloadEditionDialog.isHidden())
        {
            mDownloadEditionDialog.cancelDownload();
        }
    }

    /**
     * Decides whether landscape shows two-page spreads: forced dual wins, then forced single, then
     * the config setting dpsInLandscapeDefault. A missing config or settings object gives false.
     */
    public boolean allowLandscapeOverride()
    {
        if (isForcedDualPageSpread())
        {
            return true;
        }
        else if (isForceSinglePageSpread())
        {
            return false;
        }
        else
        {
            ConfigSettings config = null;
            if (getConfig() != null)
            {
                config = getConfig().getSettings();
            }
            if (config != null && config.dpsInLandscapeDefault)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }

    /**
     * When flagSecure is true and the window lacks FLAG_SECURE, adds it and asks for window insets
     * to be applied again; every other combination leaves the window flags as they are.
     */
    public void applyFlagSecure(boolean flagSecure)
    {
        try
        {
            Window win = getActivity().getWindow();
            getActivity().getWindowManager();
            WindowManager.LayoutParams params = win.getAttributes();
            int currentFlags = params.flags;
            if ((flagSecure && (currentFlags & WindowManager.LayoutParams.FLAG_SECURE) == 0) ||
                    (!flagSecure && (currentFlags & WindowManager.LayoutParams.FLAG_SECURE) != 0))
            {
                if (flagSecure)
                {
                    win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    ViewCompat.requestApplyInsets(win.getDecorView());
                }
            }
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void assignActionCallback()
    {
        // Routes SoldeBex link actions through handleActionIntercept.
        ActionUtils.ActionInterceptCallback interceptCallback = (actionParameter, pdfViewCtrl) -> PSReader.this.handleActionIntercept(actionParameter, pdfViewCtrl);
        // Installed on the shared ActionUtils instance; doOnPostResume and setupComponents both
        // call this method, so the callback is installed again on every resume.
        ActionUtils.getInstance().setActionInterceptCallback(interceptCallback);
    }

    /**
     * Picks a prompt message for the action, with a localized override for the two bookmark
     * messages only, then fetches the edition by guid and page type and passes the fetched
     * collection on to promptForDoublePage. isBookmark is true for adding and removing bookmarks
     * and false for download and the fallback delete message.
     */
    public void bookmarkSavePageAction(final Action action)// bookmark, removebookmark, downloadpage
    {
        try
        {
            String msg = "";
            final boolean isBookmark;

            LocalizedStrings localizedStrings = LocalizedStrings.getInstance();
            if (action.getName().equals(Action.ActionName.ADD_BOOKMARK))
            {
                isBookmark = true;
                msg = getString(PopupStrings.reader_dialog_selectPage_message_bookmark);
                if (localizedStrings != null && ReaderUtils.isNotEmpty(localizedStrings.dpsDescriptionBookmark))
                {
                    msg = localizedStrings.dpsDescriptionBookmark;
                }
            }
            else if (action.getName().equals(Action.ActionName.REMOVE_BOOKMARK))
            {
                isBookmark = true;
                msg = getString(PopupStrings.reader_dialog_selectPage_message_bookmark_remove);
                if (localizedStrings != null && ReaderUtils.isNotEmpty(localizedStrings.dpsDescriptionRemoveBookmark))
                {
                    msg = localizedStrings.dpsDescriptionRemoveBookmark;
                }
            }
            else if (action.getName().equals(Action.ActionName.DOWNLOAD_PAGE))
            {
                isBookmark = false;
                msg = getString(PopupStrings.reader_dialog_selectPage_message_page_downloaded);
            }
            else
            {
                isBookmark = false;
                msg = getString(PopupStrings.reader_dialog_selectPage_message_page_deleted);
            }
            final String popupMsg = msg;

            // popupMsg and isBookmark are final copies because the anonymous listener captures
            // them and may run after this method has returned. Failures of the fetch are reported,
            // not shown to the user.
            ReaderManagerHolder.getReaderManager().getContentManager().fetchEditionByGuid(mPageCollection.getEditionGuid(), getPageType(), new IContentManager.IContentListener()
            {
                @Override
                public void deliverContent(IContent content)
                {
                    deliverCollection((PageCollection) content);
                }

                public void deliverCollection(PageCollection collection)
                {
                    try
                    {
                        PSReader.this.promptForDoublePage((T) collection, isBookmark, popupMsg, action );
                    }
                    catch (Throwable e)
                    {
                        ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }
                }

                @Override
                public void failed(ContentException exception)
                {
                    ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                    ce.setInternalException(exception);
                    ReaderManager.reportError(ce);
                }
            });
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * True while any of three overlays is open: an embedded video, the page select prompt or the
     * download dialog. goBack closes all of them that are open, not only the top one.
     */
    @Override
    public boolean canGoBack()
    {
        if (mVideoPlayerView != null)
        {
            return true;
        }
        else if (this.mPageSelectPrompt != null && !mPageSelectPrompt.isHidden())
        {
            return true;
        }
        else if (this.mDownloadEditionDialog != null && !mDownloadEditionDialog.isHidden())
        {
            return true;
        }
        return false;
    }

    /**
     * Only the value 2 counts as forcing dual spreads; 0 or 1 return false.
     */
    public boolean checkForceDPS(int isProMode)
    {
        if (isProMode == 2)
        {
            return true;
        }
        return false;
    }

    /**
     * Only the map is emptied; observers already attached to the page LiveData are not removed by
     * this call.
     */
    public void clearObservedPages()
    {
        if (mObservedPages != null)
        {
            mObservedPages.clear();
        }
    }

    /**
     * Clears the pending jump in memory and in preferences. When save_last_viewed_pnum is off, it
     * also removes every stored key ending in _savedPageRef, which covers the saved jumps of all
     * editions, and commits synchronously.
     */
    public void clearPostLoadPageJumpNum()
    {
        try
        {
            mPostLoadPageJumpNum = -1;
            AppPreferencesKt.removePreference(getPostLoadPageJumpNumKey());
            // keySet is read from getAll before editing, and the removals are queued on one
            // editor, so the loop does not change the set it iterates.
            if (!getResources().getBoolean(ResIds.save_last_viewed_pnum))
            {
                SharedPreferences prefs = AppPreferencesKt.getPreferences();
                Set<String> keys = prefs.getAll().keySet();
                SharedPreferences.Editor editor = prefs.edit();
                for (String key : keys)
                {
                    if (key.endsWith("_savedPageRef"))
                    {
                        editor.remove(key);
                    }
                }
                editor.commit();
            }
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Prefers the activity's prompt_overlay container as parent; without an activity or that view
     * it falls back to this fragment's root view, which must then be a ViewGroup. The dialog is
     * added invisible and sized to match its parent.
     */
    public DownloadEditionDialog createDownloadEditionDialog(View rootView)
    {
        ViewGroup parent = null;
        Activity activity = getActivity();
        if (activity != null)
        {
            parent = activity.findViewById(ViewIds.prompt_overlay);
        }

        if (parent == null)
        {
            parent = (ViewGroup) rootView;
        }
        DownloadEditionDialog downloadEditionDialog = new DownloadEditionDialog(parent.getContext());
        downloadEditionDialog.setVisibility(View.INVISIBLE);
        parent.addView(downloadEditionDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return downloadEditionDialog;
    }

    /**
     * Adds edition-level params. The publication name comes from the edition itself for a
     * ReaderEdition, and otherwise is looked up by publication id through the reader manager,
     * which setPageCollection feeds through mapPubGuidToPubName.
     */
    @Override
    public void addDefaultParams(Action pAction)
    {
        try
        {
            if (mPageCollection != null)
            {
                pAction.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
                pAction.addParam(Action.ActionParam.EDITION_NAME, mPageCollection.getName());
                pAction.addParam(Action.ActionParam.PUBLICATION_GUID, mPageCollection.getPublicationId());
                pAction.addParam(Action.ActionParam.DATE, mPageCollection.getDate());
                pAction.addParam(Action.ActionParam.PAGE_COUNT, mPageCollection.getPageCount());

                if (mPageCollection instanceof ReaderEdition)
                {
                    ReaderEdition edition = (ReaderEdition) mPageCollection;
                    pAction.addParam(Action.ActionParam.PUBLICATION_NAME, edition.getPublicationName());
                }
                else if (ReaderManagerHolder.getReaderManager() != null)
                {
                    pAction.addParam(Action.ActionParam.PUBLICATION_NAME, ReaderManagerHolder.getReaderManager().getPublicationNameFromGuid(mPageCollection.getPublicationId()));
                }
            }
        }
        catch (Throwable t)
        {
            ContentException error = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Hook for subclasses, called by obtainCollection just before the download timestamp is
     * requested; the default adds nothing.
     */
    public void addExtraContentOptions(ContentOptions options)
    {

    }

    /**
     * Adds page number, page guid and section for the given page. Nothing is added when the action
     * or page is null.
     */
    public void addPageParams(Action pAction, BaseReaderPage currentPage)
    {
        if (pAction != null && currentPage != null)
        {
            try
            {
                pAction.addParam(Action.ActionParam.PAGE_NUM, currentPage.getPageNum());
                pAction.addParam(Action.ActionParam.PAGE_GUID, currentPage.getPageId());
                addSectionName(pAction, currentPage);
                // An existing PAGE param is kept, so an action that already carries a spread, as
                // onPageLoaded's does, keeps it while the number, guid and section come from the
                // page passed in.
                if (pAction.getParam(Action.ActionParam.PAGE) == null)
                {
                    pAction.addParam(Action.ActionParam.PAGE, currentPage);
                }
            }
            catch (Exception e)
            {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * Fills in params for outgoing actions before they are sent; the map is created when the
     * action has none.
     */
    public void addParamsToDelegate(Action pAction)
    {
        if (pAction != null)
        {
            try
            {
                HashMap<Action.ActionParam, Object> params = pAction.getParams();
                // getParams may return null, so a new map is created and set back on the action
                // below.
                if (params == null)
                {
                    params = new HashMap<Action.ActionParam, Object>();
                }
                // these action kinds (by ordinal) also carry edition and current page details
                switch (pAction.getName().ordinal())
                {
                    // These numbers are ordinals of Action.ActionName, so reordering or inserting
                    // constants in that enum changes which actions receive the edition and page
                    // params.
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 34:
                    case 35:
                    case 40:
                    case 41:
                        // Needs a collection and a current page; if either is null the exception
                        // is reported and setParams is never reached.
                        params.put(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
                        params.put(Action.ActionParam.PAGE_GUID, getCurrentPage().getPageId());
                        params.put(Action.ActionParam.PAGE_NUM, getCurrentPage().getPageNum());
                        break;
                    default:
                        break;
                }
                pAction.setParams(params);
            }
            catch (Throwable t)
            {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * Template pages carry their own section name. Otherwise the edition's sections are scanned
     * from the last one, taking the first whose startPage is at or below the page number: with
     * sections starting at 1, 5 and 9, page 7 gets the one starting at 5. This relies on the
     * sections being ordered by startPage.
     */
    public Action addSectionName(Action pAction, BaseReaderPage currentPage)
    {
        try
        {
            String sectionName = null;
            if (currentPage instanceof TemplatePage)
            {
                if (!TextUtils.isEmpty(((TemplatePage) currentPage).getSection()))
                {
                    sectionName = ((TemplatePage) currentPage).getSection();
                }
            }
            // Reached only when the template page had no section, or the page is not a template
            // page.
            if (sectionName == null && mPageCollection instanceof ReaderEdition && ((ReaderEdition) mPageCollection).getSections() != null)
            {
                List<ReaderSection> sections = ((ReaderEdition) mPageCollection).getSections();
                for (int i = sections.size() - 1; i >= 0; --i)
                {
                    ReaderSection section = sections.get(i);
                    if (currentPage.getPageNum() >= section.startPage)
                    {
                        sectionName = section.name;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(sectionName))
            {
                pAction.addParam(Action.ActionParam.SECTION_NAME, sectionName);
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return pAction;
    }

    /**
     * Builds PAGE_CHANGED with the display label, the pager index and flags for the page.
     * Bookmarked and downloaded turn their button states ACTIVE, while being the first or last
     * page turns those states INACTIVE. Returns null if anything throws, so callers check before
     * notifying.
     */
    public Action createPageChangeAction(int position, final BaseReaderPage content) {
        try {
            String pageNumLabel = getPageNumberLabel(position);//use the page label for display
            Action action = new Action(Action.ActionName.PAGE_CHANGED, TAG);
            action.addParam(Action.ActionParam.PAGE_NUM_LABEL, pageNumLabel);
            action.addParam(Action.ActionParam.PAGE_INDEX, position);

            ConfigItemState.ConfigItemStateType bookmarkedState = ConfigItemState.ConfigItemStateType.DEFAULT;
            ConfigItemState.ConfigItemStateType downloadedState = ConfigItemState.ConfigItemStateType.DEFAULT;
            ConfigItemState.ConfigItemStateType firstPageState = ConfigItemState.ConfigItemStateType.DEFAULT;
            ConfigItemState.ConfigItemStateType lastPageState = ConfigItemState.ConfigItemStateType.DEFAULT;

            boolean isBookmarked = content.isBookmarked();
            action.addParam(Action.ActionParam.IS_BOOKMARKED, isBookmarked);
            bookmarkedState = isBookmarked ? ConfigItemState.ConfigItemStateType.ACTIVE : bookmarkedState;

            // isValid on the page content is what is reported as downloaded.
            boolean isDownloaded = content.isValid();
            action.addParam(Action.ActionParam.IS_DOWNLOADED, isDownloaded);
            downloadedState = isDownloaded ? ConfigItemState.ConfigItemStateType.ACTIVE : downloadedState;

            // First and last are judged by the spread list, so with a reversed list they follow
            // its own start and end, not the pager positions.
            boolean isFirstPage = mPageGroups.isStartPage(content);
            action.addParam(Action.ActionParam.IS_FIRSTPAGE, isFirstPage);
            firstPageState = isFirstPage ? ConfigItemState.ConfigItemStateType.INACTIVE : firstPageState;

            boolean isLastPage = mPageGroups.isEndPage(content);
            action.addParam(Action.ActionParam.IS_LASTPAGE, isLastPage);
            lastPageState = isLastPage ? ConfigItemState.ConfigItemStateType.INACTIVE : lastPageState;

            action.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, bookmarkedState);
            action.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, downloadedState);

            // Check the config for if we should hide navbuttons at the start or end of collection
            if (ReaderManagerHolder.getReaderManager().getConfigManager().getReaderSettings() != null &&
                    !ReaderManagerHolder.getReaderManager().getConfigManager().getReaderSettings().showPrevNextBtns) {
                action.addParam(Action.ActionParam.IS_FIRSTPAGE_STATE, firstPageState);
                action.addParam(Action.ActionParam.IS_LASTPAGE_STATE, lastPageState);
            }

            addPageParams(action, content);
            addDefaultParams(action);
            return action;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Subclasses may return another adapter type; loadAdapter calls this each time it builds an
     * adapter and then configures the result.
     */
    public PageFragmentPagerAdapter createPagesAdapter() {
        return new BasePageFragmentFactory(getChildFragmentManager());
    }

    /**
     * Re-registers this reader and its action listener on every resume, since onPause disables the
     * listener. The orientation check picks up rotations that onConfigurationChanged did not apply
     * because the fragment was not resumed at the time.
     */
    @Override
    public void doOnPostResume(boolean canExecuteLifecycle) {
        super.doOnPostResume(canExecuteLifecycle);
        try {
            ReaderManagerHolder.getReaderManager().setParent(getActivity());
            ReaderManagerHolder.getReaderManager().setReader(this);

            // Add action listener to receive actions
            ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(mActionListener);

            if (mPageSelectPrompt != null) mPageSelectPrompt.enableActionObserver();

            // Any value other than -999 switches magazine mode on.
            if (ReaderManagerHolder.getReaderManager().getConfigManager().getReaderAutoHideNavBars() != -999) {
                ReaderManagerHolder.getReaderManager().getConfigManager().setReaderMagazineMode(true);
            }

            // If onConfigurationChanged already set the flag, the stored orientation is not
            // compared again here.
            if (!mChangingOrientation) {
                mChangingOrientation = updateOrientation(getResources().getConfiguration().orientation);
            }

            if (mChangingOrientation) {
                onOrientationChanged(true);
            }

            // Runs any jump that goToIndex or goToPage stored while the fragment was not resumed,
            // then installs the link intercept again.
            doPostLoadPageJump();
            assignActionCallback();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Resolves the pending page number to a pager index, moves there and returns that index, or -1
     * when nothing applies. On a first load it runs even with no pending number; findContentByPnum
     * then returns the current page if there is one.
     */
    public int doPostLoadPageJump() {
        try {
            if (hasContent()) {
                int startPageIndex = mPageGroups.getStartIndex();
                int lastPageIndex = mPageGroups.getEndIndex();

                //Check if a page should be jumped to
                int postLoadPageJumpNum = getPostLoadPageJumpNum();
                // Needs the pager, its adapter and this class's adapter; otherwise nothing moves
                // and -1 is returned.
                if (mViewPager != null && mViewPager.getAdapter() != null && mPagesAdapter != null) {
                    if ((postLoadPageJumpNum > -1 || mIsFirstLoad)) {
                        int resultingIndex;//The page index that will be set in the case the page is jumped to
                        BaseReaderPage page = null;

                        //Check if we're already on the page being jumped to
                        if (mCurrentPage != null && postLoadPageJumpNum == mCurrentPage.getPageNum()) {
                            page = mCurrentPage;
                        } else if (postLoadPageJumpNum > 0 && postLoadPageJumpNum < mPageGroups.getPageCount()) {
                            // The direct lookup only covers numbers from 1 up to pageCount minus
                            // one; other numbers, including the last page number, fall through to
                            // findContentByPnum, which scans every spread.
                            page = mPageGroups.findPageByNum(postLoadPageJumpNum);
                        }

                        // A number no spread holds leaves page null here, and the start index is
                        // used below.
                        if (page == null) {
                            page = findContentByPnum(postLoadPageJumpNum);
                        }

                        // The page's spread index, which in dual mode is not the page number: two
                        // pages share one index.
                        if (page != null) {
                            resultingIndex = mPageGroups.indexOfPage(page);
                        } else {
                            //Page not found: fall back to the first page
                            resultingIndex = startPageIndex;
                        }

                        // Ensure we've got a number within range of our collection
                        if (mPageGroups.isReversed() ? resultingIndex <= startPageIndex && resultingIndex >= lastPageIndex : resultingIndex >= startPageIndex && resultingIndex <= lastPageIndex) {
                            // Inside the range check, which for a reversed list treats the start
                            // index as the upper bound: with start 9 and end 0, index 4 passes.
                            // Both the pager move and the explicit onPageChanged set
                            // isTrackingDone, so the last block sends a page change only when
                            // neither did.
                            isTrackingDone = false;
                            if (mViewPager.getCurrentItem() != resultingIndex) {
                                mViewPager.setCurrentPage(resultingIndex, false);
                                isTrackingDone = true;
                            }

                            //Notify listeners of the page change if the index differs from the current one
                            if (mCurrentPageIndex != resultingIndex) {
                                // The explicit call with notify true makes PAGE_CHANGED and
                                // tracking go out even when the pager did not move.
                                onPageChanged(resultingIndex, true);
                                isTrackingDone = true;
                            }

                            //Already on the page but not yet tracked: send the page change once
                            if (mViewPager.getCurrentItem() == resultingIndex && resultingIndex == mCurrentPageIndex) {
                                if (!isTrackingDone) {
                                    onPageChanged(resultingIndex, true);
                                    isTrackingDone = true;
                                }
                            }
                        } else {
                            // An out-of-range index reports the start page as changed without
                            // moving the pager, and the out-of-range index is still returned.
                            onPageChanged(startPageIndex, true);
                        }

                        // The stored jump is consumed whether or not the pager moved.
                        clearPostLoadPageJumpNum();
                        return resultingIndex;
                    }
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return -1;
    }

    /**
     * Runs only when the base class allows the lifecycle: applies FLAG_SECURE when screenshots are
     * not allowed, then init() starts the load.
     */
    @Override
    public void doPostOnCreate(boolean canExecuteLifecycle) {
        super.doPostOnCreate(canExecuteLifecycle);
        try {
            if (canExecuteLifecycle) {
                applyFlagSecure(!ReaderManagerHolder.getReaderManager().getConfigManager().allowScreenshots());
                init();
            } else {
                Log.w(TAG, "doPostOnCreate: NOT INITIALIZED");
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Shares one page. The title comes from getShareTitle, and description and link from hooks
     * that return empty here, so unless a subclass overrides getShareLink the link is the endpoint
     * manager's edition share URL for the page number. Nothing happens when native share is
     * disabled, the fragment is not usable, or there is no collection or page.
     */
    public void doSharePage(BaseReaderPage page) {
        try {
            if (!usable() || ReaderManagerHolder.getReaderManager() == null || ReaderManagerHolder.getReaderManager().getConfigManager().getReader().getSettings().disableNativeShare)
                return;
            if (mPageCollection == null || page == null) return;

            String pubName = mPageCollection.getName();
            if (mPageCollection instanceof ReaderEdition)
                pubName = ((ReaderEdition) mPageCollection).getPublicationName();

            // Uses the publication name for editions and the collection name otherwise.
            String sharePageTitle = getShareTitle(pubName, page);

            SimpleContent shareContent = page.getPageContent();
            String sharePageDesc = getShareDescription(shareContent);
            String sharePageUrl = getShareLink(shareContent);
            if (TextUtils.isEmpty(sharePageUrl)) {
                sharePageUrl = ReaderManagerHolder.getReaderManager().getEndpointManager().getEditionShareUrl(page.getEditionGuid(), page.getPageNum(), getEditionType()).toString();
            }

            // The image is the page thumbnail, or else an image URL built from getIosPid and the
            // page's last-modified time; the flags_disable_sharePageThumbnail resource turns
            // images off entirely.
            Uri imageUri = null;
            boolean disablePageThumbnailShare = getResources().getBoolean(ResIds.flags_disable_sharePageThumbnail);
            if (!disablePageThumbnailShare) {
                if (page instanceof ReaderPage) {
                    String pageThumbUrl = ((ReaderPage) page).getThumbnailUrl();
                    if (!TextUtils.isEmpty(pageThumbUrl))//Parse the thumbnail URL from the page content
                        imageUri = Uri.parse(pageThumbUrl.replace("https://origin.", "https://"));
                }

                // Only tried when the thumbnail gave no URI.
                if (imageUri == null && !TextUtils.isEmpty(page.getIosPid()))
                    imageUri = ReaderManagerHolder.getReaderManager().getEndpointManager().getImageUrl(page.getIosPid(), page.getLastModified());
            }

            if (imageUri != null) {
                // The page id becomes the name of the cached JPEG that share() writes; pages
                // without an id use "image".
                String identifier = (page.getPageId() != null ? page.getPageId() : "image");
                share(imageUri, sharePageTitle, sharePageDesc, sharePageUrl, identifier, getEditionType());
            } else {
                ReaderManagerHolder.getReaderManager().getSharingManager().share(getActivity(), sharePageTitle, sharePageDesc, sharePageUrl, null, getEditionType(), mRootView);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Has no effect before setupViews has found the pager.
     */
    public void enablePageSwipe(boolean enable) {
        try {
            if (mViewPager != null)
                mViewPager.setSwipeEnabled(enable);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Linear scan over the spreads, returning the first page with that id; an empty id returns
     * null without scanning.
     */
    public BaseContent findContentByPageId(String pageId) {
        try {
            if (!TextUtils.isEmpty(pageId)) {
                for (PageSpread group : mPageGroups) {
                    BaseReaderPage page = group.findPageById(pageId);
                    if (page != null) return page;
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Zero or a negative number means the current page when there is one; otherwise the spreads
     * are scanned in order for the number. Returns null when nothing matches or the scan throws.
     */
    public BaseReaderPage findContentByPnum(int pnum) {
        try {
            if (pnum <= 0 && mCurrentPage != null) {
                return mCurrentPage;
            }
            for (PageSpread group : mPageGroups) {
                BaseReaderPage page = group.findPageByNumber(pnum);
                if (page != null) return page;
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return null;
    }

    public IActionListener getActionDelegate() {
        return mActionListener;
    }

    /**
     * Read through the config manager on every call, so it reflects whatever reader config is
     * loaded at that moment.
     */
    public ArticleConfig2 getConfig() {
        return ReaderManagerHolder.getReaderManager().getConfigManager().getReader();
    }

    public ContentOptions getContentOptions() {
        return mContentOptions;
    }

    @Override
    public BaseReaderPage getCurrentPage() {
        return mCurrentPage;
    }

    public String getCurrentPageId() {
        return mCurrentPageId;
    }

    @Override
    public int getCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    /**
     * -1 until a page has become current; setPageCollection uses that to skip saving a jump.
     */
    public int getCurrentPageNum() {
        if (mCurrentPage == null) return -1;
        return mCurrentPage.getPageNum();
    }

    /**
     * Null for collections that are not editions; the share calls pass that through unchanged.
     */
    public ReaderEdition.EditionType getEditionType() {
        if (mPageCollection instanceof ReaderEdition) {
            return ((ReaderEdition) mPageCollection).getEditionType();
        }
        return null;
    }

    @Override
    public int getLayout() {
        return LayoutIds.ps_reader_fragment;
    }

    /**
     * Live edition source from the content manager; onCollectionObtained passes it to
     * observeCollection.
     */
    public androidx.lifecycle.LiveData getLiveCollection(final String pb, final ContentOptions options) {
        return ReaderManagerHolder.getReaderManager().getContentManager().getEditionLive(pb, options);
    }

    /**
     * Wraps the content manager's live data for the current collection. isSame treats a null old
     * value as different from anything, and otherwise compares with ReaderPage.equals;
     * createSource reads mPageCollection at the time it is called.
     */
    public androidx.lifecycle.LiveData getLivePageObserver(final ContentOptions options) {
        return new DistinctObservable() {
            @Override
            public boolean isSame(Object oldObject, Object newObject) {
                return arePagesEqual((ReaderPage) oldObject, (ReaderPage) newObject);
            }

            @Override
            public androidx.lifecycle.LiveData createSource() {
                return ReaderManagerHolder.getReaderManager().getContentManager().getContentLiveData(mPageCollection.getId(), options);
            }

            public boolean arePagesEqual(ReaderPage oldObject, ReaderPage newObject) {
                return oldObject != null ? oldObject.equals(newObject) : false;
            }
        }.build();
    }

    @Override
    public T getPageCollection() {
        return mPageCollection;
    }

    /**
     * 0 until both the collection and the spread list exist, otherwise the collection's own count;
     * getPageNumberLabel puts this value in {TOTALNUM}.
     */
    @Override
    public int getPageCount() {
        try {
            if (hasContent()) {
                return mPageCollection.getPageCount();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return 0;
    }

    /**
     * Falls back to the collection's own spreads before loadPages has assigned mPageGroups;
     * onContentsObtained relies on this to hand the collection's spreads to loadPages.
     */
    @Override
    public PageSpreadList getPageGroups() {
        PageSpreadList pageGroups = mPageGroups;
        if (pageGroups == null && mPageCollection != null) {
            pageGroups = mPageCollection.getPages();
            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_NavBar", "getPageGroups: mPageGroups=" + null + ", collection.getPageGroups()=" + (pageGroups != null));
            }
        }
        return pageGroups;
    }

    @Override
    public String getPageNumberLabel() {
        return getPageNumberLabel(mCurrentPageIndex);
    }

    /**
     * Gets the page number strings:
     * E.g.
     * 1
     * 2 & 3
     * 4
     * ...
     *
     * @param index The index of the page
     * @return The string for this page
     */
    @Override
    public String getPageNumberString(int index) {
        StringBuilder pageNumberString = new StringBuilder();
        try {
            if (usable()) {
                // Out-of-range indexes, missing spreads or an unusable fragment give an empty
                // string.
                if (index > -1 && mPageGroups != null && index < mPageGroups.size()) {
                    PageSpread group = mPageGroups.get(index);
                    BaseReaderPage leftPage = group.getLeft();
                    BaseReaderPage rightPage = group.getRight();
                    // A PageZero on the left contributes nothing, so a cover spread shows only the
                    // right page number. The separator follows the left number only when the group
                    // is a spread.
                    if (leftPage != null && !(leftPage instanceof PageZero)) {
                        pageNumberString.append(leftPage.getPageNum());
                        if (group.isSpread()) {
                            pageNumberString.append(PAGE_NUM_DPS);
                        }
                    }
                    if (rightPage != null) {
                        pageNumberString.append(rightPage.getPageNum());
                    }
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return pageNumberString.toString();
    }

    public String getPageType() {
        return mPageType;
    }

    @Override
    public PageFragmentPagerAdapter getPagesAdapter() {
        return mPagesAdapter;
    }

    /**
     * Retrieves the popup by the provided id.
     *
     * @param popupId The id of the popup.
     * @return PopupPage The popup page, or null if none is found.
     */
    public PopupPage getPopupById(String popupId) {
        PageSpreadList popups = getPopups();
        if (!TextUtils.isEmpty(popupId) && popups != null && popups.size() > 0) {
            return (PopupPage) popups.findPageById(popupId);
        }
        return null;
    }

    public FragmentManager getPopupFragmentManager() {
        return mPopupFragmentManager;
    }

    /**
     * Builds the same key as getPostLoadPageJumpNumKey: the edition guid followed by
     * _savedPageRef, for example abc_savedPageRef. Throws when no collection is set.
     */
    public String getPostLoadEditionPageJumpNumKey() {
        return (mPageCollection.getEditionGuid()) + "_savedPageRef";
    }

    /**
     * Reads the stored jump for the current edition, falling back to the field. Reading consumes
     * it: once the pager and adapters exist and a value is set (or it is a first load), the stored
     * value and the field are cleared before returning, so a second call gets -1.
     */
    public int getPostLoadPageJumpNum() {
        try {
            // The preference wins over the field; the field is only the default when no value is
            // stored for this edition.
            int postLoadPageJumpNum = AppPreferencesKt.getPreferences().getInt(getPostLoadPageJumpNumKey(), mPostLoadPageJumpNum);

            //Clear the stored page jump once it is about to be used
            if (mViewPager != null && mViewPager.getAdapter() != null && mPagesAdapter != null) {
                if ((postLoadPageJumpNum > -1 || mIsFirstLoad)) {
                    clearPostLoadPageJumpNum();
                }
            }
            return postLoadPageJumpNum;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return -1;
    }

    public String getPostLoadPageJumpNumKey() {
        return (mPageCollection.getEditionGuid()) + "_savedPageRef";
    }

    public int getPreviouslyViewedPageIndex() {
        return mPreviouslyViewedPageIndex;
    }

    /**
     * Returns a page of the spread at position, choosing slot position % 2 in dual mode (even
     * positions slot 0, odd slot 1) and slot 0 in single mode. Null before spreads exist.
     */
    public BaseReaderPage getReaderPage(int position) {
        try {
            if(mPageGroups != null) {
                PageSpread group = mPageGroups.get(position);
                return group.getPage(shouldBeDualPageSpread() ? position % 2 : 0);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return null;
    }

    /**
     * Hook for subclasses. onViewStateRestored tries it before fetching by guid, and null here
     * means the edition is always fetched.
     */
    public PageCollection getSavedEditionForRestoration() {
        return null;
    }

    /**
     * Empty by default; subclasses can supply a share description from the page content.
     */
    public String getShareDescription(SimpleContent<?> shareContent) {
        return "";
    }

    /**
     * Empty by default, which makes doSharePage fall back to the endpoint manager's edition share
     * URL.
     */
    public String getShareLink(SimpleContent<?> shareContent) {
        return "";
    }

    /**
     * For publication "Daily", edition display name "Mon" and page display name "4", gives "Daily,
     * Mon - Page 4".
     */
    public String getShareTitle(String publicationName, BaseReaderPage page) {
        return publicationName + ", " + mPageCollection.getDisplayName() + " - Page " + page.getDisplayName();
    }

    public ReaderViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Returns GONE when the fragment has no view yet, as well as on failure.
     */
    public int getVisibility() {
        try {
            View userVisibleView = getView();
            if (userVisibleView != null)
                return userVisibleView.getVisibility();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        return View.GONE;
    }

    /**
     * Closes every open overlay in one call: returns an embedded video to its original parent and
     * leaves fullscreen, fades out the page select prompt and the download dialog, then asks for
     * the blocker to be hidden.
     */
    @Override
    public void goBack() {
        try {
            // The video view is detached from its fullscreen parent before being re-added to the
            // parent stored in tag_metaItem, since a view that already has a parent cannot be
            // added to another; clearing the tag and field afterwards makes canGoBack false again.
            if (mVideoPlayerView != null) {
                ((ViewGroup) mVideoPlayerView.getParent()).removeView(mVideoPlayerView);
                Object metaItem = mVideoPlayerView.getTag(ViewIds.tag_metaItem);
                if (metaItem instanceof ViewGroup) {
                    ((ViewGroup) metaItem).addView(mVideoPlayerView);
                }
                if (mVideoPlayerView instanceof VideoPlayerView) {
                    if (((VideoPlayerView) mVideoPlayerView).getMediaControls() != null) {
                        ((VideoPlayerView) mVideoPlayerView).getMediaControls().setFullscreenStatus(false);
                    }
                }
                mVideoPlayerView.setTag(ViewIds.tag_metaItem, null);
                mVideoPlayerView = null;
            }

            if (mPageSelectPrompt != null && !mPageSelectPrompt.isHidden()) {
                mPageSelectPrompt.fadeOut();
            }
            if (mDownloadEditionDialog != null && !mDownloadEditionDialog.isHidden()) {
                mDownloadEditionDialog.fadeOut();
            }
            hidePageBlocker();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Moves to the page at the given offset from the current page index.
     *
     * @param direction The offset added to the current page index, e.g. -1 or 1.
     */
    public void goToDirection(int direction) {
        try {
            goToIndex(mCurrentPageIndex + direction);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public void goToEndPage() {
        try {
            if (mViewPager != null) {
                // Targets the adapter's last position; with no adapter the resulting exception is
                // reported.
                goToIndex(getPagesAdapter().getCount() - 1);
            }
        } catch (Throwable t) {
            ContentException mSe = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            mSe.setInternalException(t);
            ReaderManager.reportError(mSe);
        }
    }

    /**
     * Ignores requests before spreads exist. A target of -1, as TOGGLE_PAGE_MODE may pass when the
     * current page is not in the rebuilt list, is dropped by the range check.
     */
    public void goToIndex(final int updatedIndex) {
        try {
            if (mPageGroups != null) {
                //Ignore indexes the adapter does not hold
                if (mPagesAdapter == null || mPagesAdapter.getCount() <= updatedIndex || updatedIndex <= -1) {
                    return;
                }

                // When not resumed or without a pager, the target index is converted to its page
                // number and stored, and doOnPostResume jumps there later.
                final boolean isReady = usableAndResumed() && mViewPager != null;
                if (!isReady) {
                    Log.e("Jordan", "Not Ready!: " + updatedIndex);
                    setPostLoadPageJumpNum(mPageGroups.getPageAt(updatedIndex).getPageNum());
                    return;
                }

                // The security manager decides whether the target page may be shown before the
                // pager moves.
                final ISecurityManager mSecurityManager = ReaderManagerHolder.getReaderManager().getSecurityManager();
                // Without a security manager the move is posted to the pager directly; with one,
                // the move waits for allowPageAccess to succeed, and a failed check leaves the
                // pager where it is.
                if (mSecurityManager == null) {
                    mViewPager.post(() -> goToPage2(updatedIndex));
                    return;
                }

                mSecurityManager.allowPageAccess(mPageCollection.getPublicationId(), mPageCollection.getEditionGuid(), mPageGroups.getPageAt(updatedIndex).getPageId(), new ISecurityCheckListener() {
                    @Override
                    public void success() {
                        try {
                            // A successful check clears the stored jump first, so a later resume
                            // does not jump a second time.
                            clearPostLoadPageJumpNum();
                            mViewPager.post(() -> scrollToIndex(updatedIndex));
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                        }
                    }

                    public final void scrollToIndex(int updatedIndex) {
                        try {
                            mViewPager.setCurrentItem(updatedIndex, Math.abs(mViewPager.getCurrentItem() - updatedIndex) == 1);
                        } catch (Throwable t) {
                            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                        }
                    }

                    // A denied page produces no navigation and nothing is reported from here.
                    @Override
                    public void failed(ContentException cause) {
                        return;
                    }
                });
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Steps one pager position, which in dual mode means one spread.
     */
    public void goToNextPage() {
        try {
            goToDirection(1);
        } catch (Throwable t) {
            ContentException mSe = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            mSe.setInternalException(t);
            ReaderManager.reportError(mSe);
        }
    }

    /**
     * Takes a page number, not an index; 0 and negative numbers are ignored, as is any call before
     * the pager exists.
     */
    @Override
    public void goToPage(int mPageNum) {
        try {
            // Before resume the number is stored for the post-load jump; afterwards it is mapped
            // to the index of the spread that holds it.
            if (mViewPager != null && mPageNum > 0) {
                if (!usableAndResumed()) {
                    setPostLoadPageJumpNum(mPageNum);
                } else {
                    goToIndex(mPageGroups.indexOfPageNum(mPageNum));
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public void goToPrevPage() {
        try {
            goToDirection(-1);
        } catch (Throwable t) {
            ContentException mSe = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            mSe.setInternalException(t);
            ReaderManager.reportError(mSe);
        }
    }

    public void goToStartPage() {
        try {
            goToIndex(0);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Dispatches an incoming action by name. BLOCK_READER_TOUCH_PAGE_BROWSER,
     * PAGEBROWSER_VISBILITY_CHANGED and OPEN_GALLERY act but still return false, and SHARE_PAGE
     * returns false when native sharing is disabled. Only cases that break out of the switch, an
     * unresolved SECTION_SELECTED and PDF_PINCH_TO_ZOOM, reach the zoom refresh after it.
     */
    public boolean handleActionFromDelegate(final Action mAction) {
        try {
            if (mAction != null) {
                final Action.ActionName mActionName = mAction.getName();
                final HashMap<Action.ActionParam, Object> mParams = mAction.getParams();
                final boolean mParamsIsPopulated = mParams != null;

                // Cases return their result directly; any exception, including a missing handler
                // app, ends in the catch below and the method returns false.
                switch (mActionName) {
                    case OPEN_FIRST_PAGE:
                        goToStartPage();
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case OPEN_NEXT_PAGE:
                        goToNextPage();
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case OPEN_PREVIOUS_PAGE:
                        goToPrevPage();
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case OPEN_FINAL_PAGE:
                        goToEndPage();
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case TOGGLE_PAGE_MODE:
                        // Without a VALUE param the mode toggles; a Boolean VALUE sets it
                        // explicitly, as notifySettingChange sends it.
                        boolean mDoublePageMode = !isDualPageSpread;
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.VALUE);
                            if (mObject instanceof Boolean) {
                                mDoublePageMode = ((Boolean) mObject).booleanValue();
                            }
                        }

                        setDualPageSpread(mDoublePageMode, true);

                        if(mPageZero != null) mInsertPageZero = isDualPageSpread();

                        // A copy of the spreads is rebuilt for the new mode because a page's pager
                        // index differs between single and dual mode; the current page is located
                        // in that copy to get its new index.
                        PageSpreadList mForcedPagination = new PageSpreadList(mPageGroups);
                        mForcedPagination.setDualPageMode(mDoublePageMode);

                        int mCurIndex = -1, mCurPageNum = -1;
                        if (mCurrentPage != null) {
                            mCurIndex = mForcedPagination.indexOfPage(mCurrentPage);
                            mCurPageNum = mCurrentPage.getPageNum();
                        }

                        // The adapter gets both modes before updateContents, so fragments for the
                        // copied list are built for the new layout; the live list switches mode
                        // too so later lookups match what the pager shows.
                        mPagesAdapter.setFitToWidth(isFitToWidth);
                        mPagesAdapter.setDoublePageSpread(mDoublePageMode);
                        mPageGroups.setDualPageMode(mDoublePageMode);

                        mPagesAdapter.updateContents(true, mForcedPagination, false);
                        mChangingFitToWidth = false;

                        // If the fragment is not ready, goToIndex stores the jump instead; the
                        // page number is also stored below so a reload after the rebuild returns
                        // to the same page.
                        goToIndex(mCurIndex);

                        // Stores the current page's number so a later load returns to this page in
                        // the new layout.
                        if (mCurrentPage != null)
                            setPostLoadPageJumpNum(mCurPageNum == -1 ? mCurrentPage.getPageNum() : mCurPageNum);

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case TOGGLE_FIT_TO_WIDTH:
                        // Same pattern as TOGGLE_PAGE_MODE: a Boolean FIT_TO_WIDTH param overrides
                        // the toggle.
                        boolean mFitToWidth = !isFitToWidth;
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.FIT_TO_WIDTH);
                            if (mObject instanceof Boolean) {
                                mFitToWidth = ((Boolean) mObject).booleanValue();
                            }
                        }

                        setFitToWidth(mFitToWidth, true);
                        mPagesAdapter.setFitToWidth(mFitToWidth);

                        boolean dualPageSpread = isDualPageSpread();
                        mPagesAdapter.setDoublePageSpread(dualPageSpread);
                        // The adapter gets a new spread list built from the page list in the
                        // current spread mode and reading direction; the pager position is not
                        // changed here.
                        mPagesAdapter.updateContents(true, new PageSpreadList(mPageGroups.getPageList(), dualPageSpread, mPageGroups.isReversed()), false);
                        mChangingFitToWidth = false;

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    //Bookmark and saved-page functionality
                    case REMOVE_BOOKMARK:
                    // All four ask, for a two-page spread, which page the action applies to, and
                    // fetch the edition first.
                    case ADD_BOOKMARK:
                    case DELETE_PAGE:
                    case DOWNLOAD_PAGE:
                        bookmarkSavePageAction(mAction);
                        return true;
                    case PRINT_PAGE:
                        // Prints only when the fragment at the pager's current position already
                        // exists and is a PageFragment.
                        Fragment currentFragment = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem());
                        if (currentFragment instanceof PageFragment) {
                            ((PageFragment) currentFragment).printPage();
                        }

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case SHARE_PAGE:
                        // Returning false when sharing is disabled leaves the action for other
                        // handlers.
                        if (!ReaderManagerHolder.getReaderManager().getConfigManager().getReader().getSettings().disableNativeShare) {
                            sharePageAction(mAction);
                            return true;
                        }
                        return false;
                    case SHARE_EDITION:
                        // Shares the collection's share URI, built with 1 as its page argument,
                        // with empty title and text.
                        if (usable() && !ReaderManagerHolder.getReaderManager().getConfigManager().getReader().getSettings().disableNativeShare) {
                            final Uri mUri = ReaderManagerHolder.getReaderManager().getEndpointManager().getShareUri(getPageCollection().getId(), 1);
                            ReaderManagerHolder.getReaderManager().getSharingManager().share(getActivity(), "", "", mUri.toString(), getEditionType(), mRootView);
                        }

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case GOTOINDEX:
                        // An Integer PAGE_INDEX wins; PAGE_NUM is only read when no Integer index
                        // is present.
                        if (mParamsIsPopulated) {
                            Object mObject = mParams.get(Action.ActionParam.PAGE_INDEX);
                            if (mObject instanceof Integer) {
                                goToIndex(((Integer) mObject).intValue());
                            } else {
                                mObject = mParams.get(Action.ActionParam.PAGE_NUM);
                                if (mObject instanceof Integer) {
                                    goToPage(((Integer) mObject).intValue());
                                }
                            }
                        }

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case GOTOPAGE:
                        // Preference order: PAGE_GUID looked up in the spreads, else PAGE_INDEX.
                        // When a guid is present but matches nothing, PAGE_INDEX is not consulted
                        // and PAGE_NUM is tried instead.
                        if (mParamsIsPopulated) {
                            Object mObject = mParams.get(Action.ActionParam.PAGE_GUID);
                            int mIndex = -1;
                            if (mObject instanceof String) {
                                mIndex = mPageGroups.indexOfId((String) mObject);
                            } else {
                                mObject = mParams.get(Action.ActionParam.PAGE_INDEX);
                                if (mObject instanceof Integer) {
                                    mIndex = ((Integer) mObject).intValue();
                                }
                            }

                            if (mIndex > -1) {
                                goToIndex(mIndex);
                            } else {
                                mObject = mParams.get(Action.ActionParam.PAGE_NUM);
                                if (mObject instanceof Integer) {
                                    goToPage(((Integer) mObject).intValue());
                                }
                            }
                        }

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case OPEN_URI:
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.URI);
                            if (mObject instanceof String) {
                                String mUri = (String) mObject;
                                if (!TextUtils.isEmpty(mUri)) {
                                    // With a String MIME_TYPE param the intent carries both data
                                    // and type. When no app can handle it, startActivity throws
                                    // ActivityNotFoundException, which the catch below turns into
                                    // a toast for audio/mpeg.
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                    Object mimeTypeParam = mParams.get(Action.ActionParam.MIME_TYPE);
                                    if (mimeTypeParam instanceof String) {
                                        mIntent.setDataAndType(Uri.parse(mUri), (String) mimeTypeParam);
                                    } else {
                                        mIntent.setData(Uri.parse(mUri));
                                    }

                                    startActivity(mIntent);
                                }
                            }
                        }
                        return true;
                    case OPEN_EMAIL:
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.EMAIL);
                            if (mObject instanceof String) {
                                // Title and content are optional; an empty address sends nothing.
                                String mEmail = (String) mObject, mTitle = null, mContent = null;
                                Object textParam = mParams.get(Action.ActionParam.TITLE);
                                if (textParam instanceof String) {
                                    mTitle = (String) textParam;
                                }

                                textParam = mParams.get(Action.ActionParam.CONTENT);
                                if (textParam instanceof String) {
                                    mContent = (String) textParam;
                                }

                                if (!TextUtils.isEmpty(mEmail)) {
                                    ReaderManagerHolder.getReaderManager().getSharingManager().email(getActivity(), mEmail, mTitle, mContent);
                                }
                            }
                        }
                        return true;
                    case OPEN_VIDEO:
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.MEDIA_OBJECT);
                            if (!(mObject instanceof MediaObject)) {
                                return true;
                            }

                            final MediaObject mMedia = (MediaObject) mObject;
                            if ("VIMEO".equalsIgnoreCase(mMedia.getMediaType())) {
                                String mId = mMedia.getTarget().replace("http://", "").replace("tel://", "").replace("https://", "");
                                if (!TextUtils.isEmpty(mId)) {
                                    mId = getString(ReaderStrings.urls_vimeo).replace("{{{ID}}}", mId);
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                    Object mimeTypeParam = mParams.get(Action.ActionParam.MIME_TYPE);
                                    if (mimeTypeParam instanceof String) {
                                        mIntent.setDataAndType(Uri.parse(mId), (String) mimeTypeParam);
                                    } else {
                                        mIntent.setData(Uri.parse(mId));
                                    }

                                    startActivity(mIntent);
                                }
                            } else if ("VIDEO".equalsIgnoreCase(mMedia.getMediaType())) {
                                // For VIDEO, an embedding view is shown in the embedding manager's
                                // container and kept in mVideoPlayerView so back closes it; with
                                // no view or no manager, the target URL opens in an external app.
                                if ((ReaderManagerHolder.getReaderManager() != null) && (ReaderManagerHolder.getReaderManager().getEmbeddingManager() != null)) {
                                    mVideoPlayerView = ReaderManagerHolder.getReaderManager().getEmbeddingManager().getEmbeddingView(getContext(), mMedia);
                                    if (mVideoPlayerView != null) {
                                        ReaderManagerHolder.getReaderManager().getEmbeddingManager().getContainer().addView(mVideoPlayerView);
                                    } else {
                                        final String mUrl = mMedia.getTarget();
                                        if (!TextUtils.isEmpty(mUrl)) {
                                            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                                            startActivity(mIntent);
                                        }
                                    }
                                } else {
                                    final String mUrl = mMedia.getTarget();
                                    if (!TextUtils.isEmpty(mUrl)) {
                                        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                                        startActivity(mIntent);
                                    }
                                }
                            }
                        }
                        return true;
                    case OPEN_MEDIA_OBJ:
                        if (mParamsIsPopulated) {
                            // Only logs the media type; the action is still reported as handled.
                            final Object mObject = mParams.get(Action.ActionParam.MEDIA_OBJECT);
                            if (mObject instanceof MediaObject) {
                                final MediaObject mMedia = (MediaObject) mObject;
                                Log.w(TAG, "Handling MediaObject: " + mMedia.getMediaType());
                            }
                        }
                        return true;
                    case BOOKMARK_ADDED:
                    case BOOKMARK_REMOVED:
                    case PAGE_SAVED:
                    case PAGE_DELETED:
                        // Refreshes the stored copy of the page that the bookmark or saved-page
                        // change was about.
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.PAGE);
                            if (mObject instanceof ReaderPage) {
                                updatePageContent((ReaderPage) mObject);
                            }
                        }
                        return true;
                    case BLOCK_READER_TOUCH_PAGE_BROWSER:
                        // A Boolean FLAG shows or hides the blocker; the action is still reported
                        // as not handled.
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.FLAG);
                            if (mObject instanceof Boolean) {
                                boolean mVisibility = ((Boolean) mObject).booleanValue();
                                if (mVisibility) {
                                    showPageBlocker();
                                } else {
                                    hidePageBlocker();
                                }
                            }
                        }
                        return false;
                    case PAGEBROWSER_VISBILITY_CHANGED:
                        // VISIBLE sets the flag; any other Integer clears it and asks to hide the
                        // blocker, which now succeeds unless the download dialog is showing.
                        final Object mObject = mParams.get(Action.ActionParam.VISIBILITY);
                        if (mObject instanceof Integer) {
                            int mVisibility = ((Integer) mObject).intValue();
                            if (mVisibility == View.VISIBLE) {
                                pageBrowserIsVisible = true;
                            } else {
                                pageBrowserIsVisible = false;
                                hidePageBlocker();
                            }
                        }
                        return false;
                    case SECTION_SELECTED:
                        if (mParamsIsPopulated) {
                            final Object pageNumParam = mParams.get(Action.ActionParam.PAGE_NUM);
                            if (pageNumParam instanceof Integer) {
                                final int mIndex = ((Integer) pageNumParam).intValue();
                                if (mIndex != -1) {
                                    // Re-broadcasts as GOTOPAGE with the page number instead of
                                    // jumping directly, so the jump goes through the action
                                    // manager like any other GOTOPAGE; -1 or a missing number
                                    // falls to the break.
                                    final Action mNewAction = new Action(Action.ActionName.GOTOPAGE, TAG, Action.ActionParam.PAGE_NUM, mIndex);
                                    ReaderManagerHolder.getReaderManager().getActionManager().notify(mNewAction);
                                    return true;
                                }
                            }
                        }
                        break;
                    case OPEN_GALLERY:
                        if(mParamsIsPopulated){
                            Object mMediaObject = mAction.getParam(Action.ActionParam.MEDIA_OBJECT);
                            if(mMediaObject instanceof MediaObject) {
                               final String mUrl = ((MediaObject)mMediaObject).getTarget();

                                // Fetches the gallery feed first and starts ImageGalleryActivity
                                // only when it parses into a gallery with at least one item,
                                // passing the URL and arg_manual_load true.
                                ReaderManagerHolder.getReaderManager().getContentManager().fetchFullEdition(mUrl, new IContentManager.IContentListener() {
                                    public void deliverFeed(Feed mFeed) {
                                        try {
                                            if (usable()) {
                                                JSONObject mJSONObject = new JSONObject((String) mFeed.getContent());
                                                ImageGallery mImageGallery = (ImageGallery) ReaderManagerHolder.getReaderManager().getParserManager().parseWithListener(new ImageGalleryParser(), mJSONObject, null);
                                                if (mImageGallery != null && mImageGallery.getGallerySize() > 0) {
                                                    Intent mIntent = new Intent(getActivity(), ImageGalleryActivity.class);
                                                    mIntent.putExtra("arg_url", mUrl);
                                                    mIntent.putExtra("arg_manual_load", true);
                                                    getActivity().startActivity(mIntent);
                                                }
                                            }
                                        } catch (Throwable t) {
                                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                                        }
                                    }

                                    @Override
                                    public void deliverContent(IContent mContent) {
                                        deliverFeed((Feed) mContent);
                                    }

                                    @Override
                                    public void failed(ContentException mCause) {
                                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), mCause));
                                    }
                                });
                            }
                        }
                        return false;
                    case OPEN_POPUP:
                        if(mParamsIsPopulated){
                            final Object mIdObject = mParams.get(Action.ActionParam.POPUP_ID);
                            if(mIdObject instanceof String){
                                final String mKey = (String) mIdObject;
                                final PageSpreadList mPopups = getPopups();
                                // With no popup id or no popups: if a download for the content
                                // source is running the user sees a "downloading" toast, otherwise
                                // the load listener gets INVALID_ARTICLES.
                                if(TextUtils.isEmpty(mKey) || mPopups == null || mPopups.size() <= 0){
                                    final boolean mDownloading = ReaderManagerHolder.getReaderManager().getDownloadsManager().getDownload(mContentOptions.source) != null;
                                    if (mDownloading) {
                                        displayToast(getString(ReaderStrings.reader_popups_downloading));
                                    } else {
                                        if (mLoadListener != null) {
                                            mLoadListener.failed(new ContentException(ContentException.ErrorType2.INVALID_ARTICLES, getString(ReaderStrings.reader_popups_unavailable), TAG));
                                        }
                                    }
                                    return true;
                                }

                                // An id that no popup has also reports INVALID_ARTICLES to the
                                // load listener.
                                final BaseReaderPage mPage = mPopups.findPageById(mKey);
                                if(mPage != null){
                                    openPopupsList(mPage);
                                } else {
                                    if (mLoadListener != null) {
                                        mLoadListener.failed(new ContentException(ContentException.ErrorType2.INVALID_ARTICLES, getString(ReaderStrings.reader_popups_unavailable), TAG));
                                    }
                                }
                            }
                        }
                        return true;
                    case PDF_PINCH_TO_ZOOM:
                        break;
                    case NOT_SUPPORTED:
                        ReaderManagerHolder.getReaderManager().getActionManager().handleNotSupported(getContext(), mAction);
                        return true;
                    default:
                        return false;
                }

                // Refresh the adapter to keep a zoomed PDF page when configured to persist zoom state
                if (mParamsIsPopulated) {
                    final Object mZoomLevel = mParams.get(Action.ActionParam.PDF_ZOOM_LEVEL);
                    // Only a Double above 1.0 with persistPDFPageZoomState on forces a refresh:
                    // 1.5 refreshes, 1.0 does not.
                    if (mZoomLevel instanceof Double && (((Double) mZoomLevel) > 1.0 && getConfig().getSettings().persistPDFPageZoomState)) {
                        updateAdapter(true);
                    }
                }
            }
        } catch (Throwable t) {
            // For an intent that found no app, only the audio/mpeg type gets the no-audio-app
            // toast; every exception is reported.
            if(t instanceof ActivityNotFoundException){
                Object mMimeType = mAction.getParam(Action.ActionParam.MIME_TYPE);
                if(mMimeType instanceof String) {
                    final String mMime = (String) mMimeType;
                    if("audio/mpeg".equalsIgnoreCase(mMime)) {
                        ReaderUtils.showToast(getContext(), getResources().getString(ReaderStrings.error_no_audio_app));
                    }
                }
            }
            ContentException mSe = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            mSe.setInternalException(t);
            ReaderManager.reportError(mSe);
        }
        return false;
    }

    /**
     * The force flags override the stored choice; at most one of them is set at a time.
     */
    @Override
    public boolean isDualPageSpread() {
        if (isForcedDualPageSpread()) {
            return true;
        } else if (isForceSinglePageSpread()) {
            return false;
        } else {
            return isDualPageSpread;
        }
    }

    @Override
    public boolean isFitToWidth(){
        return isFitToWidth;
    }

    public boolean isForcedDualPageSpread() {
        return forceDualPageSpread;
    }

    public boolean isForceSinglePageSpread() {
        return forceSinglePageSpread;
    }

    public boolean isReaderLoadBlocked(){
        return mBlockReaderLoad;
    }

    @Override
    public boolean isPageBrowserVisible() {
        return pageBrowserIsVisible;
    }

    /**
     * Hides the activity-level overlay that showPromptOverlay made visible; does nothing when
     * detached.
     */
    public void hidePromptOverlay() {
        Activity act = getActivity();
        if(act != null) {
            View promptOverlay = act.findViewById(ViewIds.prompt_overlay);
            if (promptOverlay != null) {
                promptOverlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the media object, the collection and its last-modified value to the media loader.
     */
    public void handleOverlayClicked(MediaObject overlay){
        try{
            if(mPageCollection != null){
                ReaderManagerHolder.getReaderManager().getMediaLoader().playMedia(getActivity(), overlay, mPageCollection, mPageCollection.getLastModified());
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public boolean isLandscape(int orientation){
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Swipes are blocked when exactly one of the current page and the target spread's primary page
     * has the level "article" (case-insensitive): article to any other level is blocked, article
     * to article is not. Pages that are not TemplatePages never block.
     */
    public boolean isSwipeBlocked(PageSpread spread){
        try {
            //Swiping is only blocked on replica editions, between article and non-article pages
            if (mPageCollection instanceof ReaderEdition && ((ReaderEdition) mPageCollection).getEditionType() == ReaderEdition.EditionType.REPLICA_PDF) {
                BaseReaderPage currentPage = getCurrentPage();
                BaseReaderPage rightPage = spread == null ? null : spread.getPrimaryPage();
                if (currentPage instanceof TemplatePage && rightPage instanceof TemplatePage) {
                    // Comparing the two booleans with != is true when they differ, which is what
                    // makes the rule one-sided.
                    if("article".equalsIgnoreCase(((TemplatePage) currentPage).getLevel()) != "article".equalsIgnoreCase(((TemplatePage) rightPage).getLevel())){
                        return true;
                    }
                }
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return false;
    }

    public void hidePageBlocker(){
        try{
            // Keeps the blocker while the page browser or the download dialog still needs it;
            // otherwise the hide is posted to the blocker's queue behind any show already posted
            // there.
            if(!pageBrowserIsVisible && ((mDownloadEditionDialog == null) || mDownloadEditionDialog.isHidden())){
                if(mPagerBlocker != null){
                    mPagerBlocker.post(() -> hidePagerBlocker());
                }
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void loadAdapter() {
        try {
            mPagesAdapter = createPagesAdapter();
            // The page callback links fragment load results back to onPageLoaded and
            // readerLoadFailure; the id checker is a lambda, so it reports whichever collection is
            // set when the adapter asks.
            mPagesAdapter.setPageCallback(mPageCallback);
            // The key is supplied as a lambda, so the collection id is read each time the adapter
            // asks, not once here.
            mPagesAdapter.setUniqueIdChecker(() -> mPageCollection != null ? mPageCollection.getId() : null);
            mPagesAdapter.setDoublePageSpread(isDualPageSpread());
            mPagesAdapter.setFitToWidth(isFitToWidth());
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Applies stored display preferences, and only while a collection change is in progress.
     */
    public void loadConfigSettings() {
        try {
            PSConfig config = ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();
            if (config != null) {
                ConfigSettings settings = config.getReader().getSettings();
                if (settings != null) {
                    ConfigSettings readerSettings = settings;
                    // The broadsheet setting is only the default for the stored fit-to-width
                    // preference; once that is true, fit-to-width is switched on and the current
                    // page is saved for the reload. Nothing here switches fit-to-width off.
                    if (readerSettings != null && mChangingCollection) {
                        SharedPreferences preferences = AppPreferencesKt.getPreferences();
                        boolean useFitToWidth = preferences.getBoolean("useFitToWidth", readerSettings.broadsheet);
                        boolean dualPages = true;
                        if (useFitToWidth) {
                            isBroadsheet = useFitToWidth;
                            if (!isFitToWidth) {
                                alreadyTrackedOpening = true;
                                if (isFirstLoad()) {
                                    wasFitToWidth = true;
                                } else {
                                    wasFitToWidth = isFitToWidth;
                                }
                                isFitToWidth = true;
                                if (mCurrentPage != null) {
                                    setPostLoadPageJumpNum(mCurrentPage.getPageNum());
                                }
                            }
                        }
                        // Spread mode comes from the force flags first, then the landscape
                        // override, else the useDoublePageMode preference, which defaults to
                        // dpsOnLaunch.
                        boolean useDoublePageMode = preferences.getBoolean("useDoublePageMode", readerSettings.dpsOnLaunch);
                        if (!isForcedDualPageSpread()) {
                            if (isForceSinglePageSpread()) {
                                dualPages = false;
                            } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE && allowLandscapeOverride()) {
                                // In landscape with the override allowed, the mode is requested as
                                // a TOGGLE_PAGE_MODE action with VALUE true, and dualPages stays
                                // true for the direct call below.
                                notifySettingChange(Action.ActionName.TOGGLE_PAGE_MODE, true);
                            } else {
                                dualPages = useDoublePageMode;
                            }
                        }
                        setDualPageSpread(dualPages, false);
                    }
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void loadPageZero(final IContentManager.IContentListener<PageZero> listener) {
        try {
            if (mPageCollection != null) {
                ReaderManagerHolder.getReaderManager().getContentManager().fetchContent(mPageCollection.getId(), new IContentManager.IContentListener<PageZero>() {
                    @Override
                    public void deliverContent(final PageZero model) {
                        // Stored before the image arrives, so loadPages can insert the cover even
                        // if its image later fails.
                        mPageZero = model;
                        if (model != null) {
                            ReaderManagerHolder.getReaderManager().getImageManager().preloadImage(getContext(), mPageZero.getOfflineImage(), new IContentManager.IContentListener<ByteContent>() {
                                @Override
                                public void deliverContent(ByteContent m) {
                                    mPageZero.setPageContent(m);
                                    listener.deliverContent(mPageZero);
                                }

                                @Override
                                public void failed(ContentException error) {
                                    listener.failed(error);
                                }
                            });
                            // pageZeroLoaded runs as soon as preloadImage returns, independent of
                            // the image callback. With no collection the listener is not called at
                            // all, so loadPages never runs its step.
                            pageZeroLoaded();
                        }else{
                            listener.deliverContent(null);
                        }
                    }

                    @Override
                    public void failed(ContentException error) {
                        mPageZero = null;
                        listener.failed(error);
                    }
                });
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void init(){
        try {
            if(ReaderManagerHolder.getReaderManager().getEmbeddingManager() != null) {
                ReaderManagerHolder.getReaderManager().getEmbeddingManager().attachContainer(mRootView);
            }
            ReaderManagerHolder.getReaderManager().setParent(getActivity());
            ReaderManagerHolder.getReaderManager().setReader(this);
            mCurrentOrientation = getResources().getConfiguration().orientation;
            mChangingOrientation = false;
            mChangingFitToWidth = false;
            // A reset pending from before is dropped and the flag cleared directly, so PDF links
            // respond at once after init.
            mHandler.removeCallbacks(mResetActionInProgressRunnable);
            mActionInProgress = false;
            // A set block suppresses this one load and is cleared, so the next init loads
            // normally.
            if(!mBlockReaderLoad) {
                loadReader();
            }else{
                mBlockReaderLoad = false;
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void loadCollection(){
        try {
            if (mPageCollection != null) {
                mPageCollection.getId();
                // Collections without spreads are fetched in full first; either way the result
                // reaches onCollectionObtained, and fetch failures go to onContentException.
                if (mPageCollection.getPages() == null) {
                    obtainCollection(mPageCollection, new IContentManager.IContentListener<T>() {
                        @Override
                        public void deliverContent(final T model) {
                            onCollectionObtained(model);
                        }

                        @Override
                        public void failed(ContentException error) {
                            onContentException(error);
                        }
                    });
                } else {
                    onCollectionObtained(mPageCollection);
                }
            }
        }catch(Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void loadContent(boolean deliver) {
        if (DebugFlags.enabled) {
            Log.d("PS_NavBar", "loadContent: dispatch=" + deliver + " pageGroups=" + (mPageGroups != null ? mPageGroups.size() : -1) + " pageType=" + (mContentOptions != null ? mContentOptions.displayType : "null"));
        }
        try {
            if (usable() && mViewPager != null && mPageGroups != null) {
                if(mPagesAdapter == null){
                    loadAdapter();
                }
                // The adapter is set on the pager only when it has none or holds a different
                // edition; the contents are refreshed in both cases.
                if(shouldResetAdapter()){
                    mViewPager.setAdapter(mPagesAdapter);
                }
                updateAdapter(false);

                // On a first load, a rotation or a fit-to-width change, the index comes from the
                // pending jump; otherwise an existing current index is applied again with its
                // spread's left page, and an unset index (-1) also tries the jump.
                int pageNum = mCurrentPageIndex;
                if (mIsFirstLoad || mChangingOrientation || mChangingFitToWidth) {
                    int pageJump = doPostLoadPageJump();
                    if (pageJump != - 1) {
                        pageNum = pageJump;
                    }
                }else if(pageNum > - 1){
                    // Reapplies the current spread so neighbours and observers are recomputed
                    // after the adapter update.
                    PageSpread pageSpread = mPageGroups.get(pageNum);
                    BaseReaderPage newPage = pageSpread.getLeft();
                    if (newPage != null) {
                        updateCurrentPage(newPage, pageNum, pageSpread);
                    }
                }else{
                    int pageJump = doPostLoadPageJump();
                    if (pageJump != - 1) {
                        pageNum = pageJump;
                    }
                }
                // EDITION_LOADED is the page change action renamed, so it carries the same label,
                // flags and params, plus FIT_TO_WIDTH.
                if (deliver && !mChangingOrientation) {
                    if (mCurrentPage != null && mPageGroups != null && mPageGroups.size() > 0) {
                        Action pageLoadAction = createPageChangeAction(pageNum, mCurrentPage);
                        if (pageLoadAction != null) {
                            pageLoadAction.setName(Action.ActionName.EDITION_LOADED);
                            pageLoadAction.addParam(Action.ActionParam.FIT_TO_WIDTH, isFitToWidth);
                            ReaderManagerHolder.getReaderManager().getActionManager().notify(pageLoadAction);
                        }
                    }
                }
                if(getVisibility() != View.VISIBLE){
                    setVisibility(View.VISIBLE);
                }
                if(mIsFirstLoad){
                    mIsFirstLoad = false;
                }
                // Both change flags are cleared only after the jump has used them, so the next
                // plain reload keeps the current index.
                mChangingOrientation = false;
                mChangingFitToWidth = false;
                promptForDownload();
                // A page browser requested before content existed is shown after the first
                // delivering load; the target is reset first so it is shown once.
                if (deliver && mPendingShowPageBrowserTargetId != - 1) {
                    int targetId = mPendingShowPageBrowserTargetId;
                    mPendingShowPageBrowserTargetId = - 1;
                    showPageBrowser(targetId);
                }
            }else if(mLoadListener != null){
                mLoadListener.failed(new ContentException(ContentException.ErrorType2.CANT_RECOVER, TAG));
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public boolean isContentReady(T content) {
        return content != null && content.getPageList() != null;
    }

    public boolean hasContent() {
        return mPageCollection != null && mPageGroups != null;
    }

    public void loadReader(){
        try{
            if(isFirstLoad()) {
                loadSettings();
            }
            ReaderUtils.setDensity(0.0);
            mChangingOrientation = updateOrientation(getResources().getConfiguration().orientation);
            // On a first load the orientation step runs without broadcasting ORIENTATION_CHANGED,
            // since the argument is false then.
            if(mChangingOrientation || isFirstLoad()) {
                onOrientationChanged(!isFirstLoad());
            }
            // A fit-to-width change forces the spreads to be rebuilt through loadPages below.
            if(mChangingFitToWidth){
                mPageGroupsNeedUpdate = true;
                if(DebugFlags.enabled){
                    Log.d(TAG, "loadReader: mChangingFitToWidth true");
                }
            }
            // A changing collection or an empty set of observed pages needs the collection loaded again
            if (mChangingCollection || (mObservedPages != null && mObservedPages.size() == 0)) {
                // A changing collection, or a map with no observed pages, reloads the whole
                // collection; otherwise only the spreads are rebuilt, and only when flagged.
                loadCollection();
            } else{
                if(mPageGroupsNeedUpdate){
                    loadPages(mPageGroups, shouldBeDualPageSpread(), ReaderManagerHolder.getReaderManager().isRightToLeftMode());
                }
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void loadPages(final PageSpreadList result, final boolean dualPage, final boolean isRightToLeft) {
        try {
            final Runnable loadPages = new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached while the cover page was loading, in
                    // which case nothing is built.
                    if(!usable()){
                        return;
                    }
                    // The spread mode is chosen in this order: force flags, then the landscape
                    // override, then the dualPage argument.
                    boolean dualPages = dualPage;
                    if (isForcedDualPageSpread()) {
                        dualPages = true;
                    } else if (isForceSinglePageSpread()) {
                        dualPages = false;
                    } else if(isLandscape(getResources().getConfiguration().orientation)){
                        // In landscape the override decision replaces the argument entirely, so
                        // landscape without dpsInLandscapeDefault shows single pages.
                        dualPages = allowLandscapeOverride();
                    }
                    if(mPageGroups != null) {
                        // Existing spreads are refilled in place from the result's page list; the
                        // isRightToLeft argument is only applied when the result is adopted below.
                        mPageGroups.assignPagesFull(result.getPageList(), dualPages, false);
                    }else if(result != null){
                        mPageGroups = result;
                        mPageGroups.setDualPageMode(dualPages);
                        if(isRightToLeft != mPageGroups.isReversed()){
                            mPageGroups.reverseAndRebuild();
                        }
                    }
                    // The cover only goes in as the left page of the first spread in dual mode.
                    if (mPageZero != null && dualPages) {
                        // Page zero is inserted only in dual mode, as the left page of the first
                        // spread; portrait pages leave it out.
                        mPageGroups.get(0).setLeft(mPageZero);
                        // A cover left from an earlier load is removed first, so repeated loads do
                        // not stack covers at the front of the page list.
                        if (mPageGroups.getPageList().get(0) instanceof PageZero) {
                            mPageGroups.getPageList().remove(0);
                        }
                        mPageGroups.getPageList().add(0, mPageZero);
                        mPageGroups.updatePage(mPageZero);
                    }
                    // The collection then holds the same spread list the reader uses.
                    if(mPageGroups != null){
                        mPageCollection.setPages(mPageGroups);
                    }
                    // A requested page id becomes the post-load jump once and is then cleared from
                    // the options.
                    if (mContentOptions != null && !TextUtils.isEmpty(mContentOptions.guid) && mPageGroups != null) {
                        BaseReaderPage page = mPageGroups.findPageById(mContentOptions.guid);
                        if (page != null) {
                            setPostLoadPageJumpNum(page.getPageNum());
                            mContentOptions.guid = null;
                        }
                    }
                    mPageGroupsNeedUpdate = false;
                    ThreadManager.getInstance().postToUi(mLoadContentRunnable);
                }
            };
            loadPageZero(new IContentManager.IContentListener<PageZero>() {
                @Override
                public void deliverContent(PageZero zero) {
                    loadPages.run();
                }

                // A failed cover fetch is only reported; the pages still load without it.
                @Override
                public void failed(ContentException error) {
                    ReaderManager.reportError(error);
                    loadPages.run();
                }
            });
        } catch (Throwable error) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, error));
        }
    }

    //--------------------------------------------------------
    // Lifecycle
    //--------------------------------------------------------
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // Takes the parent fragment manager for popups unless one was supplied earlier.
            if (isAdded() && mPopupFragmentManager == null) {
                mPopupFragmentManager = getParentFragmentManager();
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view from the base class becomes the embedding container, so embedded views can
        // be added to the reader's layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        try {
            if (ReaderManagerHolder.getReaderManager() != null
                    && ReaderManagerHolder.getReaderManager().getEmbeddingManager()
                    != null) {
                ReaderManagerHolder.getReaderManager().getEmbeddingManager()
                        .attachContainer((ViewGroup) view);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The stored orientation is always updated, but the change is applied only when
            // resumed; otherwise doOnPostResume finds the flag and applies it.
            mChangingOrientation = updateOrientation(newConfig.orientation);
            if ((mChangingOrientation || isFirstLoad()) && usableAndResumed()) {
                onOrientationChanged(true);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onDestroy() {
        try {
            // EDITION_CLOSED is sent first, while the collection is still set, since
            // trackEditionClosed does nothing without one.
            trackEditionClosed();
            // The load listener is dropped before resetContents, which makes resetContents also
            // clear the previous collection.
            mLoadListener = null;
            resetContents();

            if (mViewPager != null) {
                mViewPager.setAdapter(null);
                mViewPager = null;
            }

            mContentOptions = null;

            if (mPageSelectPrompt != null) {
                mPageSelectPrompt.release();
                mPageSelectPrompt = null;
            }

            if (mDownloadEditionDialog != null) {
                mDownloadEditionDialog.release();
                mDownloadEditionDialog = null;
            }

            if (mVideoPlayerView instanceof VideoPlayerView) {
                ((VideoPlayerView) mVideoPlayerView).release();
            }

            mVideoPlayerView = null;
            if (ReaderManagerHolder.getReaderManager() != null
                    && ReaderManagerHolder.getReaderManager().getEmbeddingManager() != null) {
                ReaderManagerHolder.getReaderManager().getEmbeddingManager().attachContainer(null);
            }
            mPostLoadPageJumpNum = -1;
            mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
            mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;
            mActionInProgress = false;

            mHandler.removeCallbacks(mResetActionInProgressRunnable);

            mPageType = null;
            mPageCallback = null;
            mPagesAdapter = null;
            mPageGroups = null;
            mPopupFragmentManager = null;
            mPageCollection = null;
            mPreviousCollection = null;
            mObservedPages = null;
            mPageZero = null;

            ReaderManagerHolder.getReaderManager().getActionManager()
                    .removeObserver(mActionListener);
            this.mViewPager = null;
            pageBrowserIsVisible = false;
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        super.onDestroy();
    }

    /**
     * Only the id map of observed pages is cleared before the view goes away.
     */
    @Override
    public void onDestroyView() {

        try {
            clearObservedPages();
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        super.onDestroyView();
    }

    //--------------------------------------------------------
    // Lifecycle Functions
    //--------------------------------------------------------
    public void onContentsObtained(@NonNull T collection) {
        try {

            // The collection last loaded is recorded in ArgumentStore under arg_edition;
            // resetContents removes it.
            BaseContent prevLoadedCollection = null;
            Object prevLoadedCollectionObject = ArgumentStore.getInstance()
                    .get("arg_edition");

            if (prevLoadedCollectionObject instanceof PageCollection) {
                prevLoadedCollection = (PageCollection) prevLoadedCollectionObject;
            }

            // Pages are loaded only when the collection has a page list and differs by id from the
            // recorded one (or nothing is recorded), or during a rotation; the same collection
            // arriving again is ignored. The record is updated before loading.
            if ((isContentReady(collection) &&
                    (prevLoadedCollection == null || !collection.getId()
                            .equals(prevLoadedCollection.getId()))) || mChangingOrientation) {
                ArgumentStore.getInstance().put("arg_edition", collection);
                loadPages(getPageGroups(), shouldBeDualPageSpread(),
                        ReaderManagerHolder.getReaderManager().isRightToLeftMode());
            }
        } catch (Throwable e) {
            onContentException(new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void loadSettings() {
        try {
            // Fetches the cover page in the background; its failure clears the cover and the
            // insert flag.
            if (mPageCollection != null) {
                ReaderManagerHolder.getReaderManager().getContentManager()
                        .fetchContent(mPageCollection.getId(),
                                new IContentManager.IContentListener() {
                                    @Override
                                    public void deliverContent(IContent content) {
                                        deliverPageZero((PageZero) content);
                                    }

                                    public void deliverPageZero(PageZero content) {
                                        mPageZero = content;
                                        if (mPageZero != null && !TextUtils.isEmpty(mPageZero
                                                .getOfflineImage())) {
                                            ReaderManagerHolder.getReaderManager()
                                                    .getImageManager()
                                                    .preloadImage(getContext(),
                                                            mPageZero.getOfflineImage(),
                                                            new IContentManager.IContentListener() {
                                                                @Override
                                                                public void deliverContent(
                                                                        IContent content) {
                                                                    deliverByteContent(
                                                                            (ByteContent)
                                                                                    content);
                                                                }

                                                                public void deliverByteContent(
                                                                        ByteContent
                                                                                content) {
                                                                    mPageZero.setPageContent(
                                                                            content);
                                                                }

                                                                @Override
                                                                public void
                                                                failed(ContentException error) {
                                                                    if (DebugFlags.isDebug) {
                                                                        Log.d(getLogTag(),
                                                                                "failed: ");
                                                                    }
                                                                }
                                                            });
                                        }
                                        pageZeroLoaded();
                                    }

                                    @Override
                                    public void failed(ContentException error) {
                                        mPageZero = null;
                                        mInsertPageZero = false;

                                    }
                                });
            }

            // Display preferences are applied before the page request below is turned into a jump.
            loadConfigSettings();

            int pageNum = 0;
            if (mContentOptions != null) {
                if (mContentOptions.maxAge > 0) {
                    // A requested page number is used once, then cleared
                    pageNum = mContentOptions.maxAge;
                    mContentOptions.maxAge = 0;
                } else if (!TextUtils.isEmpty(mContentOptions.guid)) {
                    // A page id can only be resolved once spreads exist; before then it stays in
                    // the options for loadPages to resolve.
                    if (mPageGroups != null) {
                        BaseReaderPage page = mPageGroups
                                .findPageById(mContentOptions.guid);
                        if (page != null) {
                            pageNum = page.getPageNum();
                        }
                    }
                }

                // Only a positive number is stored, so 0 from an unresolved request leaves any
                // earlier jump in place.
                if (pageNum > 0) {
                    setPostLoadPageJumpNum(pageNum);
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Broadcasts the action with a Boolean VALUE, the param TOGGLE_PAGE_MODE and
     * TOGGLE_FIT_TO_WIDTH handling read for the explicit value.
     */
    public void notifySettingChange(Action.ActionName actionName, boolean value) {
        try {

            Action action = new Action(actionName, TAG);
            action.addParam(Action.ActionParam.VALUE, value);
            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);

        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Tracks the opening before observing.
     */
    public void observeCollection(LiveData liveCollection) {
        trackEditionOpened();
        // The observer is attached on the UI thread, as LiveData.observe requires.
        ThreadManager.getInstance().postToUi(() -> observeLiveCollection(liveCollection));
    }

    public void observePage(BaseReaderPage page, int position) {
        if (page != null) {
            try {
                String pageId = page.getId();
                // A page already observed is skipped, so revisiting a spread does not add
                // observers.
                if (!mObservedPages.containsKey(pageId)) {
                    LifecycleOwner owner = mPagesAdapter.getExistingFragment(position);
                    // The page fragment at position is the lifecycle owner; when it has not been
                    // created yet nothing is recorded, so a later call can try again.
                    if (owner != null) {
                        ContentOptions options = new ContentOptions();
                        options.displayType = page.getPageType();
                        options.guid = pageId;
                        LiveData livePage = getLivePageObserver(options);
                        if (livePage != null) {
                            mObservedPages.put(pageId, livePage);
                            Observer<ReaderPage> observer = this::updatePageIfCurrent;
                            // LiveData observers have to be attached on the main thread
                            ThreadManager.getInstance().postToUi(() -> {
                                try {
                                    livePage.observe(owner, observer);
                                } catch (Exception e) {
                                    ReaderManager.reportError(new ContentException(
                                            ContentException.ErrorType2.EXCEPTION,
                                            getLogTag(), e));
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                ReaderManager.reportError(new ContentException(
                        ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }
    }

    /**
     * Fills in a missing publication id and local path in the shared options (the path from the
     * collection, else from the path manager), asks for the download timestamp, then fetches the
     * collection's section with those options.
     */
    public void obtainCollection(T collection, IContentManager.IContentListener<T> listener) {
        try {
            if (TextUtils.isEmpty(mContentOptions.publicationId)) {
                mContentOptions.publicationId = mPageCollection.getPublicationId();
            }
            // The options object is shared with the reader, so these defaults persist for later
            // fetches.
            if (TextUtils.isEmpty(mContentOptions.localPath)) {
                String localPath = mPageCollection.getContentDir();
                mContentOptions.localPath = TextUtils.isEmpty(localPath)
                        ? ReaderManagerHolder.getReaderManager().getPathManager()
                        .getContentPath(mPageCollection)
                        : localPath;
            }
            addExtraContentOptions(mContentOptions);
            // The section fetch only starts once the timestamp callback has run.
            ReaderManagerHolder.getReaderManager().getContentManager()
                    .getDownloadTimestamp(mContentOptions.publicationId, collection.getId(),
                            new Listeners.SimpleResult() {
                                @Override
                                public void result(Object result) {
                                    deliverTimestamp((Long) result);
                                }

                                public void deliverTimestamp(Long timestamp) {
                                    // A timestamp below 0 means none, and the options keep their
                                    // previous value.
                                    if (timestamp > -1L) {
                                        mContentOptions.timestamp = timestamp;
                                    }
                                    IContentManager.IContentListener collectionListener =
                                            new IContentManager.IContentListener() {
                                                @Override
                                                public void deliverContent(IContent content) {
                                                    deliverCollection((PageCollection) content);
                                                }

                                                public void deliverCollection(
                                                        PageCollection pageCollection) {
                                                    try {
                                                        // A fetched collection replaces the shown one
                                                        // through updateCollection before the listener sees
                                                        // it.
                                                        updateCollection((T) pageCollection);
                                                        if (listener != null) {
                                                            listener.deliverContent(
                                                                    (T) pageCollection);
                                                        }
                                                    } catch (Throwable e) {
                                                        ReaderManager.reportError(
                                                                new ContentException(
                                                                        ContentException.ErrorType2.EXCEPTION,
                                                                        getLogTag(), e));
                                                    }
                                                }

                                                @Override
                                                public void failed(ContentException error) {
                                                    if (listener != null) {
                                                        listener.failed(error);
                                                    }
                                                }
                                            };
                                    ReaderManagerHolder.getReaderManager().getContentManager()
                                            .fetchSection(collection.getId(),
                                                    mContentOptions, collectionListener);
                                }
                            });
        } catch (Throwable e) {
            onContentException(new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Delivers the page list the collection already has without fetching anything, so a collection
     * without one fails with INVALID_PAGES.
     */
    public void obtainPages(T collection,
                            IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener) {
        try {
            if (collection != null && collection.getPageList() != null) {
                if (listener != null) {
                    listener.deliverContent(collection.getPageList());
                }
            } else if (listener != null) {
                listener.failed(new ContentException(
                        ContentException.ErrorType2.INVALID_PAGES, TAG));
            }
        } catch (Throwable e) {
            onContentException(new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Uses the orientation last recorded by updateOrientation, not a fresh reading.
     */
    public void onOrientationChanged(boolean notify) {
        try {
            onOrientationChanged(mCurrentOrientation, notify);
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Handles a new pager position: records a popup's parent page, makes the spread current and
     * focused, recomputes the allowed swipe directions from article boundaries and page locks, and
     * optionally broadcasts PAGE_CHANGED and tracks it. Negative positions are ignored.
     */
    public void onPageChanged(int position, boolean notify) {
        if (position > -1) {
            try {
                if (mPageGroups != null && mPageGroups.size() > 0) {
                    PageSpread group = mPageGroups.get(position);
                    BaseReaderPage page = group.getPrimaryPage();

                    if (page != null) {

                        // For a popup, its parent page number is written as the stored jump for
                        // this edition, so a reload returns to the parent page rather than the
                        // popup; mPostLoadPageJumpNum itself is not changed.
                        if (page.getPageType().equals("popup")) {
                            if (page.getParentPage() > 0) {
                                setPostLoadPageJumpNum(page.getParentPage(), "popup");
                            }
                        }

                        // The neighbour spreads used below are those that updateCurrentPage has
                        // just computed.
                        updateCurrentPage(page, position, group);
                        requestContentFocus();

                        PSViewPager.ScrollDirection direction = PSViewPager.ScrollDirection.BOTH;

                        // A side is blocked by an article boundary first; only an unblocked side
                        // is then checked for a locked page.
                        boolean nextPageBlocked = false;
                        if (mNextPageGroup != null) {
                            nextPageBlocked = isSwipeBlocked(mNextPageGroup);
                        }

                        boolean previousPageBlocked = false;
                        if (mPreviousPageGroup != null) {
                            previousPageBlocked = isSwipeBlocked(mPreviousPageGroup);
                        }

                        if (!nextPageBlocked && mNextPageGroup != null
                                && ReaderManagerHolder.getReaderManager().getSecurityManager() != null) {
                            nextPageBlocked = ReaderManagerHolder.getReaderManager()
                                    .getSecurityManager()
                                    .isPageLocked(mNextPageGroup.getPrimaryPage());
                        }

                        if (!previousPageBlocked && mPreviousPageGroup != null
                                && ReaderManagerHolder.getReaderManager().getSecurityManager() != null) {
                            previousPageBlocked = ReaderManagerHolder.getReaderManager()
                                    .getSecurityManager()
                                    .isPageLocked(mPreviousPageGroup.getPrimaryPage());
                        }

                        // Next blocked allows only LEFT, previous blocked only RIGHT, both blocked
                        // NONE.
                        if (nextPageBlocked && previousPageBlocked) {
                            direction = PSViewPager.ScrollDirection.NONE;
                        } else if (nextPageBlocked) {
                            direction = PSViewPager.ScrollDirection.LEFT;
                        } else if (previousPageBlocked) {
                            direction = PSViewPager.ScrollDirection.RIGHT;
                        }
                        mViewPager.setAllowedDirection(direction);

                        // With notify false, as from updatePageContent, the state is refreshed
                        // without broadcasting or tracking.
                        if (notify) {
                            Action action = createPageChangeAction(position, page);
                            if (action != null) {
                                ReaderManagerHolder.getReaderManager().getActionManager()
                                        .notify(action);
                            }

                            Bundle params = new Bundle();
                            params.putBoolean("dualpagespread", isDualPageSpread());
                            ReaderManagerHolder.getReaderManager().getTrackingManager()
                                    .trackPageChanged(getContext(),
                                            getPageCollection(), getCurrentPage(), params);
                        }
                    }
                }
            } catch (Throwable e) {
                readerLoadFailure(new ContentException(
                        ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }
    }

    public void onCollectionObtained(T collection) {
        try {
            // The outgoing collection is remembered only for a real switch during a session:
            // changing, different, with content, and not on a first load.
            if (mChangingCollection && !collection.equals(mPageCollection)
                    && collection.hasContent() && !isFirstLoad()) {
                mPreviousCollection = mPageCollection;
            }

            // Observing starts before pages load, so live updates may arrive while loading.
            observeCollection(getLiveCollection(collection.getId(), mContentOptions));

            List<? extends BaseReaderPage> pageList = collection.getPageList();
            // An empty list counts as missing and goes through obtainPages, which fails it with
            // INVALID_PAGES.
            if (pageList == null || pageList.isEmpty()) {
                obtainPages(collection, new IContentManager.IContentListListener() {
                    @Override
                    public void deliverContent(List pages) {
                        onContentsObtained(collection);
                    }

                    @Override
                    public void failed(ContentException error) {
                        onContentException(error);
                    }
                });
            } else {
                onContentsObtained(collection);
            }
        } catch (Throwable e) {
            onContentException(new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void onCollectionObserved(T content) {
        try {
            // Applies only to the shown collection, and only once spreads exist; the first such
            // update also ends the collection change.
            if (mPageCollection.getId().equals(content.getId()) && mPageGroups != null) {
                updateCollectionState(content);
                mChangingCollection = false;
            } else {
                if (DebugFlags.isDebug) {
                    Log.d(TAG, "onCollectionObserved: else");
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void onPageLoaded(PageSpread pageGroup, boolean notifyCallback) {
        try {
            // The first page load of the instance reports the whole reader as loaded.
            if (!mContentLoaded) {
                if (mLoadListener != null) {
                    mLoadListener.loaded();
                }
                mContentLoaded = true;
            }

            // A visible spread becomes current again and takes focus; a background spread only
            // replaces its entry, found by id.
            if (notifyCallback) {
                updateCurrentPage(pageGroup.getPrimaryPage(), mCurrentPageIndex, pageGroup);
                requestContentFocus();
            } else {
                // A spread not found by id is left out of the list.
                int idx = mPageGroups.indexOfId(pageGroup.getId());
                if (idx != -1) {
                    mPageGroups.set(idx, pageGroup);
                }
            }

            Action action = new Action(Action.ActionName.PAGE_LOADED, TAG);

            action.addParam(Action.ActionParam.PAGE, pageGroup);
            addPageParams(action, pageGroup.getPrimaryPage());
            addDefaultParams(action);
            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /*===================================================================================*
     *---------------------------- LIFECYCLE AND SETUP METHODS --------------------------*
     *===================================================================================*/

    @Override
    public void onPause() {
        // Pauses the video and embedded content, remembers the orientation and stops receiving
        // actions until the next resume.
        try {
            if(mVideoPlayerView instanceof VideoPlayerView) ((VideoPlayerView)mVideoPlayerView).getMediaPlayer().pause();
            if(ReaderManagerHolder.getReaderManager() != null &&
                    ReaderManagerHolder.getReaderManager().getEmbeddingManager() != null)
                ReaderManagerHolder.getReaderManager().getEmbeddingManager().onPause();
            mPreviousOrientation = mCurrentOrientation;
            if (mPageSelectPrompt != null) mPageSelectPrompt.disableActionObserver();
            ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(mActionListener);
            // The config is saved only when a subclass opts in through savePSConfig.
            if(savePSConfig()){
                PSConfig config = ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();
                if(config != null) ReaderManagerHolder.getReaderManager().saveReaderConfig(config, "renewal_psconfigfile");
            }
        }
        catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        super.onPause();
    }

    public void onRestoredEditionObtained(T edition) {
        try{
            ContentOptions contentOptions = mContentOptions != null ? mContentOptions : new ContentOptions();
            // A pending positive jump number is passed on as the options' pageLimit.
            if(mPostLoadPageJumpNum > 0) contentOptions.pageLimit = mPostLoadPageJumpNum;
            updateCollection(edition, contentOptions);
        }
        catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Saves display modes, the pending jump, orientations, position and edition guid;
     * onViewStateRestored reads the same keys and fetches the edition again by guid, since the
     * collection is not put in the bundle.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putParcelable("contentoptions", mContentOptions);
            outState.putString("pagetype", mPageType);
            outState.putBoolean("forcedualpagespread", forceDualPageSpread);
            outState.putBoolean("dualpagespread", isDualPageSpread);
            outState.putBoolean("fitToWidth", isFitToWidth);
            outState.putBoolean("wasFitToWidth", wasFitToWidth);
            outState.putInt("postloadpagejump", mPostLoadPageJumpNum);
            outState.putInt("currentorientation", mCurrentOrientation);
            outState.putInt("previousorientation", mPreviousOrientation);
            outState.putString("currentpageid", mCurrentPageId);
            outState.putInt("currentpageindex", mCurrentPageIndex);
            outState.putInt("previouspageindex", mPreviouslyViewedPageIndex);
            outState.putBoolean("trackedopening", alreadyTrackedOpening);
            if(mPageCollection != null) outState.putString("editionguid", mPageCollection.getEditionGuid());
        }
        catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
    
    /**
     * resetFirstLoad from the base class runs after every stop.
     */
    @Override
    public void onStop() {
        super.onStop();
        resetFirstLoad();
    }

    /**
     * Called when the pager refused a swipe. Nothing happens when either neighbour sits across an
     * article boundary; otherwise paging is re-enabled.
     */
    public void onSwipePrevented() {
        if (isSwipeBlocked(mNextPageGroup) || isSwipeBlocked(mPreviousPageGroup)) return;
        if (mPageCollection != null && mNextPageGroup != null){
            if (mNextPageGroup.getPrimaryPage() != null && ReaderManagerHolder.getReaderManager().getSecurityManager() != null){
                // With a next primary page, paging is re-enabled only after the security check
                // succeeds. On failure paging stays disabled. With no collection, next group,
                // primary page or security manager, paging is enabled at once.
                ReaderManagerHolder.getReaderManager().getSecurityManager().allowPageAccess(mPageCollection.getPublicationId(),
                        mPageCollection.getEditionGuid(), mNextPageGroup.getPrimaryPage().getPageId(), new ISecurityCheckListener() {
                    @Override
                    public void success() {
                        mViewPager.setPagingEnabled(Boolean.TRUE);
                    }
                    @Override
                    public void failed(ContentException exception) { }
                });
            } else mViewPager.setPagingEnabled(Boolean.TRUE);
        } else mViewPager.setPagingEnabled(Boolean.TRUE);
    }

    /**
     * A click on the blocker acts as back: it closes overlays or leaves.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            mPagerBlocker = view.findViewById(ViewIds.readerPager_touchBlocker);
            if (mPagerBlocker != null) mPagerBlocker.setOnClickListener(this::handleBackPressed);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Reader state is restored before content exists; the edition then arrives through
        // onRestoredEditionObtained and updateCollection, which sets it and runs loadReader when
        // it differs from the current one.
        if (savedInstanceState != null) {
            try {
                alreadyTrackedOpening = savedInstanceState.getBoolean("trackedopening");
                mContentOptions = (ContentOptions) savedInstanceState.getParcelable("contentoptions");
                mPageType = savedInstanceState.getString("pagetype");
                forceDualPageSpread = savedInstanceState.getBoolean("forcedualpagespread");
                isDualPageSpread = savedInstanceState.getBoolean("dualpagespread");
                isFitToWidth = savedInstanceState.getBoolean("fitToWidth");
                wasFitToWidth = savedInstanceState.getBoolean("wasFitToWidth");
                mPostLoadPageJumpNum = savedInstanceState.getInt("postloadpagejump");
                mCurrentOrientation = savedInstanceState.getInt("currentorientation");
                mPreviousOrientation = savedInstanceState.getInt("previousorientation");
                mCurrentPageId = savedInstanceState.getString("currentpageid");
                mCurrentPageIndex = savedInstanceState.getInt("currentpageindex");
                mPreviouslyViewedPageIndex = savedInstanceState.getInt("previouspageindex");

                // If data was restored, obtain new collection object
                String editionGuid = savedInstanceState.getString("editionguid");
                if (!TextUtils.isEmpty(editionGuid)) {
                    // "normal" is the same default page type setupArguments uses.
                    String pageType = !TextUtils.isEmpty(mPageType) ? mPageType : "normal";
                    if (ReaderUtils.isDebugMode()) {
                        Log.d(TAG, "onViewStateRestored: Loading edition " + editionGuid + 
                              " with pageType " + pageType + 
                              " (mPageType from savedState: " + mPageType + ")");
                    }
                    
                    // First try the edition saved for restoration
                    PageCollection restoredEdition = getSavedEditionForRestoration();
                    // The saved edition is used only when its guid matches the one saved in the
                    // bundle.
                    if (restoredEdition != null && editionGuid.equals(restoredEdition.getEditionGuid())) {
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "onViewStateRestored: Using saved edition from config file, type: " + 
                                  restoredEdition.getClass().getSimpleName());
                        }
                        onRestoredEditionObtained((T) restoredEdition);
                    } else {
                        // Fall back to fetching from ContentManager
                        ReaderManagerHolder.getReaderManager().getContentManager()
                                .fetchEditionByGuid(editionGuid, pageType, new IContentManager.IContentListener() {
                            public void deliverCollection(PageCollection pageCollection) {
                                if (ReaderUtils.isDebugMode()) {
                                    Log.d(TAG, "onViewStateRestored: Got edition of type " + 
                                          (pageCollection != null ? pageCollection.getClass().getSimpleName() : "null"));
                                }
                                if (pageCollection != null) {
                                    onRestoredEditionObtained((T) pageCollection);
                                } else {
                                    Log.e(TAG, "onViewStateRestored: ContentManager returned null edition for guid=" + 
                                          editionGuid + ", pageType=" + pageType);
                                }
                            }

                            @Override
                            public void deliverContent(IContent content) {
                                deliverCollection((PageCollection) content);
                            }

                            @Override
                            public void failed(ContentException contentException) {
                                // Log error and propagate failure
                                Log.e(TAG, "onViewStateRestored: Failed to load edition guid=" + editionGuid + 
                                      ", pageType=" + pageType + " - " + contentException.getMessage());
                                if (mLoadListener != null) {
                                    mLoadListener.failed(contentException);
                                }
                            }
                        });
                    }
                } else {
                    Log.w(TAG, "onViewStateRestored: editionGuid is empty, cannot restore content. " +
                          "mPageCollection was: " + (mPageCollection != null ? mPageCollection.getEditionGuid() : "null"));
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /**
     * Hook called when a cover page arrives; the default does nothing.
     */
    public void pageZeroLoaded() { }

    /**
     * For a two-page spread the user chooses left, right or both pages, and each choice toggles
     * the bookmark state of the chosen pages of the spread current at the time of choosing. A
     * single page is toggled directly.
     */
    public void promptForDoublePage(final T pageCollection, final boolean dpsEdition, final String pageOriginLogText, final Action action) {
        try {
            // Reads the current spread; with none set, the exception is reported and nothing is
            // toggled.
            if (mCurrentPageGroup.isSpread()) {
                PageSelectedListener pageSelectedListener = new PageSelectedListener() {
                    @Override
                    public void bothPagesSelected() {
                        try {
                            // Both pages are toggled independently, so a spread with one
                            // bookmarked page ends with that page unbookmarked and the other
                            // bookmarked.
                            if (mCurrentPageGroup != null){
                                ReaderManagerHolder.getReaderManager().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getLeft(), pageCollection, dpsEdition, null);
                                ReaderManagerHolder.getReaderManager().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getRight(), pageCollection, dpsEdition, null);
                            }
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                    @Override
                    public void leftPageSelected() {
                        try {
                            if (mCurrentPageGroup != null)
                                ReaderManagerHolder.getReaderManager().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getLeft(), pageCollection, dpsEdition, null);
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                    @Override
                    public void rightPageSelected() {
                        try {
                            if (mCurrentPageGroup != null)
                                ReaderManagerHolder.getReaderManager().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getRight(), pageCollection, dpsEdition, null);
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                };

                // DEFAULT VALUES
                String leftText = getString(PopupStrings.left);
                String rightText = getString(PopupStrings.right);
                String title = getString(PopupStrings.ps_pageSelectPrompt_title);
                if (!dpsEdition) {
                    title = getString(PopupStrings.ps_pageSelectPrompt_title_downloads);
                }
                String bothPagesText = getString(PopupStrings.ps_pageSelectPrompt_both);

                // OVERRIDE WITH LOCALIZED STRINGS
                LocalizedStrings customStrings = LocalizedStrings.getInstance();
                if (customStrings != null){
                    if (ReaderUtils.isNotEmpty(customStrings.left)) leftText = customStrings.left;
                    else if (!TextUtils.isEmpty(customStrings.leftPage)) leftText = customStrings.leftPage;
                    if (ReaderUtils.isNotEmpty(customStrings.right)) rightText = customStrings.right;
                    else if (!TextUtils.isEmpty(customStrings.rightPage)) rightText = customStrings.rightPage;
                    if (!TextUtils.isEmpty(customStrings.bothPages)) bothPagesText = customStrings.bothPages;
                    if (!TextUtils.isEmpty(customStrings.dpsTitle)) title = customStrings.dpsTitle;
                    else if (dpsEdition && !TextUtils.isEmpty(customStrings.bookmarks)) title = customStrings.bookmarks;
                }

                // The in-layout prompt is used when config does not ask for a dialog and the
                // layout provides one; it also raises the page blocker.
                if (!ReaderManagerHolder.getReaderManager().getConfigManager().getUseDialogForPageSelectPrompt() && mPageSelectPrompt != null) {
                    setupPagePromptIcons();
                    mPageSelectPrompt.setTitle(title);
                    if (customStrings != null && !TextUtils.isEmpty(customStrings.whichPagesBookmark)) mPageSelectPrompt.setDescription(customStrings.whichPagesBookmark);
                    else mPageSelectPrompt.setDescription(pageOriginLogText);
                    mPageSelectPrompt.setLeftPageText(leftText);
                    mPageSelectPrompt.setRightPageText(rightText);
                    mPageSelectPrompt.setBothPagesText(bothPagesText);
                    mPageSelectPrompt.setPageSelectedListener(pageSelectedListener);
                    mPageSelectPrompt.setPageGroup(mCurrentPageGroup);
                    mPageSelectPrompt.showAnimated();
                    showPageBlocker();
                    return;
                }

                // The dialog gets the message and the left and right labels.
                ReaderUtils.showPageSelectDialog(getActivity(), pageOriginLogText, leftText, rightText, pageSelectedListener, (ViewGroup)getView());
            } else {
                // A single page defaults to the current primary page; a PAGE_GUID in the action
                // that names a known page takes precedence.
                BaseReaderPage page = mCurrentPageGroup.getPrimaryPage();
                if (action != null && action.getParams() != null && action.getParams().containsKey(Action.ActionParam.PAGE_GUID)){
                    Object pageGuidObj = action.getParams().get(Action.ActionParam.PAGE_GUID);
                    if (pageGuidObj instanceof String){
                        BaseContent pageContent = findContentByPageId((String)pageGuidObj);
                        if (pageContent instanceof BaseReaderPage) page = (BaseReaderPage)pageContent;
                    }
                }
                if (page != null) ReaderManagerHolder.getReaderManager().getBookmarkManager().toggleBookmark(page, pageCollection, dpsEdition, null);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void promptForDownload() {
        try {
            // Offered only when config enables it, the dialog exists and the edition is not valid
            // locally.
            if (getConfig().showEditionDownloadOnRead){
                if (mDownloadEditionDialog != null && mPageCollection != null && !mPageCollection.isValid()){
                    // The dialog decides per edition guid whether to ask; when it does not ask,
                    // auto download may start the download directly.
                    if (mDownloadEditionDialog.shouldShowPrompt(mPageCollection.getEditionGuid())){
                        showPageBlocker();
                        showPromptOverlay();
                        mDownloadEditionDialog.setEditionGuid(mPageCollection.getEditionGuid());
                        mDownloadEditionDialog.setDecisionListener(new com.sollario.downloads.interfaces.Listeners.CompleteFailedListener() {
                            @Override
                            public void complete() {
                                hidePromptOverlay();
                                hidePageBlocker();
                                triggerEditionDownloadFromPrompt();
                            }
                            @Override
                            public void failed() {
                                hidePromptOverlay();
                                hidePageBlocker();
                            }
                        });
                        mDownloadEditionDialog.showAnimated();
                    }
                    else if (mDownloadEditionDialog.isAutoDownloadOnRead()){
                        Log.w("Robin", "Downloading edition automatically...");
                        triggerEditionDownloadFromPrompt();
                    }
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Routes a load failure to the load listener when one is set, otherwise to the global error
     * report; a null argument becomes UNKNOWN.
     */
    public void readerLoadFailure(ContentException exception) {
        try {
            ContentException loadException = exception != null ? exception : new ContentException(UNKNOWN, TAG);
            if (mLoadListener != null){
                loadException.printStackTrace();
                mLoadListener.failed(loadException);
            } else ReaderManager.reportError(loadException);
        }
        catch (Throwable throwable) {
            // If reporting itself throws, both the original error and the new one are still passed
            // on.
            if (mLoadListener != null) { //Still try to run error listener
                mLoadListener.failed(exception);
                mLoadListener.failed(new ContentException(UNKNOWN, TAG, throwable));
            } else {
                if (exception != null){
                    ContentException contentException = new ContentException(EXCEPTION, TAG);
                    contentException.setInternalException(exception);
                    ReaderManager.reportError(contentException);
                }
                ContentException contentException = new ContentException(EXCEPTION, TAG);
                contentException.setInternalException(throwable);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /**
     * Moves focus to the content view of the current page's fragment after a 100 ms delay, so
     * accessibility services read the new page.
     */
    public void requestContentFocus() {
        try {
            if (mViewPager != null) {
                Fragment fragment = mPagesAdapter.getExistingFragment(mCurrentPageIndex);
                if (fragment instanceof PageFragment){
                    final PageFragment pageFragment = (PageFragment) fragment;
                    View view = pageFragment.getContentView();
                    if (view != null){
                        view.postDelayed(() -> {
                            try {
                                boolean isFocusable = view.isFocusable();
                                view.hasFocus();
                                boolean isAccessibilityFocused = view.isAccessibilityFocused();
                                // Only for a focusable view that does not already have
                                // accessibility focus, and only while its fragment is still usable
                                // and resumed.
                                if (isFocusable && !isAccessibilityFocused && pageFragment.usableAndResumed()){
                                    view.requestFocus();
                                    view.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
                                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                                }
                            } catch (Exception e){
                                ReaderManager.reportError(new ContentException(EXCEPTION, TAG, e));
                            }
                        }, 100);
                    }
                }
            }
        }
        catch (Exception e) { ReaderManager.reportError(new ContentException(EXCEPTION, TAG, e)); }
    }

    /**
     * Clears every position, spread and adapter reference and the tracked edition and page.
     * setPageCollection calls it before assigning, so a new collection always starts from index
     * -1.
     */
    @Override
    public void resetContents() {
        //Reset loading vars
        mPostLoadPageJumpNum = -1;
        mCurrentPage = null;
        mCurrentPageId = null;
        mCurrentPageGroup = null;
        mCurrentPageIndex = -1;
        mNextPageGroup = null;
        mNextPageIndex = -1;
        mPreviousPageGroup = null;
        mPreviousPageIndex = -1;
        mPreviouslyViewedPageGroup = null;
        mPreviouslyViewedPageIndex = -1;
        mPageGroups = null;
        // The adapter is destroyed before the reference is dropped, releasing its fragments.
        if (mPagesAdapter != null)
        {
            mPagesAdapter.onDestroy();
        }
        mPagesAdapter = null;
        clearObservedPages();

        mPageCollection = null;

        // The previous collection survives unless the load listener is gone, so shouldResetAdapter
        // can still compare against it during a switch.
        if (mLoadListener == null)
        {
            mPreviousCollection = null;
        }

        // Removing the record lets onContentsObtained load the next collection even if its id
        // matches the last one.
        ArgumentStore.getInstance().remove("arg_edition");

        ReaderManagerHolder.getReaderManager().getTrackingManager().setCurrentEdition(null);
        ReaderManagerHolder.getReaderManager().getTrackingManager().setCurrentPage(null);
    }

    /**
     * Hook for subclasses; true makes onPause save the config.
     */
    public boolean savePSConfig() {
        return false;
    }

    /**
     * The parsed colour is only stored; setupViews applies mBgColor when styling the pager.
     */
    public void setBackgroundColorValue(String colorString)
    {
        try
        {
            setBackgroundColorValue(ColorParser.parseColor(colorString));

        }
        catch (final Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Applies directly to the pager without changing mBgColor.
     */
    public void setBackgroundColor(final int color)
    {
        try
        {
            if(mViewPager != null)
            {
                mViewPager.setBackgroundColor(color);
            }
        }
        catch (final Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setBlockReaderLoad(boolean b) {
        mBlockReaderLoad = b;
    }

    @Override
    public void setContentOptions(ContentOptions options)
    {
        mContentOptions = options;
    }

    /**
     * Only stores the choice; the callers in this class rebuild the adapter or spreads themselves.
     */
    public void setDualPageSpread(boolean dualSpreadGrid, boolean animate)
    {
        this.isDualPageSpread = dualSpreadGrid;
    }

    /**
     * Records the change and suppresses the next EDITION_OPENED. On a first load wasFitToWidth
     * takes the new mode, so the announcement below fires because of the first load itself.
     */
    public void setFitToWidth(boolean fitToWidth, boolean animate) {
        try
        {
            alreadyTrackedOpening = true;

            if (isFirstLoad())
            {
                this.wasFitToWidth = fitToWidth;
            }
            else
            {
                this.wasFitToWidth = this.isFitToWidth;
            }

            this.isFitToWidth = fitToWidth;

            // UPDATED_FIT_TO_WIDTH is sent when the mode really changed or on a first load;
            // mChangingFitToWidth then makes the next loadContent redo the page jump.
            if(this.wasFitToWidth != fitToWidth || isFirstLoad())
            {
                mChangingFitToWidth = true;
                Action action = new Action(Action.ActionName.UPDATED_FIT_TO_WIDTH, TAG);
                action.addParam(Action.ActionParam.FIT_TO_WIDTH, isFitToWidth);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
        }
        catch (final Throwable e)
        {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void setForcedDualPageSpread(boolean forceDualPageSpread)
    {
        this.forceDualPageSpread = forceDualPageSpread;

        // The recursion stops after one step because the other setter is called with false.
        if(this.forceDualPageSpread)
        {
            setForcedSinglePageSpread(false);
        }
    }

    public void setForcedSinglePageSpread(boolean forceSinglePageSpread)
    {
        this.forceSinglePageSpread = forceSinglePageSpread;

        if(this.forceSinglePageSpread)
        {
            setForcedDualPageSpread(false);
        }
    }

    /**
     * Switches to a new collection: marks a change when none was set or the id differs (sending
     * EDITION_CLOSED for the old one), saves the current page as a jump when configured, wipes
     * state, then stores the collection. Setting the same id again still resets everything but
     * does not mark a change.
     */
    @Override
    public void setPageCollection(T pageBundle) {
        try
        {
           if(ReaderUtils.isDebugMode())
           {
               Log.d(TAG, "setEdition: " + pageBundle.getEditionGuid());
           }

           if(mPageCollection == null)
           {
               mChangingCollection = true;
           }
           else if(!mPageCollection.getId().equals(pageBundle.getId()))
           {
               trackEditionClosed();

               mChangingCollection = true;
               mPreviousCollection = mPageCollection;
           }

           int curPageNum = getCurrentPageNum();

           if(curPageNum > -1)
           {
               // Saved before resetContents, which forgets the current page.
               boolean saveCurrentPageNum = this.getResources().getBoolean(ResIds.save_last_viewed_pnum);

               if(saveCurrentPageNum)
               {
                   setPostLoadPageJumpNum(curPageNum);
               }
           }

           resetContents();

           mPageCollection = pageBundle;

           if(ReaderManagerHolder.getReaderManager() != null)
           {
               if(mPageCollection instanceof ReaderEdition)
               {
                   ReaderManagerHolder.getReaderManager().mapPubGuidToPubName(mPageCollection.getPublicationId(), ((ReaderEdition)mPageCollection).getPublicationName());
               }
           }

           // Logs to Crashlytics only when a Firebase app has been initialised.
           if(!FirebaseApp.getApps(getContext()).isEmpty())
           {
               FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ".setPageCollection: " + mPageCollection.getId());
           }


        }
        catch (final Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }


    @Override
    public void setPageType(String pageType)
    {
        this.mPageType = pageType;
    }

    public void setPopupFragmentManager(FragmentManager fragmentManager)
    {
        this.mPopupFragmentManager = fragmentManager;
    }

    @Override
    public void setPostLoadPageJumpNum(int pageJumpNum) {

        // Negative numbers are ignored; 0 is stored.
        if(pageJumpNum >= 0)
        {
            try
            {
                mPostLoadPageJumpNum = pageJumpNum;
                AppPreferencesKt.put(getPostLoadPageJumpNumKey(), mPostLoadPageJumpNum);
            }
            catch (final Throwable e)
            {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    public void setVisibility(int visibility)
    {
        try
        {
            View v = getView();

            if(v != null)
            {
                v.setVisibility(visibility);
            }
        }
        catch (final Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Reads the page type (default "normal"), the configured background unless one is already set,
     * and both force flags.
     */
    @Override
    public void setupArguments(Bundle args)
    {
        try
        {
            //Get page type passed in
            if(args != null)
            {
                this.mPageType = args.getString("arg_page_type", "normal");
            }

            if(mBgColor == Color.TRANSPARENT)
            {
                setBackgroundColorValue(ReaderManagerHolder.getReaderManager().getConfigManager().getReaderBackgroundColor());
            }

            // The single flag is applied second, so if config forces both modes, single wins.
            setForcedDualPageSpread(ReaderManagerHolder.getReaderManager().getConfigManager().isForceDoublePageSpread());
            setForcedSinglePageSpread(ReaderManagerHolder.getReaderManager().getConfigManager().isForceSinglePageSpread());

        }
        catch (final Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupComponents()
    {
        try
        {
            // Must exist before observePage runs; onDestroy sets it back to null.
            mObservedPages = new HashMap<>();

            ReaderManagerHolder.getReaderManager().getActionManager().addObserver(mActionListener);

            // The load listener is the reader manager's shared one.
            mLoadListener = ReaderManagerHolder.getReaderManager().sReaderLoadListener;
            mCurrentOrientation = this.getResources().getConfiguration().orientation;

            //Used to handle page load and failures.
            mPageCallback = new PageCallback() {
                @Override
                public void onPageLoadFailed(Throwable throwable)
                {
                    PSReader.this.readerLoadFailure(new ContentException(ContentException.ErrorType2.INVALID_PAGES, PSReader.getLogTag(), throwable));
                }

                @Override
                public void onPageLoaded(IContent content)
                {
                    // A loaded spread counts as visible when its primary page is the current page;
                    // a single page is first mapped to its spread, and ignored when not in the
                    // list.
                    if(content instanceof PageSpread)
                    {
                        PageSpread pageSpread = (PageSpread) content;

                        boolean isVisible = (mCurrentPage != null && pageSpread.getPrimaryPage().getId().equals(mCurrentPage.getId()));
                        PSReader.this.onPageLoaded(pageSpread, isVisible);
                    }
                    else if(content instanceof BaseReaderPage)
                    {
                        int indexOfPage = mPageGroups.indexOfPage((BaseReaderPage)content);

                        if(indexOfPage > -1)
                        {
                            PageSpread groupPage = mPageGroups.get(indexOfPage);

                            boolean isVisible = (mCurrentPage != null && content.getId().equals(mCurrentPage.getId()));
                            PSReader.this.onPageLoaded(groupPage, isVisible);
                        }
                    }
                }
            };

            try
            {
                // Clearing mRequireSoldeBex before setupComponents skips both the PDFNet setup and
                // the link intercept.
                if(mRequireSoldeBex)
                {
                    // PDFNet.hasBeenInitialized() decides whether this block runs, and it runs only when that
                    // returns false. If anything in the block throws, it is reported and
                    // assignActionCallback() below still runs.
                    if (!PDFNet.hasBeenInitialized())
                    {
                        try
                        {
                            String encoded = "MQ8DFzwcDQxLRj4ICgQRCxAULjU9FCIEBgE2B0cXCk4iAABHAlMNTiEWBh0NF0BcSCgmRl8vOX1JQkAcRFVSVlxbFFNYKFNYVB9GBCBbUjYrWSY9byQwVVAvV1tHG1lGNh5DUVFQI0ZqVFdeJ15UbU8HVVpRSi4qIE8cVjdYUVhXV0YdUDZFbUU=";

                            byte[] bytes = Base64.decode(encoded, 0);
                            byte[] keyBytes = "androidx.fragment.app.reader.config.v2".getBytes(StandardCharsets.UTF_8);

                            byte[] result = new byte[bytes.length];

                            // XOR the decoded bytes with the repeating key
                            for (int i = 0; i < bytes.length; i++) {
                                result[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
                            }

                            String decoded = new String(result, StandardCharsets.UTF_8);

                            PDFNet.initialize(ReaderManagerHolder.getReaderManager().getApplicationContext(), RawIds.pdfnet, decoded);
                        } catch (final Throwable e) {
                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    assignActionCallback();
                }
            }
            catch (final Throwable e)
            {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        catch (final Throwable e)
        {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void setupPagePromptIcons()
    {
        try
        {
            IConfigItem bookmarkButton = null;


            NavBarItems bottomNavBarItems = ReaderManagerHolder.getReaderManager().getConfigManager().getReaderNavBarItems();

            // Each list stops at its first bookmark button; a later list's match replaces an earlier one
            if(bottomNavBarItems != null)
            {
                List<IConfigItem> leftNavBarItem = bottomNavBarItems.left;

                if (leftNavBarItem != null && leftNavBarItem.size() > 0)
                {
                    for(IConfigItem left : leftNavBarItem)
                    {
                        ActionConfig buttonAction = left.getState(ConfigItemState.ConfigItemStateType.DEFAULT).action;

                        if(buttonAction != null && buttonAction.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName()))
                        {
                            bookmarkButton = left;
                            break;
                        }
                    }
                }

                List<IConfigItem> centerNavBarItems = bottomNavBarItems.middle;

                if (centerNavBarItems != null && centerNavBarItems.size() > 0)
                {
                    for(IConfigItem center : centerNavBarItems)
                    {
                        ActionConfig buttonAction = center.getState(ConfigItemState.ConfigItemStateType.DEFAULT).action;

                        if(buttonAction != null && buttonAction.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName()))
                        {
                            bookmarkButton = center;
                            break;
                        }
                    }
                }

                List<IConfigItem> rightNavBarItems = bottomNavBarItems.right;

                if (rightNavBarItems != null && rightNavBarItems.size() > 0)
                {
                    for(IConfigItem right : rightNavBarItems)
                    {
                        ActionConfig buttonAction = right.getState(ConfigItemState.ConfigItemStateType.DEFAULT).action;

                        if(buttonAction != null && buttonAction.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName()))
                        {
                            bookmarkButton = right;
                            break;
                        }
                    }
                }
            }

            // Uses the DEFAULT and ACTIVE state image urls of the nav bar button whose default
            // action is ADD_BOOKMARK; with none found, the built-in bookmark drawables.
            // mPageSelectPrompt must be set.
            if(bookmarkButton != null)
            {
                mPageSelectPrompt.setIconDefault(bookmarkButton.getState(ConfigItemState.ConfigItemStateType.DEFAULT).url);
                mPageSelectPrompt.setIconSelected(bookmarkButton.getState(ConfigItemState.ConfigItemStateType.ACTIVE).url);
            }
            else
            {
                mPageSelectPrompt.setIconDefault(DrawableIds4.bookmark);
                mPageSelectPrompt.setIconSelected(DrawableIds4.bookmark_w);
            }

        }
        catch (final Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupViews(View v)
    {
        if(v != null)
        {
            try
            {
                // Set page change listener
                if(mOnPageChangeListener == null)
                {
                    mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int pagePosition) {

                            PSReader.this.onPageChanged(pagePosition, true);
                        }
                    };
                }

                // The pager must be a ReaderViewPager in the layout.
                mViewPager = (ReaderViewPager)v.findViewById(ViewIds.readerPager);
                // Old listeners are cleared first, so recreating the view does not register the
                // page change listener twice.
                mViewPager.clearPageChangeListeners();
                mViewPager.addPageChangeListener(mOnPageChangeListener);
                // A refused swipe goes to onSwipePrevented, which can re-enable paging.
                mViewPager.swipePreventedListener = new PSViewPager.SwipePreventedListener() {
                    @Override
                    public void onSwipePrevented() {
                        PSReader.this.onSwipePrevented();
                    }
                };

                // mBgColor must already be set, as setupArguments does, for the styling to use it.
                ReaderManagerHolder.getReaderManager().getStylingManager().setViewColor(mViewPager, "reader_primary", mBgColor);

                mPageSelectPrompt = (PSPageSelectPrompt)v.findViewById(ViewIds.pageSelectPrompt);
                // A new download dialog is created each time the view is set up.
                mDownloadEditionDialog = createDownloadEditionDialog(v);
            }
            catch (final Throwable e)
            {
                readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }
    }

    /**
     * Downloads the image at fileUri, decodes it, writes it as a JPEG at quality 100 to the
     * external cache as imageName.jpeg, and shares it through a FileProvider URI with authority
     * package name plus .shareProvider. Without a fileUri the share goes out at once without an
     * image.
     */
    public void share(final Uri fileUri, final String shareTitle, final String shareTagLine, final String shareUrl, final String imageName, final ReaderEdition.EditionType editionType)
    {
        try
        {
            if(fileUri != null)
            {
                IContentManager.IContentListener callback = new IContentManager.IContentListener() {
                    @Override
                    public void deliverContent(IContent pageImageContent) {
                        deliverByteContent((ByteContent) pageImageContent);
                    }

                    public void deliverByteContent(ByteContent pageImageContent) {

                        Log.e("Sam", "deliverContent content");
                        // A null content object shares nothing at all.
                        if (pageImageContent != null) {
                            try {
                                byte[] imageData = (byte[]) pageImageContent.getContent();

                                Uri uri = null;

                                if (imageData != null) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                                    // The file name comes from the page id, so sharing the same
                                    // page again reuses the same file.
                                    File file = new File(getActivity().getExternalCacheDir() + "/" + imageName + ".jpeg");
                                    if (bitmap != null) {
                                        try {
                                            FileOutputStream out = new FileOutputStream(String.valueOf(file));
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                            out.close();
                                        } catch (final Throwable e) {
                                            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, PSReader.getLogTag());
                                            contentException.setInternalException(e);
                                            ReaderManager.reportError(contentException);
                                        }
                                    }

                                    // The URI is built only when a bitmap was decoded; undecodable
                                    // data is shared without an image.
                                    if (bitmap != null) {
                                        uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".shareProvider", file);
                                    }
                                }

                                ReaderManagerHolder.getReaderManager().getSharingManager().share(getActivity(), shareTitle, shareTagLine, shareUrl, uri, editionType, mRootView);
                            } catch (final Throwable e) {
                                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, PSReader.getLogTag());
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        }
                    }

                    // A failed download still shares text and link without an image.
                    @Override
                    public void failed(ContentException e) {
                        Log.e(PSReader.getLogTag(), "failed content");

                        ReaderManagerHolder.getReaderManager().getSharingManager().share(getActivity(), shareTitle, shareTagLine, shareUrl, null, editionType, mRootView);
                    }
                };

                ReaderManagerHolder.getReaderManager().getImageManager().preloadImage(getContext(), fileUri.toString(), callback);
            }
            else
            {
                ReaderManagerHolder.getReaderManager().getSharingManager().share(getActivity(), shareTitle, shareTagLine, shareUrl, fileUri, editionType, mRootView);
            }
        }
        catch (final Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    
    public void sharePageAction(Action action) {

        try {
            Action.ActionName name = action.getName();
            // For a spread the user chooses which page to share, and "both" does nothing; a single
            // page shares the current page.
            if (mCurrentPageGroup.isSpread()) {
                PageSelectedListener listener = new PageSelectedListener() {

                    @Override
                    public void leftPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                doSharePage(mCurrentPageGroup.getLeft());
                            }
                        } catch (Throwable e) {
                            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, PSReader.getLogTag());
                            ce.setInternalException(e);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void rightPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                doSharePage(mCurrentPageGroup.getRight());
                            }
                        } catch (Throwable e) {
                            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, PSReader.getLogTag());
                            ce.setInternalException(e);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void bothPagesSelected() {
                        // Do nothing
                    }

                };

                String msgStr = getString(StringIds3.reader_dialog_selectPage_message_share);
                String leftStr = getString(StringIds3.left);
                String rightStr = getString(StringIds3.right);
                LocalizedStrings localizedStrings = LocalizedStrings.getInstance();
                if (localizedStrings != null) {
                    if (ReaderUtils.isNotEmpty(localizedStrings.dpsDescriptionShare)) {
                        msgStr = localizedStrings.dpsDescriptionShare;
                    }
                    if (ReaderUtils.isNotEmpty(localizedStrings.left)) {
                        leftStr = localizedStrings.left;
                    } else if (!TextUtils.isEmpty(localizedStrings.leftPage)) {
                        leftStr = localizedStrings.leftPage;
                    }
                    if (ReaderUtils.isNotEmpty(localizedStrings.right)) {
                        rightStr = localizedStrings.right;
                    } else if (!TextUtils.isEmpty(localizedStrings.rightPage)) {
                        rightStr = localizedStrings.rightPage;
                    }
                }
                ReaderUtils.showPageSelectDialog(getActivity(), msgStr, leftStr, rightStr, listener, (ViewGroup) getView());
            } else if (mCurrentPage != null) {
                doSharePage(mCurrentPage);
            }
            if (ReaderUtils.isDebugMode()) {
                Log.d(TAG, "Action: " + name);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    
    /**
     * Hook for subclasses; by default the effective mode, including force flags.
     */
    public boolean shouldBeDualPageSpread() {
        return isDualPageSpread();
    }

    
    public boolean shouldResetAdapter() {
        try {
            // A pager without an adapter always needs one.
            if (mViewPager.getAdapter() == null) {
                return true;
            }
            // When the collection changed, the adapter is set again only if it holds a different
            // edition guid; the same id as the previous collection keeps the existing adapter.
            if (hasContent() && (mPreviousCollection == null || !mPageCollection.getId().equals(mPreviousCollection.getId()))) {
                return mPagesAdapter.getEdition() == null || !mPagesAdapter.getEdition().getEditionGuid().equals(mPageCollection.getEditionGuid());
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return false;
    }

    
    /**
     * Posted to the view's queue, like hidePageBlocker, so show and hide run in the order they
     * were asked for.
     */
    public void showPageBlocker() {
        try {
            if (mPagerBlocker != null) {
                mPagerBlocker.post(this::showPagerBlocker);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    
    public void showPromptOverlay() {
        Activity activity = getActivity();
        if (activity != null) {
            View download_overlay = activity.findViewById(ViewIds.prompt_overlay);
            if (download_overlay != null) {
                download_overlay.setVisibility(View.VISIBLE);
                // A click on the overlay goes to closeDownloadEditionDialog.
                download_overlay.setOnClickListener(this::closeDownloadEditionDialog);
            }
        }
    }

    
    public void trackEditionClosed() {
        try {
            if (mPageCollection != null) {
                Action action = new Action(Action.ActionName.EDITION_CLOSED, TAG);
                addDefaultParams(action);
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    
    public void trackEditionOpened() {
        try {
            if (mPageCollection != null && !alreadyTrackedOpening) {
                Action action = new Action(Action.ActionName.EDITION_OPENED, TAG);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
            // The suppression lasts for one call only: the flag is cleared whether or not the
            // action was sent.
            alreadyTrackedOpening = false;
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    
    public void triggerEditionDownloadFromPrompt() {
        try {
            Application app = ReaderManagerHolder.getReaderManager().getApplicationContext();
            if (NetworkUtils.isConnected(app)) {
                boolean hasWifi = NetworkUtils.isWifiConnected(app);
                // Starts the download only when connected, allowed by the wifi-only setting and
                // not already downloaded; other cases only log.
                if (!ReaderManagerHolder.getReaderManager().isDownloadOnWifiOnly() || hasWifi) {
                    if (!ReaderManagerHolder.getReaderManager().getEditionManager().isDownloaded(mPageCollection)) {
                        ReaderManagerHolder.getReaderManager().getEditionManager().downloadContent(mPageCollection, null);
                    }
                } else {
                    Log.w(TAG, "Denied auto download by settings");
                }
            } else {
                Log.w(TAG, "Denied auto download by no network");
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    
    public void updateAdapter(boolean forceRefresh) {
        try {
            if (mPagesAdapter != null) {
                // A fit-to-width change is detected before setFitToWidth overwrites the adapter's
                // value, and is passed as the first updateContents argument.
                boolean fitWidthChanged = mPagesAdapter.getFitToWidth() != isFitToWidth;
                mPagesAdapter.setEdition((ReaderEdition) mPageCollection);
                mPagesAdapter.setDoublePageSpread(isDualPageSpread());
                mPagesAdapter.setFitToWidth(isFitToWidth());
                // The adapter gets a copy of the spreads, not the live list. The ReaderEdition
                // cast above requires the collection to be an edition or null.
                mPagesAdapter.updateContents(fitWidthChanged, new PageSpreadList(mPageGroups), forceRefresh);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    
    public void updateCollection(T collection) {
        try {
            updateCollection(collection, mContentOptions != null ? mContentOptions : new ContentOptions());
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    
    public void updateCollectionState(T collection) {
        try {
            if (mPageCollection != null && mPageCollection.getId().equals(collection.getId())) {
                // Same id and same class name: state is copied into the existing object, so
                // references to it stay valid; a different class for the same id goes through
                // setPageCollection, which resets the reader.
                if (mPageCollection.getClass().getSimpleName().equalsIgnoreCase(collection.getClass().getSimpleName())) {
                    mPageCollection.copyStateFrom(collection);
                } else {
                    setPageCollection(collection);
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void updateCurrentPage(BaseReaderPage readerPage, int index, PageSpread group) {
        try {
            int adjustment = 0;
            // The last swipe direction picks which spread's observer entries to drop: LEFT steps
            // +1 and RIGHT -1 from the previously viewed index.
            PSViewPager.ScrollDirection lastSwipeDirection = mViewPager.getLastSwipeDirection();
            if (lastSwipeDirection == PSViewPager.ScrollDirection.LEFT) {
                adjustment = 1;
            } else if (lastSwipeDirection == PSViewPager.ScrollDirection.RIGHT) {
                adjustment = -1;
            }
            // With previously viewed index 4 and a LEFT swipe, the entries for both pages of
            // spread 5 are removed; indexes outside the list drop nothing.
            if (adjustment != 0) {
                int viewPagerAdjustedIndex = mPreviouslyViewedPageIndex + adjustment;
                PageSpread group30SwipesAgo = null;
                if (viewPagerAdjustedIndex < 0 || viewPagerAdjustedIndex >= mPageGroups.size()) {
                } else {
                    group30SwipesAgo = mPageGroups.get(viewPagerAdjustedIndex);
                }
                if (group30SwipesAgo != null) {
                    if (group30SwipesAgo.hasLeft()) {
                        mObservedPages.remove(group30SwipesAgo.getLeft().getId());
                    }
                    if (group30SwipesAgo.hasRight()) {
                        mObservedPages.remove(group30SwipesAgo.getRight().getId());
                    }
                }
            }
            // The old current spread becomes the previously viewed one before the new values are
            // stored.
            mPreviouslyViewedPageIndex = mCurrentPageIndex;
            mPreviouslyViewedPageGroup = mCurrentPageGroup;
            mCurrentPage = readerPage;
            mCurrentPageId = readerPage.getId();
            mCurrentPageIndex = index;
            mCurrentPageGroup = group;
            // Both pages of the current spread and of each existing neighbour are observed, using
            // their own positions as fragment lookups.
            observePage(mCurrentPageGroup.getLeft(), mCurrentPageIndex);
            observePage(mCurrentPageGroup.getRight(), mCurrentPageIndex);
            if (mCurrentPageIndex - 1 >= 0) {
                mPreviousPageIndex = mCurrentPageIndex - 1;
            } else {
                mPreviousPageIndex = -1;
            }
            if (mPreviousPageIndex >= 0 && mPreviousPageIndex < mPageGroups.size()) {
                mPreviousPageGroup = mPageGroups.get(mPreviousPageIndex);
                observePage(mPreviousPageGroup.getLeft(), mPreviousPageIndex);
                observePage(mPreviousPageGroup.getRight(), mPreviousPageIndex);
            } else {
                mPreviousPageGroup = null;
            }
            // Any index from -1 upward gives a next index of at least 0; the size check below
            // decides whether a next spread exists.
            if (mCurrentPageIndex + 1 >= 0) {
                mNextPageIndex = mCurrentPageIndex + 1;
            } else {
                mNextPageIndex = -1;
            }
            if (mNextPageIndex >= 0 && mNextPageIndex < mPageGroups.size()) {
                mNextPageGroup = mPageGroups.get(mNextPageIndex);
                observePage(mNextPageGroup.getLeft(), mNextPageIndex);
                observePage(mNextPageGroup.getRight(), mNextPageIndex);
            } else {
                mNextPageGroup = null;
            }
            // Writes the group back at its index, so a spread passed in from a page load replaces
            // the stored one.
            mPageGroups.set(index, group);
            // With save_last_viewed_pnum on, every page change also updates the stored jump.
            if (getResources().getBoolean(ResIds.save_last_viewed_pnum)) {
                setPostLoadPageJumpNum(mCurrentPage.getPageNum());
            }
            ReaderManagerHolder.getReaderManager().getPreferenceManager().setLastViewedEdition(mCurrentPage.getEditionGuid());
            ReaderManagerHolder.getReaderManager().getTrackingManager().setCurrentEdition(mPageCollection);
            ReaderManagerHolder.getReaderManager().getTrackingManager().setCurrentPage(mCurrentPage);
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    
    public void updateDoublePaged(int orientation) {
        try {
            if (ReaderUtils.isDebugMode()) {
                Log.d(TAG, "updateDoublePaged: ");
            }
            alreadyTrackedOpening = true;
            // With a cover, the spreads are flagged for rebuild because its insertion depends on
            // the spread mode.
            if (mPageZero != null) {
                mInsertPageZero = isDualPageSpread();
                mPageGroupsNeedUpdate = true;
            }
            // The current page becomes the jump unless a positive jump is already pending.
            if (mCurrentPage != null && mPostLoadPageJumpNum < 1) {
                setPostLoadPageJumpNum(mCurrentPage.getPageNum());
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    
    /**
     * Returns whether the orientation changed and shifts the old value into the previous field:
     * portrait then landscape returns true, landscape again returns false.
     */
    public boolean updateOrientation(int orientation) {
        boolean orientationChanged = mCurrentOrientation != orientation;
        if (orientationChanged) {
            mPreviousOrientation = mCurrentOrientation;
            mCurrentOrientation = orientation;
        }
        return orientationChanged;
    }

    
    /**
     * Merges the incoming page with its stored copy, stores it in the spreads, and refreshes
     * without notifying when it sits in the current spread.
     */
    public void updatePageContent(ReaderPage readerPage) {
        if (readerPage != null) {
            try {
                if (mPageGroups != null && mPageGroups.size() > 0) {
                    BaseReaderPage existing = mPageGroups.findPageById(readerPage.getPageId());
                    if (existing != null) {
                        // updateFrom is called on the incoming page with the stored copy as
                        // argument.
                        readerPage.updateFrom(existing);
                    }
                    int index = mPageGroups.updatePage(readerPage);
                    // updatePage returns the spread index, and only the current spread triggers a
                    // refresh.
                    if(index > -1 && mCurrentPageIndex == index) {
                        onPageChanged(index, false);
                    }
                }
            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }
    }

    
    /**
     * Fills {PAGENUM} and {TOTALNUM} in the pagenumberlabel string: with a template "{PAGENUM} /
     * {TOTALNUM}", the spread "2 & 3" of 24 pages gives "2 & 3 / 24". Returns an empty string when
     * the fragment is not usable.
     */
    public String getPageNumberLabel(int index) {
        try {
            if (usable()) {
                String pageNumString = getPageNumberString(index);
                if(TextUtils.isEmpty(pageNumString)) {
                    pageNumString = "";
                }
                return getResources().getString(StringIds3.reader_format_pagenumberlabel)
                                     .replace("{PAGENUM}", pageNumString)
                                     .replace("{TOTALNUM}", Integer.toString(getPageCount()));
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return "";
    }

    
    /**
     * Prepares the spreads for the new orientation, optionally broadcasts ORIENTATION_CHANGED with
     * the page params, and logs to Crashlytics when Firebase is set up.
     */
    public void onOrientationChanged(int orientation, boolean trackAction) {
        try {
            updateDoublePaged(orientation);
            if (trackAction) {
                Action action = new Action(Action.ActionName.ORIENTATION_CHANGED, TAG);
                action.addParam(Action.ActionParam.ORIENTATION, orientation);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
            if (!FirebaseApp.getApps(getContext()).isEmpty()) {
                FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ".onOrientationChanged: " + orientation);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    
    public void setBackgroundColorValue(int bgColorValue) {
        mBgColor = bgColorValue;
    }

    
    /**
     * Writes only the stored preference under the current edition's key; mPostLoadPageJumpNum is
     * not changed.
     */
    public void setPostLoadPageJumpNum(int pageNum, String editionGuid) {
        if (pageNum >= 0) {
            AppPreferencesKt.put(getPostLoadEditionPageJumpNumKey(), pageNum);
        }
    }

    
    @Override
    public void updateCollection(T collection, ContentOptions options) {
        try {
            boolean pageTypeChanged = mContentOptions != null && options != null && !TextUtils.equals(mContentOptions.displayType, options.displayType);
            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_NavBar", "updateCollection: pageTypeChanged=" + pageTypeChanged + " prev=" + (mContentOptions != null ? mContentOptions.displayType : "null") +
                        " new=" + (options != null ? options.displayType : "null") + " pageId=" + (options != null ? options.guid : "null") + " sameEdition=" + (mPageCollection != null && mPageCollection.getId().equals(collection.getId())));
            }
            mContentOptions = options;
            // A full reload happens when the page type changed, no spreads exist, the current
            // collection is missing or empty, or the id differs; otherwise state is copied into
            // the current collection.
            if (pageTypeChanged || mPageGroups == null ||
                    mPageCollection == null || mPageCollection.getPageList() == null || mPageCollection.getPageList().size() < 1 ||
                    !mPageCollection.getId().equals(collection.getId())) {
                setPageCollection(collection);
                loadReader();
            } else {
                // Collection already set, just need to update
                updateCollectionState(collection);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Subclasses supply popup pages; OPEN_POPUP and getPopupById look them up by id.
     */
    public abstract PageSpreadList getPopups();

    /**
     * Called by OPEN_POPUP with the popup page found by id.
     */
    public abstract void openPopupsList(BaseReaderPage readerPage);
}
