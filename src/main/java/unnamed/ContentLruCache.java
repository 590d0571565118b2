package unnamed;

import android.util.LruCache;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.List;

/**
 * ContentManager's memory cache of loaded content. Feeds and bytes are kept under their url,
 * editions under their id followed by their page type ("abc" + "template"), pages under their id
 * followed by their page type.
 */
public class ContentLruCache extends LruCache<Object, Object> {

    public ContentLruCache(int maxSize) {
        super(maxSize);
    }

    /** The cached content, unless the options ask for a fresh download. */
    public IContent getIfValid(String key, ContentOptions options) {
        if (key == null || (options != null && options.forceDownload)) {
            return null;
        }
        return (IContent) get(key);
    }

    public void putContent(String key, IContent content) {
        if (key != null && content != null) {
            put(key, content);
        }
    }

    public void updateCollection(PageCollection collection, String type) {
        putContent(collection.getId() + type, collection);
    }

    /** Replaces the cached copies of the collection's pages with the saved ones. */
    public void updateCollectionPages(PageCollection collection) {
        List pages = collection.getPageList();
        if (pages != null) {
            for (Object page : pages) {
                if (page instanceof BaseReaderPage) {
                    updatePage((BaseReaderPage) page);
                }
            }
        }
    }

    /** Replaces the cached copy of the page, if one is cached. */
    public void updatePage(BaseReaderPage page) {
        String key = page.getId() + page.getPageType();
        if (get(key) != null) {
            put(key, page);
        }
    }

    /** Drops every cached edition of the id, whatever its page type. */
    public void invalidateEdition(String editionId) {
        for (Object key : snapshot().keySet()) {
            if (key instanceof String && ((String) key).startsWith(editionId)) {
                remove(key);
            }
        }
    }

    /** Drops the cached edition of the id and type, so its pages are read again. */
    public void invalidateEditionPages(String editionId, String type) {
        remove(editionId + type);
    }
}
