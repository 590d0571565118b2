package com.sollario.reader_sdk.fragment.reader;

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

import unnamed.AppPreferences;
import unnamed.ColorRes;
import unnamed.ConfigSettings;
import unnamed.PageFragmentPagerAdapter;
import unnamed.ReaderDefaults;
import unnamed.ReaderViewPager;
import unnamed.LocalizedStrings;
import unnamed.PopupStrings;
import unnamed.ReaderUtils;
import unnamed.ResIds;
import unnamed.ViewIds;

public abstract class PSReader<T extends PageCollection> extends BaseFragment implements IReader<T>
{
    private static final String encodedBlob = "MQ8DFzwcDQxLRj4ICgQRCxAULjU9FCIEBgE2B0cXCk4iAABHAlMNTiEWBh0NF0BcSCgmRl8vOX1JQkAcRFVSVlxbFFNYKFNYVB9GBCBbUjYrWSY9byQwVVAvV1tHG1lGNh5DUVFQI0ZqVFdeJ15UbU8HVVpRSi4qIE8cVjdYUVhXV0YdUDZFbUU=";
    private static final String configKey = "androidx.fragment.app.reader.config.v2";

    private static final String TAG = "PS_" + PSReader.class.getSimpleName();

    /**
     * Public and mutable, so changing it affects page-number labels for every reader instance.
     */
    public static String PAGE_NUM_SEPARATOR = " / ";
    public static String PAGE_NUM_DPS = " & ";

    protected T mPageCollection;
    protected T mPreviousCollection;
    protected ReaderViewPager mViewPager;
    protected ViewPager.OnPageChangeListener mOnPageChangeListener;
    protected PageFragmentPagerAdapter mPagesAdapter;
    protected ContentOptions mContentOptions;
    protected boolean mBlockReaderLoad;
    protected boolean mContentLoaded;
    protected ReaderLoadListener mLoadListener;
    protected PageCallback mPageCallback;
    protected boolean isDualPageSpread;
    protected boolean forceSinglePageSpread;
    protected boolean forceDualPageSpread;
    protected boolean mInsertPageZero;
    protected boolean isFitToWidth;
    protected boolean wasFitToWidth;
    protected boolean mChangingFitToWidth;
    protected boolean mChangingCollection;
    protected boolean isBroadsheet;
    protected PageSpreadList mPageGroups;
    protected boolean mPageGroupsNeedUpdate;
    protected int mCurrentPageIndex;
    protected int mNextPageIndex;
    protected int mPreviousPageIndex;
    @Nullable
    public BaseReaderPage mPreviousPage;
    protected BaseReaderPage mCurrentPage;
    protected boolean isTrackingDone;
    protected boolean mChangingOrientation;
    protected PageSpread mCurrentPageGroup;
    protected String mCurrentPageId;
    protected DownloadEditionDialog mDownloadEditionDialog;
    protected PageSpread mNextPageGroup;
    protected Map<String, LiveData> mObservedPages;
    protected PSPageSelectPrompt mPageSelectPrompt;
    protected String mPageType;
    protected PageZero mPageZero;
    protected View mPagerBlocker;
    protected FragmentManager mPopupFragmentManager;
    protected PageSpread mPreviousPageGroup;
    protected PageSpread mPreviouslyViewedPageGroup;
    protected int mPreviouslyViewedPageIndex;
    protected View mVideoPlayerView;
    protected int mBgColor = 0;
    /**
     * -1 means no page jump is pending after load.
     */
    protected int mPostLoadPageJumpNum = -1;
    protected int mCurrentOrientation = 0;
    protected int mPreviousOrientation = 0;
    /**
     * Volatile because it is cleared by the posted reset runnable while being checked in the
     * SoldeBex intercept callback.
     */
    protected volatile boolean mActionInProgress = false;
    protected final Runnable mResetActionInProgressRunnable;
    protected final Runnable mLoadContentRunnable;
    /**
     * -1 means no page browser target is pending.
     */
    protected int mPendingShowPageBrowserTargetId;
    protected boolean alreadyTrackedOpening;
    protected boolean mRequireSoldeBex;
    protected boolean pageBrowserIsVisible;
    protected ReaderActionListener mActionListener;


    /**
     * The runnables are created once, so the same instances are posted to the handler each time
     * they are needed.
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
                return PSReader.this.handleActionFromDelegate(action);
            }
        };
    }

    /**
     * Clears the click-block flag and tells action listeners that further actions are allowed
     * again (STATE false). Any failure is reported instead of thrown, because this runs from a
     * posted callback.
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
            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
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
        // Taps arriving while an earlier intercepted action is still within its click-block window
        // are swallowed, but the method still reports them as handled.
        if (!mActionInProgress)
        {
            mActionInProgress = true;
            try
            {
                com.soldebex.pdf.Action soldeBexAction = actionParameter.f();
                if (soldeBexAction.i() == com.soldebex.pdf.Action.e_URI)
                {
                    Obj obj = soldeBexAction.h().f("URI");
                    if (obj != null)
                    {
                        String blob = obj.h();
                        if (!TextUtils.isEmpty(blob))
                        {
                            if (blob.startsWith("http://{"))
                            {
                                blob = blob.replaceFirst("http://", "");
                            }
                            // Only JSON-looking URIs are turned into overlay clicks. Any other URI
                            // is neither acted on here nor passed on, because the method returns
                            // true regardless.
                            if (blob.startsWith("{"))
                            {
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
                ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
                ret = true;
            }
        }

        // A reset is posted on every call, including calls ignored because an action was already
        // in progress. The flag therefore clears CLICK_BLOCK_TIMEOUT after the earliest pending
        // post, not the latest one.
        mHandler.postDelayed(mResetActionInProgressRunnable, ReaderDefaults.CLICK_BLOCK_TIMEOUT);
        return ret;
    }

    public final void goToPage2(int pageNum)
    {
        try
        {
            // Animates only when moving to an adjacent item, and jumps otherwise. From item 4,
            // going to 5 scrolls smoothly, while going to 7 or 2 switches instantly.
            mViewPager.setCurrentItem(pageNum, Math.abs(mViewPager.getCurrentItem() - pageNum) == 1);
        }
        catch (Throwable e)
        {
            readerLoadFailure(new ContentException(ContentException.ErrorType.EXCEPTION, TAG, e));
        }
    }

    public final void hidePagerBlocker()
    {
        // Assumes mPagerBlocker has been assigned. No null check is made here.
        mPagerBlocker.setVisibility(View.GONE);
    }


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
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return ret;
    }

    public final void runLoadContent()
    {
        loadContent(true);
    }

    public final void onCollectionReceived(final PageCollection pageCollection)
    {
        try
        {
            if (pageCollection != null)
            {
                // Unchecked cast. A collection of the wrong subtype surfaces as a
                // ClassCastException, which the catch below reports. A null collection is ignored.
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
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public final void postCollectionObserved(final PageCollection pageCollection)
    {

        if (ReaderUtils.isDebugMode())
        {
            Log.d(TAG, "observeCollection: ");
        }
        ThreadManager.getInstance().post(() -> onCollectionReceived(pageCollection), "observeCollection");
    }

    public final void observeLiveCollection(final LiveData<PageCollection> liveCollection)
    {
        try
        {
            if (liveCollection != null)
            {
                if (liveCollection.hasObservers())
                {
                    // Drops this fragment's earlier observers before observing again, so one
                    // collection change is not delivered twice.
                    liveCollection.removeObservers(PSReader.this); // clear existing observers
                }

                liveCollection.observe(PSReader.this, new Observer<PageCollection>()
                {
                    @Override
                    public void onChanged(PageCollection pageCollection)
                    {
                        // Delivery is handed to ThreadManager rather than handled inline inside
                        // the LiveData callback.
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
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public final void updatePageIfCurrent(ReaderPage page)
    {
        try
        {
            // Only the page currently shown is refreshed. Updates for other pages are dropped
            // here.
            if (page != null && page.getId().equals(mCurrentPageId))
            {
                updatePageContent(page);
            }
        }
        catch (Exception e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public final void handleBackPressed(View view)
    {
        if (canGoBack())
        {
            goBack();
        }
        else
        {
            // With nothing left to close in the reader, back goes to the activity.
            getActivity().onBackPressed();
        }
    }
    public final void showPagerBlocker()
    {
        // Show pager blocker
        int color;
        // The blocker colour follows the reader manager's dark-mode setting at the time it is
        // shown.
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

    public final void closeDownloadEditionDialog(View view)
    {
        // Only a dialog that is currently visible has its download cancelled.
        if (mDownloadEditionDialog != null && !mDownloadEditionDialog.isHidden())
        {
            mDownloadEditionDialog.cancelDownload();
        }
    }

    public boolean allowLandscapeOverride()
    {
        // A forced dual-page spread wins over a forced single-page spread. Only when neither is
        // forced does the config's dpsInLandscapeDefault decide, and a missing config means false.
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

    public void applyFlagSecure(boolean flagSecure)
    {
        try
        {
            Window win = getActivity().getWindow();
            getActivity().getWindowManager();
            WindowManager.LayoutParams params = win.getAttributes();
            int currentFlags = params.flags;
            // The window is touched only when the requested state differs from the current
            // FLAG_SECURE bit.
            if ((flagSecure && (currentFlags & WindowManager.LayoutParams.FLAG_SECURE) == 0) ||
                    (!flagSecure && (currentFlags & WindowManager.LayoutParams.FLAG_SECURE) != 0))
            {
                if (flagSecure)
                {
                    win.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    ViewCompat.Q(win.getDecorView());
                }
            }
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void assignActionCallback()
    {
        // Routes SoldeBex link actions through handleActionIntercept.
        ActionUtils.ActionInterceptCallback interceptCallback = (actionParameter, pdfViewCtrl) -> PSReader.this.handleActionIntercept(actionParameter, pdfViewCtrl);
        ActionUtils.c().i(interceptCallback);
    }

    public void bookmarkSavePageAction(final Action action)// bookmark, removebookmark, downloadpage
    {
        try
        {
            String msg = "";
            final boolean isBookmark;

            LocalizedStrings localizedStrings = LocalizedStrings.getInstance();
            // The bookmark messages can be overridden by non-empty localized strings, while the
            // download and delete messages cannot. Any action name not matched here gets the
            // page-deleted message.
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

            // The edition is fetched again by GUID, and the page prompt is built from the fetched
            // collection, not from mPageCollection. A null mPageCollection ends up in the outer
            // catch.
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
                        ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }
                }

                @Override
                public void failed(ContentException exception)
                {
                    ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
                    ce.setInternalException(exception);
                    ReaderManager.reportError(ce);
                }
            });
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public boolean canGoBack()
    {
        // Each open overlay (video player, page-select prompt, download dialog) counts as
        // something back can close before the activity handles back.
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

    public boolean checkForceDPS(int isProMode)
    {
        // Only mode 2 forces a dual-page spread. Every other value, including 0 and negatives,
        // does not.
        if (isProMode == 2)
        {
            return true;
        }
        return false;
    }

    public void clearObservedPages()
    {
        if (mObservedPages != null)
        {
            mObservedPages.clear();
        }
    }

    public void clearPostLoadPageJumpNum()
    {
        try
        {
            // -1 marks that no jump is pending after load.
            mPostLoadPageJumpNum = -1;
            AppPreferences.remove(getPostLoadPageJumpNumKey());
            // When last-viewed page saving is turned off in resources, every stored key ending in
            // "_savedPageRef" is also removed, across all editions.
            if (!getResources().getBoolean(ResIds.save_last_viewed_pnum))
            {
                SharedPreferences prefs = AppPreferences.getSharedPreferences();
                // The keys come from a getAll() snapshot and removals go through the editor, so
                // the set is not changed while it is being iterated.
                Set<String> keys = prefs.getAll().keySet();
                SharedPreferences.Editor editor = prefs.edit();
                for (String key : keys)
                {
                    if (key.endsWith("_savedPageRef"))
                    {
                        editor.remove(key);
                    }
                }
                // commit() writes synchronously on the calling thread.
                editor.commit();
            }
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public DownloadEditionDialog createDownloadEditionDialog(View rootView)
    {
        ViewGroup parent = null;
        Activity activity = getActivity();
        if (activity != null)
        {
            // Prefers the activity's shared prompt overlay, so the dialog covers more than this
            // fragment's view.
            parent = activity.findViewById(ViewIds.prompt_overlay);
        }

        if (parent == null)
        {
            // As a fallback, rootView must itself be a ViewGroup, or this cast throws.
            parent = (ViewGroup) rootView;
        }
        DownloadEditionDialog downloadEditionDialog = new DownloadEditionDialog(parent.getContext());
        // Added invisible and full size, so it is in place without being shown.
        downloadEditionDialog.setVisibility(View.INVISIBLE);
        parent.addView(downloadEditionDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return downloadEditionDialog;
    }

    @Override
    public void addDefaultParams(Action pAction)
    {
        try
        {
            // Without a loaded collection, no edition params are added at all.
            if (mPageCollection != null)
            {
                pAction.addParam(Action.ActionParam.EDITION_GUID, mPageCollection.getEditionGuid());
                pAction.addParam(Action.ActionParam.EDITION_NAME, mPageCollection.getName());
                pAction.addParam(Action.ActionParam.PUBLICATION_GUID, mPageCollection.getPublicationId());
                pAction.addParam(Action.ActionParam.DATE, mPageCollection.getDate());
                pAction.addParam(Action.ActionParam.PAGE_COUNT, mPageCollection.getPageCount());

                // An edition supplies its own publication name. Other collections look the name up
                // from the publication id through the reader manager.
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
            ContentException error = new ContentException(ContentException.ErrorType.EXCEPTION, TAG, t);
            ReaderManager.reportError(error);
        }
    }

    public void addExtraContentOptions(ContentOptions options)
    {

    }

    public void addPageParams(Action pAction, BaseReaderPage currentPage)
    {
        if (pAction != null && currentPage != null)
        {
            try
            {
                pAction.addParam(Action.ActionParam.PAGE_NUM, currentPage.getPageNum());
                pAction.addParam(Action.ActionParam.PAGE_GUID, currentPage.getPageId());
                addSectionName(pAction, currentPage);
                // A PAGE already set by the caller is kept. Only a missing one is filled with the
                // current page.
                if (pAction.getParam(Action.ActionParam.PAGE) == null)
                {
                    pAction.addParam(Action.ActionParam.PAGE, currentPage);
                }
            }
            catch (Exception e)
            {
                ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG, e);
                ReaderManager.reportError(ce);
            }
        }
    }

    public void addParamsToDelegate(Action pAction)
    {
        if (pAction != null)
        {
            try
            {
                HashMap<Action.ActionParam, Object> params = pAction.getParams();
                // An action without params gets a fresh map, so setParams below always receives a
                // non-null map.
                if (params == null)
                {
                    params = new HashMap<Action.ActionParam, Object>();
                }
                // these action kinds (by ordinal) also carry edition and current page details
                switch (pAction.getName().ordinal())
                {
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 34:
                    case 35:
                    case 40:
                    case 41:
                        // Assumes a loaded collection and a current page. If either is null, the
                        // exception is reported and setParams is skipped, so the action keeps its
                        // original params.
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
                ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }
        }
    }

    public Action addSectionName(Action pAction, BaseReaderPage currentPage)
    {
        try
        {
            String sectionName = null;
            // A non-empty section on a template page takes precedence over the edition's section
            // table.
            if (currentPage instanceof TemplatePage)
            {
                if (!TextUtils.isEmpty(((TemplatePage) currentPage).getSection()))
                {
                    sectionName = ((TemplatePage) currentPage).getSection();
                }
            }
            if (sectionName == null && mPageCollection instanceof ReaderEdition && ((ReaderEdition) mPageCollection).getSections() != null)
            {
                List<ReaderSection> sections = ((ReaderEdition) mPageCollection).getSections();
                // Walks sections from last to first and takes the first one whose startPage is at
                // or before this page. This relies on sections being ordered by ascending
                // startPage. For starts 1, 5 and 12, page 7 resolves to the section starting at 5.
                // A page before the first start gets no section name.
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
            // An empty or unresolved name leaves SECTION_NAME unset rather than adding a blank
            // value.
            if (!TextUtils.isEmpty(sectionName))
            {
                pAction.addParam(Action.ActionParam.SECTION_NAME, sectionName);
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return pAction;
    }

}
