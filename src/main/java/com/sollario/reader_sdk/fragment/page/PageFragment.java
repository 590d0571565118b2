/*
 * Base fragment for a reader page that shows a PageSpread of one or two pages and drives its load,
 * progress spinner, error card and page-viewed tracking. Loading starts in loadContentAsync, which
 * checks canProceed and posts loadContentInternal to a page thread. That step either loads the
 * current spread's pages, or first fetches the spread by itemId through ForwardingContentListener.
 * loadPageGroup fetches each missing page's content, merges it into the fragment's content and
 * hands the spread back. Failures flow through reportFailure into handleFailure, which posts the
 * error card. UI changes are posted to mUIHandler, and most steps catch every Throwable and send
 * it to ReaderManager.reportError.
 */
package com.sollario.reader_sdk.fragment.page;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sollario.downloads.components.BaseError;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.commenting.ICommentable;
import com.sollario.reader_sdk.component.commenting.PSCommentingPresenter;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.navigation.NavBarController;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.threading.ThreadManager;
import com.sollario.reader_sdk.fragment.ActionContentFragment;
import com.soldebex.pdf.tools.R;

import java.util.HashMap;
import java.util.concurrent.Future;

import unnamed.ErrorCodes;
import com.android.volley.NetworkResponse;
import unnamed.LocalizedStrings;
import unnamed.NetworkUtils;
import unnamed.ReaderErrorCard;
import unnamed.ReaderUtils;
import unnamed.StringIds3;
import unnamed.StringRes2;
import unnamed.DrawableIds4;
import unnamed.ViewIds;

public abstract class PageFragment extends ActionContentFragment<PageSpread> {

    /**
     * Tag passed as the source of each ContentException this class builds; it uses the simple name
     * of PageFragment, not of the subclass.
     */
    public static final String LOG_TAG = "PS_" + PageFragment.class.getSimpleName();
    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Bundle keys shared by setupArguments, onSaveInstanceState and onCreate, so arguments and
     * saved state use the same names.
     */
    private static final String ARG_EDITION_ID = "arg_edition_id";
    private static final String ARG_LAST_MODIFIED = "arg_last_modified";
    /**
     * Optional; when set, canProceed compares its id with getPageId before a load is started.
     */
    public Listener_UniqueIdChecker uniqueIdChecker;
    /**
     * Read from arguments or saved state and always written back in onSaveInstanceState; a missing
     * argument key leaves 0.
     */
    public long lastModified;
    public String editionId;
    public PageCallback pageCallback;
    public FrameLayout errorContainer;
    public ReaderErrorCard errorViewController;
    /**
     * Spinner found in setupViews; show and hide check it for null because onDestroyView and
     * onDestroy clear it.
     */
    public ProgressBar progressBar2;

    /**
     * Removed from mHandler in onDestroyView so it cannot run after the view is gone.
     */
    public Runnable retryRunnable;

    /**
     * Handle for the page-thread task posted by loadContentAsync; it is cancelled with
     * interruption in onDestroyView and cleared in hideLoading.
     */
    public Future loadFuture;
    public PSCommentingPresenter commentingPresenter;

    @Override
    public String getItemId() {
        // Builds a tracking id from the spread. With both pages and a right page present, the two
        // ids are joined by combineKey, e.g. left p4 and right p5 give combineKey(p4, p5). With
        // both pages flagged but no right page, the left id is used alone. Null content, a spread
        // without a left page, one not flagged as having both pages, or an exception falls back to
        // the inherited id.
        try {
            if(content != null && ((PageSpread) content).getLeft() != null) {
                String contentId = ((PageSpread) content).getLeft().getId();
                //attempt to provide robust tracking based on both pages
                if(((PageSpread) content).hasBothPages()){
                    if(((PageSpread) content).getRight() != null){
                        String rightPageN = ((PageSpread) content).getRight().getId();
                        return ReaderUtils.combineKey(contentId, rightPageN);
                    }
                    return contentId;
                }
            }

        } catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, e));
        }
        return super.getItemId();
    }

    /**
     * A single shared instance, so a delayed show can be cancelled by hideProgressOnUi through
     * removeCallbacks on the same object.
     */
    public Runnable showProgressRunnable = new Runnable() {
        @Override
        public void run() {
           showProgress();
        }
    };

    public void showProgressDelayed(){
        showProgressOnUi(true);
    }

    /**
     * With delay true, the spinner appears only after 1500 ms. If hideProgressOnUi runs within
     * that time, the pending post is removed and the spinner never shows, so fast loads do not
     * flash it. Nothing is posted when mUIHandler is null.
     */
    public void showProgressOnUi(boolean delay){
        try {
            if(mUIHandler != null){
                if(delay) {
                    mUIHandler.postDelayed(showProgressRunnable, 1500);
                } else {
                    mUIHandler.post(showProgressRunnable);

                }
            }
        }
        catch (Throwable t){
            handleFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t), false);
        }
    }

    public void hideProgressOnUi(){
        try {
            if(usable() && mUIHandler != null) {
                // A still-pending delayed show is cancelled before the hide is posted; otherwise
                // the spinner could appear after the load has already finished.
                mUIHandler.removeCallbacks(showProgressRunnable);
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                    }
                });
            }
        }
        catch (Throwable t){
            handleFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t), false);
        }
    }

    /**
     * Posts showErrorView to the UI thread so failure callbacks from worker threads can use it;
     * skipped when the fragment is not usable.
     */
    public void showErrorDeferred(final ContentException exception){
        try {
            if(usable() && mUIHandler != null){
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showErrorView(exception);
                    }
                });
            }
        }
        catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    /**
     * Dismiss path from onErrorDismissClick; posts hideErrorView to the UI thread.
     */
    public void hideErrorOnUi(){
        try {
            if(usable() && mUIHandler != null) {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideErrorView();
                    }
                });
            }
        }
        catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    /**
     * Factory hook for the error card; setupViews passes in this fragment's retry and dismiss
     * handlers.
     */
    public ReaderErrorCard createErrorController(ViewGroup viewGroup, View.OnClickListener retryListener, View.OnClickListener dismissListener){
        return new ReaderErrorCard(viewGroup, retryListener, dismissListener);
    }

    public abstract View getContentView();
    /**
     * Id compared case-insensitively with uniqueIdChecker in canProceed, and sent to fetchIssue in
     * fetchContent.
     */
    public abstract String getPageId();


    /**
     * Subclasses start loading here; onViewCreated, onRetryClick and updateContent all call it.
     */
    @Override
    public abstract void loadContent();
    /**
     * Called by printPage with the primary page's content, only when the device reports printing
     * support.
     */
    public abstract void doPrint(SimpleContent content);

    /**
     * Clears loadFuture once loading ends. It also sends any page-viewed event that doOnPostResume
     * deferred, provided content is now set.
     */
    @Override
    public void hideLoading(){
        super.hideLoading();
        loadFuture = null;

        //check if notify pageviewed was called prematurely
        if(content != null && pendingPageView){
            pendingPageView = false;
            notifyPageViewed();
        }
    }

    /**
     * Builds the PAGE_VIEWED action with default params and the spread. Publication name and URI
     * are added only when the primary page has a non-empty publication guid. If anything throws,
     * the action built so far is still returned so the caller can send it.
     */
    public Action buildPageViewedAction(){

        Action pageAction = new Action(Action.ActionName.PAGE_VIEWED, LOG_TAG);
        // Default params come from the action manager before the page-specific ones are added.
        ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(pageAction);
        pageAction.addParam(Action.ActionParam.PAGE, content);

        try{
            if(ReaderManagerHolder.getReaderManager() != null){

                String publicationGuid = ((PageSpread) this.content).getPrimaryPage().getPubGuid();
                if(!TextUtils.isEmpty(publicationGuid)){
                    pageAction.addParam(Action.ActionParam.PUBLICATION_GUID, publicationGuid);

                    pageAction.addParam(Action.ActionParam.PUBLICATION_NAME,
                            ReaderManagerHolder.getReaderManager().getPublicationNameFromGuid(publicationGuid));

                    if(content != null && ((PageSpread) content).getPrimaryPage() != null){
                        pageAction.addParam(Action.ActionParam.URI, ((PageSpread) content).getPrimaryPage().getUrl());
                    }
                }
            }
            return pageAction;

        }catch (Throwable t){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
            return pageAction;
        }
    }

    /**
     * Set by doOnPostResume when the page resumes without content; hideLoading consumes it once.
     */
    public boolean pendingPageView = false;
    /**
     * Sends the page-viewed action. Only when a FirebaseApp is initialised, it also adds a
     * Crashlytics breadcrumb with the spread id.
     */
    public void notifyPageViewed(){
        try {
            ReaderManagerHolder.getReaderManager().getActionManager().notify(buildPageViewedAction());
            if(!FirebaseApp.getApps(getContext()).isEmpty()) {
                FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ".onPageViewed: " + ((PageSpread) content).getId());
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, e));
        }
    }

    public PSCommentingPresenter getCommentingPresenter(){
        return commentingPresenter;
    }

    public long getLastModified(){
        return lastModified;
    }

    /**
     * Releases any previous presenter before creating a new one, so a single presenter is held.
     * Commenting starts enabled only when the host is a CustomToolbarActivity whose nav bar is
     * currently collapsed by scroll.
     */
    public void setupCommenting(ICommentable commentable) {
        try {
            if(commentingPresenter != null){
                commentingPresenter.release();
            }
            commentingPresenter = PSCommentingPresenter.create(this, commentable);
            if (commentingPresenter != null && getActivity() instanceof CustomToolbarActivity) {
                NavBarController navCoord = ((CustomToolbarActivity) getActivity()).getNavBarCoordinator();
                if(navCoord != null && navCoord.isCollapsedByScroll()){
                    commentingPresenter.setCommentingEnabled(true);
                }
            }

        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    /**
     * Entry point for loading. The spinner is scheduled first, then loadContentInternal runs on a
     * page thread via ThreadManager. If canProceed is false, nothing is posted and an
     * INVALID_PAGES failure is reported with "canProceed:false" as its internal message.
     */
    public void loadContentAsync(final IContentManager.IContentListener contentListener){

        try {
            // The spinner is scheduled before canProceed, so a refused load depends on
            // handleFailure's hideProgressOnUi to cancel it.
            showProgressDelayed();

            boolean canProceed = canProceed();
            if(canProceed) {
                loadFuture = ThreadManager.getInstance().postToPage(new Runnable() {
                    @Override
                    public void run() {
                        loadContentInternal(contentListener);
                    }
                });

            } else {
                ContentException exception = new ContentException(ContentException.ErrorType2.INVALID_PAGES, LOG_TAG);
                exception.setInternalException(new Exception("canProceed:" + canProceed));
                reportFailure(exception);
            }
        }catch (Throwable t) {
            reportFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }


    /**
     * Runs on the page thread and handles three cases. A spread already set is loaded directly.
     * Otherwise, a non-empty itemId is fetched first, and ForwardingContentListener stores the
     * result before loading its pages. With neither, an INVALID_PAGES failure is reported.
     */
    public final void loadContentInternal(final IContentManager.IContentListener contentListener){

        if (content != null) {

            //Content is already available, load its pages.
            loadPageGroup((PageSpread) content, contentListener);


        } else if (!TextUtils.isEmpty(itemId)) {

            //Fetch the page group by id first, then load its pages.
            loadPageById(itemId, new ForwardingContentListener(this, contentListener));

        } else {
            ContentException exception = new ContentException(ContentException.ErrorType2.INVALID_PAGES, LOG_TAG);
            exception.setInternalException(new Exception("Content ID is null or empty"));
            reportFailure(exception);
        }
    }

    /**
     * Blocks a load only when both ids are non-empty and differ ignoring case. For example,
     * checker id ABC and page id abc pass, while ABC and abd fail. A missing checker, an empty id
     * or any exception lets the load proceed.
     */
    public boolean canProceed(){

        try {

            //check if the unique id has change
            if (uniqueIdChecker != null) {
                String checkId = uniqueIdChecker.getUniqueId();
                String pageId = getPageId();
                if (!TextUtils.isEmpty(checkId) && !TextUtils.isEmpty(pageId)) {
                    if (!checkId.equalsIgnoreCase(pageId)){
                        return false;
                    }
                }
            }

            return true;

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
            return true;
        }
    }

    /**
     * Requests the issue for getPageId, with the tab as guid and getEditionId as display type,
     * then wraps the returned page in a new PageSpread. The second constructor argument is false
     * for page number 1 and true for any other page. A null page is reported to the listener as
     * INVALID_ARTICLES. When the fragment is not usable, no fetch is made and the failure goes to
     * reportFailure instead.
     */
    public void fetchContent(String pageTab, final IContentManager.IContentListener pageListener){
        try {

            //Check if fragment is attached, and the class is not being destroyed.
            if (usable()) {

                ContentOptions contentOptions = new ContentOptions();
                contentOptions.guid = pageTab;
                contentOptions.displayType = getEditionId();

                // The listener below adapts the content manager's page result into a spread before
                // handing it to pageListener.
                ReaderManagerHolder.getReaderManager().getContentManager().fetchIssue(getPageId(), contentOptions, new IContentManager.IContentListener() {

                    @Override
                    public void deliverContent(IContent content) {
                        onPageReceived((BaseReaderPage) content);
                    }

                    public void onPageReceived(BaseReaderPage page) {
                        try {

                            if (page != null) {
                                PageSpread pageSpread = new PageSpread(page, page.getPageNum() != 1);

                                if (pageListener != null) {
                                    pageListener.deliverContent(pageSpread);
                                }
                            } else if (pageListener != null) {
                                pageListener.failed(new ContentException(ContentException.ErrorType2.INVALID_ARTICLES, getLogTag()));
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                        }
                    }

                    @Override
                    public void failed(ContentException exception) {
                        try {
                            if (pageListener != null) {
                                pageListener.failed(exception);
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                        }
                    }
                });
            } else {
                ContentException exception = new ContentException(ContentException.ErrorType2.INVALID_PAGES, LOG_TAG);
                exception.setInternalException(new Exception("Called getPage() when not usable()"));
                reportFailure(exception);
            }
        } catch (Throwable throwable){
            reportFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, throwable));
        }
    }

    /**
     * Thin wrapper over fetchContent that passes results and failures straight on to pageListener;
     * an empty tab id reports INVALID_PAGES without fetching.
     */
    public void loadPageById(String tabId, final IContentManager.IContentListener pageListener){

        try {
            if(!TextUtils.isEmpty(tabId)){
                fetchContent(tabId, new IContentManager.IContentListener(){
                    @Override
                    public void deliverContent(IContent content) {
                        onPageGroupReceived((PageSpread) content);
                    }

                    public void onPageGroupReceived(PageSpread pageGroup) {
                        try {
                            if (pageListener != null) {
                                pageListener.deliverContent(pageGroup);
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                        }
                    }

                    @Override
                    public void failed(ContentException exception) {
                        try {
                            if (pageListener != null) {
                                pageListener.failed(exception);
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                        }
                    }
                });
            }else {
                ContentException exception = new ContentException(ContentException.ErrorType2.INVALID_PAGES, LOG_TAG);
                exception.setInternalException(new Exception("Content ID is null or empty when calling loadPage()"));
                reportFailure(exception);
            }
        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    /**
     * Returns the inherited pageType field, not editionId; this value is used as display type and
     * passed to fetchPageContent.
     */
    public  String getEditionId(){
        return pageType;
    }

    /**
     * Shows the error card only when the fragment is usable, the container exists and is not
     * already visible, so a second error while the card is up is ignored.
     */
    public final void showErrorView(ContentException exception){

        try {
            if (usable() && errorContainer != null && errorContainer.getVisibility() != View.VISIBLE && exception != null) {

                // Debug mode decides both whether the HTTP status becomes the title and whether
                // the technical description is shown.
                boolean showStackTrace = ReaderUtils.isDebugMode();
                //using exception object available, present exception card to client.
                String title = "";
                String desc = "";

                //extract extra params
                HashMap params = exception.getParams();
                if(params != null){

                    // With a VolleyError under arg_error, debug on and a network response present,
                    // the title is the HTTP status text; e.g. status 503 gives the error string
                    // followed by " - HTTP503". Otherwise the title is the mapped error message.
                    if(params.containsKey("arg_error")  ){
                        Object error = params.get("arg_error");

                        if(error instanceof VolleyError){
                            VolleyError errorVolley = (VolleyError) error;

                            if(showStackTrace && errorVolley.networkResponse != null){
                                title = getHttpErrorMessage(errorVolley.networkResponse);
                            } else {
                                String messageOverride = getErrorMessage(exception.getError());
                                // title is still empty here, so the result is either the message
                                // itself or an empty string.
                                title = !TextUtils.isEmpty(messageOverride) ? title + messageOverride : "";
                            }

                            // Message and cause are collected into the description, each ending
                            // with CRLF; the description is displayed only in debug mode.
                            if(!TextUtils.isEmpty(errorVolley.getMessage())){
                                desc = desc + errorVolley.getMessage() + "\r\n";
                            }

                            if(errorVolley.getCause() != null){
                                desc = desc + errorVolley.getCause().toString() + "\r\n";
                            }

                        } else if(error instanceof BaseError){
                            // A BaseError only sets the title; it adds nothing to the description.
                            String messageOverride = getErrorMessage(exception.getError());
                            title = !TextUtils.isEmpty(messageOverride) ? title + messageOverride : "";
                        }
                    } else{
                        String messageOverride = getErrorMessage(exception.getError());
                        title = !TextUtils.isEmpty(messageOverride) ? title + messageOverride : "";
                    }

                    // The URL param is appended to whatever description the error branch built.
                    if(params.containsKey("arg_url")) {
                        desc = desc + params.get("arg_url").toString() + "\r\n";

                    }

                } else {
                    // Without params, the description is the primary page URL, if there is one.
                    String messageOverride = getErrorMessage(exception.getError());
                    title = !TextUtils.isEmpty(messageOverride) ? title + messageOverride : "";

                    if(content != null && ((PageSpread) content).getPrimaryPage() != null){
                        desc = ((PageSpread) content).getPrimaryPage().getUrl();
                    }
                }

                // getErrorMessage returns an empty string for a null error, so the generic error
                // string becomes the title in that case.
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.error);
                }

                //Set title based on default pattern
                if (this.errorViewController.getTitleView() != null) {
                    // Title view and image view come from the error card created in setupViews.
                    this.errorViewController.getTitleView().setText(title);
                }

                if(showStackTrace){
                    //Show the technical details - can be used to troubleshoot
                    errorViewController.getDescriptionView().setText(desc);
                }

                // Subclasses may supply an icon per error via getErrorDrawable; null falls back to
                // the offline icon.
                Drawable drawable = getErrorDrawable(exception.getError());
                if(drawable == null){
                    drawable = ContextCompat.getDrawable(getContext(), DrawableIds4.ic_error_offline);
                }

                errorViewController.getImageView().setImageDrawable(drawable);
                errorContainer.setVisibility(View.VISIBLE);
            }

        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    /**
     * Returning null here makes showErrorView use the offline icon.
     */
    public Drawable getErrorDrawable(BaseError error){
        //can be overridden by subclasses
        return null;
    }

    /**
     * Counterpart of showErrorView; it touches views, so hideErrorOnUi posts it to the UI thread.
     */
    public final void hideErrorView(){
        try {
            if (usable() && errorContainer != null && errorContainer.getVisibility() != View.GONE) {
                errorContainer.setVisibility(View.GONE);
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    /**
     * Run from showProgressRunnable on the UI thread; hideProgress is likewise posted by
     * hideProgressOnUi.
     */
    public final void showProgress(){
        try {
            if (progressBar2 != null) {
                progressBar2.setVisibility(View.VISIBLE);
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    public final void hideProgress(){
        try {
            if (progressBar2 != null) {
                progressBar2.setVisibility(View.GONE);
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    /**
     * Loads page contents for a spread and relays the completed spread to contentListener. On
     * failure, if either page URL contains "lm", the URLs of the fragment's current content are
     * rewritten with removeLmParam. The load is then retried with the same listener, but only when
     * at least one URL actually changed; otherwise the original failure goes to reportFailure.
     */
    public void loadPageGroup(PageSpread pageGroup, final IContentManager.IContentListener contentListener) {

        try {
            if (pageGroup != null) {

                loadPageGroupContent(pageGroup, new IContentManager.IContentListener() {

                    @Override
                    public void deliverContent(IContent content) {
                        onPageGroupReceived((PageSpread) content);
                    }

                    public void onPageGroupReceived(PageSpread pageGroup) {
                        try{
                            if (contentListener != null) {
                                contentListener.deliverContent(pageGroup);
                            }
                        } catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
                        }
                    }

                    @Override
                    public void failed(ContentException exception) {
                        try {
                            // If a page URL carries the last-modified parameter, rewrite the URLs and retry.
                            if ((((PageSpread) content).getLeft() != null && ((PageSpread) content).getLeft().getUrl().contains("lm")) ||
                                    (((PageSpread) content).getRight() != null && ((PageSpread) content).getRight().getUrl().contains("lm"))) {

                                boolean urlChanged = false;
                                if (((PageSpread) content).getLeft() != null) {
                                    // The page's last-modified time is formatted with
                                    // formatTimestampCompact and passed to removeLmParam along
                                    // with the current URL.
                                    String lastModifiedStr = ReaderUtils.formatTimestampCompact(((PageSpread) content).getLeft().getLastModified());
                                    String urlUpdated = ReaderUtils.removeLmParam(((PageSpread) content).getLeft().getUrl(), lastModifiedStr);
                                    // The compound OR keeps urlChanged true once either page's URL
                                    // has differed.
                                    urlChanged |= !TextUtils.equals(urlUpdated, ((PageSpread) content).getLeft().getUrl());
                                    ((PageSpread) content).getLeft().setUrl(urlUpdated);
                                }
                                if (((PageSpread) content).getRight() != null) {
                                    String lastModifiedStr = ReaderUtils.formatTimestampCompact(((PageSpread) content).getRight().getLastModified());
                                    String urlUpdated = ReaderUtils.removeLmParam(((PageSpread) content).getRight().getUrl(), lastModifiedStr);
                                    urlChanged |= !TextUtils.equals(urlUpdated, ((PageSpread) content).getRight().getUrl());
                                    ((PageSpread) content).getRight().setUrl(urlUpdated);
                                }
                                // The retry reloads with the rewritten URLs and the same listener.
                                // If no URL contains "lm" or no URL was changed, the original failure is shown instead.
                                if (urlChanged) {
                                    // The retry reloads the fragment's content rather than the
                                    // pageGroup argument.
                                    loadPageGroup((PageSpread) content, contentListener);
                                } else {
                                    reportFailure(exception);
                                }
                            } else {
                                reportFailure(exception);
                            }
                        }catch (Throwable t){
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
                        }
                    }
                });

            } else {
                ContentException exception = new ContentException(ContentException.ErrorType2.INVALID_PAGES, LOG_TAG);
                exception.setInternalException(new Exception("pageGroup is not a pagegroup"));
                reportFailure(exception);
            }
        }catch (Throwable t){
            reportFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    /**
     * Starts a load for each present page. Each page's callback delivers the whole spread only
     * when pageGroup.hasContent reports all content present, so delivery comes from a callback
     * that finds the spread complete. A page failure is passed on directly. pageGroup must be
     * non-null; a null throws and goes to handleThrowable.
     */
    public void loadPageGroupContent(final PageSpread pageGroup, final IContentManager.IContentListener pageContentListener) {

        try{
            if (pageGroup.hasLeft()) {

                loadPageContent(pageGroup.getLeft(), new IContentManager.IContentListener() {
                    @Override
                    public void deliverContent(IContent content) {
                        onPageReceived((BaseReaderPage) content);
                    }

                    public void onPageReceived(BaseReaderPage page) {
                        try {
                            //left page updated, deliver the full pagegroup once all of its content is available.
                            if (pageGroup.hasContent()) {
                                pageContentListener.deliverContent(pageGroup);
                            }
                        }catch (Throwable t){
                            // Exceptions from the listener are only printed here, not reported.
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(ContentException exception) {
                        pageContentListener.failed(exception);
                    }
                });
            }

            if (pageGroup.hasRight()) {
                loadPageContent(pageGroup.getRight(), new IContentManager.IContentListener() {
                    @Override
                    public void deliverContent(IContent content) {
                        onPageReceived((BaseReaderPage) content);
                    }

                    public void onPageReceived(BaseReaderPage page) {
                        try {
                            //right page updated, deliver the full pagegroup once all of its content is available.
                            if (pageGroup.hasContent()) {
                                pageContentListener.deliverContent(pageGroup);
                            }
                        }catch (Throwable t){
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void failed(ContentException exception) {
                        pageContentListener.failed(exception);
                    }
                });
            }
        } catch (Throwable t){
            handleThrowable(t);
        }
    }

    /**
     * A page that already has content is delivered at once on the calling thread. Otherwise
     * fetchPageContent runs with the edition id, and the result is merged into the fragment's
     * current spread before the page is delivered. A null page reports INVALID_PAGES.
     */
    public void loadPageContent(final BaseReaderPage page, final IContentManager.IContentListener pageContentListener) {
        try {
            if (page != null) {

                //Check if page content is null, if null proceed to retrieve PageContent object
                if (page.getPageContent() == null) {

                    IContentManager.IContentListener contentListener = new IContentManager.IContentListener() {

                        @Override
                        public void deliverContent(IContent content) {
                            onContentReceived((SimpleContent) content);
                        }

                        public void onContentReceived(SimpleContent content) {
                            try{
                                // If the fragment's content was cleared in the meantime, the
                                // fetched content cannot be merged, and an UNKNOWN failure is
                                // reported instead of a delivery.
                                if (content != null && PageFragment.this.content != null) {
                                    //Set ID associated with returned object to matching PageContent from model.
                                    if(TextUtils.isEmpty(content.getId())){
                                        content.setId(((PageSpread) PageFragment.this.content).getId());
                                    }

                                    ((PageSpread) PageFragment.this.content).merge(content);

                                    if (pageContentListener != null) {
                                        // The page, not the spread, is delivered;
                                        // loadPageGroupContent then checks whether the whole
                                        // spread has content.
                                        pageContentListener.deliverContent(page);
                                    }
                                } else {
                                    ContentException exception = new ContentException(ContentException.ErrorType2.UNKNOWN, getLogTag());
                                    reportFailure(exception);
                                }
                            } catch (Throwable t){
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                            }
                        }

                        //Page content failed delegate.
                        @Override
                        public void failed(ContentException exception) {
                            try{
                                if (pageContentListener != null) {
                                    pageContentListener.failed(exception);
                                }
                            } catch (Throwable t){
                                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
                            }
                        }
                    };

                    ReaderManagerHolder.getReaderManager().getContentManager().fetchPageContent(page, getEditionId(), contentListener);

                } else if (pageContentListener != null) {
                    pageContentListener.deliverContent(page);
                }
            } else {
                ContentException exception = new ContentException(ContentException.ErrorType2.INVALID_PAGES, LOG_TAG);
                exception.setInternalException(new Exception("getPageContent: page content is null"));
                reportFailure(exception);
            }
        }catch (Exception ex) {
            handleThrowable(ex);
        }
    }


    /**
     * Sends page-viewed right away only on a start resume with content set. Any other resume sets
     * pendingPageView, which hideLoading later honours if content exists by then.
     */
    @Override
    public void doOnPostResume(boolean isStart) {

        super.doOnPostResume(isStart);


        if(isStart && content != null){
            notifyPageViewed();
        } else {
            pendingPageView = true;
        }
    }

    //region Content Management Callbacks
    public void onRetryClick(View view){
        // Retry from the error card restarts the subclass load through loadContent.
        try {
            loadContent();
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    public void onErrorDismissClick(View view){
        try {
            if(usable()){
                hideErrorOnUi();
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    //Can be overridden by subclasses
    public void onErrorContainerClick(View view){
        //do nothing
    }

    /**
     * Success path: informs pageCallback, cancels or hides the spinner, and calls hideLoading,
     * which may send a deferred page-viewed event.
     */
    public void onPageLoaded(IContent loadedContent){
        try {
            if (pageCallback != null) {
                pageCallback.onPageLoaded(loadedContent);
            }
            hideProgressOnUi();
            hideLoading();
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    @Override
    public boolean updateContent(IContent spread){

        // Reloads only when the base class accepted the new spread.
        boolean updated = super.updateContent(spread);

        if(updated){
            try {
                updateOrientation();
                loadContent();
            }catch (Throwable t){
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
            }
        }

        return updated;
    }
    //endregion

    public void updateOrientation() {
        try{
            int orientation = getResources().getConfiguration().orientation;
        }catch (Throwable t){
            handleFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t), false);
        }
    }

    //region Failure
    public void reportFailure(ContentException exception) {
        try {

            // User-visible failure: handleFailure with visibleToUser true shows the error card and
            // records the failure to Crashlytics.
            handleFailure(exception, true);

        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    /**
     * Reports the throwable twice: once to the global error reporter and once as a user-visible
     * failure.
     */
    public void handleThrowable(Throwable throwable){

        try{
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), throwable);
            ReaderManager.reportError(contentException);

            reportFailure(contentException);
        } catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * A null exception is replaced by an UNKNOWN one for display and recording, but logException
     * and pageCallback still receive the original, possibly null. When the failure is visible, the
     * error card is posted and the error name is logged. Crashlytics calls happen only when a
     * FirebaseApp is initialised. Hiding the spinner and notifying the callback run in both modes,
     * and if anything throws, the callback is still notified from the catch.
     */
    public void handleFailure(ContentException exception, boolean visibleToUser) {
        try {
            Throwable finalThrowable = null;
            ContentException failure;
            if(exception != null){
                failure = exception;
                finalThrowable = failure;
            } else{
                failure = new ContentException(ContentException.ErrorType2.UNKNOWN, getLogTag());
                finalThrowable = failure;
            }

            if (visibleToUser) {
                showErrorDeferred(failure);

                BaseError error = failure.getError();
                if(error != null){
                    //log standard error codes.
                    if (!FirebaseApp.getApps(getContext()).isEmpty()) {
                        FirebaseCrashlytics.getInstance().log(error.name() + " from " + failure.getSource());
                    }
                }

                // When the wrapper carries an internal exception, that exception is recorded, so
                // Crashlytics shows the root cause rather than the wrapper.
                if(failure.getInternalException() != null){
                    //record the internal exception when one was given
                    finalThrowable = failure.getInternalException();
                }

                if (!FirebaseApp.getApps(getContext()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().recordException(finalThrowable);
                }
            }

            // These steps run whether or not the failure is shown, so silent failures from
            // handleFailure(..., false) still stop the spinner and reach pageCallback.
            logException(exception);
            hideProgressOnUi();
            if (pageCallback != null) {
                // notify the callback that the page failed to load
                pageCallback.onPageLoadFailed(exception);
            }

        }catch (Throwable t){
            // Even when reporting throws, pageCallback still learns of the failure.
            if (pageCallback != null) {
                // notify the callback that the page failed to load
                pageCallback.onPageLoadFailed(exception);
            }
        }
    }

    public void logException(ContentException exception){

        if(exception != null){
            exception.printStackTrace();
        }
    }

    /**
     * The local content here is the LocalizedStrings instance, not the fragment's spread. Only
     * CONTENT_UNAVAILABLE or CONNECTION_ERROR on an offline device get special text: the localized
     * noInternet string if set, otherwise the bundled resource. Every other case, including an
     * online device, returns the error name, or an empty string for null.
     */
    public String getErrorMessage(BaseError error){
        try {
            LocalizedStrings content = LocalizedStrings.getInstance();

            if (ErrorCodes.ErrorCode.CONTENT_UNAVAILABLE.equals(error) || ContentException.ErrorType2.CONNECTION_ERROR.equals(error)) {
                if (!NetworkUtils.isConnected(getActivity())){
                    if(content != null && !TextUtils.isEmpty(content.noInternet)) {
                        return content.noInternet;
                    } else {
                        return getString(StringRes2.No_Internet_Connection);
                    }
                }
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }

        return error != null ? error.name() : "";
    }

    /**
     * Builds the error string followed by " - HTTP" and the status code with no space; e.g. status
     * 404 ends in " - HTTP404". A null response gives an empty string.
     */
    public String getHttpErrorMessage(NetworkResponse response){
        String errorKey = "";
        if(response != null) {
            try {
                errorKey += getString(R.string.error);
                errorKey += " - HTTP";
                errorKey += response.statusCode;

            } catch (Throwable t){
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
            }
        }
        return errorKey;
    }
    //endregion

    //region Fragment Overrides

    @Override
    public void setupViews(View view) {
        // Looks up the spinner and error container, wires the container click and the retry and
        // dismiss actions to this fragment's handlers, and schedules the delayed spinner. The
        // error card exists only if the layout has an error container.
        super.setupViews(view);
        try {

            progressBar2 = (ProgressBar) view.findViewById(ViewIds.progress_bar);
            errorContainer = (FrameLayout) view.findViewById(ViewIds.error_container);
            if (errorContainer != null) {
                // Clicks on the container itself go to onErrorContainerClick, which does nothing
                // unless overridden.
                errorContainer.setOnClickListener(PageFragment.this::onErrorContainerClick);
                errorViewController = createErrorController(errorContainer, this::onRetryClick, this::onErrorDismissClick);
                errorViewController.inflate3();
            }

            showProgressDelayed();


        } catch (Throwable t) {
            reportFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }

    @Override
    public void setupArguments(Bundle args) {
        super.setupArguments(args);

        if (args != null) {

            try {
                this.editionId = args.getString(ARG_EDITION_ID);
                lastModified = args.getLong(ARG_LAST_MODIFIED);

            } catch (Throwable t) {
                reportFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load content
        try{
            loadContent();
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // editionId is saved only when non-empty, while lastModified is always saved, so
        // onCreate's containsKey checks keep an existing editionId when none was saved.
        if(!TextUtils.isEmpty(editionId)){
            outState.putString(ARG_EDITION_ID, editionId);
        }

        outState.putLong(ARG_LAST_MODIFIED, lastModified);
    }

    @Override
    public void onDestroyView() {
        // Tears down work tied to the view: releases the presenter, cancels the page-thread load
        // and removes pending retry and delayed-spinner posts before the base view is destroyed.
        try {
            if (commentingPresenter != null){
                commentingPresenter.release();
            }

            if(loadFuture != null){
                // cancel(true) may interrupt the page thread running loadContentInternal.
                loadFuture.cancel(true);
            }

            mHandler.removeCallbacks(retryRunnable);
            mUIHandler.removeCallbacks(showProgressRunnable);
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
        super.onDestroyView();
        progressBar2 = null;
    }

    @Override
    public void onDestroy() {


        // Drops references held by the fragment before the base class destroys it.
        uniqueIdChecker = null;
        pageCallback = null;
        errorContainer = null;
        errorViewController = null;
        retryRunnable = null;
        progressBar2 = null;
        loadFuture = null;
        showProgressRunnable = null;

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);

        try{
            // Lets the error card and the commenting view adapt to the new configuration.
            if(errorViewController != null){
                errorViewController.onConfigurationChanged(newConfig);
            }

            if(commentingPresenter != null){
                commentingPresenter.showView();
            }
        } catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), t));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores each value only if its key was saved, so a value already set stays when its key
        // is absent.
        if (savedInstanceState != null) {
            if(savedInstanceState.containsKey(ARG_EDITION_ID)){
                editionId = savedInstanceState.getString(ARG_EDITION_ID);
            }

            if(savedInstanceState.containsKey(ARG_LAST_MODIFIED)){
                lastModified = savedInstanceState.getLong(ARG_LAST_MODIFIED);
            }
        }
    }

    /**
     * Prints through doPrint when the device reports FEATURE_PRINTING; otherwise a short toast is
     * shown. A missing spread or primary page is reported as an INVALID_PAGES failure.
     */
    public void printPage(){
        try{

            if(content != null) {
                if(((PageSpread) content).getPrimaryPage() != null) {

                    PackageManager pm = getActivity().getApplication().getPackageManager();
                    if (pm.hasSystemFeature(PackageManager.FEATURE_PRINTING)) {
                        // Only the primary page is printed, even for a two-page spread.
                        doPrint(((PageSpread) content).getPrimaryPage().getPageContent());

                    } else{
                        //Printing is not available on this device.
                        Toast.makeText(getActivity(), StringIds3.error_print_featureNotAvailable, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ContentException exception = new ContentException(ContentException.ErrorType2.INVALID_PAGES, LOG_TAG);
                    exception.setInternalException(new Exception("Page is null when trying to print"));
                    reportFailure(exception);
                }
            } else {
                ContentException exception = new ContentException(ContentException.ErrorType2.INVALID_PAGES, LOG_TAG);
                exception.setInternalException(new Exception("Content is null when trying to print"));
                reportFailure(exception);
            }

        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, t));
        }
    }
    //endregion

    public interface Listener_UniqueIdChecker {
        /**
         * Supplies the id that canProceed compares with getPageId.
         */
        String getUniqueId();
    }
}
