/*
 * Tracks downloads handed to the Android DownloadManager, keyed by their URL, and relays progress
 * and failure callbacks to the listeners and items registered for each URL. The constructor wires
 * a completion receiver and a content observer on the downloads provider, starts a daemon timer
 * that fails running downloads older than a timeout, and re-adopts this app's unfinished
 * DownloadManager entries. activeDownloads maps URL to a DownloadRecord holding the
 * DownloadManager id, listeners and items. timestamps maps URL to enqueue time for timeout-enabled
 * downloads and is locked on its own monitor wherever it is read or changed. Most state changes
 * are posted to the handler, and most methods catch and print exceptions rather than throw them.
 */
package unnamed;

import com.sollario.downloads.interfaces.Listeners;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.downloads.interfaces.Listeners.DownloadProgressListener;
import com.sollario.downloads.interfaces.Listeners.ManagedDownloadListener;
import com.sollario.downloads.interfaces.Listeners.NetworkListener;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadCoordinator {

    /**
     * Used as a title prefix: only DownloadManager rows whose title starts with it are restored or
     * listed.
     */
    public String packageName;
    /**
     * URL to enqueue time in epoch millis, present only for downloads started with timeout
     * enabled; the timer task reads it, and an entry is removed once the download is reported or
     * failed.
     */
    public HashMap timestamps;
    /**
     * Created as a daemon timer, so its thread does not keep the process alive.
     */
    public Timer timer;
    public TimerTask checkTask;

    /**
     * Serves both as the timer period, fixed when the task is scheduled, and as the age threshold
     * checked on each run; only the threshold follows later changes.
     */
    public long failureTimeoutMillis = 5000;
    /**
     * Replaces the threshold once the timer finds the device marked offline, so later checks allow
     * 60 seconds instead of 5.
     */
    public long cancelTimeoutMillis = 60000;

    /**
     * URL to DownloadRecord; a URL stays here from enqueue or restore until it is failed, reported
     * or removed.
     */
    public ConcurrentHashMap activeDownloads;

    public DownloadDatabase databaseHelper;

    public DownloadManager downloadManager;

    public DownloadCompleteReceiver completionReceiver;

    /**
     * Runs the posted runnables, the completion receiver and the progress observer, so record and
     * listener changes made through it happen one after another.
     */
    public Handler handler;
    public DownloadProgressObserver progressObserver;

    public Listeners.NetworkListener networkListener;

    public DownloadCoordinator(Context context, Handler handler) {
        try {
            this.handler = handler;

            this.packageName = context.getPackageName();
            this.timestamps = new HashMap();

            // The name is only the thread name; the second argument makes the thread a daemon.
            this.timer = new Timer("DownloadChecker", true);

            // The task must exist before it is scheduled on the next line.
            createTimeoutTask();

            // First run comes one period after construction, then every period; activeDownloads is
            // created only after this, so the task checks it for null.
            this.timer.scheduleAtFixedRate(this.checkTask, this.failureTimeoutMillis, this.failureTimeoutMillis);

            this.activeDownloads = new ConcurrentHashMap();

            this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            // The receiver gets the manager and a back-reference to this coordinator before it is
            // registered, so broadcasts that arrive right away find both set.
            this.completionReceiver = new DownloadCompleteReceiver();
            this.completionReceiver.downloadManager = this.downloadManager;
            this.completionReceiver.coordinator = this;

            // From API 33 the registration call takes an export flag; the completion broadcast is
            // sent by the system download service, so the receiver is registered as exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this.completionReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), null, this.handler, Context.RECEIVER_EXPORTED);
            }
            else {
                // Both branches pass the handler, so onReceive runs on the handler's thread.
                context.registerReceiver(this.completionReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), null, this.handler);
            }

            this.progressObserver = new DownloadProgressObserver(this.handler);
            this.progressObserver.downloadManager = this.downloadManager;
            // Callbacks come from the content observer, keyed by the download URL it resolves.
            this.progressObserver.listener = new Listeners.DownloadProgressListener() {

                @Override
                public void onProgress(long identifier, int progress, String downloadUrl) {
                    try {
                        NetworkUtils2.ensureInitialized();

                        if (DebugFlags.enabled) Log.w("Alex", "[" + progress + "] Progress: " + downloadUrl);

                        // URLs not tracked here, such as entries already failed or removed, are
                        // only logged.
                        DownloadRecord packet = (DownloadRecord) DownloadCoordinator.this.activeDownloads.get(downloadUrl);

                        if (packet != null) {

                            ArrayList _listeners = packet.listeners;

                            Iterator listenerIterator = _listeners.iterator();

                            while (listenerIterator.hasNext()) {
                                Listeners.ManagedDownloadListener listener = (Listeners.ManagedDownloadListener) listenerIterator.next();

                                if (listener != null) {

                                    ArrayList<DownloadItem> _items = packet.items;

                                    Iterator itemIterator = _items.iterator();

                                    while (itemIterator.hasNext()) {

                                        listener.onDownloadProgress(progress, (DownloadItem) itemIterator.next());
                                    }
                                }

                            }
                        }
                        else {
                            if (DebugFlags.enabled) Log.e("Alex", "Packet null for: " + downloadUrl);
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTotalSize(long identifier, String downloadUrl) {
                    try {
                        NetworkUtils2.ensureInitialized();

                        DownloadRecord packet = (DownloadRecord) DownloadCoordinator.this.activeDownloads.get(downloadUrl);

                        if (packet != null) {

                            synchronized (DownloadCoordinator.this.timestamps) {

                                DownloadCoordinator.this.timestamps.remove(downloadUrl);

                                ArrayList _listeners = packet.listeners;

                                Iterator listenerIterator = _listeners.iterator();

                                while (listenerIterator.hasNext()) {

                                    Listeners.ManagedDownloadListener listener = (Listeners.ManagedDownloadListener) listenerIterator.next();

                                    if (listener != null) {

                                        ArrayList<DownloadItem> _items = packet.items;

                                        Iterator itemIterator = _items.iterator();

                                        while (itemIterator.hasNext()) {

                                            listener.onDownloadFailed((DownloadItem) itemIterator.next(), new DownloaderException(DownloaderException.ErrorType2.EXCEPTION));
                                        }
                                    }
                                }
                            }
                        }

                        // Runs even when no record was found; removeDownload then only removes an
                        // absent key.
                        removeDownload(downloadUrl);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // Registered with descendants enabled, so changes to individual download rows under
            // this URI reach the observer too.
            Uri uri = Uri.parse("content://downloads/my_downloads");

            context.getContentResolver().registerContentObserver(uri, true, this.progressObserver);

            this.databaseHelper = new DownloadDatabase(context);

            this.networkListener = new Listeners.NetworkListener() {
                @Override
                public void onNetworkChanged(boolean isConnected) {
                }
            };

            // Added to the shared NetworkUtils2 listener list.
            NetworkUtils2.listeners.add(this.networkListener);

            // Runs last because it needs the download manager, the database helper and
            // activeDownloads, all set above.
            restoreDownloads();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the handler; for a tracked URL it drops the record, deletes the DownloadManager
     * entry and the local database row, then sends the error for each item to each listener. An
     * untracked URL does nothing.
     */
    public void failDownload(String downloadUrl, DownloaderException error) {
        try {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        NetworkUtils2.ensureInitialized();

                        DownloadRecord packet = (DownloadRecord) DownloadCoordinator.this.activeDownloads.get(downloadUrl);

                        if (packet != null) {

                            // The record goes first, so progress callbacks and timer checks after
                            // this point no longer see the URL.
                            DownloadCoordinator.this.activeDownloads.remove(downloadUrl);

                            long identifier = packet.id;

                            // This is the native download - we will make sure that this is removed.
                            DownloadCoordinator.this.downloadManager.remove(new long[]{identifier});

                            // Deletes the local database row as well as the DownloadManager entry.
                            DownloadCoordinator.this.removeDownloadById(identifier);

                            ArrayList _listeners = packet.listeners;

                            Iterator listenerIterator = _listeners.iterator();

                            while (listenerIterator.hasNext()) {

                                Listeners.ManagedDownloadListener listener = (Listeners.ManagedDownloadListener) listenerIterator.next();

                                if (listener != null) {

                                    ArrayList<DownloadItem> _items = packet.items;

                                    Iterator itemIterator = _items.iterator();

                                    while (itemIterator.hasNext()) {

                                        listener.onDownloadFailed((DownloadItem) itemIterator.next(), error);
                                    }
                                }
                            }
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            this.handler.post(runnable);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every DownloadManager row and re-tracks those whose title starts with the package
     * name, that are not tracked yet and are not successful. Each gets a record with no listeners
     * or items, so its later callbacks reach nobody until downloadFileWithHeaders is called for
     * the same URL.
     */
    public void restoreDownloads() {
        try {
            NetworkUtils2.ensureInitialized();

            DownloadManager.Query query = new DownloadManager.Query();

            Cursor cursor = this.downloadManager.query(query);

            if (cursor != null) {

                while (cursor.moveToNext()) {
                    String title = cursor.getString(cursor.getColumnIndex("title"));

                    int status = cursor.getInt(cursor.getColumnIndex("status"));

                    // Filters on the request title, which downloadFileWithHeaders sets from the
                    // filename argument.
                    if (title.startsWith(this.packageName)) {
                        String downloadUri = cursor.getString(cursor.getColumnIndex("uri"));

                        // Skipping tracked URLs keeps their existing listeners and items from
                        // being replaced by empty lists.
                        if (!isDownloading(downloadUri) && status != DownloadManager.STATUS_SUCCESSFUL) {
                            String description = cursor.getString(cursor.getColumnIndex("description"));

                            final long identifier = cursor.getLong(cursor.getColumnIndex("_id"));

                            DownloadRecord packet = new DownloadRecord();
                            ArrayList listeners = new ArrayList();
                            ArrayList items = new ArrayList();

                            packet.id = identifier;
                            packet.listeners = listeners;
                            packet.items = items;

                            // Writes the same status 1 and "downloadmanager" type as a fresh
                            // enqueue, so getEntriesByType("downloadmanager") also returns
                            // restored entries.
                            this.databaseHelper.addEntry(identifier, downloadUri, "", "", 1, "downloadmanager");

                            this.activeDownloads.put(downloadUri, packet);
                        }
                    }
                }

                cursor.close();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the task the timer runs on its own thread; it takes the timestamps lock for the whole
     * pass and calls failDownload, which posts the removal to the handler.
     */
    public void createTimeoutTask() {
        try {
            this.checkTask = new TimerTask() {
                public void run() {
                    try {
                        // Returns at once when nothing is tracked or the map is not yet created.
                        if (DownloadCoordinator.this.activeDownloads != null && DownloadCoordinator.this.activeDownloads.size() > 0) {

                            synchronized (DownloadCoordinator.this.timestamps) {

                                if (DebugFlags.enabled) Log.w("Alex", "Checking download status - mTimestamps: " + DownloadCoordinator.this.timestamps.size());

                                // Holds only URLs that DownloadManager reports as running; pending
                                // or paused downloads are never timed out here.
                                ArrayList downloads = DownloadCoordinator.this.getRunningDownloads();

                                if (downloads != null && downloads.size() > 0) {

                                    // The reason is picked once per pass: REQUEST_TOO_SLOW when
                                    // NetworkUtils2 reports a connection, REQUEST_TIMEOUT_SLOW
                                    // when it does not.
                                    DownloaderException reason = (NetworkUtils2.isConnected ?
                                            new DownloaderException(DownloaderException.ErrorType2.REQUEST_TOO_SLOW) :
                                            new DownloaderException(DownloaderException.ErrorType2.REQUEST_TIMEOUT_SLOW));

                                    if (DebugFlags.enabled) Log.w("Alex", "FailureTimeOut: " + DownloadCoordinator.this.failureTimeoutMillis);

                                    Iterator f = downloads.iterator();

                                    while (f.hasNext()) {
                                        String downloadUrl = (String) f.next();

                                        // Only downloads started with timeout enabled have a
                                        // timestamp, so others are never failed by this task.
                                        if (DownloadCoordinator.this.timestamps.containsKey(downloadUrl)) {
                                            Long timestamp = (Long) DownloadCoordinator.this.timestamps.get(downloadUrl);

                                            long currentTimeMillis = System.currentTimeMillis();

                                            // Example: enqueued at 1000, checked at 7000 with a
                                            // 5000 threshold gives 6000 > 5000, so the download is
                                            // failed; at 5500 it would give 4500 and be kept.
                                            if (currentTimeMillis - timestamp.longValue() > DownloadCoordinator.this.failureTimeoutMillis) {

                                                if (DebugFlags.enabled) Log.w("Alex", "Attempting to cancel: " + downloadUrl);

                                                // When offline, the flag is set to connected and the
                                                // threshold raised to cancelTimeoutMillis for later
                                                // passes; this pass keeps the reason chosen above.
                                                if (!NetworkUtils2.isConnected) {
                                                    NetworkUtils2.setConnected(true);

                                                    DownloadCoordinator.this.setFailureTimeoutMillis(DownloadCoordinator.this.cancelTimeoutMillis);
                                                }

                                                // failDownload only posts the work, so the record is
                                                // removed later on the handler.
                                                DownloadCoordinator.this.failDownload(downloadUrl, reason);

                                                // Removing the timestamp now stops the next pass
                                                // from failing the same URL again before the posted
                                                // removal runs.
                                                DownloadCoordinator.this.timestamps.remove(downloadUrl);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as downloadFileWithHeaders with no extra request headers.
     */
    public void downloadFile(final String url, final String description, final String filename, final ArrayList cookies, final Listeners.ManagedDownloadListener listener, final DownloadItem item, final boolean timeoutEnabled) {
        downloadFileWithHeaders(url, description, filename, cookies, null, listener, item, timeoutEnabled);
    }

    /**
     * Posted to the handler. The first call for a URL enqueues a DownloadManager request and
     * stores a new record; later calls for a tracked URL only append their listener and item, so
     * one download serves several callers.
     */
    public void downloadFileWithHeaders(final String url, final String description, final String filename, final ArrayList cookies, final Map requestHeaders, final Listeners.ManagedDownloadListener listener, final DownloadItem item, final boolean timeoutEnabled) {
        try {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        NetworkUtils2.ensureInitialized();

                        DownloadRecord packet = (DownloadRecord) DownloadCoordinator.this.activeDownloads.get(url);

                        if (DebugFlags.enabled) Log.w("Alex", "Download packet: " + packet);

                        long identifier = (-1L);

                        ArrayList listeners;
                        ArrayList items;

                        if (packet == null) {
                            Uri uri = Uri.parse(url);

                            DownloadManager.Request request = new DownloadManager.Request(uri);
                            request.setDescription(description);
                            // The title comes from the filename; restore and listing keep only
                            // titles starting with the package name.
                            request.setTitle(filename);
                            request.setVisibleInDownloadsUi(DownloadSettings.visible);

                            // Cookies are joined with ";" and no space: ["a=1", "b=2"] becomes
                            // "a=1;b=2".
                            if (cookies != null && cookies.size() > 0) {
                                String cookieString = "";
                                int count = cookies.size();

                                for (int f = 0; f < count; f++) {
                                    if (f == 0) {
                                        cookieString = (String) cookies.get(f);
                                    }
                                    else {
                                        cookieString += (";" + (String) cookies.get(f));
                                    }
                                }

                                request.addRequestHeader("Cookie", cookieString);
                            }

                            // Headers with a null or empty value are skipped.
                            if (requestHeaders != null && requestHeaders.size() > 0) {
                                for (Object key : requestHeaders.keySet()) {
                                    String headerKey = (String) key;
                                    String headerValue = (String) requestHeaders.get(headerKey);

                                    if (!TextUtils.isEmpty(headerValue)) {
                                        request.addRequestHeader(headerKey, headerValue);
                                    }
                                }
                            }

                            // Notification visibility follows the same setting as visibility in
                            // the downloads UI.
                            request.setNotificationVisibility((DownloadSettings.visible ? DownloadManager.Request.VISIBILITY_VISIBLE : DownloadManager.Request.VISIBILITY_HIDDEN));

                            if (timeoutEnabled) {
                                if (DebugFlags.enabled) Log.w("Alex", "Enforcing timeout for: " + url);

                                // The timestamp is written before enqueue, so the timer measures
                                // from just before the request is handed over.
                                synchronized (DownloadCoordinator.this.timestamps) {
                                    DownloadCoordinator.this.timestamps.put(url, System.currentTimeMillis());
                                }
                            }

                            // Returns the id stored in the record and used for status queries,
                            // removal and the local database row.
                            identifier = DownloadCoordinator.this.downloadManager.enqueue(request);

                            DownloadCoordinator.this.databaseHelper.addEntry(identifier, url, "", "", 1, "downloadmanager");

                            packet = new DownloadRecord();

                            packet.id = identifier;

                            listeners = new ArrayList();
                            items = new ArrayList();
                        }
                        else {
                            listeners = packet.listeners;
                            items = packet.items;
                        }

                        // A null listener or item is not added; a record can therefore have empty
                        // lists.
                        if (listener != null) {
                            listeners.add(listener);
                            listeners.trimToSize();
                        }

                        packet.listeners = listeners;

                        if (item != null) {
                            items.add(item);
                            items.trimToSize();
                        }

                        packet.items = items;

                        // Stores both new records and existing ones with the added listener or
                        // item.
                        DownloadCoordinator.this.activeDownloads.put(url, packet);
                    }
                    catch(Throwable e) {
                        e.printStackTrace();

                        try {
                            if (!DownloadCoordinator.this.activeDownloads.containsKey(url)) {
                                synchronized (DownloadCoordinator.this.timestamps) {
                                    DownloadCoordinator.this.timestamps.remove(url);
                                }

                                if (listener != null) {
                                    listener.onDownloadFailed(item, new DownloaderException(DownloaderException.ErrorType2.EXCEPTION));
                                }
                            }
                        }
                        catch(Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
            };

            this.handler.post(runnable);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted to the handler. For a tracked URL it writes a database entry with status 7 and the
     * filename, clears any timeout entry, and calls onDownloadStarted with the id and filename for
     * each item on each listener. The record is then removed whether or not it was found.
     */
    public void notifyDownloadFailed(final long identifier, final String filename, final String url) {
        try {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        NetworkUtils2.ensureInitialized();

                        DownloadRecord packet = (DownloadRecord) DownloadCoordinator.this.activeDownloads.get(url);

                        if (packet != null) {

                            // Update status of download
                            DownloadCoordinator.this.databaseHelper.addEntry(identifier, url, filename, "", 7, "downloadmanager");

                            synchronized (DownloadCoordinator.this.timestamps) {

                                // Remove from timeout list
                                if (DownloadCoordinator.this.timestamps.containsKey(url)) {

                                    DownloadCoordinator.this.timestamps.remove(url);
                                }
                            }

                            ArrayList listeners = packet.listeners;

                            if (listeners != null && listeners.size() > 0) {
                                Iterator f = listeners.iterator();

                                while (f.hasNext()) {
                                    Listeners.ManagedDownloadListener listener = (Listeners.ManagedDownloadListener) f.next();

                                    if (listener != null) {
                                        ArrayList items = packet.items;

                                        Iterator itemIterator = items.iterator();

                                        while (itemIterator.hasNext()) {

                                            DownloadItem item = (DownloadItem) itemIterator.next();

                                            listener.onDownloadStarted(identifier, filename, item);
                                        }
                                    }
                                }
                            }
                        }

                        DownloadCoordinator.this.activeDownloads.remove(url);
                    }
                    catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            this.handler.post(runnable);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the caller's thread, not posted. It removes the record, then deletes its
     * DownloadManager entry; an untracked URL only triggers a map removal.
     */
    public void removeDownload(String uri) {
        try {
            NetworkUtils2.ensureInitialized();

            DownloadRecord packet = (DownloadRecord) this.activeDownloads.get(uri);

            this.activeDownloads.remove(uri);

            if (packet != null) {
                this.downloadManager.remove(new long[] { packet.id });
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the tracked URLs whose DownloadManager status is running, an empty list if none are,
     * and null when nothing is tracked or an exception occurs. The timer task uses it.
     */
    public ArrayList getRunningDownloads() {
        try {
            NetworkUtils2.ensureInitialized();

            if (this.activeDownloads != null) {

                synchronized (this.activeDownloads) {
                    if (this.activeDownloads.size() > 0) {

                        Set set = ((AbstractMap) this.activeDownloads).keySet();

                        if (set != null && set.size() > 0) {

                            ArrayList list = new ArrayList();

                            Iterator iterator = set.iterator();

                            while (iterator.hasNext()) {
                                String uri = (String) iterator.next();

                                // Makes one DownloadManager query per tracked URL.
                                int status = getDownloadStatus(uri);

                                // getDownloadStatus returns -1 when the URL has no record, no
                                // matching row, or the query throws.
                                if (status != -1 && status == DownloadManager.STATUS_RUNNING) {
                                    list.add(uri);
                                }
                            }

                            list.trimToSize();

                            return list;
                        }
                        else {
                            // Only reached when the map had entries but its key set was empty; the
                            // method then returns null.
                            restoreDownloads();
                        }
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Queries DownloadManager by the record's id and returns its status column, or -1 when the URL
     * is not tracked, the row is gone, or an exception occurs.
     */
    public int getDownloadStatus(String uri) {
        try {
            NetworkUtils2.ensureInitialized();

            DownloadRecord packet = (DownloadRecord) this.activeDownloads.get(uri);

            if (packet != null) {

                long downloadId = packet.id;

                DownloadManager.Query query = new DownloadManager.Query();

                query.setFilterById(downloadId);

                Cursor cursor = this.downloadManager.query(query);

                if (cursor != null) {

                    if (cursor.moveToFirst()) {

                        int status = cursor.getInt(cursor.getColumnIndex("status"));

                        // The cursor is closed before returning, and again below when no row
                        // matched.
                        cursor.close();

                        return status;
                    }

                    cursor.close();
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Checks only the local map, so restored entries count and DownloadManager's own state is not
     * consulted.
     */
    public boolean isDownloading(String downloadUri) {
        return this.activeDownloads.containsKey(downloadUri);
    }

    /**
     * Returns DownloadManager id to DownloadInfo for each of this app's rows (title starts with
     * the package name) that has not failed, or null when the query yields no cursor or throws.
     * Failed rows are handed to failDownload, which does nothing for URLs not tracked here.
     */
    public HashMap queryDownloadRecords() {
        try {
            NetworkUtils2.ensureInitialized();

            DownloadManager.Query query = new DownloadManager.Query();

            Cursor cursor = this.downloadManager.query(query);

            if (cursor != null) {

                HashMap list = new HashMap();

                while (cursor.moveToNext()) {
                    String title = cursor.getString(cursor.getColumnIndex("title"));

                    int status = cursor.getInt(cursor.getColumnIndex("status"));

                    if (title.startsWith(this.packageName)) {
                        // Map keys are boxed Long ids, so lookups must use Long values.
                        long downloadId = cursor.getInt(cursor.getColumnIndex("_id"));

                        String downloadUri = cursor.getString(cursor.getColumnIndex("uri"));

                        if (status != DownloadManager.STATUS_FAILED) {
                            String mediaType = null;
                            String description = cursor.getString(cursor.getColumnIndex("description"));

                            String local = cursor.getString(cursor.getColumnIndex("local_uri"));

                            if (DebugFlags.enabled) Log.w(this.getClass().getSimpleName(), "[" + downloadId + "][" + title + "][" + downloadUri + "][" + description + "][" + mediaType + "][" + local + "][" + DownloadStatus.statusToString(status) + "]");

                            DownloadInfo info = new DownloadInfo();
                            info.id = downloadId;
                            info.uri = downloadUri;
                            info.description = description;
                            info.localUri = local;
                            info.status = status;
                            info.title = title;

                            list.put(downloadId, info);
                        }
                        else {
                            if (DebugFlags.enabled) Log.w("Alex", "Download failed for: [" + title + "][" + downloadUri + "][" + status + "]");

                            if (status == DownloadManager.STATUS_FAILED) {
                                failDownload(downloadUri, new DownloaderException(DownloaderException.ErrorType2.EXCEPTION));
                            }
                        }
                    }
                }

                cursor.close();

                return list;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads every row of the local "entry" table and keeps those whose downloadtype equals type;
     * an empty or null stored type never matches. Returns an empty list when none match, and null
     * on a null cursor or an exception.
     */
    public ArrayList getEntriesByType(String type) {
        try {
            NetworkUtils2.ensureInitialized();

            SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

            String table = "entry";
            String[] projection = null;
            String selection = null;
            String[] selectionArgs = null;
            String groupBy = null;
            String having = null;
            String orderBy = null;

            Cursor cursor = db.query(table, projection, selection, selectionArgs, groupBy, having, orderBy);

            if (cursor != null) {

                ArrayList list = new ArrayList();

                while (cursor.moveToNext()) {

                    int identifier = cursor.getInt(cursor.getColumnIndex("_id"));

                    String uri = cursor.getString(cursor.getColumnIndex("uri"));

                    String fileName = cursor.getString(cursor.getColumnIndex("fileName"));

                    String description = cursor.getString(cursor.getColumnIndex("description"));

                    int status = cursor.getInt(cursor.getColumnIndex("status"));

                    String downloadtype = cursor.getString(cursor.getColumnIndex("downloadtype"));

                    if (DebugFlags.enabled) Log.i(this.getClass().getSimpleName(), "[" + identifier + "][" + uri + "][" + fileName + "][" + description + "][" + DownloadStatus.statusToString(status) + "][" + downloadtype + "]");

                    if (!TextUtils.isEmpty(downloadtype) && downloadtype.equals(type)) {
                        DownloadInfo entry = new DownloadInfo();
                        entry.id = identifier;
                        entry.uri = uri;
                        entry.fileName = fileName;
                        entry.description = description;
                        entry.status = status;

                        list.add(entry);
                    }
                }

                cursor.close();

                list.trimToSize();

                return list;
            }
            else if (DebugFlags.enabled) {
                Log.e(this.getClass().getSimpleName(), "Error - cursor was null");
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Deletes the DownloadManager entry and then the local database row; the row is deleted even
     * when DownloadManager removed nothing, but neither happens when the manager is null.
     */
    public void removeDownloadById(long id) {
        try {
            NetworkUtils2.ensureInitialized();

            DownloadManager _downloadManager = this.downloadManager;

            if (_downloadManager != null) {

                int removed = _downloadManager.remove(new long[]{id});

                this.databaseHelper.removeEntry(id);

                if (DebugFlags.enabled) {
                    if (removed > 0) Log.w("Alex", "Successfully removed: " + id);
                    else Log.e("Alex", "Could not remove: " + id);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the age threshold read by the timer task changes; the timer keeps the period it was
     * scheduled with.
     */
    public void setFailureTimeoutMillis(long timeout) {
        try {
            this.failureTimeoutMillis = timeout;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
}
