/*
 * Hosts a tabbed, pager-backed screen that lists bookmarks for an optional edition and reacts to
 * actions broadcast through the reader manager's action manager. setupArguments reads the page
 * type and edition from the launching intent, and loadContent hands them to the adapter through
 * updateContents. The activity registers itself as an action observer in setupComponents, enables
 * it on resume, disables it on pause and removes it on destroy. handleAction turns incoming
 * actions into reader launches, popup fetches or a contextual action mode, whose menu items send
 * selection and remove-all actions back through the same manager. Each step catches Throwable and
 * forwards it to ReaderManager.reportError as an EXCEPTION-type ContentException tagged LOG_TAG3.
 */
package com.sollario.psreadersdk.activity.bookmarks;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.TabbedFragmentsActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ViewIds;
import unnamed.ActivityUtilsKt;
import unnamed.MenuIds;
import unnamed.BookmarksPagerAdapter;
import unnamed.ContentPagerAdapter;
import unnamed.StringIds3;

public abstract class BookmarksContainerActivity extends TabbedFragmentsActivity implements IActionListener {

    /**
     * Built from BookmarksContainerActivity.class, so subclasses share this same value. It is used
     * as the log tag and as the origin of every action and error this class creates.
     */
    public static final String LOG_TAG3 = "PS_" + BookmarksContainerActivity.class.getSimpleName();

    //Variables
    public ReaderEdition readerEdition;
    /**
     * Display type taken from the "arg_page_type" extra, or "normal" when that extra is null or
     * empty. It is passed to the pager adapter and to the popup fetch options.
     */
    public String pageType;
    /**
     * Contextual action mode that is currently shown. It is set in onCreateActionMode and cleared
     * in onDestroyActionMode; null means none is active, and startBookmarkActionMode uses that to
     * choose between starting one and finishing the current one.
     */
    public ActionMode actionMode;

    /**
     * View id that loaded reader fragments go into. Popup click options carry it in their priority
     * field.
     */
    public int getFragmentTarget() {
        return ViewIds.reader_fragment_target;
    }

    @Override
    public ContentPagerAdapter createAdapter() {
        // The adapter receives pageType, so the value the field holds when the adapter is created
        // decides the fragments' page type.
        return new BookmarksPagerAdapter(getSupportFragmentManager(), null, pageType);
    }

    @Override
    public void setupComponents() {
        super.setupComponents();

        try{
            // Registers this activity with the action manager so that handleAction receives
            // broadcast actions. It is paired with removeObserver in onDestroy.
            ReaderManagerHolder.getReaderManager().getActionManager().addObserver(this);
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();

        try{

            // Runs after the base views are set up, so tabLayout and viewPager can already exist
            // when hideTabs checks them.
            hideTabs();
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void hideTabs() {
        try{
            // Acts only when both views exist: it hides the tab strip and stops swiping, so the
            // pager stays on whichever page the code selects. If either view is null, nothing
            // changes.
            if (tabLayout != null && viewPager != null) {
                tabLayout.setVisibility(View.GONE);
                viewPager.setSwipeEnabled(false);
            }
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupArguments() {
        super.setupArguments();

        try{
            Intent intent = getIntent();
            if (intent != null) {
                String pageType = intent.getStringExtra("arg_page_type");
                // TextUtils.isEmpty covers both a missing extra (null) and an empty string, so
                // either one falls back to "normal".
                if (!TextUtils.isEmpty(pageType)) {
                    this.pageType = pageType;
                } else {
                    this.pageType = "normal";
                }

                // The courier manager extracts the attached object from the intent. Anything other
                // than a ReaderEdition is ignored, and readerEdition keeps its earlier value,
                // which decides the remove-all action name later.
                Object courierObject = ReaderManagerHolder.getReaderManager().getCourierManager().extractFromIntent(intent);
                if (courierObject != null) {
                    if (courierObject instanceof ReaderEdition) {
                        readerEdition = (ReaderEdition) courierObject;
                    }
                }
            }
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void loadContent() {
        try{
            // Passes a two-item list to updateContents: the edition, which may be null, followed
            // by a null entry. The initial capacity of 1 only sizes the backing array, which grows
            // on the second add.
            List<Object> viewableObjects = new ArrayList<>(1);
            viewableObjects.add(readerEdition);
            viewableObjects.add(null);
            updateContents(viewableObjects);
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void updateContents(List contentObjects) {
        super.updateContents(contentObjects);

        try{
            // Once the base class has applied the contents, this reports a successful load to the
            // registered callback, if there is one. The report is sent even when the list holds
            // nulls.
            if (mContentLoadCallback != null) {
                mContentLoadCallback.loaded(true);
            }
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void tintMenuIcons(Menu menu) {
        try{
            // Colours every icon in the menu white in dark mode and black otherwise. Items without
            // an icon are skipped, and an empty menu returns before any filter is built.
            final int menusize = menu.size();
            if (menusize > 0) {
                boolean isWhite = ActivityUtilsKt.isDarkMode(this);
                final PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(isWhite ? Color.WHITE : Color.BLACK, PorterDuff.Mode.SRC_ATOP);
                for (int menuPos = 0; menuPos < menusize; menuPos++) {
                    MenuItem menuItem = menu.getItem(menuPos);
                    if (menuItem.getIcon() != null) {
                        // mutate() gives this icon its own drawable state, so the filter does not
                        // spread to other drawables loaded from the same resource. SRC_ATOP keeps
                        // the icon's shape and replaces its colour.
                        menuItem.getIcon().mutate().setColorFilter(porterDuffColorFilter);
                    }
                }
            }
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void cancelActionMode(){
        try{
            // Broadcasts CANCEL_ACTION_MODE with this class's tag as the origin.
            // onDestroyActionMode calls this method, so every way the contextual bar ends, whether
            // through finish() or the back button, produces this action.
            Action action = new Action(Action.ActionName.CANCEL_ACTION_MODE, LOG_TAG3);
            ReaderManagerHolder.getReaderManager().getActionManager().notify( action);
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void doPostOnResume(boolean paused) {
        super.doPostOnResume(paused);

        try{
            // Re-enables the observer that onPause disabled.
            ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(this);
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onPause() {
        try{
            // The observer is disabled before super.onPause runs. The registration itself stays
            // until onDestroy removes it.
            ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(this);
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        super.onPause();
    }

    @Override
    public void onFirstLoad() {
        try{
            // Selects the first tab and calls handleTabSelected directly instead of relying on a
            // tab listener. Without a tab layout or a first tab, nothing happens; the base
            // handleTabSelected is empty, so the call matters only to overrides.
            if (tabLayout != null) {
                TabLayout.Tab tab = tabLayout.getTabAt(0);
                if (tab != null) {
                    tab.select();
                    handleTabSelected(tab);
                }
            }
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onDestroy() {
        try{
            // Removed before super.onDestroy, so the action manager stops holding this activity
            // while it is torn down.
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        super.onDestroy();
    }

    /**
     * No work is done on content load or update here; updateContents sends the load signal
     * instead.
     */
    @Override
    public void onContentLoaded() {
    }

    @Override
    public void onContentUpdated() {
    }

    /**
     * Handle action created within the action manager
     * @param action Action
     */
    @Override
    public boolean handleAction(Action action) {
        // Returns true for each action name listed in the switch. It returns false for any other
        // name, for a null action, or when handling throws; PSDownloadsContainerActivity hands
        // this result on as its own.
        try{
            if (action != null) {
                Action.ActionName actionName = action.getName();
                String logTag = LOG_TAG3;
                HashMap<Action.ActionParam, Object> actionParams = action.getParams();
                // A null name makes the switch throw. The catch below reports it, and the method
                // then returns false.
                switch (actionName) {
                    case NOT_SUPPORTED: {
                        ReaderManagerHolder.getReaderManager().getActionManager().handleNotSupported( this, action);
                    }
                    return true;
                    case CLOSE_VIEW: {
                        // Closes the screen through onBackPressed, so the back handling of this
                        // activity and its base classes applies.
                        onBackPressed();
                        Log.d(logTag, "Action: " + actionName);
                    }
                    return true;
                    case OPEN_POPUP:{

                            // Needs a String POPUP_ID. Without one, this case still logs and
                            // returns true but does nothing; with one, the fetch completes
                            // asynchronously after true is returned.
                            Action.ActionParam key = Action.ActionParam.POPUP_ID;
                            if(actionParams.containsKey(key)){

                                Object popupId = actionParams.get(key);
                                if(popupId instanceof String){

                                    ContentOptions popupOptions = new ContentOptions();
                                    popupOptions.displayType = pageType;
                                    popupOptions.guid = (String)popupId;
                                    // The fetch uses the screen's pageType as the display type and
                                    // the popup id as the guid. Only a result that is a PopupPage
                                    // leads anywhere: other content is dropped and failures are
                                    // only logged.
                                    ReaderManagerHolder.getReaderManager().getContentManager().fetchAllEditions(popupOptions,new IContentManager.IContentListener(){
                                        @Override
                                        public void deliverContent(IContent iContent) {
                                            BaseReaderPage page = iContent instanceof BaseReaderPage ? (BaseReaderPage) iContent : null;
                                            if(page instanceof  PopupPage){
                                                try{

                                                    // Reopens the reader on the popup's own edition. The
                                                    // popup id stays the guid, the page number goes in
                                                    // maxAge, the popup's page type in displayType and
                                                    // the fragment target id in priority; silent is set
                                                    // and no load listener is given, so no progress
                                                    // callbacks come back here.
                                                    final PopupPage popup = (PopupPage) page;
                                                    final String editionGuid =  popup.getEditionGuid();
                                                    ContentOptions clickOptions = new ContentOptions();
                                                    clickOptions.guid = (String)popupId;
                                                    clickOptions.maxAge = popup.getPageNum();
                                                    clickOptions.displayType = popup.getPageType();
                                                    clickOptions.pageClass = ReaderManagerHolder.getReaderManager().getClassManager().getPageClass();
                                                    clickOptions.priority = getFragmentTarget();
                                                    clickOptions.downloadClass = getReaderClass();
                                                    clickOptions.silent = true;
                                                    ReaderManagerHolder.getReaderManager().loadReader(BookmarksContainerActivity.this, editionGuid, clickOptions,null);
                                                }catch (Throwable throwable) {
                                                    ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
                                                    ContentException contentException = new ContentException(internalError, LOG_TAG3);
                                                    contentException.setInternalException(throwable);
                                                    ReaderManager.reportError( contentException);
                                                }
                                            }
                                        }

                                        @Override
                                        public void failed(ContentException e) {
                                            Log.w(LOG_TAG3, "failed: " + e);
                                        }
                                    });
                                }
                            }
                            Log.d(logTag, "Action: " + actionName);
                            return true;
                        }

                    case OPEN_BOOKMARK: {

                        // Requires EDITION_GUID and PAGE_TYPE to be Strings; PAGE_TYPE is only
                        // checked, never passed on. PAGE_NUM is unboxed from an Integer into
                        // maxAge, so a null or non-Integer value throws into the outer catch and
                        // the method returns false. For example, edition "e1", page 3 and bookmark
                        // "b7" load e1 with maxAge 3 and guid "b7".
                        if (actionParams != null) {
                            Object bookmarkObj = actionParams.get(Action.ActionParam.BOOKMARK);
                            Object pageTypeObj = actionParams.get(Action.ActionParam.PAGE_TYPE);
                            Object pageNumObj = actionParams.get(Action.ActionParam.PAGE_NUM);
                            Object editionGuidObj = actionParams.get(Action.ActionParam.EDITION_GUID);
                            if(editionGuidObj instanceof String&& pageTypeObj instanceof String){
                                final ContentOptions options = new ContentOptions();
                                options.maxAge =  (Integer) pageNumObj;
                                options.guid = (String) bookmarkObj;
                                // The listener hides the progress bar on either outcome. On
                                // failure, the exception also goes to onContentException.
                                ReaderManagerHolder.getReaderManager().loadReader(this, (String) editionGuidObj, options, new ReaderLoadListener() {
                                    @Override
                                    public void failed(ContentException e) {
                                        try{
                                            hideProgressBarFor( BookmarksContainerActivity.this);
                                            onContentException(e);
                                        }catch (Throwable throwable) {
                                            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
                                            // getLogTag here is this class's static method, so the
                                            // tag stays LOG_TAG3 even when a subclass instance
                                            // runs this code.
                                            ContentException contentException = new ContentException(internalError, getLogTag());
                                            contentException.setInternalException(throwable);
                                            ReaderManager.reportError(contentException);
                                        }
                                    }

                                    @Override
                                    public void loaded() {
                                        try{
                                            hideLoadingProgressBarFor( BookmarksContainerActivity.this);
                                        }catch (Throwable throwable) {
                                            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
                                            ContentException contentException = new ContentException(internalError, getLogTag());
                                            contentException.setInternalException(throwable);
                                            ReaderManager.reportError(contentException);
                                        }
                                    }
                                });
                            }
                        }
                        Log.d(logTag, "Action: " + actionName);
                    }
                    return true;
                    case LONG_PRESS_BOOKMARK: {
                        // A long press toggles the contextual mode: a second long press while the
                        // mode is active finishes it.
                        startBookmarkActionMode();
                        Log.d(logTag, "Action: " + actionName);
                    }
                    return true;
                }
            }
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        return false;
    }

    @Override
    public void handleTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void handleTabUnselected(TabLayout.Tab tab) {

    }

    public void startBookmarkActionMode() {
        try{
            // Starts the contextual bar on the toolbar when none is active. Otherwise it finishes
            // the active one, and onDestroyActionMode then resets the state.
            if(actionMode==null){
                mToolbar.startActionMode(new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        // The mode is stored before the menu is inflated, so that
                        // removeAllBookmarks can later finish it through the field.
                        actionMode = mode;
                        mode.getMenuInflater().inflate(getActionModeMenu(), menu);
                        tintMenuIcons( menu);
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        // Returning false tells the framework that the menu was not changed.
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        // Delete acts on the current selection and keeps the bar open. Delete-all
                        // first asks for confirmation in a dialog.
                        if(item.getItemId() == ViewIds.delete){
                            deleteSelectedBookmarks();
                            return true;
                        }else if(item.getItemId()==ViewIds.deleteAll){
                            showDeleteAllDialog();
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        // Clearing the field lets the next long press start a new mode. The cancel
                        // broadcast follows every ending of the mode.
                        actionMode=null;
                        cancelActionMode();

                    }
                });
            }else {
                actionMode.finish();
            }
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public int getActionModeMenu(){
        // Menu resource inflated into the contextual bar. Its delete and deleteAll items are the
        // ones onActionItemClicked handles.
        return MenuIds.actionmode_bookmarks;
    }

    public void showDeleteAllDialog(){
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // "Yes" runs onDeleteAllConfirmed and "cancel" only dismisses the dialog, so nothing
            // is removed until yes is tapped.
            builder.setTitle(StringIds3.delete_all_title)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> onDeleteAllConfirmed( dialog, which))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.cancel()).show();
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public final void onDeleteAllConfirmed(DialogInterface dialog, int which) {
            // Removal runs before the dialog is dismissed. The method is final, so subclasses
            // cannot change this sequence.
            removeAllBookmarks();
            dialog.cancel();

    }

    public void removeAllBookmarks() {
            try{
                Action action = new Action();

                // A null readerEdition selects REMOVE_ALL_BOOKMARKS; otherwise
                // REMOVE_ALL_BOOKMARKS_FOR_EDITION is sent. No edition id is attached, only the
                // tab number.
                if(readerEdition==null){
                    action.setName(Action.ActionName.REMOVE_ALL_BOOKMARKS);
                }else{
                    action.setName(Action.ActionName.REMOVE_ALL_BOOKMARKS_FOR_EDITION);

                }
                action.setOrigin(LOG_TAG3);

                // TabLayout reports -1 when no tab is selected, and that value is sent unchanged.
                int tabNum = tabLayout.getSelectedTabPosition();
                action.addParam(Action.ActionParam.TAB_NUM, tabNum);


                //Notify observers of the action
                ReaderManagerHolder.getReaderManager().getActionManager().notify( action);
                // Finishing after the notify makes onDestroyActionMode broadcast
                // CANCEL_ACTION_MODE after the remove action, not before it.
                actionMode.finish();
            }catch (Throwable e){
                ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
                ContentException contentException = new ContentException(internalError, LOG_TAG3);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }

    }
    /**
     * Static, so each call resolves by the class it is written in. PSDownloadsContainerActivity
     * declares its own getLogTag, which hides this one rather than overriding it.
     */
    public static String getLogTag() {
        return LOG_TAG3;
    }

    /**
     * Static helpers used by the OPEN_BOOKMARK load listener. The two helpers do the same thing
     * and just hide the progress bar, whatever the outcome.
     */
    public static void hideProgressBarFor(BookmarksContainerActivity bookmarksContainerActivity) {
        bookmarksContainerActivity.hideProgressBar();
    }

    public static void hideLoadingProgressBarFor(BookmarksContainerActivity bookmarksContainerActivity) {
        bookmarksContainerActivity.hideProgressBar();
    }

    public void deleteSelectedBookmarks()
    {
        try{
            // Sends ACT_ON_SELECTION with the selected tab number. Unlike removeAllBookmarks, it
            // leaves the action mode open.
            Action action = new Action(Action.ActionName.ACT_ON_SELECTION, LOG_TAG3);
            int tabNum = tabLayout.getSelectedTabPosition();
            action.addParam(Action.ActionParam.TAB_NUM, tabNum);

            //Notify observers of the action
            ReaderManagerHolder.getReaderManager().getActionManager().notify( action);
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
    public Class getReaderClass() {
        try{
            // Returns null when the class manager cannot be reached. That null then becomes the
            // downloadClass of the popup click options.
            return ReaderManagerHolder.getReaderManager().getClassManager().getReaderClass();
        }catch (Throwable e){
            ContentException.ErrorType2 internalError = ContentException.ErrorType2.EXCEPTION;
            ContentException contentException = new ContentException(internalError, LOG_TAG3);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

}
