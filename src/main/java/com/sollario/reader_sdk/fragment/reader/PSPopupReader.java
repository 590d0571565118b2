/*
 * Shows an edition's articles as a pager with one article (popup) per page, never in dual spreads.
 * The page list comes from the page collection's articles, and loadAdapter wraps it in a
 * PopupPagesAdapter. Delegate actions for text-to-speech and font resizing are handled here and
 * every other action goes to the base reader. The fragment reloads the visible page when night
 * mode changes, saves the current popup's parent page on each page change, and builds a page
 * browser whose section targets point at popup pages. Most methods catch every Throwable and
 * report it through ReaderManager.reportError instead of passing it on.
 */
package com.sollario.reader_sdk.fragment.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.Action.ActionName;
import com.sollario.reader_sdk.component.action.Action.ActionParam;
import com.sollario.reader_sdk.component.object.config.ConfigItemState.ConfigItemStateType;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderSection;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayerFactory;
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment;
import com.sollario.reader_sdk.fragment.pagebrowser.PSPageBrowserFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ArticleConfig2;
import unnamed.AppPreferencesKt;
import unnamed.PopupPagesAdapter;
import unnamed.TextSpeaker;

public class PSPopupReader extends PSReader<ReaderEdition> {

    public static final String TAG = "PS_" + PSPopupReader.class.getSimpleName();
    /**
     * Created in setupComponents and left null if TextSpeaker construction throws; every use below
     * checks for null first.
     */
    public TextSpeaker ttsController;

    // Previous night-mode bits, to detect actual theme changes
    public int themeUiMode = Configuration.UI_MODE_NIGHT_UNDEFINED;

    /**
     * Returns false, so this reader never takes the landscape override.
     */
    @Override
    public boolean allowLandscapeOverride() {
        return false;
    }

    @Override
    public ArticleConfig2 getConfig() {

        // Stays null when the config lookup throws, so callers get null after the error has been
        // reported.
        ArticleConfig2 articleConfig = null;
        try {
            articleConfig = ReaderManagerHolder.getReaderManager().getConfigManager().getArticles();
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        return articleConfig;
    }

    @Override
    public int getPageCount() {
        try {
            // Counts the articles list; with no content, a null list or an exception the count
            // comes from the base reader instead.
            if (hasContent()) {
                PageSpreadList popups = getPageCollection().getArticles();
                if (popups != null) {
                    return popups.size();
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return super.getPageCount();
    }

    /**
     * Each popup fills a page by itself, so neither ordinary nor forced dual spreads are used.
     */
    @Override
    public boolean isDualPageSpread() {
        return false;
    }

    @Override
    public boolean isForcedDualPageSpread() {
        return false;
    }

    @Override
    public PageSpreadList getPageGroups() {
        try {
            // Before any collection is set this falls through to the base reader's page groups.
            if (mPageCollection != null) {
                return mPageCollection.getArticles();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        return super.getPageGroups();
    }

    /**
     * Always null; in this reader the article list is returned by getPageGroups instead.
     */
    @Override
    public PageSpreadList getPopups() {
        return null;
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Reload the visible popup only when the theme actually changed
        try {
            // Masking keeps only the night bits, so configuration changes that leave the night
            // mode alone, such as a rotation, compare equal and reload nothing.
            int newUiMode = newConfig.uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
            android.util.Log.d("PS_PopupTheme", "onConfigurationChanged: mCurrentUiMode=" + themeUiMode + ", newUiMode=" + newUiMode);
            if (themeUiMode != newUiMode) {
                // The new mode is stored before reloading, so repeated callbacks with the same
                // mode do nothing.
                themeUiMode = newUiMode;
                android.util.Log.d("PS_PopupTheme", "onConfigurationChanged: theme changed, reloading content");
                if (mPagesAdapter != null && mViewPager != null) {
                    // Only the fragment at the current item is reloaded; neighbouring pages keep
                    // their old theme.
                    Fragment frag = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem());
                    if (frag instanceof PopupPageFragment) {
                        ((PopupPageFragment) frag).reloadForThemeChange();
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Each resume takes the baseline from the resources in effect, so later comparisons
            // are against the mode seen when the fragment became active.
            themeUiMode = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Left empty, so no config settings are loaded for this reader.
     */
    @Override
    public void loadConfigSettings() {

    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        try {
            // TextSpeaker is built on the host activity; a failure is only printed and leaves the
            // controller null.
            ttsController = new TextSpeaker(getActivity());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageChanged(int position, boolean fromUser) {
        super.onPageChanged(position, fromUser);
        // Negative positions are skipped.
        if (position > -1) {
            try {
                // Reads the view pager's current item rather than the position argument.
                Fragment fragment = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem());
                if (fragment instanceof PopupPageFragment) {
                    PopupPageFragment pop = (PopupPageFragment) fragment;
                    BaseReaderPage page = pop.getPopupPage();
                    if (page != null) {
                        // super.getPostLoadPageJumpNumKey() runs the base reader's version, not
                        // the override below, so the parent page number is saved under the base
                        // key.
                        AppPreferencesKt.put(super.getPostLoadPageJumpNumKey(), page.getParentPage());
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public String getPostLoadPageJumpNumKey() {
        // One key per edition guid; a null mPageCollection throws here.
        return mPageCollection.getEditionGuid() + "_Article_savedPageRef";
    }

    @Override
    public void loadAdapter() {
        try {
            // The adapter is built over mPageGroups only when usable(); otherwise mPagesAdapter
            // keeps whatever it held before.
            if (usable()) {
                mPagesAdapter = new PopupPagesAdapter(getChildFragmentManager(), mPageGroups);
                mPagesAdapter.setPageCallback(mPageCallback);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void openPopupsList(BaseReaderPage article) {
        //ignored
    }

    @Override
    public String getShareTitle(String title, BaseReaderPage page) {
        return title;
    }

    @Override
    public String getShareDescription(SimpleContent content) {
        // The content must be a PopupContentObject; any other type throws ClassCastException to
        // the caller, since nothing here catches it.
        return ((PopupContentObject) content).getHeadline();
    }

    @Override
    public String getShareLink(SimpleContent content) {
        return ((PopupContentObject) content).getShareLink();
    }

    @Override
    public void promptForDownload() {
        //ignored
    }

    @Override
    public void onPause() {

        try {
            // Stops speech on pause only when the policy allows it, releasing with false, while
            // onDestroy releases with true.
            if (ttsController != null && TTSPlayerFactory.getIntegrationPolicy().isStopOnPauseEnabled()) {
                String id = ttsController.getCurrentId();
                ttsController.release(id, false);
            }
            // Set inside the same try, so if releasing the speaker throws, this assignment is
            // skipped; super.onPause still runs.
            mBlockReaderLoad = true;
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        super.onPause();
    }

    @Override
    public boolean handleActionFromDelegate(Action action) {

        try {
            if (action != null) {

                ActionName actionName = action.getName();
                HashMap<ActionParam, Object> params = action.getParams();

                // With no params the state stays DEFAULT.
                boolean hasParams = (params != null) ? true : false;
                ConfigItemStateType state = ConfigItemStateType.DEFAULT;

                if (hasParams) {
                    if (params.get(ActionParam.STATE) instanceof ConfigItemStateType) {
                        state = (ConfigItemStateType) params.get(ActionParam.STATE);
                    }
                }

                // Only the two TTS actions and FONT_RESIZE are consumed and return true; any other
                // name, or an exception such as a null name, falls through to the base reader.
                switch (actionName) {
                    case TTS_SPEAK:
                    case TTS_STOP:
                        handleTtsAction(action.getName(), params);
                        return true;
                    case FONT_RESIZE:
                        adjustFontTextSize(actionName, params);
                        return true;
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        return super.handleActionFromDelegate(action);
    }

    public void handleTtsAction(ActionName actionName, HashMap<ActionParam, Object> params) {
        if (params != null) {
            try {
                // With no string POPUP_ID the id stays empty, which stops both speak and stop
                // below.
                String articleId = "";
                Object objectId = params.get(ActionParam.POPUP_ID);
                if (objectId instanceof String)
                    articleId = (String) objectId;

                switch (actionName) {

                    case TTS_SPEAK: {
                        String uri = "";
                        Object objectUri = params.get(ActionParam.TTS_SPEECH);
                        if (objectUri instanceof String)
                            uri = (String) objectUri;

                        // Speaking starts only when the controller exists and both the article id
                        // and the speech text are non-empty.
                        if (ttsController != null && !TextUtils.isEmpty(uri) && !TextUtils.isEmpty(articleId)) {
                            ttsController.startReading(articleId, uri);
                        }
                    }
                    break;
                    case TTS_STOP: {
                        // The cast unboxes the parameter, so a missing TTS_BOOLEAN throws; the
                        // error is reported and nothing is released.
                        boolean businessCall = (boolean) params.get(ActionParam.TTS_BOOLEAN);
                        if (ttsController != null && !TextUtils.isEmpty(articleId)) {
                            ttsController.release(articleId, businessCall);
                        }
                    }
                    break;
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public void onDestroy() {
        try {
            // When the policy allows it, the current id is released with true before the base
            // reader is destroyed.
            if (ttsController != null && TTSPlayerFactory.getIntegrationPolicy().isStopOnDestroyEnabled()) {
                String id = ttsController.getCurrentId();
                ttsController.release(id, true);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        super.onDestroy();
    }

    public void adjustFontTextSize(ActionName actionName, HashMap<ActionParam, Object> params) {

        try {
            if (usable()) {
                // The size lives in the private "user_preferences" file under "popupfontsize", so
                // it persists across popups and sessions.
                SharedPreferences opt = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                final SharedPreferences.Editor edit = opt.edit();
                final String key = "popupfontsize";

                int size = -1;
                // A null params map throws here; the error is reported and no size is saved.
                Object sizeObj = params.get(ActionParam.FONT_SIZE);
                if (sizeObj instanceof Integer)
                    size = (int) sizeObj;

                // An explicit FONT_SIZE is stored as given, with no range check.
                if (size != -1) {
                    edit.putInt(key, size).commit();
                } else {
                    //step up by 20 from the default of 100, wrapping back to 100 above 160
                    int stepUp = opt.getInt(key, 100) + 20;
                    
                    // Stored 100 gives 120, and with no stored value the default 100 also gives
                    // 120; 140 gives 160, which is kept; 160 gives 180, which is above 160 and
                    // becomes 100.
                    if (stepUp > 160)
                        stepUp = 100;

                    edit.putInt(key, stepUp).commit();
                }

                //inform any fragment they can update
                if (mPagesAdapter != null) {

                    // The fragments at the current, previous and next indexes are refreshed so
                    // pages next to the current one also show the new size; any that are not
                    // PopupPageFragment are skipped.
                    Fragment fragment = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem());
                    if (fragment instanceof PopupPageFragment) {
                        PopupPageFragment frag = (PopupPageFragment) fragment;
                        frag.refreshWebView();
                    }

                    Fragment leftFragment = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem() - 1);
                    if (leftFragment instanceof PopupPageFragment) {
                        PopupPageFragment leftPopupFragment = (PopupPageFragment) leftFragment;
                        leftPopupFragment.refreshWebView();
                    }

                    Fragment rightF = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem() + 1);
                    if (rightF instanceof PopupPageFragment) {
                        PopupPageFragment rightPopupFragment = (PopupPageFragment) rightF;
                        rightPopupFragment.refreshWebView();
                    }
                }

            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void showPageBrowser(int containerId) {
        try {
            // If the articles are not loaded yet, the container id is kept in
            // mPendingShowPageBrowserTargetId and nothing is shown now.
            PageSpreadList pageGroups = getPageGroups();
            if(pageGroups == null) {
                //This is for the case where the PageBrowser is clicked before the articles are downloaded.
                mPendingShowPageBrowserTargetId = containerId;
                return;
            }
            ArrayList<String> pageList = new ArrayList<String>();
            ArrayList<ReaderSection> sections = new ArrayList<ReaderSection>();
            for (ReaderSection section : getPageCollection().getSections()) {
                sections.add(new ReaderSection(section));
            }
            int offset = 0;
            boolean isPopup = false;
            for(BaseReaderPage page : (List<BaseReaderPage>) pageGroups.getPageList()) {
                pageList.add(page.getId());
                // Every popup whose parent page is above the running offset takes over the first
                // section that targets that parent page: with a popup on page 7 whose parent is
                // page 3, a section targeting "3" becomes target "7" with startPage 7. This
                // changes copies, so the edition's own sections keep their start pages.
                if (page.getPageType().equals("popup")) {
                    if (page.getParentPage() > offset) {
                        for(int i=0;i<sections.size();i++){
                            if(sections.get(i).target.equals(Integer.toString(page.getParentPage()))){
                                sections.get(i).startPage=page.getPageNum();
                                sections.get(i).target=Integer.toString(page.getPageNum());
                                offset++;
                                break;
                            }
                        }
                    }
                    // Set when any page in the list has type "popup", which tells the browser to
                    // treat the list as popups.
                    isPopup = true;
                }
                
            }

            Bundle b = new Bundle();
            b.putBoolean("arg_manual_load", true);
            PSPageBrowserFragment psPageBrowserFragment = new PSPageBrowserFragment();
            psPageBrowserFragment.setArguments(b);
            // The browser opens with the page group at the current index selected.
            psPageBrowserFragment.setCurrentSelection(pageGroups.get(getCurrentPageIndex()));
            psPageBrowserFragment.setPageList(pageList);
            psPageBrowserFragment.setPopup(isPopup);
            psPageBrowserFragment.setSkipButtonsEnabled(true);
            psPageBrowserFragment.setSavedEdition(mPageCollection);
            // The browser gets the list of the retargeted copies, which is its own.
            psPageBrowserFragment.setSections(sections);
            
            // Any fragment already in the container is removed and the back stack popped before
            // the browser replaces it, so the browser can't be stacked twice; adding it to the
            // back stack lets back dismiss it.
            FragmentManager fragmentManager = getParentFragmentManager();
            Fragment f = fragmentManager.findFragmentById(containerId);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (f != null) {
                transaction.remove(f).commit();
                fragmentManager.popBackStack();
            }

            fragmentManager.beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
                    .replace(containerId, psPageBrowserFragment)
                    .addToBackStack(null)
                    .commit();

            // Notifies listeners that the page browser is showing, with VISIBILITY 0 and the
            // current page's params.
            Action actionRequestHideBackButton = new Action(ActionName.PAGEBROWSER_VISBILITY_CHANGED, TAG);
            actionRequestHideBackButton.addParam(ActionParam.VISIBILITY, (0));
            addPageParams(actionRequestHideBackButton, mCurrentPage);
            addDefaultParams(actionRequestHideBackButton);
            ReaderManagerHolder.getReaderManager().getActionManager().notify(actionRequestHideBackButton);

        } catch (Throwable e) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

    }

    @Override
    public Action addSectionName(Action action, BaseReaderPage readerPage) {
        try {
            // With a null section list no SECTION_NAME is added, but TITLE still is.
            List<ReaderSection> sectionList = mPageCollection.getSections();
            if (sectionList != null) {
                int size = sectionList.size();
                String sectionName = "";

                // Sections are scanned from last to first and the first whose startPage is at or
                // below the popup's parent page wins; with starts 1, 5 and 9 and parent page 6,
                // the scan rejects 9 and takes 5. If none match, the name stays empty.
                for (int i = size - 1; i >= 0; i--) {
                    ReaderSection section = sectionList.get(i);
                    int persistedPageNum = readerPage.getParentPage();

                    if (persistedPageNum >= section.startPage) {
                        sectionName = section.name;
                        break;
                    }
                }
                action.addParam(ActionParam.SECTION_NAME, sectionName);
            }

            // The base reader's addSectionName runs afterwards on the same action, and its result
            // is returned.
            action.addParam(ActionParam.TITLE, readerPage.getDisplayName());
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }

        return (super.addSectionName(action, readerPage));
    }
}
