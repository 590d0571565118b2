/*
 * Stores eight role classes in mutable fields that setters replace and getters return. Five more
 * roles (gallery, settings, browser, bookmarks, downloads) always return fixed SDK classes and
 * have no setter. Three getters reuse other roles: download reads the reader class, popup page
 * reads the article class, and default reads the container class. So one setter can change more
 * than one answer. getClassIndex turns the current roles into request codes by their place in a
 * fixed-order list.
 */
package unnamed;

import com.sollario.psreadersdk.activity.archive.PSArchiveActivity;
import com.sollario.psreadersdk.activity.bookmarks.PSBookmarksContainerActivity;
import com.sollario.psreadersdk.activity.bookmarks.PSDownloadsContainerActivity;
import com.sollario.psreadersdk.activity.pagebrowser.PSPageBrowserActivity;
import com.sollario.psreadersdk.activity.search.PSSearchActivity;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.activity.TabbedFragmentsActivity;
import com.sollario.reader_sdk.activity.gallery.ImageGalleryActivity;
import com.sollario.reader_sdk.activity.popups.PSPopupContainerActivity;
import com.sollario.reader_sdk.activity.reader.PSReaderContainerActivity;
import com.sollario.reader_sdk.component.misc.IClassManager;
import com.sollario.reader_sdk.fragment.reader.PSPdfReader;
import com.sollario.reader_sdk.fragment.reader.PSPopupReader;

import java.util.Arrays;
import java.util.List;

/**
 * The reader manager's class registry. Each role starts on the SDK's own screen; the app can point
 * the article (popup), list (archive), navigation, search, page and container roles elsewhere.
 */
public class ClassManagerImpl extends ReaderComponent implements IClassManager {
    /**
     * Also returned as the popup page class, so setArticleClass changes both roles.
     */
    private Class mArticleClass = PSPopupContainerActivity.class;
    private Class mListClass = PSArchiveActivity.class;
    /**
     * Navigation, page and container all start on the same container activity, which affects
     * getClassIndex (see below).
     */
    private Class mNavigationClass = PSReaderContainerActivity.class;
    private Class mSearchClass = PSSearchActivity.class;
    private Class mPageClass = PSReaderContainerActivity.class;
    private Class mContainerClass = PSReaderContainerActivity.class;
    private Class mReaderClass = PSPdfReader.class;
    private Class mPopupReaderClass = PSPopupReader.class;

    /**
     * The reader manager is only handed to ReaderComponent.
     */
    public ClassManagerImpl(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void setArticleClass(Class articleClass) {
        // A null is stored as given. getClassIndex skips null roles.
        mArticleClass = articleClass;
    }

    @Override
    public Class getArticleClass() {
        return mArticleClass;
    }

    @Override
    public void setListClass(Class listClass) {
        mListClass = listClass;
    }

    @Override
    public Class getListClass() {
        return mListClass;
    }

    @Override
    public void setNavigationClass(Class navigationClass) {
        mNavigationClass = navigationClass;
    }

    @Override
    public Class getNavigationClass() {
        return mNavigationClass;
    }

    @Override
    public void setSearchClass(Class searchClass) {
        mSearchClass = searchClass;
    }

    @Override
    public Class getSearchClass() {
        return mSearchClass;
    }

    @Override
    public void setPageClass(Class pageClass) {
        mPageClass = pageClass;
    }

    @Override
    public Class getPageClass() {
        return mPageClass;
    }

    /**
     * The reader fragment that shows an edition.
     */
    @Override
    public Class getReaderClass() {
        return mReaderClass;
    }

    @Override
    public void setReaderClass(Class readerClass) {
        mReaderClass = readerClass;
    }

    @Override
    public Class getDownloadClass() {
        // Goes through getReaderClass, so it follows any later setReaderClass.
        return getReaderClass();
    }

    @Override
    public Class getPopupPageClass() {
        return mArticleClass;
    }

    @Override
    public Class getPopupDownloadClass() {
        // Unlike getPopupPageClass, this role has its own field and setter.
        return mPopupReaderClass;
    }

    @Override
    public void setPopupReaderClass(Class popupReaderClass) {
        mPopupReaderClass = popupReaderClass;
    }

    @Override
    public Class getGalleryClass() {
        return ImageGalleryActivity.class;
    }

    @Override
    public Class getSettingsClass() {
        return TabbedFragmentsActivity.class;
    }

    @Override
    public Class getBrowserClass() {
        return PSPageBrowserActivity.class;
    }

    @Override
    public Class getBookmarksActivityClass() {
        return PSBookmarksContainerActivity.class;
    }

    @Override
    public Class getDownloadsActivityClass() {
        return PSDownloadsContainerActivity.class;
    }

    @Override
    public void setContainerActivityClass(Class containerClass) {
        mContainerClass = containerClass;
    }

    @Override
    public Class getContainerActivityClass() {
        return mContainerClass;
    }

    /**
     * The request code an activity of the given class is started with: its role's place in the
     * registry, or -1 for a class that holds no role.
     */
    @Override
    public int getClassIndex(String classType) {
        // The list is rebuilt on each call, so it reflects the latest setters. Its order fixes the
        // codes: 0 article, 1 list, 2 navigation, 3 search, 4 page, 5 container, 6 browser, 7
        // bookmarks, 8 downloads, 9 gallery, 10 settings. The reader and popup reader classes are
        // not in it.
        List<Class> roles = Arrays.asList(mArticleClass, mListClass, mNavigationClass, mSearchClass, mPageClass,
                mContainerClass, getBrowserClass(), getBookmarksActivityClass(), getDownloadsActivityClass(),
                getGalleryClass(), getSettingsClass());
        for (int i = 0; i < roles.size(); i++) {
            // Compares the fully qualified name, so classType must be given in that form. The
            // first match wins. With the defaults, the container activity's name returns 2, never
            // 4 or 5.
            if (roles.get(i) != null && roles.get(i).getName().equals(classType)) {
                return i;
            }
        }
        // Also returned for the reader and popup reader fragments, which the list leaves out.
        return -1;
    }

    @Override
    public Class getDefaultClass() {
        // Shares the container field, so setContainerActivityClass changes the default as well.
        return mContainerClass;
    }
}
