/*
 * Fetches content for callers, either from a cache or over the network through the download
 * controller, and reports results to listener callbacks. A request goes from download to
 * processRequest, then to lookupCache or startRequest. From there it reaches executeRequest, the
 * HEAD or GET handlers, and finally handleRequestError or handleCacheError, which decide whether
 * to retry, fall back to the cache or fail. Requests are keyed by URL: activeRequests holds the
 * request in flight for a URL, and waitingRequests parks later duplicates until
 * notifyWaitingRequests or cancelWaitingDuplicates drains them. Managed downloads instead go onto
 * the static downloadQueue and run one at a time under the bigDownloadActive flag. Setup finishes
 * on a background HandlerThread; until isReady is true, started requests wait in activeRequests
 * and are replayed by resumePendingRequests.
 */
package unnamed;

import com.sollario.downloads.interfaces.Listeners;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sollario.downloads.DownloadController;
import com.sollario.downloads.components.BaseError;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Most public methods catch Throwable and pass the failure to ReaderManager.reportError or to
 * handleCacheError, so exceptions rarely reach the caller; keep that pattern when adding entry
 * points.
 */
public class DownloadsManager extends ReaderComponent implements IDownloadsManager {

	/**
	 * Used as the source tag for the ContentExceptions built here and for the debug log line in
	 * startNextQueuedDownload.
	 */
	public static final String TAG = "PS_" + DownloadsManager.class.getSimpleName();

	/**
	 * Stays null until initDownloader runs on the handler thread, and isReady returns false while
	 * it is null; setAutoDownload checks it for null before use.
	 */
	public DownloadCoordinator downloader;
	public IEndpointManager endpointManager;
	public ICacheManager cacheManager;
	public IPathManager pathManager;
	public DownloadController downloadController;
	/**
	 * Holds the request in flight for each URL. startRequest parks a second request for a URL that
	 * is already present in waitingRequests, so there is at most one entry per URL. removeRequest
	 * casts the values back to ContentDownloadRequest.
	 */
	public HashMap<String,BaseRequest> activeRequests;
	/**
	 * Set to true under the downloadQueue lock when a queued big download starts; the started and
	 * failed callbacks in startBigDownload set it back to false so the next one can run.
	 */
	public boolean bigDownloadActive;
	/**
	 * A static raw Stack shared by every instance, and each constructor replaces it. Entries are
	 * inserted at index 0 and pop takes the last one, so the order is first in, first out: adding
	 * A and then B gives [B, A], and pop returns A.
	 */
	public static Stack downloadQueue;

	/**
	 * Maps a URL to the duplicates waiting on it. The list is created by the first
	 * addWaitingRequest for that URL and removed whole when it is drained.
	 */
	public HashMap<String,List<ContentDownloadRequest>> waitingRequests;

	/**
	 * Java runs this initialiser right after super(readerManager) returns and before the
	 * constructor body. The thread name joins ReaderManager's simple name with the package name.
	 */
	public final HandlerThread handlerThread = new HandlerThread( ReaderManager.class.getSimpleName() + mApplication.getPackageName());
	/**
	 * Bound to handlerThread's looper. The two init tasks run on it, and it is handed to
	 * DownloadCoordinator.
	 */
	public final Handler handler;
	/**
	 * This flag and downloaderReady are set only by initFileManager and initDownloader, and
	 * isReady needs both of them.
	 */
	public boolean fileManagerReady;
	public boolean downloaderReady;


    /**
     * Requests may arrive before setup ends. They register in activeRequests and wait until both
     * posted init tasks have set their flags.
     */
    public DownloadsManager(IReaderManager readerManager) {
        super(readerManager);

		// The thread must be started before getLooper is called, because the Handler below needs
		// its looper.
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());

		// A Throwable here is reported and leaves the manager partly built, for example with
		// activeRequests null; putActiveRequest, getDownload and removeRequest check for that.
		try {

			endpointManager = readerManager.getEndpointManager();
			cacheManager = readerManager.getCacheManager();
			pathManager = readerManager.getPathManager();
			this.downloadController = DownloadController.getInstance();
			final DownloadsManager self = this;
			// Tasks posted to one looper run in posting order, so initFileManager finishes before
			// initDownloader starts.
			handler.post(
					self::initFileManager);
			this.activeRequests = new HashMap<>();
			this.waitingRequests = new HashMap<>();
			// The static queue is reset through the instance, so creating a second manager
			// discards any big downloads queued by the first.
			this.downloadQueue = new Stack();

			handler.post(
					self::initDownloader);

			// The debug setting is copied once, at construction.
			DownloadSettings.debug = ReaderUtils.isDebugMode();
		}
		catch (Throwable e){
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
		}
    }


	/**
	 * event handler to notify when a HEAD request has completed
	 */
	public ICacheManager.CacheDaoListener createCacheListener(final ContentDownloadRequest request, final Listeners.DownloadListener listener){

		// Passing a null exception means the freshness check in buildCacheListener decides:
		// needsContent is false and the connection-error override is skipped. handleHeadRequest
		// uses this listener after a HEAD request.
		return buildCacheListener(request, null, listener);
	}

	/**
	 * builds the callback for the cache lookups initiated by the request
	 * @param request the original request that initiated the cache lookup
	 * @param exception the reason the cache lookup was started (if it was due to an error)
	 * @param listener expose any events or data to the caller
	 */
	public ICacheManager.CacheDaoListener buildCacheListener(final ContentDownloadRequest request, final ContentException exception, final Listeners.DownloadListener listener){


		// Stays null if building the listener throws; the error has already gone to
		// handleCacheError by the time null is returned.
		ICacheManager.CacheDaoListener onCache = null;

		try{

		onCache = new ICacheManager.CacheDaoListener() {
			@Override
			public void success(final CacheRecord hit) {

				try {
					// Marking the request as not cached makes a later processRequest skip the
					// cache lookup and go to the network. It also changes how handleRequestError
					// computes upToDateRetry.
					request.setNotCached(true);
					long requestDate = request.getOptions().startTime;
					// A lookup started by CONTENT_UNAVAILABLE delivers the cached copy even when
					// it is stale.
					boolean needsContent = (exception != null && exception.getError() == ErrorCodes.ErrorCode.CONTENT_UNAVAILABLE);
					boolean hasInternet = NetworkUtils.isConnected(mApplication);
					// Even when the device reports a connection, a lookup caused by a connection
					// error is treated as offline, so the cached copy is served instead of another
					// network try.
					if(hasInternet && exception != null){
						//a connection error on the request counts as no internet
						if(exception.getError() == ContentException.ErrorType2.CONNECTION_ERROR
								|| exception.getError() == ErrorCodes.ErrorCode.NO_CONNECTION){
							hasInternet = false;
						}
					}
					// The hit counts as up to date when requestDate is zero or negative, earlier
					// than hit.lastModified, or the record came from a zip, unless hit.isExpired() is true. For
					// example, a startTime of 0 is always up to date unless hit.isExpired() is true.
					boolean isStale = hit.isExpired() || !(requestDate <= 0 || requestDate < hit.lastModified || hit.isFromZip());
					// For example, when connected with no exception, a startTime of 500 and a
					// lastModified of 400 give a stale record that is neither expired nor from a
					// zip, so the request goes back to the network. With no connection, the same
					// record would be delivered from the cache.
					if(!hasInternet || !isStale || needsContent){
						//returning cache since internet access is unavailable, the cached copy is still valid
						// or the content is needed
						deliverCachedResponse(request, hit, listener);
					}
					else{
						/*
						 * requesting a new version from the network
						 */
						retryFromNetwork(request, hit, listener);
					}
				}
				catch (Throwable e){
					// Passing the hit makes handleCacheError delete that cached file and then
					// start the request again.
					ContentException editionException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e);
					handleCacheError(request, hit, editionException, listener);
				}
			}

			@Override
			public void failure(String url, ContentException e) {

				try {
					request.setNotCached(true);
					handleCacheMiss(request, exception, listener);
				}
				catch (Throwable oops){
					ContentException editionException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, oops);
					handleCacheError(request, null, editionException, listener);
				}
			}
		};}
		catch (Throwable e){
			// Reached only if creating the anonymous listener itself throws.
			handleCacheError(request, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
		}
		return onCache;
	}

	/**
	 * if the content has expired this will retry the request from the network
	 * @param request the pending request
	 * @param existing the cached response
	 */
	public void retryFromNetwork(final ContentDownloadRequest request, final CacheRecord existing, final Listeners.DownloadListener listener) {

		try {
			// Removes the entry held for this URL without releasing it, so the request can be sent
			// again. A HEAD request is sent again as a GET for the content itself.
			removeRequest(request.getUrl(), false);
			request.setNotCached(true);
			ContentDownloadRequest toSendRequest = request;
			if (request.getMethod() == Request.Method.HEAD) {
				// The copy is a separate object, so its notCached flag has to be set again on the
				// next line.
				toSendRequest = new ContentDownloadRequest(request, 0);
				toSendRequest.setNotCached(true);
			}
			// Because the URL entry was removed above, startRequest registers this request as
			// active instead of parking it as a duplicate of itself.
			startRequest(toSendRequest, listener);
		}
		catch (Throwable e){
			handleCacheError(request, existing, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
			// After a failure the URL entry is removed and the request is released.
			finishRequest(request.getUrl());
		}
	}

	/**
	 * delivery a valid cached response to the listener
	 * @param request the original request object
	 * @param qm the cached content
	 */
	public void deliverCachedResponse(final ContentDownloadRequest request, final CacheRecord qm, final Listeners.DownloadListener listener) {
		//serving cached object
		try {
			// Three outcomes: data already in memory, data read from the record's directory, or
			// neither, which counts as a cache error.
			if (qm != null) {

				// Setting this first makes the listener and the duplicates receive true from
				// isFromCache.
				qm.setFromCache(true);
				String url = request.getUrl();
				if (qm.data != null) {
					request.log("cache found: " + qm.getUrl());
					// The active entry is removed before the listener runs. A request for the same
					// URL made inside the listener then becomes active rather than being parked in
					// the list that is drained next.
					finishRequest(url);
					listener.onDownloadComplete(url, qm.isFromCache(), qm);
					notifyWaitingRequests(qm, url);
				} else if (!TextUtils.isEmpty(qm.getDirPath())) {
					byte[] b = cacheManager.readCachedBytes(qm);

					qm.data = b;
					// An empty byte array is accepted only when the record's URL equals the
					// endpoint's base URL, ignoring case; an empty file for any other URL becomes
					// CACHE_ERROR, which deletes the file and starts the request again.
					if (b == null || (b.length <= 0 && !qm.getUrl().equalsIgnoreCase(endpointManager.getBaseUrl().toString()))) {
						//error in cache
						handleCacheError(request, qm, new ContentException(ContentException.ErrorType2.CACHE_ERROR, TAG), listener);
					} else {
						request.log("cache found: " + qm.getUrl());
						String archivePath = null;
						boolean includeAds = false;
						ContentOptions options = request.getOptions();
						if (options != null) {
							// contentId serves as the target directory for the record, and the
							// options are attached to the record before delivery.
							archivePath = options.contentId;
							includeAds = options.includeAds;
							qm.setContentOptions(options);
						}
						String currentDir = qm.getDirPath();
						if (!TextUtils.isEmpty(archivePath)) {
							// The record is re-stored under contentId when it sits in another
							// directory or includeAds is set. No listener is passed, so delivery
							// below does not wait for that call.
							if (!currentDir.equals(archivePath) || includeAds) {
								request.log("moving: " + qm.getUrl() + " to: " + archivePath);
								cacheManager.addCachedObject(qm, archivePath, null);
							}
						}
						finishRequest(url);
						listener.onDownloadComplete(url, qm.isFromCache(), qm);
						notifyWaitingRequests(qm, url);
					}
				} else {
					//error in cache
					handleCacheError(request, qm, new ContentException(ContentException.ErrorType2.CACHE_ERROR, TAG), listener);
				}
			}
			else {
				//error in cache
				handleCacheError(request, null, new ContentException(ContentException.ErrorType2.CACHE_ERROR, TAG), listener);
			}
		}
		catch (Throwable e){

			// Because qm is passed, a failure here deletes the cached file and starts the request
			// again, as long as the request is non-null.
			handleCacheError(request, qm, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
		}
	}

	/**
	 * when no data is present in the cache an error must be set on the listener to alert the caller
	 * @param request the original request
	 */
	public void handleCacheMiss(final ContentDownloadRequest request, final ContentException e, final Listeners.DownloadListener listener) {

		try {

			// Sends a cache miss through the same retry rules as a network failure, using
			// handleRequestError.
			request.log("cache missed: " + request.getUrl());
			ContentException cacheError = e;
			// Keeps the error that caused the lookup until the attempts are used up. For example,
			// CONNECTION_ERROR with 2 attempts and a maxAttempts of 2 becomes MISSING_CACHE, and a
			// plain lookup with no exception becomes MISSING_CACHE at once.
			if(cacheError == null || request.getAttempts() >= request.getMaxAttempts()){
				cacheError = new ContentException(ContentException.ErrorType2.MISSING_CACHE, TAG);
			}

			handleRequestError(request, cacheError, listener);

		}
		catch(Throwable oops){

			handleCacheError(request, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, oops), listener);
		}
	}

	/**
	 * With both a request and a record, it deletes the cached file and restarts the request. With
	 * a request but no record, it ends the request with INVALID_REQUEST. With no request, it ends
	 * whatever URL the record gives. A non-null exception is reported at the end in every branch.
	 */
	public void handleCacheError(final ContentDownloadRequest request, final CacheRecord qm, final ContentException e, final Listeners.DownloadListener listener){

		String url = null;
		String message = "cache error";

		try {
			ContentException editionException = e;

			if(request != null) {
				url = request.getUrl();
				ICacheManager.CacheDaoListener reTry;

				if(qm != null) {
					url = qm.getUrl();
					message += ": " + url;
					// Both callbacks start the request again, so the retry happens whether or not
					// the delete succeeded.
					reTry = new ICacheManager.CacheDaoListener() {
						@Override
						public void success(CacheRecord record) {

							try {
								startRequest(request, listener);
							}
							catch (Throwable e){
								// A null request sends a second failure down the no-request
								// branch, which only ends and reports, so the delete-and-retry
								// cannot repeat without end.
								handleCacheError(null, record, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
							}
						}

						@Override
						public void failure(String url, ContentException e) {

							try {
								startRequest(request, listener);
							}
							catch (Throwable oops){
								handleCacheError(null, qm, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, oops), listener);
							}
						}
					};
					// The entry is removed without release so the same request object can be
					// registered again by startRequest inside the callback.
					removeRequest(request.getUrl(), false);
					//delete the cached file, then request it again
					cacheManager.deleteCachedFileAsync(url, reTry);
				}
				else
				{
					message += ": " + url;
					// With no record the request is finished under its own URL, its duplicates are
					// notified and INVALID_REQUEST goes to the listener. The original exception is
					// still reported at the end of this call.
					finishRequest(url);
					notifyWaitingRequests(null, url);
					if (listener != null) {
						listener.onDownloadError(url, ContentException.ErrorType2.INVALID_REQUEST);
					}
					request.log(message);
				}
			}else {

				// With no request there is no listener state to retry from, so the URL, taken from
				// the record when there is one, is ended and INVALID_REQUEST is reported.
				ContentException invalidRequest = new ContentException(ContentException.ErrorType2.INVALID_REQUEST, TAG);

				if(qm != null){
					url = qm.getUrl();
				}

				//delete request
				finishRequest(url);

				//notify subscribers
				notifyWaitingRequests(qm, url);
				if (listener != null) {
					listener.onDownloadError(url, ContentException.ErrorType2.INVALID_REQUEST);
				}


				if(request != null){
					request.log(message);
				}

				// When no exception was given, INVALID_REQUEST is reported once by the final
				// check; otherwise INVALID_REQUEST and the given exception are both reported.
				if(editionException == null){
					editionException = invalidRequest;
				}
				else{
					ReaderManager.reportError(invalidRequest);
				}
			}

			if(editionException != null){
				ReaderManager.reportError(editionException);
			}
		}
		catch (Throwable ex){

				// If the handling above throws, the URL is still ended, the duplicates are
				// notified and the listener receives EXCEPTION, so callers still get an answer.
				ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex);

				//delete request
				finishRequest(url);

				//notify subscribers
				notifyWaitingRequests(qm, url);

				if (listener != null) {
					listener.onDownloadError(url, exception.getError());
				}


				if(request != null){
					request.log(message);
				}
				ReaderManager.reportError(exception);
		}


	}

	/** handles any error returning from a network request
	 * @param error the exception describing the failure
	 */
	public void handleRequestError(final ContentDownloadRequest request, final ContentException error, final Listeners.DownloadListener listener) {

		// Decides among sending again to the network, falling back to a cache lookup, and ending
		// the request with an error, based on the attempt count, the network preference, the error
		// code and connectivity.
		try {
			int attempts = request.getAttempts();
			ContentOptions options = request.getOptions();
			// Assumes the options and networkPreference are non-null; a null here falls into the
			// catch block and ends the request with EXCEPTION.
			String networkPreference = options.networkPreference;
			boolean isContentUnavailable = false;
			boolean attemptTimeout = false;

			BaseError errorCode = error.getError();
			if(errorCode == ErrorCodes.ErrorCode.CONTENT_UNAVAILABLE){
				isContentUnavailable = true;
			}
			if(errorCode == ContentException.ErrorType2.CONNECTION_ERROR
					|| errorCode == ErrorCodes.ErrorCode.NO_CONNECTION){

				attemptTimeout = true;
			}

			boolean notCached = request.isNotCached() ;
			boolean cacheError = (errorCode == ContentException.ErrorType2.CACHE_ERROR
					|| errorCode == ContentException.ErrorType2.MISSING_CACHE);

			// Allows a cache fallback unless the preference is network_only. It needs either a
			// request that has not been through the cache and an error that is not a cache error,
			// or a connection error that is not CONTENT_UNAVAILABLE.
			boolean upToDateRetry =
					!networkPreference.equals("network_only")
					&& ((!notCached && !cacheError) || (attemptTimeout && !isContentUnavailable));

			boolean hasInternet = NetworkUtils.isConnected(mApplication);

			// Retries happen while attempts have not passed maxAttempts and the request is not
			// cache_only: a cache miss goes to the network once, and download's maxAttempts of 0
			// for network_only and prefer_network gives their first error one more try.
			if(attempts <= request.getMaxAttempts()
					&& !networkPreference.equals("cache_only")) {
				request.setAttempts(request.getAttempts() + 1);

					// With internet and an error that is neither a connection error nor
					// CONTENT_UNAVAILABLE, the request goes back to the network. A HEAD that
					// missed the cache is sent as a new request built from this one.
					if(!attemptTimeout && !isContentUnavailable && hasInternet){

						ContentDownloadRequest toSendRequest = request;
						if(request.getMethod() == Request.Method.HEAD
								&& errorCode == ContentException.ErrorType2.MISSING_CACHE){
							toSendRequest = new ContentDownloadRequest(request, 0);
						}

						// The entry is removed without release so startRequest registers this
						// request again instead of parking it as its own duplicate.
						removeRequest(request.getUrl(), false);

						startRequest(toSendRequest, listener);
						return;
					}
					//check for the cache instead with an error
					if(upToDateRetry){
						lookupCache(request, error, listener);
						return;
					}

				// No retry path applies, so the request ends with the original code and its
				// duplicates receive FAILED_DUPLICATE_REQUESTS.
				finishRequest(request.getUrl());
				listener.onDownloadError(request.getUrl(), errorCode);
				notifyWaitingRequests(null, request.getUrl());
				return;
			}
			else{
				//attempts to try and download are over
				if(upToDateRetry){
					request.setAttempts(request.getAttempts() + 1);
					lookupCache(request, error, listener);
					return;
				}
			}


			// all retries failed
			String requestType = request.getMethod() == Request.Method.HEAD ? "HEAD" : "GET";

			String cacheStatus = "";
			if (notCached) {
				cacheStatus = " - not cached";
			} else if (networkPreference.equals("network_only")) {
				cacheStatus = " - network only request";
			}

			request.log(requestType +" request: failed after " + request.getAttempts() + " attempts"
					+ cacheStatus
					+ ", url: " + request.getUrl());

			//if no content found and cant reach the internet tell the user can't access the content
			Throwable internalException = error.getInternalException();
			// With nothing in the cache and no connection, the caller receives CONNECTION_ERROR
			// instead of MISSING_CACHE.
			if (errorCode == ContentException.ErrorType2.MISSING_CACHE){
				hasInternet = NetworkUtils.isConnected(mApplication);
				if (!hasInternet) {
					error.setError(ContentException.ErrorType2.CONNECTION_ERROR);
				}

			}
			else if (internalException != null) {
				// A HEAD refused with Volley's AuthFailureError is restarted as a new request
				// built from this one, even after its retries are used up.
				if (request.getMethod() == Request.Method.HEAD && internalException instanceof AuthFailureError) {
					finishRequest(request.getUrl());
					startRequest(new ContentDownloadRequest(request, 0), listener);
					return;

				}
				// A Volley timeout that arrived as a generic EXCEPTION is reported as
				// CONNECTION_ERROR.
				if (internalException instanceof TimeoutError
						&& errorCode == ContentException.ErrorType2.EXCEPTION) {
					error.setError(ContentException.ErrorType2.CONNECTION_ERROR);

				}
			}
			finishRequest(request.getUrl());

			listener.onDownloadError(request.getUrl(), error.getError());
			notifyWaitingRequests(null, request.getUrl());
		}
		catch(Throwable oops){
			// If any step above throws, the request still ends: the listener receives EXCEPTION
			// and the duplicates are notified.
			finishRequest(request.getUrl());
			listener.onDownloadError(request.getUrl(), ContentException.ErrorType2.EXCEPTION);
			notifyWaitingRequests(null, request.getUrl());

			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, oops));

		}
	}


	@Override
	public DownloadCoordinator getQueue(){
		// Null until initDownloader has run on the handler thread.
		return this.downloader;
	}


	public void finishRequest(String url){
        try {
            // Unlike the resend paths, which call removeRequest with false, ending a request also
            // releases it.
            removeRequest(url, true);
        }
        catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
	}

	public void removeRequest(String url, boolean releaseRecord){
        try {
            if (this.activeRequests != null) {
                ContentDownloadRequest requestStatus = (ContentDownloadRequest) this.activeRequests.remove(url);

                // Only a request that was actually present is released; a missing URL is ignored.
                if (requestStatus != null && releaseRecord) {

                    requestStatus.release();
                }
            }
        }
        catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
	}

	@Override
	public DownloadInfo getDownloadInfo(String path) {
        // Looks for a queued item whose matching download record has the wanted status and whose
        // file name, with _and.zip removed, equals path ignoring case. For example, a localUri
        // ending in abc_and.zip matches the path ABC. Returns null when nothing matches or on
        // error.
        try {
            DownloadInfo downloadInfo;
            HashMap<Long, DownloadInfo> typeMap = this.downloader.queryDownloadRecords();
            if (typeMap != null && typeMap.size() > 0) {
                ArrayList<DownloadInfo> queueItems = this.downloader.getEntriesByType("downloadmanager");
                if (queueItems != null && queueItems.size() > 0) {
                    ReaderManagerHolder.getReaderManager();
                    String appName = ReaderManager.PACKAGE_NAME;

                    String downloadingMsg = mApplication.getString(R.string.downloadManager_downloadingEdition);

                    for (DownloadInfo item : queueItems) {
                        if (item.status == 1) {
                            // Download records are looked up by the queue item's id.
                            downloadInfo = typeMap.get(item.id);

                            if (downloadInfo != null) {
                                if (downloadInfo.status == 2 || downloadInfo.status == 4
                                        || downloadInfo.status == 8) {
                                    String[] pathParts = downloadInfo.localUri.split("/");
                                    String queuePath = pathParts[pathParts.length - 1];
                                    queuePath = queuePath.replace("_and.zip", "");
                                    if (queuePath.equalsIgnoreCase(path)) {
                                        return downloadInfo;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
		return null;
	}


	/**
	 * cancels the request for the url and any duplicates waiting on it
	 * @param url the url of the request
	 * @param autoDownload whether the removed request is released
	 */
	@Override
	public void setAutoDownload(String url, boolean autoDownload) {

		try {
			if (!TextUtils.isEmpty(url)) {
				// After cancelling in the controller and failing any downloader entry with
				// REQUEST_CANCELLED, the local entry is removed.
				downloadController.cancelRequest(url, url);
				if (downloader != null) {
					downloader.failDownload(url, new DownloaderException(DownloaderException.ErrorType2.REQUEST_CANCELLED));
				}
				// autoDownload only decides whether the removed request is released.
				// cancelDownload passes true.
				removeRequest(url, autoDownload);
				// Duplicates parked on the URL are cancelled as well. Each listener receives
				// CANCELLED and each request is released.
				cancelWaitingDuplicates(url);
			}
		}
		catch (Throwable e){
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
		}
	}

	@Override
	public void downloadManaged(String url, ContentOptions options, Listeners.ManagedDownloadListener listener) {

		// Managed downloads share download's attempt and header setup but go to the big-download
		// queue instead of the cache-or-network path.
		ManagedRequest downloadRequest = null;

		try {

			// pageLimit serves as the attempt limit. network_only and prefer_network are set to 0,
			// so handleRequestError gives their first failure one more try.
			int maxAttempts = options.pageLimit;
			if(options.networkPreference.equals("network_only")
					|| options.networkPreference.equals("prefer_network")) {

				maxAttempts = 0;
			}

			Map<String, String> params = null;

			if (!TextUtils.isEmpty(options.sectionId)) {
				params = new HashMap<String, String>();
				// A non-empty sectionId is sent as the x-api-key parameter; with no sectionId,
				// params stays null.
				params.put("x-api-key", options.sectionId);
			}

			downloadRequest = new ManagedRequest(maxAttempts, url, params, options, listener, null);

			//will add to download queue
			enqueueManagedDownload(downloadRequest, listener);
		}
		catch (Throwable e){

			reportManagedError(downloadRequest, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
		}
	}
	/**
	 * downloads the content of a url, from the cache or the network depending on the options
	 * @param context our current application interface
	 * @param url the url of the request
	 * @param options the attributes configuring the read request
	 * @param listener the callback for fetching the response
	 */
	@Override
	public void download(Context context, String url, ContentOptions options, Listeners.DownloadListener listener){

		// Stays null if construction throws, and handleCacheError then takes its no-request
		// branch.
		ContentDownloadRequest downloadRequest = null;

		try{

			// With 0, handleRequestError tries network_only and prefer_network requests once more.
			int maxAttempts = options.pageLimit;
			if(options.networkPreference.equals("network_only")
					|| options.networkPreference.equals("prefer_network")) {

				maxAttempts = 0;
			}

			Map<String, String> params = null;

			if (!TextUtils.isEmpty(options.sectionId)) {
				params = new HashMap<String, String>();
				params.put("x-api-key", options.sectionId);
			}


			downloadRequest =
					new ContentDownloadRequest(maxAttempts, url, params, options, listener, null);
			Response.ErrorListener errorListener = new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							if(listener != null)
								listener.onDownloadError(url, ContentException.volleyErrorToBaseError(error));
						}
					};

			// The request is not registered here; processRequest decides whether to look in the
			// cache or start a network request.
			processRequest(context, downloadRequest, listener);
		}
		catch (Throwable e){

			handleCacheError(downloadRequest, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);

		}
	}

	/**
	 * cancels the download from the download queue
	 * @param url url to be cancel in the queue
     */
	@Override
	public void cancelDownload(String url){
        try {
            // Passing true releases the removed request, unlike a call to setAutoDownload with
            // false.
            setAutoDownload(url, true);
        }
        catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

    }


	public void putActiveRequest(String url, ContentDownloadRequest request){
        try {
            // The map can be null only if the constructor failed before creating it; the put is
            // skipped in that case.
            if (activeRequests != null) {
                activeRequests.put(url, request);
            }
        }
        catch (Throwable e){
            handleCacheError(request, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), (Listeners.DownloadListener) request.getListener());
        }
	}
	/**
	 * Duplicates are appended in arrival order, and notifyWaitingRequests answers them in that
	 * order.
	 */
	public void addWaitingRequest(String url, ContentDownloadRequest request){
        try {
            if (waitingRequests != null) {
                List<ContentDownloadRequest> requests = waitingRequests.get(url);
                if (requests != null) {
                    requests.add(request);
                } else {
                    requests = new ArrayList<ContentDownloadRequest>();
                    requests.add(request);
                    waitingRequests.put(url, requests);
                }
            }
        }
        catch (Throwable e){
            handleCacheError(request, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), (Listeners.DownloadListener) request.getListener());
        }
	}
	public void startRequest(ContentDownloadRequest request, Listeners.DownloadListener listener){

		try {

			if (request != null) {
				String url = request.getUrl();

				//to return error on current request and continue on duplicates
				BaseRequest activeRequest = getDownload(url);
				// Only one request per URL runs at a time; any later request for the same URL
				// waits for the first one's result.
				if (activeRequest == null) {
					//update listener if this is a reRequest
					if(request.getListener() == null){
						request.setListener(listener);
					}

					// Registration happens before the readiness check, so a request made during
					// setup stays in activeRequests and resumePendingRequests replays it later.
					putActiveRequest(url, request);

					if (isReady()) {

						String method = request.getMethod() == Request.Method.HEAD ? "HEAD" : "GET";
						// Attempts count completed tries, so the log shows the next try as
						// attempts plus one.
						request.log(method + " request, attempt: #" + (request.getAttempts() + 1) + ", for: " + url);

						if (NetworkUtils.isConnected(mApplication)) {
							executeRequest(request, listener);
						} else { // no internet
							// Going offline is treated as a CONNECTION_ERROR failure, which lets
							// handleRequestError fall back to the cache.
							handleRequestError(request, new ContentException(ContentException.ErrorType2.CONNECTION_ERROR, TAG), listener);
						}
					}
					else{
						request.log("Request for " + url + " has been delayed until DownloadsManager has finished init");
					}

				} else {
					addWaitingRequest(url, request);
				}

			} else {
				//request object is null
				handleRequestError(request, new ContentException(ContentException.ErrorType2.UNKNOWN, TAG), listener);

			}
		}catch(Throwable e){
			handleRequestError(request, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
		}
	}




	public void cancelWaitingDuplicates(String url){

		try {
			if (!TextUtils.isEmpty(url)) {
				List<ContentDownloadRequest> waitingList = getWaitingRequests(url);
				if (waitingList != null) {
					// The list is detached from the map before any callbacks run, so a listener
					// that starts a new duplicate adds it to a fresh list.
					waitingRequests.remove(url);
					for (ContentDownloadRequest pendingRequest : waitingList) {
						Listeners.DownloadListener waitingListener = (Listeners.DownloadListener) pendingRequest.getListener();
						try {

							pendingRequest.cancel();
							if (waitingListener != null) {
								pendingRequest.log("duplicate request cancelled: " + pendingRequest.getUrl());
								waitingListener.onDownloadError(url, ContentException.ErrorType2.CANCELLED);
							}
						} catch (Throwable e) {
							handleCacheError(pendingRequest, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), waitingListener);
						} finally {
							// Each duplicate is released in finally, even when its cancel or its
							// listener throws.
							pendingRequest.release();
						}
					}
				}
			}
		}
		catch (Throwable e){
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));

		}
	}

	public void startNextQueuedDownload(){

		try {
			// The check and the flag change happen together under the queue lock, so two callers
			// cannot both start a big download.
			synchronized (downloadQueue) {
				if (downloadQueue.size() > 0 && bigDownloadActive == false) {
					bigDownloadActive = true;
					BigDownloadRequest bigRequest = (BigDownloadRequest) downloadQueue.pop();
					if (ReaderUtils.isDebugMode()) {
						Log.d(TAG, "Starting download for: " + bigRequest.request);
					}

					// The download starts while the lock is held. Its callbacks clear the flag and
					// call this method again to start the next item.
					startBigDownload(bigRequest);
				}
			}
		}
		catch (Throwable e){
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
		}
	}

	public void enqueueManagedDownload(final ManagedRequest managedRequest, Listeners.ManagedDownloadListener listener) {

		queueManagedDownload(managedRequest, listener);
	}

	public void queueManagedDownload(final ManagedRequest managedRequest, final Listeners.ManagedDownloadListener listener) {

		try {

            // The URL becomes the queue entry's key, and the finish and notify calls in the
            // wrapper use that key.
            String url = managedRequest.getUrl();
            managedRequest.setRequestListener(new Listeners.ManagedDownloadListener() {
                @Override
                public void onDownloadStarted(final long downloadId, String downloadedItem, DownloadItem downloadRequest) {

                    try {
                        Listeners.ManagedDownloadListener listener = (Listeners.ManagedDownloadListener) managedRequest.getListener();

                        // On start or failure, the wrapper ends the URL entry, forwards the event
                        // to the caller's listener and then notifies duplicates without a record.
                        finishRequest(downloadRequest.key);

                        if (listener != null) {
                            listener.onDownloadStarted(downloadId, downloadedItem, downloadRequest);
                        }

                        notifyWaitingRequests(null, downloadRequest.key);
                    }
                    catch (Throwable e){

                        reportManagedError(managedRequest, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);

                    }
                }

                @Override
                public void onDownloadFailed(DownloadItem downloadRequest, DownloaderException error) {

                    try {
                        Listeners.ManagedDownloadListener listener = (Listeners.ManagedDownloadListener) managedRequest.getListener();

                        finishRequest(downloadRequest.key);

                        if (listener != null) {
                            listener.onDownloadFailed(downloadRequest, error);
                        }

                        notifyWaitingRequests(null, downloadRequest.key);
                    }
                    catch (Throwable e){

                        reportManagedError(managedRequest, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
                    }
                }

                @Override
                public void onDownloadProgress(int progress, DownloadItem item) {

                    try {
                        ((Listeners.ManagedDownloadListener) managedRequest.getListener()).onDownloadProgress(progress, item);
                    }
                    catch (Throwable e){
                        reportManagedError(managedRequest, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
                    }
                }
            });
            // The caller's listener is set separately from the wrapper above; startBigDownload
            // reads this one through getListener.
            managedRequest.setListener(listener);

            RequestHolder request = new RequestHolder();

            request.request = managedRequest;

            ContentOptions options = managedRequest.getOptions();
            String downloadFolder = null;
            // A non-empty contentId chooses the download folder; otherwise the path manager's zip
            // folder is used.
            if (options != null && !TextUtils.isEmpty(options.contentId)) {
                downloadFolder = options.contentId;
            }

            //if path given by user set that
            if(downloadFolder == null) {
                downloadFolder = pathManager.buildFilePath("zip");
            }

            // The folder and the URL hash are joined with no separator inserted, so the folder
            // string must already end with one.
            String filePath = downloadFolder + cacheManager.hashUrl(managedRequest.getUrl());


            File folder = new File(downloadFolder);
            // The folder is created if it does not exist, before the download is queued.
            if (!folder.exists()) {
                folder.mkdirs();
            }

            BigDownloadRequest bigRequest = new BigDownloadRequest();
            bigRequest.request = request.request;
            bigRequest.filePath = filePath;
            bigRequest.key = url;
            // downloadId stays 0 until the started callback in startBigDownload stores the real
            // id.
            bigRequest.downloadId = 0;
            bigRequest.status = -1;
			bigRequest.attachRequest(managedRequest);
            // Inserting at index 0 puts the item at the bottom of the stack, so older items are
            // popped first.
            downloadQueue.add(0, bigRequest);
            managedRequest.log("Added to download queue: " + managedRequest.getUrl());

            // Starts this item at once only if no other big download is running; otherwise it
            // waits for the running one's callbacks.
            startNextQueuedDownload();

        }
		catch(Throwable e){
			reportManagedError(managedRequest, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
		}
	}

	public void reportManagedError(ManagedRequest managedRequest, ContentException exception, Listeners.ManagedDownloadListener listener) {
	}

	@Override
	public BaseRequest getDownload(String url){
		BaseRequest result = null;

		try{
			// An empty URL, or a map that was never created, returns null, which startRequest
			// reads as no active request.
			if(activeRequests != null && !TextUtils.isEmpty(url)){
				result =  activeRequests.get(url);
			}
		}catch(Throwable oops){
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, oops));
		}

		return result;
	}
	public List getWaitingRequests(String url){
		List result = null;
		try{
			// Returns the live list from the map, not a copy, or null when no duplicate is
			// waiting.
			if(waitingRequests != null){
				result = waitingRequests.get(url);
			}
		}catch(Throwable oops){
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, oops));
		}

		return result;
	}

	/**
	 * check if the necessary dependencies have been set yet
	 * @return flag letting method know if the manager has been initialized to a stable state
	 */
	public boolean isReady(){
		// All four must hold: the controller exists, initFileManager has finished, and the
		// coordinator has been created and marked ready.
		return (downloadController != null && fileManagerReady && downloader != null && downloaderReady) ? true : false;
	}

	public void resumePendingRequests() {

		BaseRequest pendingRequest;

		try {
			// Does nothing until isReady. Each init task calls this, so the replay happens on
			// whichever task completes setup.
			if (isReady() && this.activeRequests != null && this.activeRequests.size() > 0) {
				//finish incomplete requests, iterating over a copy since resuming removes and re-adds them
				for (String key : new ArrayList<String>(this.activeRequests.keySet())) {
					pendingRequest = getDownload(key);
					if (pendingRequest instanceof ContentDownloadRequest) {
						ContentDownloadRequest downloadReq = (ContentDownloadRequest)pendingRequest;
						try {
							// false keeps the request object usable for processRequest. This URL's
							// waiting duplicates stay parked for its result.
							removeRequest(key, false);
							// Replayed through processRequest, so each parked request gets the
							// cache-or-network decision again and is registered once more by
							// startRequest.
							processRequest(mApplication, downloadReq, (Listeners.DownloadListener) downloadReq.getListener());
						}catch(Throwable e){
							handleCacheError(downloadReq, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), (Listeners.DownloadListener) downloadReq.getListener());
						}
					}
				}
			}
		}
		catch (Throwable e){
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
		}
	}


	public void startBigDownload(BigDownloadRequest bigRequest){

		try {
			Listeners.ManagedDownloadListener downloadListener = new Listeners.ManagedDownloadListener() {
				@Override
				public void onDownloadStarted(long downloadId, String downloadedItem, DownloadItem downloadRequest) {

					// The flag is cleared as soon as the downloader reports a start; the next
					// queued item is started only after the cache write below answers.
					bigDownloadActive = false;

					try {
						if (downloadRequest instanceof BigDownloadRequest) {
							final BigDownloadRequest bigDownloaderRequest = (BigDownloadRequest)downloadRequest;
							// The downloader's id is stored on the queue entry and on the cache
							// record built below.
							bigDownloaderRequest.downloadId = downloadId;
							final ManagedRequest request = bigDownloaderRequest.getRequest();
							if (request == null) {
								return;
							}
							final String url = request.getUrl();
							request.log("Big download complete: " + downloadRequest.key);
							final Listeners.ManagedDownloadListener managedListener = getManagedListener(downloadRequest);

							if (managedListener != null) {

								try {
									//adding reference to managed object from the request
									final CacheRecord record = new CacheRecord();
									// The cache record points at the downloaded file by directory,
									// directory suffix and file name, and it is keyed by the queue
									// entry's URL.
									record.setDirPath(FileNameUtils.getDirectory(bigDownloaderRequest.filePath) + FileNameUtils.getDirectorySuffix(bigDownloaderRequest.filePath));
									record.setFilename(FileNameUtils.getFileName(bigDownloaderRequest.filePath));
									record.setUrl(bigDownloaderRequest.key);
									record.setDownloadId(downloadId);
									ContentOptions options = request.getOptions();
									record.setContentOptions(options);

									cacheManager.addToCacheAsync(record, url, new ICacheManager.CacheDaoListener() {

										@Override
										public void success(CacheRecord rec) {
											try {


												ContentOptions contentOptions = rec.getContentOptions();
												if (contentOptions == null) {
													contentOptions = new ContentOptions();
												}
												// The caller receives the stored record's options
												// with contentId set to the downloadedItem string
												// from the downloader.
												contentOptions.contentId = downloadedItem;
												rec.setContentOptions(contentOptions);
												managedListener.onDownloadStarted(rec.getDownloadId(), downloadedItem, downloadRequest);

												notifyWaitingRequests(rec, url);

												//download next item in line
												startNextQueuedDownload();
											}
											catch(Throwable e){

												ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
											}
										}

										@Override
										public void failure(String cacheKey, ContentException e) {


											try {
												// A failed cache write is reported through this
												// listener's own failure path as FILE_NO_STORAGE,
												// then the duplicates are notified and the queue
												// moves on.
												onDownloadFailed(downloadRequest, new DownloaderException(DownloaderException.ErrorType2.FILE_NO_STORAGE));

												notifyWaitingRequests(record, url);

												//download next item in line
												startNextQueuedDownload();
											}
											catch(Throwable e2){

												ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e2));
											}
										}
									});
								}
								catch(Throwable e){
									reportManagedError(request, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), managedListener);
								}
							}

							// The URL entry is ended right after the cache write is started,
							// without waiting for its callback.
							finishRequest(url);
						}
					}
					catch(Throwable e){

						ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
					}
				}

				@Override
				public void onDownloadFailed(DownloadItem downloadRequest, DownloaderException error) {


					bigDownloadActive = false;
					try {
						if (downloadRequest instanceof BigDownloadRequest) {
							final BigDownloadRequest bigDownloaderRequest = (BigDownloadRequest) downloadRequest;
							final ManagedRequest request = bigDownloaderRequest.getRequest();
							request.log("Big download failed: " + downloadRequest.key);
							Listeners.ManagedDownloadListener managedListener = getManagedListener(downloadRequest);


							// Maps the three timeout-type downloader errors to TIMEOUT and all
							// other downloader errors to CONNECTION_ERROR. It wraps the result in
							// a new DownloaderException that keeps the original error and HTTP
							// code.
							ContentException.ErrorType2 hookupErrors =
									error.getError() == DownloaderException.ErrorType2.REQUEST_TIMEOUT
											|| error.getError() == DownloaderException.ErrorType2.REQUEST_TIMEOUT_SLOW
											|| error.getError() == DownloaderException.ErrorType2.REQUEST_TOO_SLOW
											? ContentException.ErrorType2.TIMEOUT :
											ContentException.ErrorType2.CONNECTION_ERROR;

							ContentException inspect = new ContentException(hookupErrors, TAG);
							error = new DownloaderException(error.getError(), new Exception(inspect), error.getHttpCode());

							managedListener.onDownloadFailed(downloadRequest, error);
						}
					}
					catch(Throwable e){

						final ManagedRequest request = (downloadRequest instanceof BigDownloadRequest) ? ((BigDownloadRequest)downloadRequest).getRequest() : null;
						reportManagedError(request, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), getManagedListener(downloadRequest));
					}

					// The next queued download starts even when forwarding the failure threw.
					try {
						startNextQueuedDownload();
					}
					catch(Throwable e){

						ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
						exception.setInternalException(e);
						ReaderManager.reportError(exception);
					}
				}

				@Override
				public void onDownloadProgress(int progress, DownloadItem downloadRequest) {

					try {
						if (downloadRequest instanceof BigDownloadRequest) {
							ManagedRequest request = ((BigDownloadRequest)downloadRequest).getRequest();
							// Progress goes to the caller's listener on the managed request;
							// entries without a request are skipped.
							if (request != null) {
								((Listeners.ManagedDownloadListener) request.getListener()).onDownloadProgress(progress, downloadRequest);
							}
						}
					}
					catch(Throwable e){
						try {
							ManagedRequest request = null;
							Listeners.ManagedDownloadListener listener = null;
							if (downloadRequest instanceof BigDownloadRequest) {
								request = ((BigDownloadRequest) downloadRequest).getRequest();
								listener = (Listeners.ManagedDownloadListener) request.getListener();
							}
							reportManagedError(request, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
						}
						catch(Throwable e2){
							ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
							exception.setInternalException(e2);
							ReaderManager.reportError(exception);
						}
					}
				}
			};

			ContentOptions options = bigRequest.getRequest().getOptions();
			// Missing text options are filled in before the download starts: startDate gets the
			// package name and the downloading string, and endDate gets an empty string.
			if (options.startDate == null) {
				ReaderManagerHolder.getReaderManager();
				options.startDate = ReaderManager.PACKAGE_NAME + " "
						+ mApplication.getString(R.string.downloadManager_downloadingEdition);
			}
			if (options.endDate == null) {
				options.endDate = "";
			}
			((Listeners.ManagedDownloadListener)bigRequest.getRequest().getListener()).onDownloadProgress(0, bigRequest);
			  // The caller sees progress 0 before the downloader is called. The result arrives
			  // through the listener built above.
			  downloader.downloadFile(bigRequest.key, options.endDate, options.startDate,
					bigRequest.urlList, downloadListener, bigRequest, false);
		}
		catch(Throwable e){

			try {
				// The flag is cleared when starting fails, so this item no longer blocks the
				// queue.
				bigDownloadActive = false;
				ManagedRequest request = null;
				Listeners.ManagedDownloadListener listener = null;
				if (bigRequest != null) {
					request = bigRequest.getRequest();
					listener = (Listeners.ManagedDownloadListener) request.getListener();
				}
				reportManagedError(request, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
			}
			catch(Throwable oops2){
				ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
				exception.setInternalException(oops2);
				ReaderManager.reportError(exception);
			}
		}

	}

	public Listeners.ManagedDownloadListener getManagedListener(DownloadItem downloadRequest) {

		Listeners.ManagedDownloadListener result = null;
		try{

			// Only a BigDownloadRequest carries a managed request; for any other item the result
			// is null.
			result = (downloadRequest instanceof BigDownloadRequest) ? (Listeners.ManagedDownloadListener) ((BigDownloadRequest)downloadRequest).getRequest().getListener() : null;
		}
		catch(Throwable e){

			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
		}

		return result;
	}

	/**
	 * starts a cache lookup or a network request for the request, depending on its options
	 * @param request the complete request object to process
	 * @param listener callback for the result of the request
	 */
	public void processRequest(Context context, final ContentDownloadRequest request, final Listeners.DownloadListener listener) {

		try {
			String baseUrl = request.getUrl();

			// A URL that is not a web URL is rejected before any registration, so there is nothing
			// to end or notify.
			if(!ReaderUtils.isWebUrl(baseUrl)){
				//invalid URL or not a web url
				listener.onDownloadError(baseUrl, ContentException.ErrorType2.INVALID_URL);

				return;
			}

			ContentOptions options = request.getOptions();

			// The cache is checked first for a GET that has not yet been through it, unless its
			// preference is network_only or prefer_network; cache_only always goes to the cache.
			// For example, a HEAD with cache_only checks the cache, and the same HEAD with any
			// other preference goes to the network.
			if ((!request.isNotCached() && request.getMethod() == Request.Method.GET
					&& !options.networkPreference.equals("network_only")
					&& !options.networkPreference.equals("prefer_network"))
					|| options.networkPreference.equals("cache_only")) {
				//check for cache
				lookupCache(request, null, listener);
			} else {
				//Network Requests
				startRequest(request, listener);
			}

		}
		catch (Throwable e){
			handleCacheError(request, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);

		}

	}


	/**
	 *
	 * does an asynchronous check of the cache for an item calling back to verify it has not expired
	 * @param request the object to be looked up
	 * @param exception the error if the lookup was a first or fail over attempt
	 * @param listener callback for the result of the lookup
	 */
	public void lookupCache(final ContentDownloadRequest request, final ContentException exception, final Listeners.DownloadListener listener){


		try {
			// The listener decides between delivering the hit and returning to the network; the
			// exception tells it why this lookup started.
			ICacheManager.CacheDaoListener onCache = buildCacheListener(request, exception, listener);

			//make sure "Network ONLY" options does not apply
			String networkPreference = request.getOptions().networkPreference;
			if (!networkPreference.equals("network_only")) {
			//look for cached copy
			cacheManager.findCachedObject(request, onCache);
			}
			else{
				// network_only skips the cache, and the failure path hands the exception to
				// handleCacheMiss, which applies the retry rules.
				onCache.failure(request.getUrl(), exception);
			}
		}
		catch (Throwable e){
			handleCacheError(request, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);

		}


	}


	/**
	 * delivers the result of a finished request to the duplicate requests waiting on the same url
     */
	public void notifyWaitingRequests(final CacheRecord qm, final String url){

		try {
			if (!TextUtils.isEmpty(url)) {
				List<ContentDownloadRequest> waitingList = getWaitingRequests(url);
				if (waitingList != null) {
					// The list is removed before any callbacks run, so duplicates added during
					// delivery go into a new list.
					waitingRequests.remove(url);
					for (ContentDownloadRequest pendingRequest : waitingList) {
						Listeners.DownloadListener waitingListener = (Listeners.DownloadListener) pendingRequest.getListener();
						if (waitingListener != null) {
							try {
								pendingRequest.log("duplicate request completed: " + pendingRequest.getUrl());
								// With a record, each duplicate receives the same record; without
								// one, each receives FAILED_DUPLICATE_REQUESTS. Duplicates with no
								// listener are skipped.
								if (qm != null) {
									waitingListener.onDownloadComplete(url, qm.isFromCache(), qm);
								} else {
									waitingListener.onDownloadError(url, ContentException.ErrorType2.FAILED_DUPLICATE_REQUESTS);
								}
							} catch (Throwable oops) {
								// A listener that throws affects only its own duplicate; the loop
								// goes on to the rest.
								handleCacheError(pendingRequest, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, oops), waitingListener);

							}
						}
					}
				}
			}
		}
		catch (Throwable e){
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
		}
	}



	public void handleHeadRequest(final ContentDownloadRequest request, final CacheRecord qm, final Listeners.DownloadListener listener) {

		try {
			if (qm != null) {

				if (request != null) {

					// The ETag from the HEAD result is copied onto the request before the cache
					// lookup, so the freshness rules in buildCacheListener choose between the
					// cached copy and a new fetch.
					request.setEtag(qm.etag);
					request.log("HEAD request complete for: " + qm.getUrl());
					cacheManager.findCachedObject(request, createCacheListener(request, listener));
				} else {
					//unrecoverable error, there is no request to continue with
					handleRequestError(null, new ContentException(ContentException.ErrorType2.CANT_RECOVER, TAG), listener);
				}


			} else {
				//unrecoverable error, the HEAD request returned no record
				handleCacheError(request, null, new ContentException(ContentException.ErrorType2.CANT_RECOVER, TAG), listener);

			}
		}
		catch (Throwable e){
			handleCacheError(request, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
		}
	}

	public void handleGetRequest(final ContentDownloadRequest request, final CacheRecord qm, final Listeners.DownloadListener listener) {

    	try {
			ICacheManager.CacheDaoListener onCache = new ICacheManager.CacheDaoListener() {

				@Override
				public void success(final CacheRecord hit) {
					try {
						String url = request.getUrl();

						// The entry is ended before delivery, so a request for the same URL made
						// inside the listener becomes active.
						finishRequest(url);

						if (hit != null) {
							listener.onDownloadComplete(url, hit.isFromCache(), hit);
						} else {
							// A successful store that returns no record is treated as a cache
							// error on the fetched record, which deletes it and starts the request
							// again.
							handleCacheError(request, qm, new ContentException(ContentException.ErrorType2.CACHE_ERROR, TAG), listener);
						}

						notifyWaitingRequests(hit, url);
					}
					catch (Throwable e){
						handleCacheError(request, qm, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), listener);
					}
				}

				@Override
				public void failure(String url, ContentException e) {

					try{
						// A failed store goes through the network retry rules as CACHE_ERROR.
						handleRequestError(request, new ContentException(ContentException.ErrorType2.CACHE_ERROR, TAG), listener);
					} catch (Throwable e2) {
						ContentException editionException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
						editionException.setInternalException(e2);
						ReaderManager.reportError(editionException);
					}
				}
			};

			qm.setContentOptions(request.getOptions());
			request.log("GET request complete for: " + qm.getUrl());

			// The fetched record is stored under the request's cache key, and the callback above
			// delivers the stored copy.
			cacheManager.addToCacheAsync(qm, request.getCacheKey(), onCache);
		}
		catch (Throwable e){
			handleCacheError(request, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), (Listeners.DownloadListener) request.getListener());
		}
	}

	/**
	 * queues the request on the download controller and routes its result to the HEAD or GET handler
	 * @param request the request attempting to fetch content
	 */
	public void executeRequest(final ContentDownloadRequest request, final Listeners.DownloadListener listener) {

		try {
			// The routing listener must be in place before enqueue so the controller's result
			// reaches the HEAD or GET handler.
			request.setRequestListener(new Listeners.DownloadListener() {

				@Override
				public void onDownloadComplete(String url, boolean fromCache, Cache.Entry entry) {

					if (entry instanceof CacheRecord) {
						CacheRecord record = (CacheRecord) entry;
						try {
							// HEAD results go to the freshness check; any other method is stored
							// as content.
							switch (request.getMethod()) {

								case Request.Method.HEAD:

									handleHeadRequest(request, record, listener);
									break;

								default:

									handleGetRequest(request, record, listener);
									break;
							}
						} catch (Throwable e) {
							handleCacheError(request, record, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), (Listeners.DownloadListener)request.getListener());
						}
						return;
					}
					// A result that is not a CacheRecord goes straight to the caller's listener as
					// CACHE_ERROR.
					listener.onDownloadError(request.getUrl(), ContentException.ErrorType2.CACHE_ERROR);
				}

				@Override
				public void onDownloadError(String url, BaseError error) {

					try {
						ContentException exception = new ContentException(error, TAG);
						// Controller errors are wrapped in a ContentException and go through the
						// same retry rules as other failures.
						handleRequestError(request, exception, listener);
					} catch (Throwable e) {
						handleCacheError(request, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), (Listeners.DownloadListener)request.getListener());

					}

				}
			});
			downloadController.enqueue(request);
		}
		catch (Throwable e){
			handleCacheError(request, null, new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e), (Listeners.DownloadListener)request.getListener());
		}
	}


	public final void initDownloader(){

		try {
			// Runs on the handler thread. The coordinator receives the same handler, and the ready
			// flag is set only after it has been constructed.
			this.downloader = new DownloadCoordinator(this.mApplication, handler);
			this.downloaderReady = true;
			resumePendingRequests();
		}
		catch(Throwable oops){
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, oops));
		}
	}

	public final void initFileManager(){

		try {
			// The controller is set up with the canonical path of the app's cache directory;
			// fileManagerReady is set only if that call returns.
			downloadController.init(mApplication, mApplication.getCacheDir().getCanonicalPath());
			fileManagerReady = true;
			resumePendingRequests();
		}
		catch(Throwable oops){
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, oops));
		}
	}

}
