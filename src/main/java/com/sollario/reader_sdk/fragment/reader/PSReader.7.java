package com.sollario.reader_sdk.fragment.reader;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.ReaderActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.pageprompt.PSPageSelectPrompt;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.widget.DownloadEditionDialog;
import com.sollario.reader_sdk.widget.PSViewPager;
import com.soldebex.pdf.PDFNet;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPreferencesKt;
import unnamed.ArgumentCache;
import unnamed.ButtonAction;
import unnamed.ColorParser;
import unnamed.DrawableIds4;
import unnamed.NavBarItems;
import unnamed.PageFragmentPagerAdapter;
import unnamed.RawIds;
import unnamed.ReaderUtils;
import unnamed.ReaderViewPager;
import unnamed.ResIds;
import unnamed.ViewIds;

/**
 * Base reader fragment that holds the current page collection, its spreads and the page position,
 * and links the view pager to the reader manager's actions, tracking and config. Most entry points
 * catch Throwable and report it instead of letting it propagate.
 */
public abstract class PSReader<T extends PageCollection> extends BaseFragment implements IReader<T>
{
    private static final String TAG = "PS_" + PSReader.class.getSimpleName();

    //Views
    protected ReaderViewPager mViewPager;
    protected FragmentManager mPopupFragmentManager;

    // Listeners
    protected ViewPager.OnPageChangeListener mOnPageChangeListener;
    protected PageCallback mPageCallback;
    protected ReaderActionListener mActionListener;
    protected ReaderLoadListener mLoadListener;


    //Configurables
    protected int mBgColor = Color.TRANSPARENT;
    protected boolean mBlockReaderLoad;
    protected ContentOptions mContentOptions;
    protected PageFragmentPagerAdapter mPagesAdapter;
    protected boolean mRequireSoldeBex;

    //Content
    protected String mPageType;
    protected PageSpreadList mPageGroups;
    protected PageSpread mCurrentPageGroup;
    protected BaseReaderPage mCurrentPage;
    protected int mCurrentPageIndex;

    protected String mCurrentPageId;
    protected int mPostLoadPageJumpNum = -1;

    protected PageSpread mPreviousPageGroup;
    protected PageSpread mPreviouslyViewedPageGroup;
    protected PageSpread mNextPageGroup;
    protected int mPreviouslyViewedPageIndex;
    protected int mPreviousPageIndex;
    protected int mNextPageIndex;

    protected Map<String, androidx.lifecycle.l> mObservedPages;
    protected int mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;

    protected T mPageCollection;
    protected T mPreviousCollection;
    protected boolean mChangingCollection;

    protected boolean isDualPageSpread;
    protected boolean isFitToWidth;
    protected boolean wasFitToWidth;
    protected boolean mChangingFitToWidth;

    protected boolean forceSinglePageSpread;
    protected boolean forceDualPageSpread;
    protected PSPageSelectPrompt mPageSelectPrompt;
    protected DownloadEditionDialog mDownloadEditionDialog;
    protected boolean alreadyTrackedOpening;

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
        if (mPagesAdapter != null)
        {
            // The adapter is destroyed before it is dropped, so it can release its page fragments.
            mPagesAdapter.onDestroy();
        }
        mPagesAdapter = null;
        clearObservedPages();

        mPageCollection = null;

        // A previous collection is kept only while a load listener exists; without one it is
        // dropped along with the current contents.
        if (mLoadListener == null)
        {
            mPreviousCollection = null;
        }

        // This clears the cached edition argument so the next load cannot pick up the old edition.
        ArgumentCache.getInstance().remove("arg_edition");

        ReaderManagerHolder.getReaderManager().getTrackingManager().setCurrentEdition(null);
        ReaderManagerHolder.getReaderManager().getTrackingManager().setCurrentPage(null);
    }

    /**
     * Always returns false here.
     */
    public boolean savePSConfig() {
        return false;
    }

    /**
     * A colour string that cannot be parsed is reported and leaves the background unchanged.
     */
    public void setBackgroundColorValue(String colorString)
    {
        try
        {
            setBackgroundColorValue(ColorParser.parseColor(colorString));

        }
        catch (final Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Does nothing until setupViews has found the pager.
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
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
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

    public void setDualPageSpread(boolean dualSpreadGrid, boolean animate)
    {
        this.isDualPageSpread = dualSpreadGrid;
    }

    public void setFitToWidth(boolean fitToWidth, boolean animate) {
        try
        {
            // This is set before anything can throw, so it stays true even if the update fails.
            alreadyTrackedOpening = true;

            // On first load wasFitToWidth is set equal to the new value, so the inequality below
            // is false. isFirstLoad() is what still forces the notification.
            if (isFirstLoad())
            {
                this.wasFitToWidth = fitToWidth;
            }
            else
            {
                this.wasFitToWidth = this.isFitToWidth;
            }

            this.isFitToWidth = fitToWidth;

            if(this.wasFitToWidth != fitToWidth || isFirstLoad())
            {
                // This flag is only ever set to true here and is never cleared by this method.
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
            readerLoadFailure(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, e));
        }
    }

    public void setForcedDualPageSpread(boolean forceDualPageSpread)
    {
        this.forceDualPageSpread = forceDualPageSpread;

        // Turning one forced mode on switches the other off, so both are never true together.
        // Passing false does not call back, so the mutual call stops after one step.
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

    @Override
    public void setPageCollection(T pageBundle) {
        try
        {
           // A null pageBundle throws here or in getId(); the catch below reports it and leaves
           // the state as it was.
           if(ReaderUtils.isDebugMode())
           {
               Log.d(TAG, "setEdition: " + pageBundle.getEditionGuid());
           }

           // When the new collection has the same id as the current one, it is not tracked as
           // closed and mChangingCollection keeps its old value. The contents are still reset and
           // replaced.
           if(mPageCollection == null)
           {
               mChangingCollection = true;
           }
           else if(!mPageCollection.getId().equals(pageBundle.getId()))
           {
               trackEditionClosed();

               mChangingCollection = true;
               // This is set before resetContents(), which keeps mPreviousCollection only while a
               // load listener is assigned.
               mPreviousCollection = mPageCollection;
           }

           // The current page number is read here because resetContents() below clears the current
           // page and group.
           int curPageNum = getCurrentPageNum();

           if(curPageNum > -1)
           {
               boolean saveCurrentPageNum = this.getResources().getBoolean(ResIds.save_last_viewed_pnum);

               if(saveCurrentPageNum)
               {
                   // resetContents() below puts the field back to -1, so only the value written to
                   // preferences survives this call.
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

           if(!FirebaseApp.getApps(getContext()).isEmpty())
           {
               FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ".setPageCollection: " + mPageCollection.getId());
           }


        }
        catch (final Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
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

        // Negative values are ignored, so -1 can never be saved through here. Only resetContents()
        // puts the field back to -1.
        if(pageJumpNum >= 0)
        {
            try
            {
                mPostLoadPageJumpNum = pageJumpNum;
                AppPreferencesKt.saveInt(getPostLoadPageJumpNumKey(), mPostLoadPageJumpNum);
            }
            catch (final Throwable e)
            {
                ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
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
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupArguments(Bundle args)
    {
        try
        {
            //Get page type passed in
            if(args != null)
            {
                // Falls back to "normal" when the bundle has no page type. A null bundle leaves
                // the current type unchanged.
                this.mPageType = args.getString("arg_page_type", "normal");
            }

            // This only applies the configured colour while the background is still the
            // transparent default, so a colour set earlier is kept.
            if(mBgColor == Color.TRANSPARENT)
            {
                setBackgroundColorValue(ReaderManagerHolder.getReaderManager().getConfigManager().getReaderBackgroundColor());
            }

            // Single is applied after dual, so when the config asks for both, the single-page
            // spread wins and the dual flag ends up cleared.
            setForcedDualPageSpread(ReaderManagerHolder.getReaderManager().getConfigManager().isForceDoublePageSpread());
            setForcedSinglePageSpread(ReaderManagerHolder.getReaderManager().getConfigManager().isForceSinglePageSpread());

        }
        catch (final Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupComponents()
    {
        try
        {
            // The map is recreated on every setup, which discards any observers held from an
            // earlier setup.
            mObservedPages = new HashMap<>();

            ReaderManagerHolder.getReaderManager().getActionManager().addObserver(mActionListener);

            mLoadListener = ReaderManagerHolder.getReaderManager().sReaderLoadListener;
            mCurrentOrientation = this.getResources().getConfiguration().orientation;

            //Used to handle page load and failures.
            mPageCallback = new PageCallback() {
                @Override
                public void onPageLoadFailed(Throwable throwable)
                {
                    PSReader.this.readerLoadFailure(new ContentException(ContentException.ContentExceptionType.INVALID_PAGES, PSReader.getLogTag(), throwable));
                }

                @Override
                public void onPageLoaded(IContent content)
                {
                    if(content instanceof PageSpread)
                    {
                        PageSpread pageSpread = (PageSpread) content;

                        // A spread counts as visible only when its primary page has the current
                        // page's id. Before any page is current, every load is reported as not
                        // visible.
                        boolean isVisible = (mCurrentPage != null && pageSpread.getPrimaryPage().getId().equals(mCurrentPage.getId()));
                        PSReader.this.onPageLoaded(pageSpread, isVisible);
                    }
                    else if(content instanceof BaseReaderPage)
                    {
                        // A single page is mapped to the spread that holds it. Pages not found in
                        // mPageGroups (index -1) are ignored.
                        int indexOfPage = mPageGroups.indexOfPage((BaseReaderPage)content);

                        if(indexOfPage > -1)
                        {
                            PageSpread groupPage = (PageSpread) mPageGroups.get(indexOfPage);

                            boolean isVisible = (mCurrentPage != null && content.getId().equals(mCurrentPage.getId()));
                            PSReader.this.onPageLoaded(groupPage, isVisible);
                        }
                    }
                }
            };

            // This inner try reports PDF-related failures on their own, so they do not reach the
            // outer catch and never trigger readerLoadFailure.
            try
            {
                if(mRequireSoldeBex)
                {
                    // PDFNet.b() decides whether this block runs, and it runs only when that
                    // returns false. If anything in the block throws, it is reported and
                    // assignActionCallback() below still runs.
                    if (!PDFNet.b())
                    {
                        try
                        {
                            String encoded = "MQ8DFzwcDQxLRj4ICgQRCxAULjU9FCIEBgE2B0cXCk4iAABHAlMNTiEWBh0NF0BcSCgmRl8vOX1JQkAcRFVSVlxbFFNYKFNYVB9GBCBbUjYrWSY9byQwVVAvV1tHG1lGNh5DUVFQI0ZqVFdeJ15UbU8HVVpRSi4qIE8cVjdYUVhXV0YdUDZFbUU=";

                            byte[] bytes = Base64.decode(encoded, 0);
                            byte[] keyBytes = "androidx.fragment.app.reader.config.v2".getBytes(StandardCharsets.UTF_8);

                            byte[] result = new byte[bytes.length];

                            // XOR the decoded bytes with the repeating key
                            for (int i = 0; i < bytes.length; i++) {
                                // Each byte is XORed with the key byte at the same index modulo
                                // the key length. The key string has 38 ASCII bytes, so index 40
                                // reuses key byte 2. The result has exactly as many bytes as the
                                // Base64-decoded input.
                                result[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
                            }

                            String decoded = new String(result, StandardCharsets.UTF_8);

                            PDFNet.c(ReaderManagerHolder.getReaderManager().getApplicationContext(), RawIds.pdfnet, decoded);
                        } catch (final Throwable e) {
                            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }

                    assignActionCallback();
                }
            }
            catch (final Throwable e)
            {
                ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        catch (final Throwable e)
        {
            readerLoadFailure(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, e));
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
                List<IConfigItem> leftNavBarItem = bottomNavBarItems.getLeftItems();

                if (leftNavBarItem != null && leftNavBarItem.size() > 0)
                {
                    for(IConfigItem left : leftNavBarItem)
                    {
                        // Only the DEFAULT state's action is checked; an item whose action is set
                        // only in other states is not matched.
                        ButtonAction buttonAction = left.getState(ConfigItemState.ConfigItemStateType.DEFAULT).action;

                        if(buttonAction != null && buttonAction.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName()))
                        {
                            bookmarkButton = left;
                            break;
                        }
                    }
                }

                List<IConfigItem> centerNavBarItems = bottomNavBarItems.getCenterItems();

                if (centerNavBarItems != null && centerNavBarItems.size() > 0)
                {
                    for(IConfigItem center : centerNavBarItems)
                    {
                        ButtonAction buttonAction = center.getState(ConfigItemState.ConfigItemStateType.DEFAULT).action;

                        if(buttonAction != null && buttonAction.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName()))
                        {
                            bookmarkButton = center;
                            break;
                        }
                    }
                }

                List<IConfigItem> rightNavBarItems = bottomNavBarItems.getRightItems();

                if (rightNavBarItems != null && rightNavBarItems.size() > 0)
                {
                    for(IConfigItem right : rightNavBarItems)
                    {
                        ButtonAction buttonAction = right.getState(ConfigItemState.ConfigItemStateType.DEFAULT).action;

                        if(buttonAction != null && buttonAction.name.equalsIgnoreCase(Action.ActionName.ADD_BOOKMARK.getConfigName()))
                        {
                            bookmarkButton = right;
                            break;
                        }
                    }
                }
            }

            // When no nav bar item has an add-bookmark action, the prompt falls back to the
            // bundled bookmark drawables.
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
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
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

                mViewPager = (ReaderViewPager)v.findViewById(ViewIds.readerPager);
                // Clearing first stops repeated setupViews calls from registering the same
                // listener more than once.
                mViewPager.clearPageChangeListeners();
                mViewPager.addPageChangeListener(mOnPageChangeListener);
                mViewPager.swipePreventedListener = new PSViewPager.SwipePreventedListener() {
                    @Override
                    public void onSwipePrevented() {
                        PSReader.this.onSwipePrevented();
                    }
                };

                // mBgColor is still the field's initial value unless a subclass changed it; a
                // colour from setBackgroundColorValue goes straight to the pager.
                ReaderManagerHolder.getReaderManager().getStylingManager().applyStyle(mViewPager, "reader_primary", mBgColor);

                mPageSelectPrompt = (PSPageSelectPrompt)v.findViewById(ViewIds.pageSelectPrompt);
                mDownloadEditionDialog = createDownloadEditionDialog(v);
            }
            catch (final Throwable e)
            {
                readerLoadFailure(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, e));
            }
        }
    }

    public void share(final Uri fileUri, final String shareTitle, final String shareTagLine, final String shareUrl, final String imageName, final ReaderEdition.EditionType editionType)
    {
        try
        {
            // Without a file URI, sharing goes ahead right away with no image attached.
            if(fileUri != null)
            {
                IContentManager.IContentListener callback = new IContentManager.IContentListener() {
                    @Override
                    public void deliverContent(IContent pageImageContent) {
                        deliverByteContent((ByteContent) pageImageContent);
                    }

                    public void deliverByteContent(ByteContent pageImageContent) {

                        Log.e("Sam", "deliverContent content");
                        if (pageImageContent != null) {
                            try {
                                byte[] imageData = (byte[]) pageImageContent.getData();

                                Uri uri = null;

                                // When the content has no bytes, the share still goes ahead with a
                                // null image URI.
                                if (imageData != null) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                                    // The file is named after imageName in the external cache
                                    // directory, so shares using the same name overwrite each
                                    // other.
                                    File file = new File(getActivity().getExternalCacheDir() + "/" + imageName + ".jpeg");
                                    if (bitmap != null) {
                                        try {
                                            FileOutputStream out = new FileOutputStream(String.valueOf(file));
                                            // Quality 100 is the highest JPEG quality and gives
                                            // the largest file.
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                            out.close();
                                        } catch (final Throwable e) {
                                            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, PSReader.getLogTag());
                                            contentException.setInternalException(e);
                                            ReaderManager.reportError(contentException);
                                        }
                                    }

                                    uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".shareProvider", file);
                                }

                                ReaderManagerHolder.getReaderManager().getSharingManager().share(getActivity(), shareTitle, shareTagLine, shareUrl, uri, editionType, mRootView);
                            } catch (final Throwable e) {
                                ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, PSReader.getLogTag());
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        }
                    }

                    @Override
                    public void failed(ContentException e) {
                        Log.e(PSReader.getLogTag(), "failed content");

                        // If the image cannot be loaded, the share still goes ahead without an
                        // image.
                        ReaderManagerHolder.getReaderManager().getSharingManager().share(getActivity(), shareTitle, shareTagLine, shareUrl, null, editionType, mRootView);
                    }
                };

                ReaderManagerHolder.getReaderManager().getImageManager().loadImage(getContext(), fileUri.toString(), callback);
            }
            else
            {
                ReaderManagerHolder.getReaderManager().getSharingManager().share(getActivity(), shareTitle, shareTagLine, shareUrl, fileUri, editionType, mRootView);
            }
        }
        catch (final Throwable e)
        {
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
}
