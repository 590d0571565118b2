/*
 * Declares the contract a reader uses to ask about the signed-in user and to gate access to
 * publications, editions and pages. Setup runs through init, which takes a startup listener, and
 * isInitComplete reports whether it has finished. Lock checks return booleans directly, while
 * allowEditionAccess and allowPageAccess answer through an ISecurityCheckListener, and
 * notifyAccessCheckFailure delivers a refusal to such a listener.
 */
package com.sollario.reader_sdk.component.security;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;

import org.json.JSONObject;

public interface ISecurityManager {

    boolean isLoggedIn();

    boolean hasSubscription();

    boolean isRegistered();

    void onInitComplete(boolean isSuccess);

    void onAccessDenied();

    void onAccessGranted();

    void init(ReaderManager.StartupListener registrationListener);

    boolean isInitComplete();

    boolean isEditionLocked(String pubId);

    void allowEditionAccess(String publicationId, ISecurityCheckListener securityCheckListener);

    /**
     * In PSSecurityManager the three-argument overload forwards here with null for the Boolean.
     */
    boolean hasAccess(String eventOrEditionId, @Nullable Boolean hasAccess, @Nullable String pageId, @Nullable String item);

    boolean hasAccess(String eventOrEditionId, @Nullable String pageId, @Nullable String item);

    boolean isPublicationLocked(String pubId);

    boolean isPageLocked(BaseReaderPage readerPage);

    void notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE response, @Nullable String eventOrEditionId, @Nullable String issuePageId, ISecurityCheckListener securityCheckListener);

    void allowPageAccess(String pubId, String clipUrl, String issuePageId, ISecurityCheckListener securityCheckListener);

    UserProfile getUserDetails();

    JSONObject getSecureCookie();
}
