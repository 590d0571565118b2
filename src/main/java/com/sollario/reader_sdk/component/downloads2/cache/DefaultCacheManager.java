/*
 * Keeps a row in CacheDatabase for each cached file, findable by cleaned URL, hashed URL, etag or
 * file name, and keeps the files themselves on disk. Lookups are posted to ThreadManager.
 * routeCacheLookup sends web URLs to a hashed-URL query and every other key to an etag query, and
 * findWithFallback retries an etag miss as a URL lookup. Saving runs saveFromUrl or cacheByUrl,
 * then createCachedObject, addCachedObject and updateCacheAsync, whose task moveCachedFile moves
 * the file into its target directory and upserts the row; storeCachedObject instead writes bytes
 * and the row according to the record's ContentOptions. clearCache and deleteCachedFile remove
 * rows together with their files, while cleanUpCache drops rows whose files are gone, and errors
 * are reported through ReaderManager.reportError.
 */
package com.sollario.reader_sdk.component.downloads2.cache;

import com.sollario.reader_sdk.component.listener.Listeners;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.downloads.DownloadController;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.db.CacheDatabase;
import com.sollario.reader_sdk.component.threading.ThreadManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.ReaderUtils;
import unnamed.CryptoUtils;
import unnamed.FileUtils;
import unnamed.FileNameUtils;
import unnamed.ContentDownloadRequest;
import unnamed.ReaderComponent;
import unnamed.CacheRecord;
import org.apache.commons.io.filefilter.TrueFileFilter;
import unnamed.HashUtils;

public class DefaultCacheManager extends ReaderComponent implements ICacheManager {

  /**
   * Resolves to "PS_DefaultCacheManager"; getTag returns the same value to static callers.
   */
  public static final String TAG = "PS_" + DefaultCacheManager.class.getSimpleName();
  /**
   * Left null if getDatabase throws in the constructor, in which case every later DAO or
   * transaction call throws a NullPointerException.
   */
  public CacheDatabase database;

  public DefaultCacheManager(@NonNull IReaderManager settings) {
    super(settings);
    // Opens the database from the application held by the ReaderComponent base class; a failure is
    // reported, not thrown, so construction always completes.
    try {
      database = CacheDatabase.getDatabase(mApplication);
    } catch(Throwable t){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
      ex.setInternalException(t);
      ReaderManager.reportError(ex);
    }
  }

  @Override
  public String hashUrl(final String url) {
    // Cleans the URL before hashing, so URLs that cleanUrl maps to the same string share one
    // hashed key; any failure is reported and yields an empty string instead of an exception.
    try {
      String key = ReaderUtils.cleanUrl(url);
      String hashed = HashUtils.hash(key);
      return hashed;
    } catch(Throwable e){
      ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
      exception.setInternalException(e);
      ReaderManager.reportError(exception);
    }
    return "";
  }

  //******************************************************************************************************
  // Main Cache routing
  //******************************************************************************************************

  @Override
  public void saveFromUrl(String localFileDir,
                          String url,
                          String filePath,
                          ICacheManager.CacheDaoListener listener){
    // The file name comes from CryptoUtils.sha1 over the cleaned URL's bytes in the platform
    // default charset, not from hashUrl's HashUtils.hash, which fills the hashedUrl column.
    String key = ReaderUtils.cleanUrl(url);
    String hashedUrl = CryptoUtils.sha1(key.getBytes());
    // filePath becomes the directory that moveCachedFile later moves the file into.
    saveCachedObject(localFileDir, hashedUrl, url, filePath, listener);
  }

  public void saveCachedObject(String dirPath,
                               String filename,
                               String url,
                               String filePath,
                               ICacheManager.CacheDaoListener listener) {
    // Always marks the record as both from cache and from zip, so moveCachedFile accepts a missing
    // source file when the target already exists.
    createCachedObject(dirPath, filename, url, filePath, true, true, listener);
  }

  @Override
  public void clearCache(String url,
                         @Nullable ICacheManager.CacheDaoListener listener) {
    try {
      // An empty exception list means every file under the path is deleted, together with the rows
      // that match each file name.
      clearCacheExcept(url, new ArrayList<>(0), listener);
    } catch(Throwable t){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
      ex.setInternalException(t);
      ReaderManager.reportError(ex);
    }
  }

  @Override
  public void clearCacheExcept(String url,
                               List except,
                               ICacheManager.CacheDaoListener listener) {
    // deleteFromDb is true, so rows are deleted by file name as well as the files.
    cleanInTransaction(url, except, listener, true);
  }

  public void createCachedObject(String dirPath,
                                 String filename,
                                 String url,
                                 String filePath,
                                 boolean fromCache,
                                 boolean fromZip,
                                 ICacheManager.CacheDaoListener listener) {
    try {
      // Builds a fresh record: key is the cleaned URL and hashedUrl is hashUrl of the raw URL;
      // nothing is stored yet, because the row is written later by the move task that
      // addCachedObject posts.
      String key = ReaderUtils.cleanUrl(url);
      CacheRecord result = new CacheRecord();
      result.setKey(key);
      result.setFilename(filename);
      result.setHashedUrl(hashUrl(url));
      result.setUrl(url);
      result.setFromZip(fromZip);
      result.setFromCache(fromCache);
      result.setDirPath(dirPath);
      addCachedObject(result, filePath, listener);

    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
      ReaderManager.reportError(ex);
    }
  }

  public void cleanInTransaction(@Nullable String filePathToClean,
                                 List except,
                                 @Nullable CacheDaoListener listener,
                                 boolean deleteFromDb) {
    // Runs cleanDirectory through the database's runInTransaction, so its row deletions are
    // grouped in one transaction and listener callbacks fire from inside it.
    database.runInTransaction(() -> cleanDirectory(filePathToClean, except, deleteFromDb, listener));
  }

  //******************************************************************************************************
  // Lookup
  //******************************************************************************************************

  @Override
  public void findCachedObject(final @NonNull ContentDownloadRequest request,
                               final @Nullable ICacheManager.CacheDaoListener listener) {
    // A null request is ignored, and the listener then gets no callback at all.
    if(request != null) {
      try {
        // The request URL is both the first lookup key and, through findWithFallback's backup
        // listener, the URL used for the retry.
        String key = request.getUrl();
        findWithFallback(request, key, listener);
      } catch(Throwable e){
        ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
        );
        ex.setInternalException(e);
        ReaderManager.reportError(ex);
      }
    }
  }

  public void findWithFallback(final @NonNull ContentDownloadRequest request,
                               final String key,
                               final @Nullable CacheDaoListener listener) {
    try {
      // Used only when the key is not a web URL: an etag miss is retried as a hashed-URL lookup on
      // the request URL, e.g. key "abc" with no etag row becomes lookupUrl("abc").
      CacheDaoListener backupListener = new ICacheManager.CacheDaoListener() {
        @Override
        public void success(final CacheRecord result) {
          // Exceptions from the caller's listener are caught here, so they are reported instead of
          // escaping into the posted lookup task.
          try {
            listener.success(result);
          } catch(Throwable e){
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
            );
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
          }
        }

        @Override
        public void failure(String key, ContentException exception) {
          try {
            //Fallback to orig url
            if(request != null) {
              String url = request.getUrl();
              request.log("cache not found: " + key + ", trying: " + url);
              // The retry reports straight to the caller's listener, so a second miss arrives as
              // an ordinary failure with no further fallback.
              lookupUrl(url, listener);
            }
          } catch(Throwable e){
            ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
            );
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
          }
        }
      };
      request.log("cache lookup for: " + key);
      // startTime from the request options is passed on as lastModified; without options it stays
      // 0.
      long startTime = 0;
      if(request.getOptions() != null) {
        startTime = request.getOptions().startTime;
      }
      routeCacheLookup(key, startTime, listener, backupListener);
    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
      ex.setInternalException(e);
      ReaderManager.reportError(ex);
    }
  }

  @Override
  public void cacheByUrl(String dirPath,
                         String url,
                         ICacheManager.CacheDaoListener listener) {
    String key = ReaderUtils.cleanUrl(url);
    // dirPath serves both as the record's directory and as the directory moveCachedFile moves the
    // file into.
    String filename = CryptoUtils.sha1(key.getBytes());
    saveCachedObject(dirPath, filename, url, dirPath, listener);
  }

  @Override
  public void deleteCachedObject(String url,
                                 final @Nullable ICacheManager.CacheDaoListener listener) {
    try {
      // Deletes only the row, on the calling thread, and reports success with null; the file on
      // disk is not touched, and on error the listener gets no callback.
      database.getCachedObjectDao().deleteByKey(url);
      if(listener != null) {
        listener.success(null);
      }
    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
      );
      ex.setInternalException(e);
      ReaderManager.reportError(ex);
    }
  }

  //******************************************************************************************************
  // Routing
  //******************************************************************************************************

  public void routeCacheLookup(String key,
                               long lastModified,
                               ICacheManager.CacheDaoListener listener,
                               ICacheManager.CacheDaoListener backupListerner) {
    try {
      // Web URLs are looked up by hashed URL with the primary listener; any other key is treated
      // as an etag, and its result goes only to backupListerner.
      if(ReaderUtils.isWebUrl(key)) {
        lookupByUrlAsync(key, lastModified, listener);
      } else {
        lookupByEtagAsync(key, backupListerner);
      }
    } catch(Throwable t){
      ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
    }
  }

  @Override
  public void deleteCachedFileAsync(String id,
                                    final ICacheManager.CacheDaoListener listener) {
    // Posts deleteCachedFile to ThreadManager and returns at once; callbacks come from the posted
    // task.
    ThreadManager.getInstance().post(() -> deleteCachedFile(id, listener),
        "deleteCachedFile");
  }

  //******************************************************************************************************
  // Add cache
  //******************************************************************************************************

  @Override
  public void addCachedObject(CacheRecord result, String localFilePath,
                              final @Nullable ICacheManager.CacheDaoListener listener) {
    try {
      // Passes no new filename, so moveCachedFile names the target file with hashUrl of the
      // record's key.
      updateCacheAsync(result, localFilePath, null, listener);

    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
      );
      ex.setInternalException(e);
      ReaderManager.reportError(ex);
    }
  }

  @Override
  public void addToCacheAsync(CacheRecord result,
                              String key,
                              ICacheManager.CacheDaoListener listener) {
    // The posted task runs storeCachedObject with the given key, which overwrites the record's
    // key, filename and hashedUrl.
    ThreadManager.getInstance().post(() -> storeCachedObject(key, result, listener),
        "addToCache" + result.getUrl());
  }

  //******************************************************************************************************
  // Lookup
  //******************************************************************************************************

  @Override
  public void lookupUrl(final String key,
                        final @Nullable CacheDaoListener listener) {
    long startTime = 0;
    // Always does an asynchronous hashed-URL lookup, even for keys that are not web URLs, unlike
    // routeCacheLookup.
    lookupByUrlAsync(key, startTime, listener);
  }

  public void lookupCache(String url,
                          ICacheManager.CacheDaoListener successListener,
                          ICacheManager.CacheDaoListener onNotFound) {
    long startTime = 0;
    routeCacheLookup(url, startTime, successListener, onNotFound);
  }

  @Override
  public void getCachedObject(String hashedUrl,
                              final @Nullable ICacheManager.CacheDaoListener listener) {
    try {
      // The same listener handles both outcomes, so for a non-web key an etag miss reaches the
      // caller with no URL fallback.
      lookupCache(hashedUrl, listener, listener);
    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
      );
      ex.setInternalException(e);
      ReaderManager.reportError(ex);
    }
  }

  //******************************************************************************************************
  // Maintenance
  //******************************************************************************************************

  @Override
  public void cleanUpCache(final Listeners.SimpleResult callback) {
    try {
      // Reads every row on the calling thread and collects orphans, meaning rows with no file path
      // or whose file no longer exists.
      List<CacheRecord> cached = database.getCachedObjectDao().getAllCachedObjects();
      //validate the existence of the file
      List<CacheRecord> orphaned = new ArrayList<>();

      for(CacheRecord object : cached) {
        String filepath = object.getFilePath();
        if(filepath != null) {
          File file = new File(filepath);
          if(!file.exists()) {
            orphaned.add(object);
          }
        } else {
          orphaned.add(object);
        }
      }

      // Holds one entry per finished delete. The callback fires when the list's size reaches the
      // orphan count, e.g. with three orphans it fires after the third delete reports back,
      // passing true if that delete succeeded.
      final ArrayList<Boolean> results = new ArrayList<>();
      if(!orphaned.isEmpty()) {
        for(final CacheRecord record : orphaned) {
          //clean up database
          deleteCachedObject(record.getKey(), new ICacheManager.CacheDaoListener() {
            @Override
            public void success(final CacheRecord result) {
              try {
                results.add(true);
                if(results.size() == orphaned.size()) {
                  if(callback != null) {
                    callback.result(true);
                  }
                }
              } catch(Throwable t){
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getTag(), t));
                callback.result(false);
              }
            }

            @Override
            public void failure(String key, ContentException exception) {
              try {
                results.add(false);
                if(results.size() == orphaned.size()) {
                  if(callback != null) {
                    callback.result(false);
                  }
                }
              } catch(Throwable t){
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getTag(), t));
                callback.result(false);
              }
            }
          });
        }
      } else {
        if(callback != null) {
          // With no orphans there is nothing to delete, so success is reported immediately.
          callback.result(true);
        }
      }
    } catch(Throwable e){
      ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
      if(callback != null) {
        callback.result(false);
      }
    }
  }

  @Override
  public void destroy() {

  }

  //******************************************************************************************************
  // Local File management
  //******************************************************************************************************

  @Override
  public byte[] readCachedBytes(final CacheRecord object) {
    // Returns null for a null record or an error here, whereas readFileBytes returns an empty
    // array for a missing file.
    try {
      if(object != null) {
        String filePath = object.getFilePath();
        boolean isFromZip = object.isFromZip();
        return readFileBytes(filePath, isFromZip);
      }
    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
      );
      ex.setInternalException(e);
      ReaderManager.reportError(ex);
    }
    return null;
  }

  @Override
  public byte[] readFileBytes(final String path, boolean isFromZip) {
    // Starts empty, so a missing file or a read error yields a zero-length array rather than null.
    byte[] data = new byte[0];
    try {
      Uri uri = Uri.parse(Uri.decode(path));
      File file = new File(uri.getPath());
      if(file.exists()) {

        // Zip entries are read as raw bytes. Other files go through DownloadController first and
        // fall back to raw bytes if that throws.
        if(isFromZip) {
          data = org.apache.commons.io.FileUtils.readFileToByteArray(file);
        } else {
          try {
            data = DownloadController.getInstance().readFile(file).data;
          } catch(Throwable e){
            data = org.apache.commons.io.FileUtils.readFileToByteArray(file);
          }
        }
      }
      return data;
    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
      );
      ex.setInternalException(e);
      Log.w(TAG, "Error reading from: " + path + ", isFromZip: " + isFromZip);
      ReaderManager.reportError(ex);
      return data;
    }
  }

  public final void storeCachedObject(final String key,
                                      final CacheRecord result,
                                      final @Nullable ICacheManager.CacheDaoListener listener) {
    try {
      // The stored key is the cleaned key; filename is hashUrl of the cleaned key and hashedUrl is
      // hashUrl of the raw key.
      String url = ReaderUtils.cleanUrl(key);
      result.setKey(url);
      result.setFilename(hashUrl(url));
      result.setHashedUrl(hashUrl(key));
      String filePathTo = "";
      ContentOptions options = result.getContentOptions();
      if(options == null) {
        options = new ContentOptions();
        // Without options, a default ContentOptions is attached and the record's own dirPath is
        // kept as the target.
        filePathTo = result.getDirPath();
        result.setContentOptions(options);
      } else {
        // When options exist, their contentId is used as the target directory and then cleared, so
        // a second store of the same record falls back to the path manager.
        filePathTo = options.contentId;
        options.contentId = null;
      }

      if(TextUtils.isEmpty(filePathTo)) {
        // Zip records go to the path manager's "zip" folder, and all others go to its cache path.
        if(result.isFromZip()) {
          filePathTo = mReaderManager.getPathManager().buildFilePath("zip");
        } else {
          filePathTo = mReaderManager.getPathManager().getCachePath();
        }
      }

      result.setDirPath(filePathTo);
      File localCache = new File(filePathTo);
      if(!localCache.exists()) {
        localCache.mkdirs();
      }

      //Save to file if required
      if(result.data != null && options.checkHash) {
        DownloadController.getInstance().saveFile(url, localCache, result);
      }

      //Save to local db if required
      if(options.useCache) {
        database.getCachedObjectDao().upsert(result);
      }

      if(listener != null) {
        listener.success(result);
      }

    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
      );
      ex.setInternalException(e);
      ReaderManager.reportError(ex);
    }
  }

  //******************************************************************************************************
  // Local cache operations
  //******************************************************************************************************

  @Override
  public void updateCacheAsync(final CacheRecord result,
                               final String localFilePath,
                               final @Nullable String newFilename,
                               final ICacheManager.CacheDaoListener listener) {
    // Posts moveCachedFile, with the record's current file path in the task name.
    ThreadManager.getInstance().post(() -> moveCachedFile(result, localFilePath, newFilename, listener),
        "updateCache" + result.getFilePath());
  }

  public final void moveCachedFile(CacheRecord result,
                                   String localFilePath,
                                   String filename,
                                   ICacheManager.CacheDaoListener listener) {
    try {
      // Compares the record's current file with directory/fileName. When they differ the file is
      // moved; when they match and the file exists it is kept; when they match and the file is
      // missing, success depends on whether a row exists.
      String currentFilePath = result.getFilePath();
      Uri uri = Uri.parse(Uri.decode(currentFilePath));
      File fileFile = new File(uri.getPath());
      File directory = org.apache.commons.io.FileUtils.getFile(localFilePath);
      String fileName = filename;
      if(TextUtils.isEmpty(fileName)) {
        fileName = hashUrl(result.getKey());
      }

      // With localFilePath "/cache/pages" and no filename, the target is /cache/pages/ followed by
      // hashUrl of the key.
      File file = org.apache.commons.io.FileUtils.getFile(directory, fileName);
      if(!directory.exists()) {
        directory.mkdirs();
      }

      try {
        if(!file.getPath().equals(fileFile.getPath())) {
          if(fileFile.exists()) {
            //Move to proper location
            if(file.exists()) {
              FileUtils.deleteFile(file);
            }
            org.apache.commons.io.FileUtils.moveFile(fileFile, file);

          } else {
            // A zip entry may already sit at the target path from an earlier move
            if(!result.isFromZip() || !file.exists()) {
              if(listener != null) {
                listener.failure(result.getKey(), new ContentException(ContentException.ErrorType2.CACHE_ERROR));
              }
              return;
            }
            Log.d(TAG, "updateCache: file was already moved: " + fileFile.getCanonicalPath() + ", url: " + result.getKey());
          }

          //Update path in Dao
          String newPath = FileNameUtils.getDirectory(localFilePath) +
              FileNameUtils.getSeparator(localFilePath);
          result.setDirPath(newPath);
          result.setFilename(fileName);
          database.getCachedObjectDao().upsert(result);
          if(listener != null) {
            listener.success(result);
          }
        } else if(fileFile.exists()) {
          // The path is unchanged and the file is present, so a row is inserted only if none
          // exists for this key, leaving an existing row unchanged.
          CacheRecord check = database.getCachedObjectDao().getCachedObjectByKey(result.getKey());
          if(check == null) {
            database.getCachedObjectDao().upsert(result);
          }
          if(listener != null) {
            listener.success(result);
          }
        } else {
          // The path is unchanged and the file is missing, so a stored row alone counts as
          // success.
          CacheRecord check = database.getCachedObjectDao().getCachedObjectByKey(result.getKey());
          if(check != null) {
            if(listener != null) {
              listener.success(result);
            }
          } else {
            if(listener != null) {
              listener.failure(result.getKey(), new ContentException(ContentException.ErrorType2.CACHE_ERROR));
            }
          }
        }
      } catch(FileNotFoundException ex) {
        // The failure key here is a message holding the source's canonical path, not the record
        // key.
        if(listener != null) {
          listener.failure("File: " + fileFile.getCanonicalPath() + " not found, tried with: " + result.getKey(), new ContentException(ContentException.ErrorType2.FILE_NOT_FOUND, TAG
          , ex));
        }
      } catch(IOException ex) {
        if(listener != null) {
          listener.failure(result.getKey(), new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
          , ex));
        } else if(ReaderUtils.isDebugMode()) {
          ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
          );
          exception.setInternalException(ex);
          ReaderManager.reportError(exception);
        }
      }
    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
      );
      ex.setInternalException(e);
      ReaderManager.reportError(ex);
    }
  }

  public final void cleanDirectory(String url,
                                   List except,
                                   boolean deleteFromDb,
                                   @Nullable CacheDaoListener listener) {
    try {
      // url is treated as a filesystem path; anything that is not an existing directory gets
      // FILE_NOT_FOUND.
      File file = new File(url);
      if(file.exists() && file.isDirectory()) {

        // Lists regular files at every depth; except must hold canonical paths, since each file is
        // matched by getCanonicalPath.
        Collection<File> files = org.apache.commons.io.FileUtils.listFiles(
            file,
            TrueFileFilter.INSTANCE,
            TrueFileFilter.INSTANCE);
        // Stays false once any deletion has failed
        boolean result = true;
        for(File f : files) {
          if(!except.contains(f.getCanonicalPath())) {
            if(deleteFromDb) {
              // Rows are removed by bare file name before the file itself, so a row is gone even
              // if the file deletion then fails.
              database.getCachedObjectDao().deleteByFilename(f.getName());
            }
            boolean deleted = FileUtils.deleteFile(f);
            if(result && !deleted) {
              result = false;
            }
          }
          // The check runs for every file in the loop, so once a delete fails, failure is sent for
          // that file and for every later one, excepted files included.
          if(listener != null && !result) {
            listener.failure(f.getCanonicalPath(), new ContentException(ContentException.ErrorType2.CACHE_ERROR));
          }
        }
        // Lists again after deleting, and removes the directory tree only when no files remain;
        // e.g. one excepted file left keeps the whole directory, while empty subdirectories do not
        // count.
        Collection<File> all = org.apache.commons.io.FileUtils.listFiles(
            file,
            TrueFileFilter.INSTANCE,
            TrueFileFilter.INSTANCE);

        if(all.size() <= 0) {
          try {
            org.apache.commons.io.FileUtils.deleteDirectory(file);
          } catch(Throwable e){
            // A NoSuchMethodError is only logged, and any other error is reported.
            if(e instanceof NoSuchMethodError) {
              Log.w(TAG, "NoSuchMethodError: " + e.getMessage());
            } else {
              ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
              );
              ex.setInternalException(new Exception(e.getMessage()));
              ReaderManager.reportError(ex);
            }

          }
        }

        // Success is sent even after per-file failures, so a listener may receive both.
        if(listener != null) {
          listener.success(null);
        }
      } else if(listener != null) {
        listener.failure(url, new ContentException(ContentException.ErrorType2.FILE_NOT_FOUND));
      }
    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
      );
      ex.setInternalException(e);
      ReaderManager.reportError(ex);
      if(listener != null) {
        listener.failure(url, new ContentException(ContentException.ErrorType2.FILE_NOT_FOUND));
      }
    }
  }

  public final void deleteCachedFile(String key, final ICacheManager.CacheDaoListener listener) {
    try {
      // Deletes the row before the file and does not check the file deletion's result, so success
      // means the row is gone, not necessarily the file.
      CacheRecord object = database.getCachedObjectDao().getCachedObjectByKey(key);
      if(object != null) {
        //Remove from db
        database.getCachedObjectDao().deleteByKey(key);

        //Remove from local filesystem
        File file = new File(object.getFilePath());
        FileUtils.deleteFile(file);

        if(listener != null) {
          listener.success(object);
        }
      } else {
        if(listener != null) {
          listener.failure(key, new ContentException(ContentException.ErrorType2.CACHE_ERROR));
        }
      }

    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
      );
      ex.setInternalException(e);
      ReaderManager.reportError(ex);
      if(listener != null) {
        listener.failure(key, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
        , e));
      }
    }
  }

  public final void fetchByEtag(String url, final ICacheManager.CacheDaoListener listener) {
    CacheRecord result = null;
    try {
      // The etag column is queried with the given string as it is, without cleaning or hashing.
      result = database.getCachedObjectDao().getCachedObjectByEtag(url);
      if(listener != null) {
        if(result != null) {
          listener.success(result);
        } else {

          listener.failure(url, new ContentException(ContentException.ErrorType2.CACHE_ERROR));
        }
      }
    } catch(Throwable e){
      ContentException ex = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG
      );
      ex.setInternalException(e);
      ReaderManager.reportError(ex);

      listener.failure(url, ex);
    }
  }

  public void lookupByEtagAsync(final String key,
                                final ICacheManager.CacheDaoListener listener) {
    ThreadManager.getInstance().post(() -> fetchByEtag(key, listener),
        "getCachedObjectByEtag");
  }

  public final void fetchByUrl(String url, final ICacheManager.CacheDaoListener listener) {
    CacheRecord result = null;
    try {
      // An empty or null url gets INVALID_URL instead of a query.
      if(!TextUtils.isEmpty(url)) {
        String key = ReaderUtils.cleanUrl(url);
        String hashedUrl = hashUrl(key);
        // hashUrl cleans its input again, so the query uses the hash of the cleaned URL.
        result = database.getCachedObjectDao().getCachedObjectByHashedUrl(hashedUrl);
        if(result == null) {
          // Without a connection, retry with the "lm" query parameter removed
          if(!NetworkUtils.isConnected(ReaderManagerHolder.getReaderManager().getApplicationContext())) {
            // contains is a plain substring test, so any URL with "lm" anywhere in it reaches the
            // parameter lookup, and lm is null when no such query parameter exists.
            if(url.contains("lm")) {
              Uri uri = Uri.parse(url);
              String lm = uri.getQueryParameter("lm");
              String lastModFilename = ReaderUtils.removeLmParam(url, lm);
              lastModFilename = hashUrl(lastModFilename);
              result = database.getCachedObjectDao().getCachedObjectByHashedUrl(lastModFilename);
            }
          }
        }

        if(listener != null) {
          if(result != null) {
            listener.success(result);
          } else {
            listener.failure(url, new ContentException(ContentException.ErrorType2.CACHE_ERROR));
          }
        }
      } else if(listener != null) {
        listener.failure(url, new ContentException(ContentException.ErrorType2.INVALID_URL, TAG
        ));
      }

    } catch(Throwable t){
      ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
      if(listener != null) {

        listener.failure(url, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
      }
    }
  }

  public void lookupByUrlAsync(String key,
                               long lastModified,
                               final ICacheManager.CacheDaoListener listener) {
    // Returns at once; the listener is called from the posted fetchByUrl task.
    ThreadManager.getInstance().post(() -> fetchByUrl(key, listener),
        "getCachedObjectByUrl " + key);
  }

  public static String getTag(){
    return TAG;
  }
}
