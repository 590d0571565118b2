package com.sollario.reader_sdk.component.misc;

/**
 * Registry of the Class to open for each screen role: the activities (reader container, popup
 * container, archive, search, page browser, bookmarks, downloads, gallery, settings) and the reader
 * fragments that show an edition or a popup.
 */
public interface IClassManager {
    public void setArticleClass(Class ArticleClass);
    public Class getArticleClass();

    public void setListClass(Class ListClass);
    public Class getListClass();

    public void setNavigationClass(Class NavigationClass);
    public Class getNavigationClass();

    public void setSearchClass(Class SearchClass);
    public Class getSearchClass();
    public void setPageClass(Class PageClass);

    public Class getPageClass();
    public Class getReaderClass();
    public void setReaderClass(Class readerClass);
    public Class getGalleryClass();
    public Class getSettingsClass();
    public Class getBrowserClass();

    public int getClassIndex(String classType);

    public Class getDefaultClass();

    public Class getDownloadClass();
    public Class getPopupPageClass();
    public Class getPopupDownloadClass();
    public void setPopupReaderClass(Class popupReaderClass);
    public Class getBookmarksActivityClass();
    public Class getDownloadsActivityClass();
    public void setContainerActivityClass(Class containerClass);
    public Class getContainerActivityClass();
}
