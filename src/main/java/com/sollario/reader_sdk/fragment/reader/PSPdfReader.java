/*
 * Shows a ReaderEdition as pages and adds popup articles, a page browser overlay and a post-load
 * page jump on top of the base reader. When an edition is observed with the normal page type, a
 * second fetch requests its popup list. The delivered articles are copied into the current
 * collection, and each live EditionPageFragment is told to redraw with the overlay loader factory.
 * If the pages adapter is not ready yet, needsFragmentRefresh records this and updateAdapter
 * repeats the refresh later. Page zero is attached to the collection from both
 * onCollectionObserved and pageZeroLoaded, so whichever of the two runs when both objects exist
 * sets it.
 */
package com.sollario.reader_sdk.fragment.reader;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.fragment.page.edition.EditionPageFragment;
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferencesKt;
import unnamed.ReaderUtils;
import unnamed.ResIds;

public class PSPdfReader extends PSReader<ReaderEdition>
{
    /**
     * Handed to every EditionPageFragment in updatePageFragments and set to null in onDestroy, so
     * any refresh after destruction passes a null factory.
     */
    public IOverlayLoaderFactory overlayLoaderFactory;
    /**
     * Set when updatePageFragments runs with no pages adapter; updateAdapter checks it after the
     * base update and reruns the refresh, which clears it.
     */
    public boolean needsFragmentRefresh;
    /**
     * Overwritten in onCreate from a boolean resource and passed to the page browser in
     * showPageBrowser.
     */
    public boolean showPageBrowserClose = true;

    public static final String TAG = "PS_" + PSPdfReader.class.getSimpleName();
    public static String getLogTag()
    {
        return TAG;
    }

    @Override
    public PageSpreadList getPopups()
    {
        // Popups for this reader are the current edition's articles; a null page collection makes
        // this throw.
        return getPageCollection().getArticles();
    }

    @Override
    public void onCollectionObserved(ReaderEdition readerEdition)
    {
        try
        {
            // Covers the case where page zero loaded before this edition arrived; pageZeroLoaded
            // covers the opposite order.
            if (readerEdition != null && mPageZero != null)
            {
                readerEdition.setPageZero(mPageZero);
            }

            // Popup articles are fetched only when the page type equals normal, ignoring case. A
            // null mPageType throws, and the catch sends it to onContentException.
            if(mPageType.equalsIgnoreCase("normal"))
            {
                loadPopupEdition(readerEdition);
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        // Called outside the try, so the base class still observes the edition if attaching page
        // zero or starting the popup fetch failed.
        super.onCollectionObserved(readerEdition);
    }

    public void loadPopupEdition(ReaderEdition collection)
    {
        try
        {
            // Build our option object for fetching our post contents
            ContentOptions options = new ContentOptions(mContentOptions);

            // Apply defaults for new request
            options.displayType = "popup";
            // The popup request's source, start time and content id are read from mPageCollection,
            // while the fetch itself is issued for the collection argument.
            options.source = mPageCollection.getPopupListUrl();
            options.startTime = mPageCollection.getLastModified();
            options.contentId = mPageCollection.getPopupListFileName();

            IContentManager.IContentListener contentLoadListener = new IContentManager.IContentListener()
            {
                public void onCollectionDelivered(PageCollection collection)
                {
                    try
                    {
                        // Uses only a ReaderEdition result, and only while this reader still has a
                        // collection. Its articles replace the current collection's articles
                        // before the page fragments redraw.
                        if (collection instanceof ReaderEdition && mPageCollection != null)
                        {
                            mPageCollection.setArticles(((ReaderEdition) collection).getArticles());

                            updatePageFragments();
                        }
                    }
                    catch (Throwable e)
                    {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), e));
                    }
                }

                @Override
                public void deliverContent(IContent content)
                {
                    onCollectionDelivered((PageCollection) content);
                }

                @Override
                public void failed(ContentException exception)
                {
                    // A failed popup fetch is only logged, so pages keep showing the articles they
                    // already had.
                    Log.e(getLogTag(), "Article Download Failure: " + exception);
                }
            };

            ReaderManagerHolder.getReaderManager().getContentManager().fetchPageCollection(collection, options, contentLoadListener);
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void addDefaultParams(Action action)
    {
        super.addDefaultParams(action);

        try
        {
            // PUBLICATION_NAME is added only when a collection is loaded; the base parameters from
            // super are added either way.
            if(mPageCollection != null)
            {
                String publicationName = mPageCollection.getPublicationName();
                action.addParam(Action.ActionParam.PUBLICATION_NAME, publicationName);
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void updatePageFragments()
    {
        try
        {
            if (mPagesAdapter != null)
            {
                // Cleared before the loop, so an exception partway through does not rearm the
                // retry in updateAdapter.
                needsFragmentRefresh = false;

                // Only fragments the adapter currently keeps are refreshed, and any that are not
                // EditionPageFragment are skipped.
                SparseArray<Fragment> fragments = mPagesAdapter.getFragments();

                int size = fragments.size();
                for(int i = 0; i < size; i++)
                {
                    Fragment fragment = fragments.valueAt(i);
                    if(fragment instanceof EditionPageFragment)
                    {
                        EditionPageFragment pageFragment = (EditionPageFragment)fragment;
                        pageFragment.setOverlayLoaderFactory(overlayLoaderFactory);
                        pageFragment.showCurrentContent();
                    }
                }
            }
            else
            {
                // With no adapter yet, the refresh waits until updateAdapter runs.
                needsFragmentRefresh = true;
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void loadContent(boolean firstLoad)
    {
        try
        {
            // We require a valid Edition object to ensure only valid data Objects are processed
            if(hasContent())
            {
                super.loadContent(firstLoad);
            }
            else
            {
                // In this circumstance we handle the load operation here & report data as an invalid content
                if (mLoadListener != null)
                {
                    // Without content, the base load is skipped and the caller learns of it only
                    // through this INVALID_EDITION failure; with no listener set, the call ends
                    // silently.
                    mLoadListener.failed(new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG));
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

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Read before super.onCreate, so anything the base onCreate triggers sees the configured
        // value instead of the default true.
        showPageBrowserClose = getResources().getBoolean(ResIds.browser_pages_showClose);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        if(overlayLoaderFactory != null && overlayLoaderFactory.createOverlayLoader() != null)
        {
            // We cleanup memory associated with the overlay loaders
            overlayLoaderFactory.createOverlayLoader().onDestroy();
        }

        overlayLoaderFactory = null;

        super.onDestroy();
    }

    @Override
    public void onOrientationChanged(int orientation, boolean isLandscape)
    {
        // Acts only when the dpsInLandscapeDefault setting is on and isLandscape is true; super
        // runs in every case.
        if (getConfig().getSettings().dpsInLandscapeDefault && isLandscape)
        {
            // Reapply the dps toggle through an action instead of a dps click
            Action action = new Action(Action.ActionName.TOGGLE_PAGE_MODE, TAG);
            // True when dual page spread is forced, or when single spread is not forced and the
            // orientation is landscape. For example, forced single with no forced dual gives false
            // even in landscape.
            action.addParam(Action.ActionParam.VALUE, isForcedDualPageSpread() || (!isForceSinglePageSpread() && isLandscape(orientation)));
            action.setWaiting(true);

            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            doPostLoadPageJump();
        }

        super.onOrientationChanged(orientation, isLandscape);
    }

    @Override
    public void updateAdapter(boolean postLoad)
    {
        // The base adapter update runs first, then any refresh deferred by updatePageFragments is
        // retried.
        super.updateAdapter(postLoad);

        try
        {
            if(needsFragmentRefresh)
            {
                updatePageFragments();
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
    public boolean savePSConfig()
    {
        // Always reports success without saving anything in this class.
        return true;
    }

    @Override
    public void setupComponents()
    {
        super.setupComponents();

        // Perform the post load page jump once the components are set up
        jumpToPostLoadPage();
    }

    /**
     * Moves the view pager to the page whose number is read from preferences under
     * getPostLoadPageJumpNumKey, with mPostLoadPageJumpNum as the default. It does nothing without
     * a reader manager, a pending jump, content or a view pager.
     */
    public final void jumpToPostLoadPage()
    {
        // We first need a reader manager reference
        if (ReaderManagerHolder.getReaderManager() == null)
        {
            return;
        }

        // We must be prepared to handle a page jump
        if (!ReaderManagerHolder.getReaderManager().isJumpToPage() || !hasContent() || mViewPager == null)
        {
            return;
        }

        // We fetch the page number to jump to
        int postLoadJumpNum = AppPreferencesKt.getPreferences().getInt(getPostLoadPageJumpNumKey(), mPostLoadPageJumpNum);

        // A value of -1 means no jump, so the pager stays where it is.
        if (postLoadJumpNum == -1)
        {
            return;
        }

        // Find the page by its number
        BaseReaderPage page = findContentByPnum(postLoadJumpNum);

        // Fall back to the default index when the page is not found
        int index = mPageGroups.getStartIndex();

        // For example, a stored number 12 whose page sits at index 6 of mPageGroups moves the
        // pager to item 6; a number with no matching page moves it to the start index.
        if (page != null)
        {
            index = mPageGroups.indexOfPage(page);
        }

        mViewPager.setCurrentItem(index);
    }

    @Override
    public void pageZeroLoaded()
    {
        super.pageZeroLoaded();

        // Mirrors the attachment in onCollectionObserved for when page zero finishes loading after
        // the collection.
        if (mPageCollection != null && mPageZero != null)
        {
            mPageCollection.setPageZero(mPageZero);
        }
    }

    @Override
    public void openPopupsList(BaseReaderPage editionPage)
    {
        try
        {
            // Nothing happens unless usable() is true; a null editionPage throws and goes to
            // onContentException.
            if (usable())
            {
                // Will self open the popup fragment
                ContentOptions options = new ContentOptions();
                options.guid = editionPage.getId();
                // maxAge carries the tapped page's number and guid carries its id for the popup
                // reader request.
                options.maxAge = editionPage.getPageNum();
                options.displayType = "popup";
                options.pageClass = ReaderManagerHolder.getReaderManager().getClassManager().getPopupPageClass();
                options.downloadClass = ReaderManagerHolder.getReaderManager().getClassManager().getPopupDownloadClass();
                options.silent = true;

                AppCompatActivity activity = null;
                // The activity is passed only when no popup page class is configured; with a page
                // class, loadReader receives null here.
                if (options.pageClass == null)
                {
                    activity = (AppCompatActivity)getActivity();
                }

                // Priority is taken over only when this reader's own options name a page class;
                // otherwise the new options keep their default.
                if (mContentOptions != null && mContentOptions.pageClass != null)
                {
                    options.priority = mContentOptions.priority;
                }

                // The popup reader gets a new edition built from the current one, with its pages
                // set to its articles, so it pages through popups rather than edition pages.
                ReaderEdition readerEditionCopy = new ReaderEdition(mPageCollection);
                readerEditionCopy.setPages(readerEditionCopy.getArticles());

                ReaderManagerHolder.getReaderManager().loadReader(getActivity(), activity, getPopupFragmentManager(), readerEditionCopy, options, mLoadListener);
            }
        }
        catch (Throwable e)
        {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void updateDoublePaged(int position)
    {
        // No-op for this reader
    }

    /**
     * Shows the page browser as an overlay fragment in the given container.
     */
    @Override
    public void showPageBrowser(int targetViewResId)
    {
        try
        {
            // Guard: ensure pages are loaded before proceeding
            PageSpreadList pageGroups = getPageGroups();
            if (pageGroups == null)
            {
                // Pages not in memory yet — store pending show and bail.
                this.mPendingShowPageBrowserTargetId = targetViewResId;
                if (ReaderUtils.isDebugMode()) Log.d("PS_NavBar", "showPageBrowser: deferred until content loads");
                return;
            }

            // Consume the pending show — safe to proceed now
            this.mPendingShowPageBrowserTargetId = -1;

            // Build page list
            ArrayList<String> pageIds = new ArrayList<>();

            List sections = getPageCollection().getSections();
            ReaderEdition edition = getPageCollection();
            // Page ids follow the order of pageGroups.getPageList().
            for (BaseReaderPage page : (List<BaseReaderPage>) pageGroups.getPageList())
            {
                pageIds.add(page.getId());
            }

            boolean canShowPlaceHolders = edition != null && edition.isValid();

            Bundle arguments = new Bundle();

            arguments.putBoolean("arg_manual_load", true);

            Fragment fragment = new PSPageBrowserFragment<>();
            fragment.setArguments(arguments);

            ((PSPageBrowserFragment)fragment).setCurrentSelection(pageGroups.get(getCurrentPageIndex()));
            ((PSPageBrowserFragment)fragment).setPageList(pageIds);
            ((PSPageBrowserFragment)fragment).setPopup(false);
            ((PSPageBrowserFragment)fragment).setShowPlaceholder(canShowPlaceHolders);
            ((PSPageBrowserFragment)fragment).setSkipButtonsEnabled(true);
            ((PSPageBrowserFragment)fragment).setEdition(edition);
            ((PSPageBrowserFragment)fragment).setShowClose(showPageBrowserClose);

            // A null sections list throws here, and the catch reports it; otherwise the browser
            // receives a new list holding the same sections.
            ArrayList toAdd = new ArrayList<>(sections.size());
            toAdd.addAll(sections);
            ((PSPageBrowserFragment)fragment).setSections(toAdd);

            FragmentManager fragmentManager = getParentFragmentManager();

            // An existing fragment in the target container is removed, and the top back-stack
            // entry is popped at once, before the new browser replaces the container with its own
            // back-stack entry.
            Fragment existingPageFragment = fragmentManager.findFragmentById(targetViewResId);
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            if (existingPageFragment != null)
            {
                transaction.remove(existingPageFragment).commit();
                fragmentManager.popBackStackImmediate();
            }

            // The fade animations cover both entering and popping, and the back-stack entry lets
            // back navigation remove the browser.
            fragmentManager.beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(targetViewResId, fragment)
                    .addToBackStack(null)
                    .commit();

            // Broadcast
            Action action = new Action(Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED, TAG);
            // Listeners receive the visibility change together with the current page parameters
            // and the defaults, including PUBLICATION_NAME when a collection is loaded.
            action.addParam(Action.ActionParam.VISIBILITY, View.VISIBLE);
            addPageParams(action, mCurrentPage);
            addDefaultParams(action);

            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            if (ReaderUtils.isDebugMode()) Log.d("PS_NavBar", "showPageBrowser: PAGEBROWSER_VISBILITY_CHANGED fired");

            showPageBlocker();
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }
}
