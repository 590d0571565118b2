/*
 * Runs one or more cache requests as fallbacks, either on the calling thread or on the AsyncTask
 * thread pool. executeAsync gives each batch a new id and runs executeSync in the background. On
 * the main thread it delivers the result unless markActive was called with that id. The shared
 * activeRequestIds table therefore acts as a cancel list, cleared per id after delivery.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.SparseBooleanArray;

import ch.nth.networking.hauler.Listener;
import ch.nth.networking.hauler.Parser;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestExecutor {
    public static final SparseBooleanArray activeRequestIds = new SparseBooleanArray();
    public static final AtomicInteger requestCounter = new AtomicInteger();

    public static SparseBooleanArray getActiveIds() {
        return activeRequestIds;
    }

    public static void markActive(int callbackId) {
        activeRequestIds.put(callbackId, true);
    }

    public static CacheResponse executeSync(Parser parser, CacheRequestBase... requests) {
        CacheResponse mResponse = new CacheResponse();
        // Null or empty input produces a response that carries an IllegalArgumentException error;
        // no exception is thrown to the caller.
        if (requests == null || requests.length == 0) {
            mResponse.setError(new CacheError("Hauler", new IllegalArgumentException("no requests provided")));
            return mResponse;
        }
        // Requests are tried in order. The first successful response is returned on its own.
        // Unsuccessful ones are collected in mResponse, which is returned only if none succeeds.
        for (CacheRequestBase request : requests) {
            CacheResponse cacheResponse = request.execute(parser);
            mResponse.addResponse(cacheResponse);
            if (cacheResponse != null && cacheResponse.isSuccessful()) {
                return cacheResponse;
            }
        }
        return mResponse;
    }

    public static int executeAsync(final Listener listener, final Parser parser, final CacheRequestBase... requests) {
        // Ids start at 1 and increase by one per call, shared across all callers.
        final int currentId = requestCounter.incrementAndGet();
        if (requests != null) {
            for (CacheRequestBase request : requests) {
                request.setRequestId(currentId);
            }
        }
        new AsyncTask<Void, Void, CacheResponse>() {
            public CacheResponse runInBackground(Void... voids) {
                return RequestExecutor.executeSync(parser, requests);
            }

            public void deliverResult(CacheResponse cacheResponse) {
                boolean isActive = RequestExecutor.getActiveIds().get(currentId);
                // A marked id means the caller no longer wants the result, so the listener is
                // skipped. The id is deleted either way, so the table does not keep entries for
                // finished requests.
                if (listener != null && !isActive) {
                    listener.onResult(cacheResponse);
                }
                RequestExecutor.getActiveIds().delete(currentId);
            }

            @Override
            public CacheResponse doInBackground(Void... voids) {
                return runInBackground(voids);
            }

            @Override
            public void onPostExecute(CacheResponse cacheResponse) {
                deliverResult(cacheResponse);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return currentId;
    }
}
