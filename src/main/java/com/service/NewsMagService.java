/*
 * Background download service for news issues. It keeps the current feed list in downloads and a
 * map of items by id, which is saved to and loaded from download_info.ser. A Timer calls
 * refreshFeeds at once and then every 20 minutes, and an alarm is set for two hours ahead. Item
 * actions are chosen by the item's state ordinal and often run on new threads or background tasks.
 * Download tasks report back through update. A shared activeDownloads counter, raised in
 * startDownload and resumeDownload and lowered in finishDownload, keeps at most ten transfers
 * running. Most list changes lock on the service instance.
 */
package com.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.activity.SmediaReaderActivity;
import com.util.AlarmReceiver;
import com.view.IssueEditionView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiTask;
import unnamed.AppConfig;
import unnamed.AppEvent;
import unnamed.AppStrings;
import unnamed.DownloadLinkTask;
import unnamed.DownloadStatus;
import unnamed.DownloadTask;
import unnamed.EventHandler;
import unnamed.EventHub;
import unnamed.FeedRefreshTask;
import unnamed.FetchLinkTask;
import unnamed.FileFetchTask;
import unnamed.LibrarySearch;
import unnamed.NewsItem;
import unnamed.ObjectStore;
import unnamed.PageDocument;
import unnamed.PreferenceStore;
import unnamed.PublicationConfig;
import unnamed.RefreshExtras;
import unnamed.RefreshFeedsEvent;
import unnamed.Screen;
import unnamed.StorageUtils;

//***************************************************NewsMag Service***********************************************************//
public class NewsMagService extends DownloadService {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    protected List<NewsItem> downloads = new ArrayList<>();
    /**
     * Items keyed by id, loaded in onCreate and written by saveDownloadInfo. It is used for
     * library search and as a fallback lookup in handleItemById.
     */
    public Map<String, NewsItem> downloadMap = new HashMap<>();

    private final long refreshIntervalMs = 20 * 60 * 1000; // 20 minutes interval
    private Timer refreshTimer = null;
    /**
     * Only saveDownloadInfo locks on this object, so saving does not wait for the methods that
     * lock the service itself.
     */
    private Object lock = new Object();
    /**
     * Null until one of the collectItemsSkipping methods stores it. The task callbacks, update and
     * openReader all read this field.
     */
    private PageDocument analytics;
    private PreferenceStore statsLogger;

    @Override
    public void onCreate() {
        // A null result from the store leaves an empty map, so later lookups never run on null.
        downloadMap = (Map<String, NewsItem>) ObjectStore.read(this, "download_info.ser");
        if (downloadMap == null)
            downloadMap = new HashMap<>();
        statsLogger = new PreferenceStore(this);
        super.onCreate();
        EventHub.getInstance().register(this);

        startRefreshSchedule();
    }

    @Override
    public void onDestroy() {
        EventHub.getInstance().unregister(this);

        stopRefreshTimer();

        super.onDestroy();
    }

    private void startRefreshSchedule() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // With delay 0 the first refresh runs at once on the timer's own thread, then every
            // 1,200,000 ms. The null check stops a second call from starting a second timer.
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    Log.i("DownloadService", "run: " + this.toString() + " start refresh : " + new Date().toString());
                    refreshFeeds();
                }
            }, 0, refreshIntervalMs);
        }
        // also schedule a one-off alarm in two hours

        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // The fixed request code together with FLAG_UPDATE_CURRENT reuses the same PendingIntent.
        // Each call therefore replaces the pending alarm instead of adding another, due 7,200,000
        // ms from now.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 8888, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 120 * 60 * 1000, pendingIntent);
    }

    private void stopRefreshTimer() {
        cancelAll();

        if (refreshTimer != null) {
            refreshTimer.cancel();
            // Clearing the field lets startRefreshSchedule create a fresh timer later.
            refreshTimer = null;
        }
    }

    /**
     * Returns the not-ready issues from position 2 onward. For example, five not-ready items give
     * three, and two or fewer give an empty list. The not-ready list is rebuilt on every loop
     * pass.
     */
    public List<NewsItem> collectItemsSkipping2(PageDocument analytics) {
        this.analytics = analytics;
        List<NewsItem> items = new ArrayList<NewsItem>();
        for (int i = 2; i < getNotReadyIssues().size(); i++) {
            items.add(getNotReadyIssues().get(i));
        }
        return items;
    }

    /**
     * Same as collectItemsSkipping2 but skips only the first not-ready issue.
     */
    public List<NewsItem> collectItemsSkipping1(PageDocument analytics) {
        this.analytics = analytics;
        List<NewsItem> items = new ArrayList<NewsItem>();
        for (int i = 1; i < getNotReadyIssues().size(); i++) {
            items.add(getNotReadyIssues().get(i));
        }
        return items;
    }

    @Override
    public void update(Observable obs, Object obj) {
        // Called by FileFetchTask instances, which register this service as an observer in
        // startDownload. Ids not found in downloads are ignored.
        DownloadTask task = (DownloadTask) obs;
        NewsItem item = NewsItem.findById(downloads, task.getId());
        if (item == null) {
            return;
        }
        // status 0 reports progress, 3 completion
        switch (task.getStatus()) {
            case 0:
                int progress = (int) task.getProgress();
                // Progress is cut to a whole number, so listeners are told only when the
                // percentage changes. For example, 41.2 then 41.9 publish once.
                if (progress != item.getProgress()) {
                    item.setProgress(progress);
                    item.publishChanges();
                }
                break;
            case 3:
                item.setDownloadDate(new Date());
                item.publishChanges();
                // The time since the last issue click is sent in whole seconds.
                this.analytics.trackDownload(item.getId(), DownloadStatus.COMPLETE, IssueEditionView.lastClickDate, secondsSince(IssueEditionView.lastClickDate), "Nil");
                handleItemById(this, task.getId(), Action.notify);
                break;
            case 5:
                // Status 5 is acted on only while the item is downloading, so repeated reports
                // after a state change do nothing.
                if (item.getState() == NewsItem.State.downloading) {
                    handleItemById(this, task.getId(), Action.notify);
                    task.release();
                }
                break;

            default:
        }
    }

    private long secondsSince(Date date) {
        // Integer division drops the remainder, so 2,500 ms gives 2.
        return ((new Date().getTime() - date.getTime()) / 1000);
    }


    protected ApiTask createFetchTask(NewsItem item) {
        return new FetchLinkTask(this, item, createTaskCallback(analytics));
    }

    protected ApiTask createDownloadTask(NewsItem item) {
        return new DownloadLinkTask(this, item, createTaskCallback(analytics));
    }

    private void sendPendingRequest(NewsItem item) {
        this.postParams(item, this.createDownloadTask(item));
    }

    /**
     * The id must belong to an item in downloads, because the lookup result is used without a
     * check. The slot is freed and the next queued item started while holding the service lock.
     */
    protected void finishDownload(Context context, String id) {
        synchronized (this) {
            NewsItem item = NewsItem.findById(downloads, id);
            DownloadTask task = item.getFetchTask();
            if (task != null) {
                task.stop();
            }
            DownloadService.activeDownloads.decrementAndGet();
            startNextQueued(context);
        }
    }

    private void handleAction(NewsItem item, Action action, Context context) {
        DownloadTask ts = item.getFetchTask();
        if (ts != null) {
            // A click always pauses, whatever the task status. A notify pauses only for status 5
            // or 2, and status 3 with a notify starts unzipping instead.
            if ((action == Action.notify && (ts.getStatus() == 5 || ts.getStatus() == 2)) || action == Action.click) {
                item.setState(NewsItem.State.pauseDownload);
                finishDownload(context, item.getId());
            } else if (ts.getStatus() == 3) {
                item.setState(NewsItem.State.unzipping);
                startUnzip(context, item);
            }
        }
    }

    public void mergeDownloadList(List<NewsItem> listDownloads) {
        synchronized (this) {
            try {


                // Merging needs a non-empty current list of the same size with the same first id.
                // For example, [A,B,C] then [A,C,B] merges, while [B,A,C] replaces the list.
                boolean merging = (downloads.size() > 0) && (listDownloads.size() == downloads.size()) && listDownloads.get(0).getId().equals(downloads.get(0).getId());
                // if merging (same size and same first ID), use existing ordering
                if (merging) {
                    // Each incoming item is matched by id against every current item. The current
                    // objects and their order are kept; only changed versions are copied over.
                    for (int i = 0; i < listDownloads.size(); i++) {
                        for (int j = 0; j < downloads.size(); j++) {
                            if (listDownloads.get(i).getId().equals(downloads.get(j).getId())) { // the same ID means the same item
                                NewsItem dlitem = listDownloads.get(i);
                                NewsItem existingItem = downloads.get(j);
                                if (dlitem.getVersion() != existingItem.getVersion()) {
                                    if (existingItem.getState() == NewsItem.State.goodToRead) {
                                        // remove the previously downloaded copy first
                                        handleItem(this, existingItem, Action.delete);
                                        // An item that was ready to read loses its downloaded
                                        // folder when its version changes, so it must be fetched
                                        // again.
                                        StorageUtils.deleteFolder(this, existingItem.getFileKey());
                                    }
                                    StorageUtils.deleteFile(this, existingItem.getCoverName());
                                    existingItem.setVersion(dlitem.getVersion());
                                    existingItem.publishChanges();
                                }
                            }
                        }
                    }
                    Log.v("Version", "Meron");
                    refreshWithMessage(true, listDownloads.size() + "--" + downloads.size());
                    EventHub.getInstance().post(new AppEvent(AppEvent.Type.RRESH_DATA_NEW_STAND));
                } else {
                    Log.v("Version", "None");
                    // The whole list is replaced by the new objects. Items the saved map marks
                    // ready to read get back their state and file key, so finished downloads
                    // survive the swap.
                    downloads.clear();
                    downloads.size();
                    downloads.addAll(listDownloads);
                    for (NewsItem item : listDownloads) {
                        NewsItem itemx = downloadMap.get(item.getId());
                        if (itemx != null && itemx.getState() == NewsItem.State.goodToRead) {
                            item.setState(itemx.getState());
                            item.setFileKey(itemx.getFileKey());
                        }
                    }
                    broadcastRefresh(true);

                    EventHub.getInstance().post(new AppEvent(AppEvent.Type.RRESH_DATA_NEW_STAND));
                }
            } catch (Exception e) {
                // Any exception ends the merge where it happened, and neither the refresh
                // broadcast nor the event is sent.
                e.printStackTrace();
            }

        }
    }

    @Override
    public List<NewsItem> getSortedDownloads() {
        try {
            NewsItem.sort(downloads);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the service's own list, not a copy, so callers see later changes.
        return downloads;
    }

    @Override
    public List<NewsItem> getReadyIssues() {
        List<NewsItem> readyIssues = new ArrayList<>();
        for (NewsItem item : downloads) {
            if (item.isReady()) {
                readyIssues.add(item);
            }
        }

        return readyIssues;
    }

    @Override
    public List<NewsItem> getNotReadyIssues() {
        List<NewsItem> notReadyIssues = new ArrayList<>();
        // Builds a new list on each call, keeping list order.
        for (int _item = 0; _item < downloads.size(); _item++) {
            if (!downloads.get(_item).isReady()) {
                notReadyIssues.add(downloads.get(_item));
            }
        }
        return notReadyIssues;
    }

    public void postParams(NewsItem item, ApiTask task) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", item.getId());
            json.put("deviceid", AppConfig.getDeviceId(this));
            json.put("email", AppConfig.email);
        } catch (JSONException e1) {
            // A failed put is only logged, and the partly filled object is still sent.
            e1.printStackTrace();
        }
        Log.e("JSON_PARAM", json.toString());
        task.execute(json);
    }

    @Override
    protected void startNextQueued(Context context) {
        synchronized (this) {

            // Starts at most one item per call: the first queued one in list order.
            for (NewsItem m : downloads) {
                if (m.getState() == NewsItem.State.queuedDownload) {
                    handleItem(context, m, Action.notify);
                    break;
                }
            }
        }

    }


    @Override
    public void saveDownloadInfo() {
        synchronized (lock) {
            List<NewsItem> listHomeFeeds = new ArrayList<>();
            // Copies downloads first, then adds every item to the map by id. Entries are never
            // removed here, so items that drop out of the feed stay in the saved file.
            listHomeFeeds.addAll(downloads);
            statsLogger.putInt("num_home_feed", listHomeFeeds.size());
            for (NewsItem item : listHomeFeeds) {
                downloadMap.put(item.getId(), item);
            }
            ObjectStore.write(this, downloadMap, "download_info.ser");
        }

    }

    @Override
    protected boolean startDownload(String newspaperId, URL url, String outpath) {
        // Any null argument, or a URL without a path, returns false without creating a task.
        if ((newspaperId != null) && (url != null) && (url.getPath() != null) && (outpath != null)) {
            boolean response = false;
            NewsItem data = NewsItem.findById(downloads, newspaperId);
            if (data != null) {
                try {
                    synchronized (DownloadService.activeDownloads) {
                        FileFetchTask task = new FileFetchTask(url, outpath, downloadConfig, newspaperId);
                        data.setUrlKey(DownloadService.keyFromUrl(url.toString()));
                        data.setFetchTask(task);
                        // at most 10 downloads run at once, the rest wait paused
                        if (DownloadService.activeDownloads.intValue() < 10) {
                            DownloadService.activeDownloads.incrementAndGet();
                            response = true;
                        } else {
                            task.pause();
                        }
                        task.addObserver(this);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return response;
        }
        return false;
    }

    @Override
    protected boolean resumeDownload(Context context, String newspaperId) {
        synchronized (this) {
            NewsItem item = NewsItem.findById(downloads, newspaperId);
            if (item != null) {
                boolean response = false;
                DownloadTask task = item.getFetchTask();
                // When all ten slots are taken nothing changes and false is returned.
                if (DownloadService.activeDownloads.intValue() < 10) {
                    if (task != null) {
                        task.resume();
                    } else {
                        // no task yet: start a new download from the history entry
                        NewsItem old = NewsItem.findById(history, newspaperId);
                        if (old == null) {
                            return false;
                        }
                        // startDownload counts its own slot, so this path returns straight away
                        // and skips the increment below.
                        return startDownload(newspaperId, DownloadService.toUrl(old.getUrl()), StorageUtils.getDownloadPath(context));
                    }
                    DownloadService.activeDownloads.incrementAndGet();
                    response = true;
                }
                return response;
            }
        }
        return false;
    }

    @EventHandler
    public void subscribeRefreshFeeds(RefreshFeedsEvent refreshEvent) {
        throw null;
    }

    @EventHandler
    public void goingToSearchLibrary(AppEvent event) {
        // Other event types are ignored. Results come from the saved map, not from the current
        // feed.
        if (event.type == AppEvent.Type.SEARCH_LIBRARY) {
            List<NewsItem> list = searchLibrary(event.keyword);
            EventHub.getInstance().post(new AppEvent(AppEvent.Type.SEARCH_LIBRARY_RESULT, list));
        }
    }


    @Override
    public void refreshFeeds() {
        // The lock makes a timer-driven refresh wait for the other locked methods, such as a merge
        // in progress.
        synchronized (this) {
            JSONObject json = new JSONObject();
            List<RequestBody> listBody = new ArrayList<>();

            try {
                json.put("appver", getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName);
                json.put("osver", Build.VERSION.RELEASE);
                json.put("deviceid", AppConfig.getDeviceId(getBaseContext()));
                json.put("email", AppConfig.accountEmail);
                Log.v("Params",json.toString());
                listBody.add(RequestBody.create(json.toString(), MEDIA_TYPE_JSON));
            } catch (Exception e) {
                e.printStackTrace();
                // If building the JSON fails, the request is still posted, possibly with an empty
                // body list.
                Log.e("DownloadService", e.getMessage());
            }


            ApiTask task = new FeedRefreshTask(getBaseContext(), createTaskCallback(analytics));
            postRequest(listBody, task);
        }

    }

    @Override
    public void broadcastRefresh(boolean notify) {
        Intent intent = new Intent(getResources().getString(AppStrings.smedia_broadcast_refresh));
        intent.putExtra(RefreshExtras.NOTIFY, notify);
        // The status extra is always "SUCCESS", and only the notify flag varies.
        intent.putExtra(RefreshExtras.STATUS, "SUCCESS");
        sendBroadcast(intent);
    }

    @Override
    public void handleItemById(Context context, String id, Action action) {
        NewsItem mag = NewsItem.findById(downloads, id);
        if (mag == null) {
            // Falls back to the saved map, so items missing from the current feed can still be
            // acted on. If neither has the id, handleItem gets null and does nothing.
            mag = this.downloadMap.get(id);
        }
        handleItem(context, mag, action);
    }

    @Override
    public void handleItem(Context context, NewsItem item, Action action) {
        if (item != null) {
            NewsItem.State state = item.getState();
            // the cases are ordinals of NewsItem.State
            switch (state.ordinal()) {

                case 1:
                    // Work that may block runs off the calling thread, both here and in the
                    // state-3 case.
                    new Thread(() -> sendPendingRequest(item)).start();
                    break;

                case 3:
                    new Thread(() -> handleAction(item, action, context)).start();
                    break;

                case 4:
                    new SendOrPauseTask(this, this, item).execute(new Boolean[]{true});
                    break;

                case 5:
                    new SendOnSuccessTask(this, this, item).execute(new Boolean[]{true});
                    break;

                case 7:
                    // For the ready state, a click opens the item and a delete resets it to
                    // available and saves the map. Other actions do nothing.
                    if (action == Action.click) {
                        openItem(context, item);
                    } else if (action == Action.delete) {
                        item.setState(NewsItem.State.available);
                        saveDownloadInfo();
                    }
                    break;
                default:
            }
            // Only changes made on this thread, as in the case-7 branch, are published here.
            // Threads and tasks started above change the item later.
            if (item.hasChanged()) {
                item.publishChanges();
            }
        }
    }

    @Override
    public void openReader(Context context, NewsItem item, int pageToOpen, String article_id, boolean isForSearchLibrary) {
        final SmediaReaderActivity viewer = SmediaReaderActivity.newInstance(analytics);
        Intent target = new Intent(this, viewer.getClass());
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("file_key", item.getFileKey());
        bundle.putString("newsfeed_id", item.getId());
        bundle.putString("date_info", item.getDateInfo());
        bundle.putInt("page_num", pageToOpen);
        bundle.putString("publisher", AppConfig.publisher);
        bundle.putString("publication", PublicationConfig.publication);
        bundle.putString("folder_name", AppConfig.publisher);
        bundle.putString("copy_right_new", AppConfig.copyright);
        bundle.putBoolean("article_box_enabled", AppConfig.articleBoxEnabled);
        if (isForSearchLibrary)
            bundle.putBoolean("is_for_search_library", true);
        bundle.putString("article_id", article_id);
        target.putExtras(bundle);
        // The issue folder path is the issues directory joined directly to the file key.
        File destFolder = new File(StorageUtils.getIssuesDir(context) + item.getFileKey());
        if (destFolder.isDirectory()) {
            analytics.trackScreen(Screen.READER, item.getId());
            startActivity(target);
        } else { // folder not found, the issue has to be downloaded again
            // A missing folder resets the item so it can be downloaded again, and the reader is
            // not started.
            item.setState(NewsItem.State.available);
            showMessage(false, "Please Download again.");
        }
    }

    public List<NewsItem> searchLibrary(String keyword) {
        List<NewsItem> downloadedList = new ArrayList<NewsItem>();
        Collection<NewsItem> values = downloadMap.values();
        for (NewsItem item : values) {
            if (item.getState() == NewsItem.State.goodToRead) {
                downloadedList.add(item);
            }
        }
        // Only items marked ready to read in the saved map are searched, after sorting.
        NewsItem.sort(downloadedList);
        return LibrarySearch.getInstance().search(this, downloadedList, keyword);
    }

}
