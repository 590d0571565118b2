/*
 * Supplies the popup container's configuration from the reader manager's config manager. The
 * floating menu, header and footer navigation bars and menu come from the articles ListSection,
 * and settings come from the article settings. Every getter catches any Throwable, reports it
 * through onContentException and returns null, so callers must accept null. getLayout reads the
 * settings to pick between the overlay and the standard container layout.
 */
package com.sollario.reader_sdk.activity.popups;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.ConfigSettings;
import unnamed.LayoutIds5;
import unnamed.ListSection;
import unnamed.MenuConfig;

public class PSPopupContainerActivity
        extends PopupContainerActivity {

    public static final String TAG = "PSPopupContainerActivity";

    @Override
    public MenuConfig getConfigFloatingMenu() {
        // The articles section is fetched afresh on each call, so each getter reflects the config
        // manager's state at call time.
        try {
            ListSection configSection = ReaderManagerHolder.getReaderManager().getConfigManager().getArticles();
            // A missing articles section gives null rather than an error.
            if (configSection != null) {
                return configSection.getFloatingMenu();
            }
        } catch (Throwable ex) {
            // Catching Throwable also turns Errors into a content exception and a null result.
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
        return null;
    }

    @Override
    public IConfigNavigationBar getConfigFooterNavBar() {
        try {
            ListSection configSection = ReaderManagerHolder.getReaderManager().getConfigManager().getArticles();
            if (configSection != null) {
                return configSection.getFooterNavBar();
            }
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
        return null;
    }

    @Override
    public IConfigNavigationBar getConfigHeaderNavBar() {
        try {
            ListSection configSection = ReaderManagerHolder.getReaderManager().getConfigManager().getArticles();
            if (configSection != null) {
                return configSection.getHeaderNavBar();
            }
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
        return null;
    }

    @Override
    public IConfigMenu getConfigMenu() {
        try {
            ListSection configSection = ReaderManagerHolder.getReaderManager().getConfigManager().getArticles();
            if (configSection != null) {
                return configSection.getMenu();
            }
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
        return null;
    }

    @Override
    public ConfigSettings getConfigSettings() {
        try {
            // Settings come from a separate article-settings lookup, not from the articles
            // section.
            ConfigSettings configSettings = ReaderManagerHolder.getReaderManager().getConfigManager().getArticleSettings();
            if (configSettings != null) {
                return configSettings;
            }
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
        return null;
    }

    @Override
    public int getLayout() {
        try {
            // Settings may be fetched twice here. Null settings, including null returned after a
            // failed lookup, or settings with isOverlay true give the overlay layout. Only
            // non-null settings with isOverlay false reach the standard layout.
            if (getConfigSettings() == null || getConfigSettings().isOverlay()) {
                return LayoutIds5.psreader_container_activity_overlay;
            }
        } catch (Throwable ex) {
            // Failures here are reported through the static ReaderManager.reportError rather than
            // onContentException. Execution then falls through to the standard layout.
            ContentException contentEx = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentEx.setInternalException(ex);
            ReaderManager.reportError(contentEx);
        }
        return LayoutIds5.psreader_container_activity;
    }

    /**
     * Adds nothing to the parent's loading.
     */
    @Override
    public void loadContent() {
        super.loadContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
