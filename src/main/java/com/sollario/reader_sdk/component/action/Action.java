/*
 * Defines a Parcelable message made of an ActionName, an origin string, an optional map from
 * ActionParam to arbitrary values, and four flags (tracking, forced notification, waiting allowed,
 * waiting). An Action is built in one of three ways: directly from a name and origin, from an
 * ActionConfig whose name and argument keys are matched against the enums, or from a Parcel.
 * Parceling writes the name, origin, params and then the four flag bytes, and the Parcel
 * constructor must read them back in that same order. ActionName also carries per-constant config
 * names and tracking keys that can be changed at run time.
 */
package com.sollario.reader_sdk.component.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;

import unnamed.ActionConfig;

/**
 * The params map stays null until a parameter is added, so getParam and getParams must cope with
 * an absent map.
 */
public class Action implements Parcelable {

    /**
     * Lets Android rebuild an Action on the receiving side of a Parcel by delegating to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Action> CREATOR = new Creator<Action>() {

        @Override
        public Action createFromParcel(Parcel parcel) {
            return new Action(parcel);
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };
    private ActionName mName;
    private String mOrigin;
    private HashMap<ActionParam, Object> mParams;
    /**
     * Tracking is on by default; the remaining flags start off and are only turned on through
     * setters or, for mForceNotify, by a FORCE_NOTIFY config argument.
     */
    private boolean mAllowTracking = true;
    private boolean mForceNotify = false;
    private boolean mAllowWaiting = false; //allow listeners to notify the origin that the action is waiting (ex. isReloading, etc)
    /**
     * Records whether a listener has marked this action as waiting, which the mAllowWaiting
     * comment above ties to that flag.
     */
    private boolean isWaiting = false;

    public Action() {
        mAllowTracking = true;
    }

    /**
     * A null config yields an Action with no name, no origin and no params. The name and args are
     * parsed independently, so an empty name still allows args to be read.
     */
    public Action(ActionConfig actionConfig) {
        if (actionConfig != null) {
            try {
                //Set the action name
                if (!TextUtils.isEmpty(actionConfig.name)) {
                    // Match an Action name from ActionName enum
                    for (int i = 0, n = ActionName.values().length; i < n; i++) {
                        // Compares case-insensitively, so a config name "OPENNEXTPAGE" resolves to
                        // OPEN_NEXT_PAGE. Constants without a config name are skipped.
                        ActionName actionName = ActionName.values()[i];
                        if (!TextUtils.isEmpty(ActionName.configNameOf(actionName))
                                && ActionName.configNameOf(actionName).equalsIgnoreCase(actionConfig.name)) {
                            mName = actionName;
                            break;
                        }
                    }
                    // This Action wasn't an official enum parameter. Mark it as not supported
                    if (mName == null) {
                        // The config name is stored on the single shared NOT_SUPPORTED constant,
                        // so every NOT_SUPPORTED action reports the most recently parsed unknown
                        // name. Once set, a later config with that same name matches NOT_SUPPORTED
                        // in the loop above.
                        mName = ActionName.NOT_SUPPORTED;
                        mName.setConfigName(actionConfig.name);
                    }
                }

                if (actionConfig.args != null) {
                    if (mParams == null) {
                        mParams = new HashMap<ActionParam, Object>();
                    }
                    // Keys are visited in the map's own iteration order, which decides which
                    // arguments are already stored if parsing stops early.
                    for (String paramName : actionConfig.args.keySet()) {
                        if (!TextUtils.isEmpty(paramName)) {

                            // valueOf needs the exact enum constant name and is case-sensitive:
                            // "PAGE_NUM" works, while "page_num" throws IllegalArgumentException.
                            // That exception is caught outside the loop, so the remaining
                            // arguments are dropped, although those already stored are kept.
                            ActionParam param = ActionParam.valueOf(paramName);
                            Object value = actionConfig.args.get(paramName);
                            // Arguments with a null value are skipped rather than stored as null
                            // entries.
                            if (param != null && value != null) {
                                mParams.put(param, value);

                                // The FORCE_NOTIFY key is kept in the params and also sets the
                                // flag. For example, args {"PAGE_NUM": 3, "FORCE_NOTIFY": true}
                                // give params with two entries and isForceNotify() returning true.
                                if (paramName.equalsIgnoreCase(ActionParam.FORCE_NOTIFY.name())) {
                                    setForceNotify(true);
                                }
                            }
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                // An unknown parameter name stops parsing of the remaining arguments
            }
        }
    }

    public Action(ActionName name, String origin) {
        mName = name;
        mOrigin = origin;
    }

    public Action(ActionName name, String origin, ActionParam param, Object obj) {
        mName = name;
        mOrigin = origin;
        addParam(param, obj);
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes made through either
     * reference are shared.
     */
    public Action(ActionName name, String origin, HashMap<ActionParam, Object> params) {
        mName = name;
        mOrigin = origin;
        mParams = params;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field in
     * one method without the other corrupts every later value.
     */
    public Action(Parcel in) {
        this.mName = (ActionName) in.readValue(ActionName.class.getClassLoader());
        this.mOrigin = in.readString();
        // The unchecked cast relies on writeToParcel having written a HashMap or null at this
        // position.
        this.mParams = (HashMap) in.readValue(Action.class.getClassLoader());
        this.mForceNotify = in.readByte() != 0;
        this.mAllowWaiting = in.readByte() != 0;
        this.isWaiting = in.readByte() != 0;
        this.mAllowTracking = in.readByte() != 0;
    }

    /**
     * Creates the map lazily, so the first parameter added to an Action built without params still
     * gets stored.
     */
    public void addParam(ActionParam param, Object obj) {
        if (mParams == null) {
            mParams = new HashMap<ActionParam, Object>();
        }
        mParams.put(param, obj);
    }

    /**
     * Merges into the existing map, with incoming entries replacing those under the same key; a
     * null argument makes putAll throw a NullPointerException.
     */
    public void addParams(HashMap<ActionParam, Object> params) {
        if (mParams == null) {
            mParams = new HashMap<ActionParam, Object>();
        }
        mParams.putAll(params);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ActionName getName() {
        return mName;
    }

    public String getOrigin() {
        return mOrigin;
    }

    /**
     * Returns null both when the parameter is absent and when there is no map at all.
     */
    public Object getParam(ActionParam param) {
        if (mParams != null) {
            return mParams.get(param);
        }
        return null;
    }

    /**
     * Returns the live map, or null if no parameter was ever added.
     */
    public HashMap<ActionParam, Object> getParams() {
        return mParams;
    }

    public boolean isAllowWaiting() {
        return mAllowWaiting;
    }

    public boolean isForceNotify() {
        return mForceNotify;
    }

    /**
     * True for names without a config name, such as PAGE_CHANGED. It dereferences mName through
     * configNameOf, so the name must be set before this is called.
     */
    public boolean isSystem() {
        return TextUtils.isEmpty(ActionName.configNameOf(mName));
    }

    public boolean isWaiting() {
        return isWaiting;
    }

    public void setAllowTracking(boolean allowTracking) {
        this.mAllowTracking = allowTracking;
    }

    public void setAllowWaiting(boolean allowWaiting) {
        this.mAllowWaiting = allowWaiting;
    }

    public void setForceNotify(boolean forceNotify) {
        this.mForceNotify = forceNotify;
    }

    public void setName(ActionName name) {
        this.mName = name;
    }

    public void setOrigin(String origin) {
        this.mOrigin = origin;
    }

    public void setParams(HashMap<ActionParam, Object> params) {
        this.mParams = params;
    }

    public void setWaiting(boolean isWaiting) {
        this.isWaiting = isWaiting;
    }

    public boolean shouldAllowTracking() {
        return mAllowTracking;
    }

    @NonNull
    @Override
    public String toString() {
        return "Action: " + mName + ", origin: " + mOrigin + ", params: " + mParams;
    }

    /**
     * The name and params go through writeValue, so every param value must be a type Parcel can
     * write, or writing throws at run time.
     */
    @Override
    public void writeToParcel(Parcel output, int flags) {
        output.writeValue(mName);
        output.writeString(mOrigin);
        output.writeValue(mParams);
        // Booleans are encoded as single bytes, 1 for true and 0 for false, which the Parcel
        // constructor decodes with a nonzero test.
        output.writeByte((byte) (mForceNotify ? 1 : 0));
        output.writeByte((byte) (mAllowWaiting ? 1 : 0));
        output.writeByte((byte) (isWaiting ? 1 : 0));
        output.writeByte((byte) (mAllowTracking ? 1 : 0));
    }

    /**
     * Constants before the "Non Config Values" marker have config names that ActionConfig names
     * are matched against. Those after it have none, apart from the ones built with a null config
     * name and a tracking key.
     */
    public enum ActionName {

        // Config values
        TOGGLE_FIT_TO_WIDTH("toggleFitToWidth"), CLOSE_READER("closeReader"),
        OPEN_FIRST_PAGE("openFirstPage"), OPEN_PREVIOUS_PAGE("openPreviousPage"),
        OPEN_PAGE_NUMBER_SPINNER("openPageNumberSpinner"), OPEN_NEXT_PAGE("openNextPage"),
        OPEN_FINAL_PAGE("openFinalPage"), TOGGLE_MENU("toggleMenu"),
        HEADER("header"),
        GOTOPAGE("gotopage", "edition.ribbonMenu.selectSubsection"),
        GOTOINDEX("gotoindex"),
        OPEN_ARCHIVE("openArchive"), OPEN_SEARCH("openSearch"),
        OPEN_DOWNLOADS("openDownloads"), EDITION_OPENED("editionOpened"),
        EDITION_CLOSED("editionClosed"), NOT_SUPPORTED(""),
        NAVBAR_TOGGLE("toggleNavBar"), TOGGLE_PAGE_MODE("togglePageMode"),
        OPEN_URI("openUri"), OPEN_EMAIL("openEmail"), OPEN_POPUP("openArticle"),
        OPEN_MEDIA_OBJ("openMediaObject"), OPEN_OVIDEO("openOVideo"),
        OPEN_GALLERY("openGallery"), OPEN_VIDEO("openVideo"),
        OPEN_SAVED_POPUPS("openSavedPopups"), LONG_PRESS_BOOKMARK("longPressBookmark"),
        CANCEL_ACTION_MODE("cancelActionMode"), ACT_ON_SELECTION("actOnSelection"),
        DOWNLOAD_EDITION("downloadEdition"), DELETE_EDITION("deleteEdition"),
        DOWNLOAD_PAGE("downloadPage"), DELETE_PAGE("deletePage"),
        ADD_BOOKMARK("addBookmark"), REMOVE_BOOKMARK("removeBookmark"),
        REMOVE_ALL_BOOKMARKS_FOR_EDITION("removeAllBookmarksForEdition"),
        REMOVE_ALL_BOOKMARKS("removeAllBookmarks"), OPEN_BOOKMARKS("openBookmarks"),
        SHARE_EDITION("shareEdition"), SHARE_PAGE("sharePage"), PRINT_PAGE("printPage"),
        CLOSE_VIEW("closeView", "screen.Reader.ReaderPage.Back"),
        FONT_RESIZE("fontResize"), FONT_ADJUSTER("fontAdjuster"),
        TTS_SPEAK("ttsSpeak"), TTS_STOP("ttsStop"), TTS_ICONCHANGE("ttsIconChange"),
        TOGGLE_TTS_DIALOG("toggleTTSDialog"),
        DO_SEARCH("doSearch"), FOCUS_SEARCH("focusSearch"), SEARCH_REQUEST("searchRequest"),
        OPEN_BOOKMARK("openBookmark", "article.navigation.contentRibbon"),
        OPEN_SAVED_PAGE("openSavedPage"), OPEN_SEARCH_RESULT("openSearchResult"),
        OPEN_ARCHIVED_EDITION("openArchivedEdition"),
        OPEN_PAGEBROWSER("open_pageBrowser"), OPEN_PAGEBROWSER2("open_pageBrowser2"),
        TOGGLE_PAGEBROWSER("togglePageBrowser"),
        CLOSE_MENU("closeMenu"),
        OPEN_CUSTOM_VIEW("openCustomView"), TOOLBAR_CHANGED("toolbarChanged"),
        ARTICLE_SELECTED("articleSelected"), UPDATE_SETTING("updateSetting"),
        OPEN_CUSTOM_MENU("openCustomMenu"), SHOWN_VIEW("shownView"),
        ACCESS_CHECK_USER("accessCheckUser"), REGISTER_ACCOUNT("registerAccount"),
        CUSTOM_ACTION("customAction"),

        OPEN_COMMENTS("openComments", "comments.open"),

        // Non Config Values
        PAGE_CHANGED, ORIENTATION_CHANGED, DOWNLOAD_EDITION_STARTED,
        DOWNLOAD_EDITION_FINISHED, DOWNLOAD_EDITION_FAILED, DELETED_EDITION,
        GET_EDITION_POPUPS, SET_EDITION_POPUPS, THROWN_ERROR,
        BOOKMARK_ADDED, BOOKMARK_REMOVED, PAGE_SAVED, PAGE_DELETED,
        TEXT_SIZE_CHANGED, PAGEBROWSER_VISBILITY_CHANGED(null, "reader.Navigation.PageBrowser.open"),
        BLOCK_READER_TOUCH_PAGE_BROWSER,
        UPDATED_FIT_TO_WIDTH, EDITION_LOADED, PDF_TAPPED, SECTION_SELECTED(null, "edition.ribbonMenu.viewSection"),
        PDF_PINCH_TO_ZOOM, RELOAD, RESTART,
        TTS_SAVED, TTS_REMOVED, TTS_DIALOG_VISIBILITY_CHANGED, TTS_PLAY_COMPLETES,
        TTS_SEEKBAR_CHANGED, TTS_TOGGLE_PLAY,
        FONT_ADJUSTER_VISIBILITY_CHANGED,
        TOGGLE_NAVBAR_VISIBILITY,
        BLOCK_FURTHER_ACTIONS,
        PAGE_LOAD_FAILED,
        PAGE_LOADED,
        PAGE_VIEWED,
        ACCESS_CHECK_CONTENT_FAILED,
        ACCESS_CHECK_USER_SUCCESS,
        ACCESS_CHECK_USER_FAILED,
        LOGIN_SUCCESS(null, "loginSuccess"),
        LOGIN_FAILED(null, "loginFail"),
        LOGIN_LOGOUT(null, "logoutSuccess"),
        ACCOUNT_REGISTERED,
        ACCOUNT_DELETED,
        BLOCK_READER_TOUCH_DIALOG,
        TOOLTIP_SHOWN,
        TOOLTIP_DISMISSED,
        ACTION_INIT, LIFECYCLE, LOADING_VISIBILITY_CHANGED, ERROR_NETWORK_RETRY,
        ARTICLE_MEDIA_VISIBILITY_CHANGED, AUDIO_PLAY, AUDIO_PAUSE, BTN_SHARE, BTN_BOOKMARK,
        BOOKMARKS_SHOW, BOOKMARK_INIT, BOOKMARK_CHANGED, BOOKMARK_ITEM_CLICK, PAGEBROWSER_ITEM_CLICK,
        PAYWALL_ACCESS_LOGGEDINPROMPT, REGISTER_ACCOUNT_COMPLETE,;

        /**
         * Static form of getConfigName, used by the config parser and isSystem; it throws a
         * NullPointerException for a null argument.
         */
        public static String configNameOf(ActionName actionName) {
            return actionName.mConfigName;
        }
        private String mConfigName;
        private String mTrackingKey;

        /**
         * Leaves both the config name and the tracking key null, which makes isSystem return true
         * for actions using these constants.
         */
        ActionName() {
        }

        ActionName(String configName) {
            mConfigName = configName;
        }

        ActionName(String configName, String trackingKey) {
            mConfigName = configName;
            mTrackingKey = trackingKey;
        }

        public String getConfigName() {
            return mConfigName;
        }

        public String getTrackingKey() {
            return mTrackingKey;
        }

        /**
         * Changes the value on the shared enum constant, so it affects every Action holding that
         * constant for the rest of the process.
         */
        public void setConfigName(String configName) {
            mConfigName = configName;
        }
    }

    /**
     * Constant names double as the config argument keys parsed by the ActionConfig constructor, so
     * renaming a constant breaks configs that use the old key.
     */
    public enum ActionParam {
        PAGE_NUM("%PAGE_NUMBER%"), PAGE_NUM_LABEL, PAGE_INDEX,
        PAGE_GUID, ORIENTATION, FIT_TO_WIDTH, EDITION_GUID,
        EDITION_NAME, FORCE_NOTIFY, PUBLICATION_GUID,
        PUBLICATION_NAME("%PUBLICATION_NAME%"), URI, EMAIL, POPUP_ID,
        MEDIA_OBJECT, EDITION, POPUPS, VALUE,
        IS_BOOKMARKED, IS_BOOKMARKED_STATE, IS_FIRSTPAGE,
        IS_FIRSTPAGE_STATE, IS_LASTPAGE, IS_LASTPAGE_STATE,
        EXCEPTION, PAGE_TYPE, QUERY, BOOKMARK, IS_DOWNLOADED,
        IS_DOWNLOADED_STATE, STATE, FONT_SIZE,
        FAILED_ACCESS_REASON, CUSTOM_ACTION_NAME, TAB_NUM, CUSTOM_VIEW,
        VISIBILITY, FLAG, BUTTON_CALL, SECTION_NAME("%SECTION%"),
        TTS_SPEECH, TTS_BOOLEAN, TTS_DATA, TTS_SEEK_VALUE,
        MIME_TYPE, TITLE, PAGE, RETURN_LISTENER, PDF_ZOOM_LEVEL,
        PAGE_COUNT("%TOTAL_PAGES%"), PULLOUT, DURATION, MEDIA_PROGRESS,
        CONTENT, APPLICATION_GUID, PUBLISHED_DATE,
        DATE("%DATE%"), EVENT_NAME,
        COMMENT_ARTICLE_ID, COMMENT_OPEN_SOURCE,
        TOOLTIP_ID, TOOLTIP_GROUP, TOOLTIP_METADATA;

        private String mTrackingKey;

        ActionParam() {
        }

        /**
         * Only a few constants receive a tracking key, written as a token between percent signs
         * such as "%PAGE_NUMBER%"; the rest keep null unless setTrackingKey is called.
         */
        ActionParam(String trackingKey) {
            mTrackingKey = trackingKey;
        }

        public String getTrackingKey() {
            return mTrackingKey;
        }

        /**
         * Like ActionName.setConfigName, this mutates a shared constant and so changes the key for
         * every use of that parameter.
         */
        public void setTrackingKey(String trackingKey) {
            mTrackingKey = trackingKey;
        }
    }

    public enum ActionTarget {
        READER_ACTIVITY, READER_FRAGMENT, READER_ACTIVITY_HEADER,
        READER_ACTIVITY_FOOTER, READER_ACTIVITY_DRAWER,
        MEDIA_VIEW, PAGE_BROWSER
    }
}
