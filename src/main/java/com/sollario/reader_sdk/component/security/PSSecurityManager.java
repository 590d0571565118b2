/*
 * Implements ISecurityManager as an open policy: every lock check reports unlocked, every access
 * check reports granted, and the user reports as not logged in, unregistered and unsubscribed.
 * Initialisation finishes at once, because init stores the startup listener and immediately
 * reports success to it if one was given. Access requests succeed synchronously on the caller's
 * thread, and only notifyAccessCheckFailure produces a failure.
 */
package com.sollario.reader_sdk.component.security;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;

import org.json.JSONObject;

import unnamed.ReaderComponent;

public class PSSecurityManager extends ReaderComponent implements ISecurityManager {

    private static final String TAG = "PS_" + PSSecurityManager.class.getSimpleName();
    /**
     * Set by init and read by onInitComplete; while it is null, completion is reported to no one.
     */
    public ReaderManager.StartupListener mStartupListener;
    /**
     * Returned unchanged by getUserDetails; nothing in this class assigns it or mSecureCookie, so
     * both stay null unless set by a subclass or from outside.
     */
    protected UserProfile mUserProfile;
    protected JSONObject mSecureCookie;

    public PSSecurityManager(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    @Override
    public boolean hasSubscription() {
        return false;
    }

    @Override
    public boolean isRegistered() {
        return false;
    }

    @Override
    public void onInitComplete(boolean isSuccess) {
        // isInitComplete always returns true here, so only a missing listener suppresses the
        // callback.
        if (mStartupListener != null && isInitComplete()) {
            mStartupListener.onStartupFinished(isSuccess);
        }
    }

    @Override
    public void onAccessDenied() {

    }

    @Override
    public void onAccessGranted() {

    }

    @Override
    public void init(ReaderManager.StartupListener registrationListener) {
        // The listener must be stored before onInitComplete runs, or its null check would drop the
        // success notice.
        this.mStartupListener = registrationListener;
        onInitComplete(true);
    }

    @Override
    public boolean isInitComplete() {
        return true;
    }

    @Override
    public boolean isEditionLocked(String pubId) {
        return false;
    }

    @Override
    public void allowEditionAccess(String publicationId, ISecurityCheckListener securityCheckListener) {
        // A null listener turns the request into a silent no-op.
        if(securityCheckListener != null) {
            securityCheckListener.success();
        }
    }

    @Override
    public boolean hasAccess(String eventOrEditionId, @Nullable Boolean hasAccess, @Nullable String pageId, @Nullable String item) {
        return true;
    }

    @Override
    public boolean hasAccess(String eventOrEditionId, @Nullable String pageId, @Nullable String item) {
        // Forwards with a null hasAccess; the four-argument form ignores all of its arguments and
        // grants access.
        return hasAccess(eventOrEditionId, null, pageId, item);
    }

    @Override
    public boolean isPublicationLocked(String pubId) {
        return false;
    }

    @Override
    public boolean isPageLocked(BaseReaderPage readerPage) {
        return false;
    }

    @Override
    public void notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE response, @Nullable String eventOrEditionId, @Nullable String issuePageId, ISecurityCheckListener securityCheckListener) {
        if(securityCheckListener != null) {
            // The response code reaches the listener inside a ContentException tagged with this
            // class's log tag.
            securityCheckListener.failed(new ContentException(response, TAG));
        }
    }

    @Override
    public void allowPageAccess(String pubId, String clipUrl, String issuePageId, ISecurityCheckListener securityCheckListener) {
        if(securityCheckListener != null) {
            securityCheckListener.success();
        }
    }

    @Override
    public UserProfile getUserDetails() {
        return mUserProfile;
    }

    @Override
    public JSONObject getSecureCookie() {
        return mSecureCookie;
    }
}
