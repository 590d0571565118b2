/*
 * Declares the SQL that Room turns into this DAO's generated subclass for the cachedobject table:
 * two deletes, a full listing, five single-row look-ups and a count over a list of keys.
 */
package unnamed;

import androidx.room.Dao;
import androidx.room.Query;

import com.sollario.reader_sdk.component.object.db.dao.BaseDao;

import java.util.List;

/**
 * Room DAO of the download cache's CachedObject table: look-ups of a cached response by key, url,
 * hashed url, file name or etag.
 */
@Dao
public abstract class BaseDao3 implements BaseDao {

    @Query("DELETE FROM cachedobject WHERE filename=?")
    public abstract void deleteByFilename(String filename);

    @Query("DELETE FROM cachedobject WHERE `key`=?")
    public abstract void deleteByKey(String key);

    @Query("SELECT * FROM cachedobject")
    public abstract List<CacheRecord> getAllCachedObjects();

    /**
     * With LIMIT 1 and no ORDER BY, the query does not fix which row comes back when several
     * match, and with no match Room returns null. The look-ups below behave alike.
     */
    @Query("SELECT * FROM cachedobject WHERE etag=? LIMIT 1")
    public abstract CacheRecord getCachedObjectByEtag(String etag);

    @Query("SELECT * FROM cachedobject WHERE filename=? LIMIT 1")
    public abstract CacheRecord getCachedObjectByFilename(String filename);

    @Query("SELECT * FROM cachedobject WHERE hashedUrl=? LIMIT 1")
    public abstract CacheRecord getCachedObjectByHashedUrl(String hashedUrl);

    @Query("SELECT * FROM cachedobject WHERE `key`=? LIMIT 1")
    public abstract CacheRecord getCachedObjectByKey(String key);

    @Query("SELECT * FROM cachedobject WHERE url=? LIMIT 1")
    public abstract CacheRecord getCachedObjectByUrl(String url);

    /**
     * Each matching row counts once, however often its key is listed: keys [a, a, b] with only a
     * stored give 1.
     */
    @Query("SELECT COUNT(`key`) FROM cachedobject WHERE `key` in (:keys)")
    public abstract int getCachedObjectCount(List<String> keys);
}
