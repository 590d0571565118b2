/*
 * Lists the editions already downloaded to the device and lets the user delete them. loadContent
 * takes the keys of the edition manager's edition map as GUIDs and asks the content manager to
 * fetch those editions, and its listener places the delivered list into the adapter. Deletion runs
 * through removeEditions, reached from the selection action or from a remove-all action aimed at
 * this fragment's tab. Row taps, long presses, layout and style come from PSDownloadedFragment.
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
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ContentListAdapter;
import unnamed.BaseItemAdapter;
import com.sollario.readerui.component.viewholder.ContentViewHolder;
import unnamed.StringIds;

public class PSDownloadedEditionsFragment extends PSDownloadedFragment<IContent, ContentViewHolder> {

    /**
     * Kept apart from the inherited logTag so this class's reports and logs carry its own name;
     * getLogTag exposes it.
     */
    public static final String logTag2 = "PS_"+PSDownloadedEditionsFragment.class.getSimpleName();

    /**
     * attachedContent must implement Parcelable or the cast throws, and nothing here catches it;
     * the content is stored whole under arg_content, unlike the id-based bundle of the bookmarks
     * popup.
     */
    public static PSDownloadedFragment newInstance(IContent attachedContent){
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_content", (Parcelable) attachedContent);
        PSDownloadedEditionsFragment fragment = new PSDownloadedEditionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSelectionAction(List selection) {
        super.onSelectionAction(selection);
        try {
            if (selection != null) {
                // Editions are deleted only for a non-null selection, after the base class has
                // seen it.
                removeEditions(selection);
            }
        }catch(Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, PSDownloadedEditionsFragment.getLogTag());
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public BaseItemAdapter createAdapter() {
        return new ContentListAdapter(clickListener, longClickListener);
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);

        try {
            // Swaps in the edition-specific empty-state message only when that view is a TextView;
            // other view types keep their default.
            if(noneAvailableView instanceof TextView) {
                String message = getString(StringIds.no_saved_content_for_edition);
                ((TextView) noneAvailableView).setText(message);
            }
        }catch(Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, PSDownloadedEditionsFragment.getLogTag());
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Every element must be an IContent that is also a PageCollection; the first one that is not
     * throws, is reported, and stops the loop, leaving earlier editions already removed and
     * deleted.
     */
    public void removeEditions(List selection){
       try {
           for (Object o : selection) {
               IContent content = (IContent) o;
               // The adapter's own list is edited in place and set back, and the adapter is
               // refreshed once per edition before deleteEdition runs; two selected editions give
               // two removals, two refreshes and two delete calls.
               List contents = adapter.getItems();
               contents.remove(o);
               setItems(contents);
               refreshAdapter();
               ReaderManagerHolder.getReaderManager().getContentManager().deleteEdition((PageCollection) content, null);
           }

           // Reached only when every deletion succeeded.
           if (adapter != null) {
               adapter.cancelSelections();
           }
       }catch(Throwable t) {
           ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, PSDownloadedEditionsFragment.getLogTag());
           exception.setInternalException(t);
           ReaderManager.reportError(exception);
       }
   }

    @Override
    public void loadContent() {

        try {
            // Nothing is requested while the fragment is not usable.
            if(usable()) {
                IContentManager manager = ReaderManagerHolder.getReaderManager().getContentManager();

                IContentManager.IContentListListener listener = new IContentManager.IContentListListener() {
                    @Override
                    public void deliverContent(List contents) {

                        try {
                            // The delivered list goes to the adapter as given, without the
                            // filterContents step.
                            setItems(contents);
                            refreshAdapter();
                        } catch (Throwable t) {
                            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, PSDownloadedEditionsFragment.getLogTag());
                            exception.setInternalException(t);
                            ReaderManager.reportError(exception);
                        }
                    }

                    @Override
                    public void failed(ContentException exception) {
                        // A failed fetch is only logged, so the list keeps its previous items.
                        Log.e(getLogTag(), "failed: ", exception);
                    }
                };

                //Grab a list of saved/downloaded editions.
                ConcurrentHashMap savedEditions = ReaderManagerHolder.getReaderManager().getEditionManager().getEditionMap();
                // With no edition map the fetch is skipped and the list is left as it was.
                if (savedEditions != null) {
                    // The map's keys serve as the edition GUIDs for the fetch; a map with three
                    // entries yields a three-element GUID list.
                    List guids = new ArrayList<>(savedEditions.size());
                    guids.addAll(savedEditions.keySet());
                    //Now get a list of editions to display
                    manager.fetchEditionsWithOptions(guids, true, listener, null);
                }
            }
        }catch(Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, PSDownloadedEditionsFragment.getLogTag());
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public boolean handleAction(Action action) {

        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();

                HashMap<Action.ActionParam, Object> params = action.getParams();
                switch (actionName) {
                    case REMOVE_ALL_BOOKMARKS:
                    case REMOVE_ALL_BOOKMARKS_FOR_EDITION: {
                        // Handled only when TAB_NUM is an Integer equal to this fragment's
                        // tabNumber; another tab, a missing value or any other action reaches the
                        // base class. A null params map throws, is reported, and also falls to the
                        // base class.
                        Object tabObject = params.get(Action.ActionParam.TAB_NUM);
                        if (tabObject instanceof Integer) {
                            int tabNumber = (int) tabObject;
                            if (tabNumber == this.tabNumber) {
                                // Passes the adapter's current item list as the selection.
                                removeEditions(adapter.getItems());
                                Log.d(logTag2, "Action: " + actionName);
                                return true;
                            }
                        }
                    }
                }
            }catch(Throwable t) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, PSDownloadedEditionsFragment.getLogTag());
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }
        return super.handleAction(action);
    }

    /**
     * Static so the anonymous listener and the error reports can name this class's tag.
     */
    public static String getLogTag() {
        return logTag2;
    }
}
