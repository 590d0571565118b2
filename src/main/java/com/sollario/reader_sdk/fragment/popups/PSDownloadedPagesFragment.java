/*
 * Shows content fetched from the content manager as a list and removes bookmarks from the
 * BaseReaderPage items in it. loadContent asks for content lists with offline access allowed; when
 * they arrive, they pass through the inherited filterContents and then go to setItems and
 * refreshAdapter. Removing a selection and handling a remove-all action follow the same order:
 * gather the pages, ask the bookmark manager to drop their bookmarks, update the item list,
 * refresh, then cancel selection mode. Each step's failures are wrapped in a ContentException and
 * passed to ReaderManager.reportError rather than thrown.
 */
package com.sollario.reader_sdk.fragment.popups;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BaseItemAdapter;
import unnamed.ContentListAdapter;
import com.sollario.readerui.component.viewholder.ContentViewHolder;
import unnamed.PopupStrings;

public class PSDownloadedPagesFragment extends PSDownloadedFragment<IContent, ContentViewHolder>
{
    /**
     * Stores the collection in the arguments under arg_content; it must implement Parcelable, or
     * the cast throws ClassCastException before any fragment is created.
     */
    public static PSDownloadedFragment newInstance(IContent collection)
    {
        Bundle arguments = new Bundle();
        arguments.putParcelable("arg_content", (Parcelable) collection);

        PSDownloadedFragment fragment = new PSDownloadedPagesFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    public static final String TAG = "PS_" + PSDownloadedPagesFragment.class.getSimpleName();
    public static String getLogTag()
    {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate. handleAction compares the TAB_NUM parameter of remove-all
        // actions with this value, so only actions aimed at tab 1 clear this list.
        tabNumber = 1;
    }

    @Override
    public void setupViews(View container)
    {
        super.setupViews(container);

        try
        {
            // The instanceof check also skips a null view, so the empty-state text is set only
            // when the inherited placeholder is a TextView.
            if(noneAvailableView instanceof TextView)
            {
                ((TextView)noneAvailableView).setText(getString(PopupStrings.no_saved_content));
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
    public BaseItemAdapter createAdapter()
    {
        return new ContentListAdapter(clickListener, longClickListener);
    }

    @Override
    public void loadContent()
    {
        try
        {
            // A failed fetch is only logged, so the list keeps whatever items it already had.
            IContentManager.IContentListListener listener = new IContentManager.IContentListListener()
            {
                @Override
                public void deliverContent(List contents)
                {
                    try
                    {
                        // Filtering runs before setItems, so the adapter never receives the
                        // unfiltered list.
                        List filteredContents = filterContents(contents);

                        PSDownloadedPagesFragment.this.setItems(filteredContents);

                        refreshAdapter();
                    }
                    catch (Throwable e)
                    {
                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag());
                        exception.setInternalException(e);
                        ReaderManager.reportError(exception);
                    }
                }

                @Override
                public void failed(ContentException exception)
                {
                    Log.e(getLogTag(), "failed: ", exception);
                }
            };

            ContentOptions options = new ContentOptions();
            options.allowOffline = true;

            ReaderManagerHolder.getReaderManager().getContentManager().fetchContentLists("", options, listener);
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void onSelectionAction(List selectedItems)
    {
        // The base class handles the selection first; a null selection then skips the bookmark and
        // list updates entirely.
        super.onSelectionAction(selectedItems);

        if(selectedItems != null)
        {
            try
            {
                // Collect the selected pages
                List bookmarkedArticles = new ArrayList<>();

                List items = adapter.getItems();
                // Only BaseReaderPage items lose their bookmarks, but every selected item leaves
                // the list below. For example, two pages and one other item give two bookmark
                // removals and three list removals.
                for(IContent item : (List<IContent>) selectedItems)
                {
                    if (item instanceof BaseReaderPage)
                    {
                        bookmarkedArticles.add((BaseReaderPage) item);
                    }
                }

                // Remove the bookmarks of those pages
                ReaderManagerHolder.getReaderManager().getBookmarkManager().removeBookmarks(bookmarkedArticles, null, false, null);

                // Remove the selected items from the list
                for(IContent item : (List<IContent>) selectedItems)
                {
                    // List.remove(Object) drops the first element equal to each selected item. A
                    // selected item that is absent leaves the list unchanged, and an exception
                    // from removeBookmarks above ends in the catch before any item is removed.
                    items.remove(item);
                }

                setItems(items);

                // Will refresh all views to match the new data set
                refreshAdapter();

                // Will cancel selection mode on the adapter
                if(adapter != null)
                {
                    adapter.cancelSelections();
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

    @Override
    public boolean handleAction(Action action)
    {
        if(action != null)
        {
            try
            {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();

                // A null action name or null params makes this block throw; the catch reports it
                // and the action then goes to super.handleAction.
                switch (actionName)
                {
                    case REMOVE_ALL_BOOKMARKS:
                    case REMOVE_ALL_BOOKMARKS_FOR_EDITION:
                    {
                        Object tabNumberObject = params.get(Action.ActionParam.TAB_NUM);
                        // Acts only when TAB_NUM is an Integer equal to tabNumber. A missing or
                        // non-Integer parameter, or another tab number such as 0, leaves the list
                        // untouched.
                        if(tabNumberObject instanceof Integer && (int)tabNumberObject == tabNumber)
                        {
                            // Collect all pages held by the adapter
                            List bookmarkedArticles = new ArrayList<>();

                            // Bookmarks are removed for every page the adapter holds, not only
                            // selected ones, and then the list is replaced with an empty one.
                            List items = adapter.getItems();
                            for(IContent item : (List<IContent>) items)
                            {
                                if (item instanceof BaseReaderPage)
                                {
                                    bookmarkedArticles.add((BaseReaderPage) item);
                                }
                            }

                            ReaderManagerHolder.getReaderManager().getBookmarkManager().removeBookmarks(bookmarkedArticles, null, false, null);

                            // Clear the items of the adapter
                            setItems(new ArrayList<>());

                            // Will refresh all views to match the new data set
                            refreshAdapter();

                            // Will cancel selection mode on the adapter
                            if(adapter != null)
                            {
                                adapter.cancelSelections();
                            }
                        }

                        Log.d(TAG, "Action: " + actionName);
                        // Both remove-all actions return true even when the tab does not match, so
                        // the base class never sees them. Other action names drop out of the
                        // switch and go to super.handleAction.
                        return true;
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

        return super.handleAction(action);
    }
}
