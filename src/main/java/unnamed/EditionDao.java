/*
 * Builds filter maps of key to value and hands them to BaseDao's query, querySingle and
 * observeSingle, so subclasses only declare the two guid look-ups. Each method uses the keys "id"
 * and "isDownloaded"; getAll passes an empty map, which adds no condition.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.HashMap;
import java.util.List;

/**
 * Base of the edition DAOs (ReaderEdition, TemplateEdition): look-ups by id and download state on
 * the entity's table.
 */
public abstract class EditionDao<T extends PageCollection> extends BaseDao<T> {

    public abstract String getPubGuidForEditionGuid(String editionGuid);

    public abstract String getPopupListUrlForEditionGuid(String editionGuid);

    public List<T> getAll() {
        return query(new HashMap());
    }

    public List<T> getAllFiltered(boolean downloaded) {
        HashMap filter = new HashMap();
        // Boolean.valueOf boxes the flag because the raw map holds objects.
        filter.put("isDownloaded", Boolean.valueOf(downloaded));
        return query(filter);
    }

    public List<T> getByIds(List ids) {
        HashMap filter = new HashMap();
        // The whole list is the value under "id", the same key under which getEdition puts a
        // single guid.
        filter.put("id", ids);
        return query(filter);
    }

    public List<T> getByIdsFiltered(List ids, boolean downloaded) {
        HashMap filter = new HashMap();
        filter.put("id", ids);
        filter.put("isDownloaded", Boolean.valueOf(downloaded));
        return query(filter);
    }

    public T getEdition(String guid) {
        HashMap filter = new HashMap();
        filter.put("id", guid);
        return querySingle(filter);
    }

    /**
     * Uses the same filter as getEdition, but returns observable LiveData from observeSingle
     * instead of a one-off read.
     */
    public LiveData getLiveData(String key) {
        HashMap filter = new HashMap();
        filter.put("id", key);
        return observeSingle(filter);
    }
}
