/*
 * Shows the reader's bookmarked pages in a recycled list popup and lets the user open or delete
 * them. newInstance packs the attached content's id into the arguments and, for an edition, the
 * edition itself through the courier manager. setupArguments unpacks that edition into the edition
 * field, which later scopes every bookmark removal. loadContent observes bookmark LiveData from
 * the view model and feeds each emission through filterContents into the adapter. Taps open a page
 * by notifying the action manager, while a long press switches on action mode so later taps select
 * rows; the selection action or a remove-all action then deletes pages through the bookmark
 * manager.
 */
package com.sollario.reader_sdk.fragment.popups;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.fragment.content.RecycledContentFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewIds;
import unnamed.ContentListAdapter;
import unnamed.LayoutStyle;
import unnamed.BaseItemAdapter;
import unnamed.LayoutIds;
import com.sollario.readerui.component.viewholder.ContentViewHolder;
import unnamed.BookmarksViewModel;
import unnamed.BookmarksViewModelFactory;

public class PSBookmarksFragment extends RecycledContentFragment<IContent, ContentViewHolder> {

    /**
     * Assigned in onRecyclerViewReady and handed to the adapter in createAdapter; it is null until
     * onRecyclerViewReady runs.
     */
    public View.OnLongClickListener longClickListener;
    public static final String logTag = "PS_"+PSBookmarksFragment.class.getSimpleName();
    /**
     * Set each time loadContent runs while the fragment is usable; null before that.
     */
    public BookmarksViewModel viewModel;
    /**
     * Edition recovered from the arguments bundle; null when no edition was attached or no courier
     * manager exists, and passed as is to every removeBookmarks call.
     */
    public ReaderEdition edition;

    /**
     * Returns null instead of a fragment if building the arguments throws, after reporting the
     * error, so callers must check the result. A null attachedContent gives an empty bundle.
     */
    public static PSBookmarksFragment newInstance(IContent attachedContent){

       try{
           Bundle args = new Bundle();
           if(attachedContent != null) {
               args.putString("arg_contentId", attachedContent.getId());
               // Only an edition is stored as a whole object; other content types contribute just
               // their id under arg_contentId.
               if (attachedContent instanceof ReaderEdition) {
                   // Without a courier manager the edition is skipped silently, and setupArguments
                   // then leaves edition null.
                   if (ReaderManagerHolder.getReaderManager().getCourierManager() != null) {
                       ReaderEdition edition = (ReaderEdition) attachedContent;
                       String editionId = edition.getEditionGuid();
                       ReaderManagerHolder.getReaderManager().getCourierManager().putIntoBundle(args, edition, editionId);
                   }
               }
           }
           PSBookmarksFragment fragment = new PSBookmarksFragment();
           fragment.setArguments(args);
           return fragment;
       }catch(Throwable t) {
           ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
           exception.setInternalException(t);
           ReaderManager.reportError(exception);
           return null;
       }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
    }

    @Override
    public void onSelectionAction(List selection) {
        // The base class handles the selection first; this override then turns it into bookmark
        // removals.
        super.onSelectionAction(selection);
        try {
            if (selection != null) {
                // Only BaseReaderPage entries are kept; for example a selection of two pages and
                // one edition removes just the two pages.
                List<BaseReaderPage> pages = new ArrayList<>();
                for (Object o : selection) {
                    if (o instanceof BaseReaderPage) {
                        pages.add((BaseReaderPage) o);
                    }
                }
                //Remove pages
                ReaderManagerHolder.getReaderManager().getBookmarkManager().removeBookmarks(pages, edition, true, null);
            }
            // Selections are cleared even when selection is null, but a failure in removeBookmarks
            // skips this step because control jumps to the catch block.
            if (adapter != null) {
                adapter.cancelSelections();
            }
        }catch(Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public int getLayout() {
        return LayoutIds.pspopups_saved_fragment;
    }

    /**
     * The adapter receives clickListener and longClickListener as they are when this runs, so
     * onRecyclerViewReady must have assigned them first or rows get null listeners.
     */
    @Override
    public BaseItemAdapter createAdapter() {
        //Pass in the click listeners to be attached to views.
        return new ContentListAdapter(clickListener, longClickListener);
    }

    /**
     * Uses the bookmarks style from the loaded config; a failure anywhere in the getter chain is
     * reported and yields null.
     */
    @Override
    public LayoutStyle createStyleConfig() {
        try {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getConfig().getBookmarks().getStyle();
        }catch(Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
            return null;
        }
    }

    /**
     * Runs the base setup first, then pulls out the edition that newInstance packed into the
     * bundle; an extracted object that is not a ReaderEdition is ignored.
     */
    @Override
    public void setupArguments(Bundle arguments) {
        super.setupArguments(arguments);
        if (arguments != null) {
            try {
                if (ReaderManagerHolder.getReaderManager().getCourierManager() != null) {
                    Object extra = ReaderManagerHolder.getReaderManager().getCourierManager().extractFromBundle(arguments);
                    if (extra instanceof ReaderEdition) {
                        edition = (ReaderEdition) extra;
                    }
                }
            } catch (Throwable t) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Assigns the row listeners that createAdapter passes to ContentListAdapter; they forward the
     * tapped view to onItemClick and onItemLongClick.
     */
    @Override
    public void onRecyclerViewReady() {

        try {
            clickListener = v -> onItemClick(v);
            longClickListener = v -> onItemLongClick(v);
        }catch(Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void loadContent() {

        // Does nothing when the fragment is not usable, leaving viewModel and the list untouched.
        if(usable()) {
            BookmarksViewModelFactory factory = new BookmarksViewModelFactory(ReaderManagerHolder.getReaderManager().getApplicationContext(), ReaderManagerHolder.getReaderManager().getContentManager());
            // The host activity must be an AppCompatActivity; this cast sits outside the try
            // block, so a mismatch is not turned into a reported ContentException.
            viewModel = BookmarksViewModel.getInstance((AppCompatActivity) getActivity(), factory);

            // Each LiveData emission replaces the whole list through onContentLoaded.
            Observer<List<? extends IContent>> bookmarkObserver = contentList -> onContentLoaded(contentList);
            try {
                // A null or empty itemId observes every bookmark of pageType; otherwise only
                // bookmarks for that content id are observed. The observer is bound to this
                // fragment's lifecycle, so updates stop once it is destroyed.
                if (TextUtils.isEmpty(itemId)) {
                    viewModel.getBookmarks(pageType).observe(this, bookmarkObserver);
                } else {
                   viewModel.getBookmarksForContent(itemId, pageType).observe(this, bookmarkObserver);
                }
            }catch(Throwable t){
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Returns a new list holding only the IContent elements, or null when the input is null or
     * empty; for example [page, "x", page] becomes [page, page].
     */
    public List filterContents(List contents) {
        try {
            if (contents != null && contents.size() > 0) {
                List<IContent > filteredList = new ArrayList<>();
                for (Object o: contents){
                    if (o instanceof IContent){
                        IContent pageItem = (IContent) o;
                        filteredList.add(pageItem);
                    }
                }
                return filteredList;
            }
        }catch(Throwable t){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return null;
    }

    /**
     * Runs for every emission of the observed LiveData; the filtered list, possibly null, replaces
     * the adapter items before the adapter is refreshed.
     */
    public final void onContentLoaded(List bookmarks) {
        try{
        setItems(filterContents(bookmarks));
        refreshAdapter();
        }catch(Throwable t){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Outside action mode a tap opens the tagged page; inside action mode it selects the row at
     * the position stored in the view's tag.
     */
    public final void onItemClick(View view) {
        try {
            if (!actionModeActive) {
                Object tag = view.getTag(ViewIds.tag_metaItem);
                if (tag instanceof ReaderPage) {
                    //Normal pages open as bookmarks, other page types open as popups.
                    ReaderPage  page = (ReaderPage) tag;
                    Action action = new Action();
                    // The comparison is case-sensitive and null-safe, so a null page type takes
                    // the popup branch.
                    if("normal".equals(page.getPageType())) {
                        action.setName(Action.ActionName.OPEN_BOOKMARK);
                    }else {
                        action.setName(Action.ActionName.OPEN_POPUP);
                        action.addParam(Action.ActionParam.POPUP_ID, page.getId());
                    }
                    action.setOrigin(logTag);
                    // BOOKMARK, PAGE_TYPE, EDITION_GUID and PAGE_NUM are added in both branches,
                    // so an OPEN_POPUP action carries the page id twice, as POPUP_ID and as
                    // BOOKMARK.
                    action.addParam(Action.ActionParam.BOOKMARK, page.getId());
                    action.addParam(Action.ActionParam.PAGE_TYPE, page.getPageType());
                    action.addParam(Action.ActionParam.EDITION_GUID, page.getEditionGuid());
                    action.addParam(Action.ActionParam.PAGE_NUM, page.getPageNum());
                    ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                }
            } else {
                // In action mode a row without an Integer position tag is ignored.
                Object tag = view.getTag(ViewIds.tag_metaPosition);
                if (tag instanceof Integer) {
                    int position = (int) tag;
                    adapter.selectItem(position);
                }
            }
        }catch(Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Action mode is switched on before the tag is checked, so even a long press on a row without
     * a ReaderPage tag makes later taps select rows; only a ReaderPage tag consumes the press by
     * returning true.
     */
    public final boolean onItemLongClick(View view) {

        try {
            actionModeActive = true;
            Object tag = view.getTag(ViewIds.tag_metaItem);
            if (tag instanceof ReaderPage) {
                ReaderPage page = (ReaderPage) tag;
                Action action = new Action(Action.ActionName.LONG_PRESS_BOOKMARK, logTag);
                action.addParam(Action.ActionParam.POPUP_ID, page.getId());
                action.addParam(Action.ActionParam.EDITION_GUID, page.getEditionGuid());
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                return true;
            }
        }catch(Throwable t) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
            exception.setInternalException(t);
            ReaderManager.reportError(exception);
        }
        return false;
    }

    /**
     * Both remove-all actions delete every BaseReaderPage currently in the adapter for the stored
     * edition and consume the action; any other action, or a failure while removing, falls through
     * to the base class.
     */
    @Override
    public boolean handleAction(Action action){

        if(action!=null){
            try {
                Action.ActionName actionName = action.getName();

                switch (actionName) {
                    case REMOVE_ALL_BOOKMARKS:
                    case REMOVE_ALL_BOOKMARKS_FOR_EDITION: {

                            List<BaseReaderPage> pages = new ArrayList<>();
                            // Works from the adapter's current items rather than a user selection;
                            // entries that are not BaseReaderPage are skipped.
                            for (Object o : adapter.getItems()) {
                                if (o instanceof BaseReaderPage) {
                                    pages.add((BaseReaderPage) o);
                                }
                            }
                            ReaderManagerHolder.getReaderManager().getBookmarkManager().removeBookmarks(pages, edition, true, null);

                        // Logged only after removeBookmarks returns without throwing.
                        Log.d(logTag, "Action: " + actionName);
                        return true;
                    }
                }
            }catch(Throwable t) {
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                exception.setInternalException(t);
                ReaderManager.reportError(exception);
            }
        }
        return super.handleAction(action);
    }
}
