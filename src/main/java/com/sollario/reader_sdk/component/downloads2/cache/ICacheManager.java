/*
 * Declares the cache contract: saving a URL's file, lookups by URL, hashed key or download
 * request, clearing and deleting entries, orphan cleanup and reading cached bytes. Results come
 * back through listeners rather than return values, except for hashUrl and the two byte readers,
 * and destroy does nothing by default.
 */
package com.sollario.reader_sdk.component.downloads2.cache;

import com.sollario.reader_sdk.component.listener.Listeners;
import androidx.annotation.Nullable;

import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.List;

import unnamed.ContentDownloadRequest;
import unnamed.CacheRecord;

public interface ICacheManager {

  void saveFromUrl(String localFileDir,
                   String url,
                   String filePath,
                   ICacheManager.CacheDaoListener listener);

  String hashUrl(String url);
  void lookupUrl(final String url, final CacheDaoListener listener);
  void cacheByUrl(String dirPath, String url, CacheDaoListener listener);
  void clearCache(String url, @Nullable CacheDaoListener listener);
  void clearCacheExcept(String url, List except, CacheDaoListener listener);
  void getCachedObject(String url, @Nullable CacheDaoListener listener);
  void findCachedObject(ContentDownloadRequest request, final @Nullable ICacheManager.CacheDaoListener listener);
  void deleteCachedObject(String key, ICacheManager.CacheDaoListener listener);
  void deleteCachedFileAsync(String key, final ICacheManager.CacheDaoListener listener);
  void addCachedObject(CacheRecord result, String localFilePath, @Nullable CacheDaoListener listener);
  void updateCacheAsync(CacheRecord result, String localFilePath, @Nullable String newFilename, CacheDaoListener listener);
  void addToCacheAsync(CacheRecord result, String key, ICacheManager.CacheDaoListener listener);
  void cleanUpCache(Listeners.SimpleResult listener);

  default void destroy() {}

  byte[] readCachedBytes(CacheRecord record);

  byte[] readFileBytes(String path, boolean isFromZip);

  /**
   * In DefaultCacheManager, success may receive null, as after deleteCachedObject or
   * cleanDirectory, and failure's key may be a message rather than a cache key, as in
   * moveCachedFile's file-not-found case.
   */
  public interface CacheDaoListener {
    void success(CacheRecord result);

    void failure(String key, ContentException exception);
  }

}
