/*
 * Shows one popup article inside a child web view fragment and adds text size, dark mode,
 * text-to-speech, sharing, printing and commenting around it. When content arrives, loadContent
 * hands the spread to bindPopupContent, which rewrites the HTML body in place, builds a
 * PopupWebViewFragment with load callbacks and posts its attachment to the UI thread. Text size
 * goes both ways: page script calls the "Android" bridge, which stores the value in shared
 * preferences and broadcasts TEXT_SIZE_CHANGED, and handleAction in other popup instances then
 * re-applies the stored size. Printing is separate from the visible view: the HTML is loaded into
 * a fresh offscreen WebView and handed to the system PrintManager once it finishes loading.
 */
package com.sollario.reader_sdk.fragment.page.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.navigation.IScrollHideAware;
import com.sollario.reader_sdk.component.navigation.NavBarController;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayerFactory;
import com.sollario.reader_sdk.component.threading.ThreadManager;
import com.sollario.reader_sdk.component.widget.IWidgetManager;
import com.sollario.reader_sdk.fragment.page.PageFragment;

import java.util.HashMap;

import org.json.JSONObject;

import unnamed.FileUtils;
import unnamed.LayoutIds;
import unnamed.ReaderErrorCard;
import unnamed.StringIds;
import unnamed.ViewIds;

/**
 * Subclasses supply the concrete fragment; they can override createWebViewFragment or
 * createWebViewArguments to change the hosted web view without touching the binding flow.
 */
public abstract class PopupPageFragment extends PageFragment implements IScrollHideAware {
    public static final String TAG = "PS_" + PopupPageFragment.class.getSimpleName();

    /**
     * Replaced with a new instance on every bindPopupContent call, so callbacks and bridges always
     * refer to the most recent fragment. Null until the first successful bind, which is why most
     * accessors check it.
     */
    public PopupWebViewFragment webViewFragment;
    /**
     * Host for the child fragment, found in setupViews; showContainer makes it visible after the
     * first page callback.
     */
    public ViewGroup webViewContainer;
    /**
     * Set by each loadHtmlContent call and read later in onPageFinished, so a second print request
     * before the first page finishes sees the newer values.
     */
    public String injectedScript;
    public String injectedCss;

    /**
     * Holds the offscreen print WebView from loadHtmlContent until printWebView has run on it,
     * then set back to null.
     */
    public WebView pendingWebView;

    /**
     * Set by speakArticle; onPause reads it to decide whether a TTS_STOP action must be sent.
     */
    public boolean speaking = false;

    /**
     * Factory hook, called once per bind in bindPopupContent.
     */
    public PopupWebViewFragment createWebViewFragment() {
        return new PopupWebViewFragment();
    }

    @Override
    public int getLayout() {
        return LayoutIds.pspopup_page_fragment;
    }

    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);

        try {
            // Must run before onPageLoaded, because showContainer posts to this view.
            webViewContainer = rootView.findViewById(ViewIds.webViewContainer);

            NavBarController navBarController = getNavBarCoordinator();
            if (navBarController != null) navBarController.addScrollObserver(this);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Returns null when the host activity is not a CustomToolbarActivity, so scroll observing is
     * simply skipped on other hosts.
     */
    private NavBarController getNavBarCoordinator() {
        if (getActivity() instanceof CustomToolbarActivity) {
            return ((CustomToolbarActivity) getActivity()).getNavBarCoordinator();
        }
        return null;
    }

    @Override
    public ReaderErrorCard createErrorController(ViewGroup root, View.OnClickListener onRetry, View.OnClickListener onDismiss) {
        return new ReaderErrorCard(root, onRetry, onDismiss);
    }

    @Override
    public boolean handleAction(Action action) {
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();

                switch (actionName) {
                    case TEXT_SIZE_CHANGED:
                        if (params != null) {
                            Object pageGuid = params.get(Action.ActionParam.PAGE_GUID);
                            // The popup that changed the size is skipped. Every other popup
                            // re-applies the stored size, because changeTextSize puts the
                            // originating popup's own id in PAGE_GUID.
                            if ((pageGuid instanceof String) && !((String) pageGuid).equals(((PageSpread) content).getId())) {
                                if (webViewFragment != null && webViewFragment.getWebView() != null) {
                                    // Posted to the web view so the JavaScript call runs on the
                                    // view's thread after the action dispatch returns.
                                    webViewFragment.getWebView().post(PopupPageFragment.this::applyTextSize);
                                }
                            }
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;

                    case TOOLBAR_CHANGED:
                        if (params != null && commentingPresenter != null) {
                            Object rawVisibility = params.get(Action.ActionParam.VISIBILITY);
                            Object rawDuration = params.get(Action.ActionParam.DURATION);

                            // A missing or non-integer visibility counts as visible. An Integer
                            // equal to View.GONE or View.INVISIBLE makes visible false.
                            boolean visible = !(rawVisibility instanceof Integer) || ((Integer) rawVisibility) == View.VISIBLE;
                            // A missing or non-integer duration becomes 0; for example, Integer
                            // 300 passes through unchanged.
                            int duration = rawDuration instanceof Integer ? (Integer) rawDuration : 0;
                            commentingPresenter.onCommentingVisibilityChanged(visible, duration);
                        }
                        return true;

                    case TTS_ICONCHANGE:
                        if (params != null) {
                            Object pageGuid = params.get(Action.ActionParam.POPUP_ID);
                            if (pageGuid instanceof String) {
                                String popupGuid = (String) pageGuid;
                                // Reacts only when POPUP_ID matches this popup's id, so one TTS
                                // state change does not toggle icons on every open popup.
                                if (content != null && ((PageSpread) content).getId().equals(popupGuid)) {
                                    // The Boolean is unboxed when passed to onTtsIconChanged. A
                                    // missing TTS_BOOLEAN therefore throws here and ends up in the
                                    // catch below.
                                    Boolean boolInfo = (Boolean) params.get(Action.ActionParam.TTS_BOOLEAN);
                                    onTtsIconChanged(boolInfo);
                                }
                            }
                        }
                        return true;
                }

            } catch (Throwable e) {
                ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ee.setInternalException(e);
                ReaderManager.reportError(ee);
            }
        }
        return super.handleAction(action);
    }

    @Override
    public Action buildPageViewedAction() {
        Action action = super.buildPageViewedAction();
        action.addParam(Action.ActionParam.EVENT_NAME, "com.sollario.replica.articleView");
        return action;
    }

    @Override
    public String getPageId() {
        try {
            if (content != null)
                return ((PageSpread) content).getPrimaryPage().getEditionGuid();
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
        return null;
    }

    @Override
    public String getEditionId() {
        // Fixed marker for every popup, independent of the content shown.
        return "popup";
    }

    @Override
    public void onPageLoaded(IContent page) {
        super.onPageLoaded(page);

        try {
            webViewContainer.post(PopupPageFragment.this::showContainer);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Returns null unless the fragment is usable, the primary page is a PopupPage and its content
     * is a PopupContentObject.
     */
    public PopupContentObject getPopupContent() {
        try {
            if (usable() && content != null) {
                BaseReaderPage page = ((PageSpread) content).getPrimaryPage();
                if (page instanceof PopupPage) {
                    SimpleContent pageContent = ((PopupPage) page).getPageContent();
                    if (pageContent instanceof PopupContentObject)
                        return (PopupContentObject) pageContent;
                }
            }
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
        return null;
    }

    @Override
    public void doPrint(SimpleContent pageContent) {
        try {
            if (usable()) {
                if (pageContent instanceof PopupContentObject) {
                    PopupContentObject object = (PopupContentObject) pageContent;
                    loadHtmlContent(object.getBody());
                }
            }

        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
    }

    /**
     * Same checks as getPopupContent, stopping at the page level.
     */
    public PopupPage getPopupPage() {
        try {
            if (usable() && content != null) {
                BaseReaderPage page = ((PageSpread) content).getPrimaryPage();
                if (page instanceof PopupPage) {
                    return (PopupPage) page;
                }
            }
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
        return null;
    }

    /**
     * Inserts the text-size asset script just before the closing tags. It acts only when the HTML
     * ends exactly with that suffix, so trailing whitespace or a newline after it leaves the input
     * unchanged. Null, empty input, an unusable fragment or any failure also returns the input as
     * it was.
     */
    public String injectTextSizeScript(String htmlContent) {
        try {
            if (!TextUtils.isEmpty(htmlContent)) {
                if (usable()) {
                    if (htmlContent.endsWith("</body></html>")) {
                        String js = FileUtils.readAssetText(getContext(), "article-text-size-injct.js");
                        // The stored size string, "26px" by default, replaces the placeholder in
                        // the asset before it is wrapped in a script tag.
                        js = js.replace("[[FONTSIZE]]", getArticleTextSize());
                        // Example: a 30-character body ending in the 14-character suffix gives
                        // insertAt 16, so the script sits inside the body just before it closes.
                        int insertAt = htmlContent.length() - "</body></html>".length();

                        StringBuilder builder = new StringBuilder(htmlContent);
                        builder.insert(insertAt, "<script>" + js + "</script>");
                        return builder.toString();
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return htmlContent;
    }

    /**
     * Final and run through post from onPageLoaded; any failure is reported rather than thrown
     * into the view's message queue.
     */
    public final void showContainer() {
        try {
            webViewContainer.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * The url comes from the content argument, but the popup id and content directory come from
     * this fragment's own content field. The two are expected to be the same spread when called
     * from bindPopupContent.
     */
    public Bundle createWebViewArguments(PageSpread content, String body) {
        Bundle args = new Bundle();
        args.putString("url", content.getUrl());
        args.putString("htmlContent", body);
        args.putBoolean("disableRedirectPrompt", true);
        args.putString("popupContent", ((PageSpread) this.content).getId());
        args.putString("popupContentDir", ((PageSpread) this.content).getPrimaryPage().getContentDir());
        args.putString("arg_edition_id", editionId);
        return args;
    }

    /**
     * Swaps the src of the page element with id btnSpeakAloud: the pause icon while speaking, the
     * speech icon otherwise. It does nothing if the web view is not created yet. A null
     * webViewFragment throws and is reported.
     */
    public final void setSpeakAloudIcon(boolean isSpeaking) {
        try {

            WebView webView = webViewFragment.getWebView();
            if (webView != null) {
                String speakAloudIconUrl;
                String javaScriptToRun;

                // Both branches build the same self-invoking script and differ only in the icon
                // URL.
                if (isSpeaking) {
                    speakAloudIconUrl = "https://media.reader.example/managedservice/assets/icon_pause.png";
                    javaScriptToRun = "(function() { ";
                    javaScriptToRun += "document.getElementById(\"btnSpeakAloud\").src = \"" + speakAloudIconUrl + "\";";
                    javaScriptToRun += " })();";
                    webView.evaluateJavascript(javaScriptToRun, null);
                } else {
                    speakAloudIconUrl = "https://media.reader.example/managedservice/assets/icon_speech.png";
                    javaScriptToRun = "(function() { ";
                    javaScriptToRun += "document.getElementById(\"btnSpeakAloud\").src = \"" + speakAloudIconUrl + "\";";
                    javaScriptToRun += " })();";
                    webView.evaluateJavascript(javaScriptToRun, null);
                }


            }

        } catch (Throwable e) {

            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);

        }
    }

    /**
     * Calls a page function that the injected text-size script is expected to define. If
     * injectTextSizeScript skipped the body, the call has nothing to act on. Unlike most methods
     * here it has no try block, so a null webViewFragment throws to the caller.
     */
    public final void applyTextSize() {
        WebView webView = webViewFragment.getWebView();
        if (webView != null) {
            // The size is placed between double quotes, for example setFontSizeTo("26px").
            webView.evaluateJavascript("setFontSizeTo(\"" + getArticleTextSize() + "\")", null);
        }

    }

    /**
     * Rewrites the body in a fixed order, then builds and attaches the fragment: speak button
     * redirect, text-size script, dark mode placeholders, widget processing. Each step calls
     * setBody on the shared content object, so the cached content keeps the rewritten HTML and the
     * placeholders are gone after the first bind.
     */
    public void bindPopupContent(PageSpread content) {
        try {
            if (usable()) {
                BaseReaderPage page = content.getPrimaryPage();
                // Both type checks report INVALID_ARTICLES through reportFailure and return before
                // any fragment is created.
                if (!(page instanceof PopupPage)) {
                    reportFailure(new ContentException(ContentException.ErrorType2.INVALID_ARTICLES, TAG));
                    return;
                }

                final PopupPage popupPage = (PopupPage) page;
                SimpleContent pageContent = popupPage.getPageContent();
                if (!(pageContent instanceof PopupContentObject)) {
                    reportFailure(new ContentException(ContentException.ErrorType2.INVALID_ARTICLES, TAG));
                    return;
                }

                final PopupContentObject popupContent = (PopupContentObject) pageContent;

                // Turns the page's read() click handler into a navigation to a custom scheme. The
                // web view fragment can intercept that navigation and raise onSpeakRequested.
                if(popupContent.getBody().contains("onclick=\"read()\"")){
                    String body = popupContent.getBody().replace("onclick=\"read()\"",
                            "onclick=\"window.location = 'infinity://TEXTTOSPEECH'\"");
                    popupContent.setBody(body);
                }

                // Runs before the dark-mode and widget steps, so the end-of-document check sees
                // the body as it was delivered, after the onclick rewrite only.
                popupContent.setBody(injectTextSizeScript(popupContent.getBody()));

                // Handle dark/light mode
                try {
                    // Two placeholder forms are supported. Each is replaced with a class name in
                    // dark mode and with an empty string otherwise. Errors here are reported
                    // locally so binding still goes on.
                    if (popupContent.getBody().contains("{{{DARKMODE}}}")) {
                        if (ReaderManagerHolder.getReaderManager().isDarkMode()) {
                            popupContent.setBody(popupContent.getBody().replace("{{{DARKMODE}}}", "ps-dark-mode"));
                        } else {
                            popupContent.setBody(popupContent.getBody().replace("{{{DARKMODE}}}", ""));
                        }
                    }
                    if (popupContent.getBody().contains("{{{Device.Dark}}}")) {
                        if (ReaderManagerHolder.getReaderManager().isDarkMode()) {
                            popupContent.setBody(popupContent.getBody().replace("{{{Device.Dark}}}", "darkMode"));
                        } else {
                            popupContent.setBody(popupContent.getBody().replace("{{{Device.Dark}}}", ""));
                        }
                    }

                } catch (Throwable e) {
                    ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                }

                IWidgetManager widgetManager = ReaderManagerHolder.getReaderManager().getWidgetManager();
                if (widgetManager != null) {
                    // Widget processing runs last, on the fully rewritten body, and is skipped
                    // when no widget manager exists.
                    popupContent.setBody(widgetManager.processHtml(popupContent.getBody()));
                }

                webViewFragment = createWebViewFragment();
                webViewFragment.setArguments(createWebViewArguments(content, popupContent.getBody()));
                // The loading callback fires when the fragment's WebView is ready. Bridges are
                // added here because getWebView may be null before this point.
                webViewFragment.setLoadingCallback(new LoadingCallback() {
                    @Override
                    public void loaded(boolean success) {
                        try {
                            // The injected page script reaches TextSizeBridge under this name.
                            webViewFragment.getWebView().addJavascriptInterface(new TextSizeBridge(), "Android");

                            webViewFragment.getWebView().addJavascriptInterface(new Object() {
                                @JavascriptInterface
                                public void coralCommenting(String action) {
                                    // Only the exact action string opens comments. Any other value
                                    // is ignored.
                                    if ("CoralBtnClick".equals(action)) {
                                        if (commentingPresenter != null) {
                                            commentingPresenter.openCommentsOnBackground("template");
                                        }
                                    }
                                }
                            }, "AndroidInterface");

                            // Adds the third bridge, "AndroidWidgetInterface", when a widget
                            // manager exists.
                            registerWidgetInterface(webViewFragment.getWebView());
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void failed(ContentException throwable) {
                        try {
                            hideProgressOnUi();
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }
                });
                // Both outcomes call onPageLoaded, so the container becomes visible even
                // when the page fails to load. Commenting is attached only on success.
                webViewFragment.setPageCallback(new LoadingCallback() {
                    @Override
                    public void loaded(boolean success) {
                        try {
                            hideProgressOnUi();

                            onPageLoaded(content);
                            // Commenting is set up before the presenter is read, so the null check
                            // below sees the presenter that this setup may have created.
                            setupCommenting(popupPage);

                              if (commentingPresenter != null) {
                                  // The updater pushes new comment-button text into the page
                                  // whenever the presenter formats it.
                                  commentingPresenter.setTemplateUpdater((text)-> {
                                      updateCommentButtonText(text);
                                  });

                                commentingPresenter.refreshComments();
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void failed(ContentException throwable) {
                        try {
                            hideProgressOnUi();

                            onPageLoaded(content);
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    private void updateCommentButtonText(String formatted) {
                        if (webViewFragment != null && webViewFragment.getWebView() != null) {
                            // JSONObject.quote escapes the text into a valid JavaScript string
                            // literal. For example, 3 "new" becomes "3 \"new\"", so quotes in the
                            // text cannot break the call.
                            webViewFragment.getWebView().evaluateJavascript("replaceCommentButtonText(" + JSONObject.quote(formatted) + ")", null);
                        }


                    }
                });
                webViewFragment.setInteractionListener(new ArticleInteractionListener() {
                    @Override
                    public void onSpeakRequested() {
                        try {

                            // popupContent is the object captured at bind time, so speech uses the
                            // rewritten body rather than the raw delivered HTML.
                            speakArticle(popupContent);

                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }

                    }

                    @Override
                    public void onRefreshRequested() {
                        try {
                            // The refresh request is routed to printing, which loads the body into
                            // a separate offscreen WebView.
                            doPrint(popupContent);
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void onShareRequested() {
                        try {
                            if (usable() && popupContent != null) {
                                // The headline is used for both the title and the text of the
                                // share. The edition type may be null when the host is not a
                                // reader container.
                                ReaderManagerHolder.getReaderManager().getSharingManager().share(getActivity(), popupContent.getHeadline(), popupContent.getHeadline(), popupContent.getShareLink(), getEditionType(), null);
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }
                });

                // Attaching is posted to the UI thread because bindPopupContent can be called from
                // the content loader's callback.
                ThreadManager.getInstance().postToUi(PopupPageFragment.this::attachWebViewFragment);
            }
        } catch (Throwable e) {
            handleThrowable(e);
        }
    }

    /**
     * Replaces whatever fragment sits in the container, so calling bindPopupContent again swaps
     * the old web view out. If the fragment is no longer usable when the posted task runs, nothing
     * is attached.
     */
    public final void attachWebViewFragment() {
        if (usable()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(ViewIds.webViewContainer, webViewFragment);

            transaction.commit();
        }
    }

    /**
     * Returns null when the host is not an IReaderContainer, the reader is missing, the page
     * collection is not a ReaderEdition, or any step throws; such errors are not reported.
     */
    public ReaderEdition.EditionType getEditionType() {
        try {
            if (getActivity() instanceof IReaderContainer) {
                IReaderContainer container = (IReaderContainer) getActivity();
                if (container.getReader() != null) {
                    PageCollection pageCollection = container.getReader().getPageCollection();
                    if (pageCollection instanceof ReaderEdition) {
                        return ((ReaderEdition) pageCollection).getEditionType();
                    }
                }
            }
        } catch (Throwable ignored) {

        }
        return null;
    }

    /**
     * Exposed to page script under the name "Android". Both methods store and broadcast the string
     * they receive, so the page itself sends the new size value and the direction is not computed
     * here.
     */
    public class TextSizeBridge {
        @JavascriptInterface
        public void increaseTextSize(String view) {
            try {
                changeTextSize(view);
            } catch (Throwable e) {
                ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ee.setInternalException(e);
                ReaderManager.reportError(ee);
            }
        }

        @JavascriptInterface
        public void decreaseTextSize(String view) {
            try {
                changeTextSize(view);
            } catch (Throwable e) {
                ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ee.setInternalException(e);
                ReaderManager.reportError(ee);
            }
        }
    }

    /**
     * Safe to call before commenting exists; it does nothing while the presenter is null.
     */
    public final void refreshCommenting() {
        if (commentingPresenter != null) {
            commentingPresenter.refreshComments();
        }
    }

    /**
     * Posting to the view moves a widget's callback onto the view's thread before comments are
     * refreshed.
     */
    public final void scheduleCommentingRefresh(WebView view) {
        view.post(this::refreshCommenting);
    }

    /**
     * The widget manager builds the bridge object. Its callback triggers a comment refresh, so
     * widgets that change layout can ask for comments to be reloaded.
     */
    public void registerWidgetInterface(WebView webView) {
        IWidgetManager widgetManager = ReaderManagerHolder.getReaderManager().getWidgetManager();
        if (widgetManager != null && webView != null) {
            webView.addJavascriptInterface(
                    widgetManager.loadWidget(() -> PopupPageFragment.this.scheduleCommentingRefresh(webView)),
                    "AndroidWidgetInterface"
            );
        }
    }

    /**
     * Saves first, then notifies, so popups reacting to TEXT_SIZE_CHANGED read the new value
     * through getArticleTextSize. setForceNotify asks the action manager to deliver the action
     * even if it would otherwise hold it back.
     */
    public void changeTextSize(String view) {
        try {
            saveTextSize(view);

            // PAGE_GUID carries this popup's spread id so that handleAction can skip the
            // originator.
            Action action = new Action(Action.ActionName.TEXT_SIZE_CHANGED, TAG, Action.ActionParam.PAGE_GUID, ((PageSpread) content).getId());
            action.setForceNotify(true);
            action.addParam(Action.ActionParam.EDITION_GUID, getPageId());
            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
    }

    /**
     * Falls back to "26px" both when no value is stored and when the fragment is unusable or
     * reading fails.
     */
    public String getArticleTextSize() {
        try {
            if (usable()) {
                SharedPreferences prefs = getActivity().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                return prefs.getString("article_text_size_key", "26px");
            }
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
        return "26px";
    }

    public void saveTextSize(String textSize) {
        try {
            if (usable()) {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences("user_preferences", Context.MODE_PRIVATE).edit();
                editor.putString("article_text_size_key", textSize);
                // commit writes synchronously, so the value is on disk before changeTextSize
                // broadcasts the change.
                editor.commit();
            }
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }

    }

    /**
     * The icon swap is posted to the web view because this is reached from action dispatch; a
     * missing web view skips it silently.
     */
    public void onTtsIconChanged(boolean isSpeaking) {
        try {
            if (usable()) {
                if (webViewFragment != null && webViewFragment.getWebView() != null) {
                    webViewFragment.getWebView().post(() -> setSpeakAloudIcon(isSpeaking));
                }
            }
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
    }

    /**
     * Extracts plain text between the body tags, strips scripts and images, converts the HTML to
     * text, tidies it and sends it as a TTS_SPEAK action tagged with this popup's id. A body
     * without "<body" makes substring throw, which is caught and reported, so nothing is spoken.
     */
    public void speakArticle(final PopupContentObject popupContentObject) {
        try {
            if (usable() && popupContentObject != null) {
                if (!TextUtils.isEmpty(popupContentObject.getBody())) {
                    String body = popupContentObject.getBody();
                    // Newlines in the source are removed first, so only line breaks produced by
                    // Html.fromHtml (for example from br or p tags) survive to become periods
                    // later.
                    String tempTts = body.substring(body.indexOf("<body")).replace("\n", "");

                    // Skips the attributes of the body tag: for <body class="a">Hi the text starts
                    // right after the first '>'.
                    int startOfContent = tempTts.indexOf(">");
                    tempTts = tempTts.substring(startOfContent + 1);

                    int endOfContent = tempTts.indexOf("</body>");
                    tempTts = tempTts.substring(0, endOfContent);


                    // Scripts are removed before images, and both before fromHtml, so script text
                    // and image tags never reach the spoken string.
                    Spanned outputText = Html.fromHtml(stripImages(stripScripts(tempTts)));
                    char[] text = new char[outputText.length()];
                    TextUtils.getChars(outputText, 0, outputText.length(), text, 0);
                    String str = new String(text);
                    // Cleans up any tag-like or entity text left after conversion. Note that
                    // replaceAll of two or more whitespace characters runs before the newline
                    // step, so only single line breaks remain to become periods. Example:
                    // "Hi<br>there" becomes "Hi\nthere" and then "Hi.there".
                    str = str.replaceAll("<[^>]*>", " ");
                    str = str.replace("&nbsp;", " ");
                    str = str.replace("&amp;", "&");
                    str = str.replace("<", "");
                    str = str.replace(">", "");
                    str = str.replaceAll("\\s\\s+", " ");
                    str = str.replace("\n", ".");

                    // Set before notifying, so a pause right after this call sends TTS_STOP.
                    speaking = true;
                    Action ttsAction = new Action(Action.ActionName.TTS_SPEAK, TAG);
                    ttsAction.addParam(Action.ActionParam.TTS_SPEECH, str);
                    ttsAction.addParam(Action.ActionParam.POPUP_ID, ((PageSpread) content).getId());
                    ttsAction.addParam(Action.ActionParam.EDITION_GUID, getPageId());

                    ReaderManagerHolder.getReaderManager().getActionManager().notify(ttsAction);
                }
            }
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
    }

    /**
     * Removes each span from "<script" through the next closing script tag and rescans from the
     * same position. Example: "a<script>x</script>b" gives openPos 1, closePos 9 within the
     * remainder and endPos 19, leaving "ab". Any exception, such as a missing closing tag, is
     * reported and the original input is returned.
     */
    public String stripScripts(String html) {
        try {
            int checkPos = 0;
            int checkLength = html.length();
            String newHtml = html;

            int openPos = newHtml.indexOf("<script", checkPos);
            while (openPos != -1) {
                String tone = newHtml.substring(openPos);

                int closePos = tone.indexOf("</script>");
                tone = tone.substring(closePos);
                int endPos = tone.indexOf(">");

                if (endPos != -1) {
                    // Converts the offset of the '>' in the closing tag back to an index in
                    // newHtml; the +1 moves past the '>'.
                    endPos += closePos + openPos;
                    endPos += 1;

                    // Compared against the original length, not the current one. When the end
                    // passes that bound, everything from the script start onward is dropped.
                    if (endPos <= checkLength) {
                        String sub1 = newHtml.substring(0, openPos);
                        String sub2 = newHtml.substring(endPos);

                        newHtml = sub1 + sub2;
                    } else {
                        String sub1 = newHtml.substring(0, openPos);
                        newHtml = sub1;
                    }

                    // Scanning restarts at the removal point because the text after the removed
                    // span has shifted left into it.
                    checkPos = openPos;
                    openPos = newHtml.indexOf("<script", checkPos);
                } else {
                    openPos = -1;
                }
            }

            return newHtml;
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
        return html;
    }

    /**
     * Same scan as stripScripts but ends each match at the first '>'. Example: "a<img src=x>b"
     * gives openPos 1 and endPos 12, leaving "ab". An unmatched "<img" ends the scan with the text
     * unchanged from there on.
     */
    public String stripImages(String html) {
        try {
            int checkPos = 0;
            int checkLength = html.length();
            String newHtml = html;

            int openPos = newHtml.indexOf("<img", checkPos);
            while (openPos != -1) {
                String tone = newHtml.substring(openPos);

                int endPos = tone.indexOf(">");

                if (endPos != -1) {
                    endPos += openPos;
                    endPos += 1;

                    if (endPos <= checkLength) {
                        String sub1 = newHtml.substring(0, openPos);
                        String sub2 = newHtml.substring(endPos);

                        newHtml = sub1 + sub2;
                    } else {
                        String sub1 = newHtml.substring(0, openPos);
                        newHtml = sub1;
                    }

                    checkPos = openPos;
                    openPos = newHtml.indexOf("<img", checkPos);
                } else {
                    // an unclosed tag ends the scan
                    openPos = -1;
                }
            }

            return newHtml;
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
        return html;
    }

    /**
     * Asks the child fragment to re-apply its text zoom; it does nothing before the first bind.
     */
    public void refreshWebView() {
        try {
            if (usable() && webViewFragment != null) {
                webViewFragment.applyTextZoom();
            }
        } catch (Throwable e) {
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
    }

    /**
     * Prints by loading the HTML into a new, unattached WebView with JavaScript on. Once loading
     * finishes, printing is scheduled 500 ms later, after a style script has run if one was
     * prepared. Each call resets the injected fields first, so a plain body never reuses styles
     * from an earlier puzzle print.
     */
    public void loadHtmlContent(final String htmlString) {
        try {
            if (usable()) {
                injectedCss = "";
                injectedScript = "";
                // Only bodies containing this marker get the print stylesheet, which limits image
                // size and hides text containers in print media.
                if (htmlString.contains("Puzzles -")) {
                    injectedCss = "img { max-height: 95% !important; max-width: 95% !important; display: block; margin: 0px auto; } @media print { .textContainer { display: none !important; } .innerContainer, .imageContainer,.contentImages, .contentImage, html, body { height: 100%; width: 100%; overflow: hidden; position: relative;}}";
                    injectedScript = "var style = document.createElement('style'); style.innerHTML = '{CSSSTRING}}'; document.head.appendChild(style);";
                    // The CSS is placed inside single quotes in the script, so it must not contain
                    // single quotes itself.
                    injectedScript = injectedScript.replace("{CSSSTRING}", injectedCss);
                }


                WebView entitlementsWebView = new WebView(getActivity());
                entitlementsWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        try {
                            // Both fields must be non-empty to take the script path; otherwise
                            // printing goes ahead directly after the same 500 ms delay.
                            if (!TextUtils.isEmpty(injectedCss) && !TextUtils.isEmpty(injectedScript)) {
                                view.evaluateJavascript(injectedScript, s -> onScriptInjected(view, s));
                            } else {
                                getUIHandler().postDelayed(() -> printPageFallback(view), 500);
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webRequest) {
                        // Returning false lets the offscreen view load every navigation itself, on
                        // both the request-based and the string-based callbacks.
                        return false;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }


                    private void onScriptInjected(final WebView view, String s) {
                        // The script result is ignored; the delay only gives the injected style
                        // time to apply before the print adapter is built.
                        getUIHandler().postDelayed(() -> printPage(view), 500);

                    }

                    // Both print paths clear pendingWebView only when the fragment is still
                    // usable; otherwise the reference stays until the next print request.
                    private void printPageFallback(WebView view) {
                        try {
                            if (usable()) {
                                printWebView(view);
                                pendingWebView = null;
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    private void printPage(WebView webview) {
                        try {
                            if (usable()) {
                                printWebView(webview);
                                pendingWebView = null;

                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }


                });
                WebSettings webSettings = entitlementsWebView.getSettings();
                webSettings.setDefaultTextEncodingName("utf-8");
                webSettings.setJavaScriptEnabled(true);
                // A null base URL means relative links in the HTML are not resolved against the
                // popup's content directory.
                entitlementsWebView.loadDataWithBaseURL(null, htmlString, "text/html; charset=utf-8", "utf-8", null);
                // Stored after loading starts, so a later print request replaces the reference to
                // the earlier offscreen view.
                pendingWebView = entitlementsWebView;
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * The job name is the app name followed by " Document". A missing print service or adapter
     * shows a short toast instead of printing, and any exception shows the failure toast and is
     * reported.
     */
    public void printWebView(WebView webView) {
        try {
            if (usable()) {
                PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
                if (printManager != null) {
                    String jobName = getString(StringIds.app_name) + " Document";
                    PrintDocumentAdapter adapter = webView.createPrintDocumentAdapter(jobName);
                    if (adapter != null) {
                        printManager.print(jobName, adapter, new PrintAttributes.Builder().build());
                    } else {
                        Toast.makeText(getActivity(), StringIds.error_print_adapterNotAvailable, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), StringIds.error_print_notAvailable, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Throwable e) {
            Toast.makeText(getActivity(), StringIds.error_print_failedToPrint, Toast.LENGTH_SHORT).show();
            ContentException ee = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ee.setInternalException(e);
            ReaderManager.reportError(ee);
        }
    }

    @Override
    public void onPause() {
        try {
            if (speaking && TTSPlayerFactory.getIntegrationPolicy().isActive()) {
                Action ttsAction = new Action(Action.ActionName.TTS_STOP, TAG);
                ttsAction.addParam(Action.ActionParam.TTS_BOOLEAN, false);
                // Tags the stop with this popup's id, matching how speakArticle tagged the start.
                ttsAction.addParam(Action.ActionParam.POPUP_ID, ((PageSpread) content).getId());
                ttsAction.addParam(Action.ActionParam.EDITION_GUID, getPageId());

                ReaderManagerHolder.getReaderManager().getActionManager().notify(ttsAction);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        super.onPause();
    }

    @Override
    public View getContentView() {
        // Returns null before the first bind, and also while the child fragment has not created
        // its WebView yet.
        if (webViewFragment != null) {
            return webViewFragment.getWebView();
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        // Undoes the scroll registration made in setupViews. Failures are swallowed so that
        // teardown always reaches super.onDestroyView.
        try {
            NavBarController navBarController = getNavBarCoordinator();
            if (navBarController != null) {
                navBarController.removeScrollObserver(this);
            }
        } catch (Throwable ignored) {
        }

        try {
            if (webViewFragment != null && webViewFragment.getWebView() != null) {
                // Only the commenting bridge is removed here; the text-size and widget bridges
                // stay on the web view.
                webViewFragment.getWebView().removeJavascriptInterface("AndroidInterface");
            }
        } catch (Throwable ignored) {
        }

        super.onDestroyView();
    }

    @Override
    public void onScrolled(float translation) {
        if (commentingPresenter != null) {
            commentingPresenter.setTextScale(translation);
        }
    }

    /**
     * Reload cached popup content for theme change.
     */
    public void reloadForThemeChange() {
        // bindPopupContent rewrote the cached body in place, so the dark-mode placeholders no
        // longer exist in it. Clearing the primary page's content before loading is what lets the
        // theme be resolved again.
        try {
            Log.d("PS_PopupTheme", "reloadContentForThemeChange: clearing cached page content");

            if (this.content != null && ((PageSpread) this.content).getPrimaryPage() != null) {
                ((PageSpread) this.content).getPrimaryPage().setPageContent(null);
            }

            loadContent();

        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void loadContent() {
        try {
            loadContentAsync(new IContentManager.IContentListener() {

                @Override
                public void deliverContent(IContent iContent) {
                    onArticleLoaded((PageSpread) iContent);
                }

                @Override
                public void failed(ContentException contentException) {
                    try {
                        reportFailure(contentException);
                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                    }
                }

                // The error state is hidden only after binding returns. Binding itself reports
                // failures through reportFailure or handleThrowable.
                private void onArticleLoaded(final PageSpread popupEdition) {
                    try {
                        bindPopupContent(popupEdition);
                        hideErrorOnUi();
                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                    }
                }
            });
        } catch (Throwable e) {
            handleThrowable(e);
        }
    }

    /**
     * Implemented inline in bindPopupContent, where speak starts TTS, refresh prints and share
     * opens the sharing manager.
     */
    public interface ArticleInteractionListener {
        void onSpeakRequested();
        void onRefreshRequested();
        void onShareRequested();
    }

}
