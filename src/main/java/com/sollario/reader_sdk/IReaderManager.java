/*
 * Declares the central access point of the reader SDK: one object that hands out the application,
 * the reader, the per-feature component managers, and a few app-wide settings and lookups. Callers
 * such as activities obtain it through ReaderManagerHolder and ask it for the component they need
 * rather than building components themselves. The interface itself sets no call order.
 */
package com.sollario.reader_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.automation.IAutoCleaner;
import com.sollario.reader_sdk.component.bookmarks.IBookmarkManager;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.ICourierManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.encryption.IEncryptionManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.misc.IClassManager;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.reader_sdk.component.preferences.IPreferenceManager;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.component.sharing.ISharingManager;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.component.tracking.ITrackingManager;
import com.sollario.reader_sdk.fragment.reader.IReader;

import java.util.List;

public interface IReaderManager {
    /**
     * Returns the Application type, so callers get an application-scoped object rather than an
     * arbitrary Context.
     */
    Application getApplicationContext();
    boolean isDarkMode();
    IReader getReader();
    IClassManager getClassManager();
    boolean getUseSingleReaderInstance();
    boolean isDownloadOnWifiOnly();
    void setDownloadOnWifiOnly(boolean isDownloadOnWifiOnly);
    IStylingManager getStylingManager();
    IContentManager getContentManager();
    IConfigManager getConfigManager();
    /**
     * Returns Object, so callers must cast the result to the type they expect for that key.
     */
    Object getSavedConfig(String key);
    ICourierManager getCourierManager();
    IActionManager getActionManager();
    IEditionManager getEditionManager();
    IEncryptionManager getEncryptionManager();
    IDownloadsManager getDownloadsManager();
    ITrackingManager getTrackingManager();
    ICacheManager getCacheManager();
    IEndpointManager getEndpointManager();
    IPathManager getPathManager();
    IImageManager getImageManager();
    IParserManager getParserManager();
    ISharingManager getSharingManager();
    ISecurityManager getSecurityManager();
    IBookmarkManager getBookmarkManager();
    IAutoCleaner getAutoCleaner();
    IPreferenceManager getPreferenceManager();
    IEmbeddingManager getEmbeddingManager();
    /**
     * Takes an Activity, while getParent returns the wider Context type and getActivity returns
     * Activity; callers that need Activity methods use getActivity.
     */
    void setParent(Activity activity);
    Activity getActivity();
    Context getParent();
    /**
     * A raw List: the element type is not declared, so callers cast each element themselves and
     * the compiler checks none of it.
     */
    List getMappedPublicationGuids();
    String getPublicationNameFromGuid(String publicationGuid);
}
