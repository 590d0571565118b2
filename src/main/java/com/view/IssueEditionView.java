/*
 * Displays one edition as a list item (thumbnail, date, page count, download hint and progress,
 * delete button) and turns taps into edition actions and analytics events. The view observes an
 * Edition: update() stores it, posts loadThumbnail() to the UI thread, then posts
 * updateForState(), which sets widget visibility for the state and ends in updateTexts().
 * Thumbnail taps pass a one-second debounce and are routed by edition state to EditionManager
 * actions. Delete taps remove the stored edition. The static lastClickDate is shared by every
 * instance. setAnalytics must be called before taps that reach the analytics calls.
 */
package com.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.service.EditionService;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import unnamed.AnalyticsTracker;
import unnamed.ConnectionDetector;
import unnamed.DateFormatter;
import unnamed.DownloadAction;
import unnamed.Edition;
import unnamed.EditionDatabase;
import unnamed.EditionManager;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.NetworkUtil;
import unnamed.PageDocument;
import unnamed.StorageUtil;
import unnamed.Strings;
import unnamed.Styleables;
import unnamed.ThumbnailCache;

public class IssueEditionView extends LinearLayout implements View.OnClickListener,
    Observer {

    private RobotoTextView downloadHint;
    private RobotoTextView pageInfo;
    private RobotoTextView dateInfo;
    private ImageView thumbnail;
    private ImageView deleteButton;
    private ImageView downloadHintIcon;
    private View thumbnailMask;
    private ProgressBar downloadProgress;
    private Edition edition;
    /**
     * Last state applied by updateForState, so the downloading case can tell a transition into
     * downloading from a repeated progress update.
     */
    private Edition.State state = Edition.State.available;
    private ProgressBar refreshProgress;
    /**
     * Upper bound for progress values; it matches the progress bar maximum set in initViews.
     */
    private int maxProgress = 100;
    /**
     * Minimum change in percent needed before the progress bar is redrawn.
     */
    private int progressThreshold = 2;
    /**
     * Only read in inflateLayout. While false, viewType alone picks the layout.
     */
    private boolean isLibrary = false;
    private Activity activity;
    private PageDocument analytics;
    private String pagesSuffix;
    /**
     * Read from the isMain attribute, defaulting to 0. 0 selects the main item layout, -1 the
     * back-issue layout, and any other value the library layout. Value 1 also keeps updateForState
     * from enabling the thumbnail.
     */
    private int viewType;
    /**
     * Per-instance time of the last tap, from SystemClock.elapsedRealtime, used for the one-second
     * debounce.
     */
    private long lastClickTime = 0;
    /**
     * Static, so it holds the time of the last tap on any IssueEditionView. It feeds the
     * elapsed-seconds figure sent with download events.
     */
    public static Date lastClickDate;

    public IssueEditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typed array is recycled before initViews, so viewType must be read first because
        // inflateLayout depends on it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            Styleables.IssueEditionView);
        viewType = typedArray.getInteger(Styleables.IssueEditionView_isMain, 0);
        typedArray.recycle();
        initViews(context);
    }

    private long secondsSince(Date date) {
        // A null date counts as now, so the result is 0 instead of a NullPointerException.
        if (date == null) {
            date = new Date();
        }
        // Integer division truncates. A date 1999 ms ago gives 1, and one 90000 ms ago gives 90.
        return (new Date().getTime() - date.getTime()) / 1000;
    }

    private void deleteIssue() {
        // Removes the database row first, then asks the service to delete, removes the folder and
        // file, and marks the edition not downloaded. It then tracks the deletion and forces a
        // refresh for this edition id so observers see the new state.
        new EditionDatabase(getContext()).deleteEdition(
            edition.getId());
        EditionManager.getInstance().performEditionAction(activity, edition, EditionService.Action.delete);
        StorageUtil.deleteFolder(this.activity,
            edition.getFolderName());
        StorageUtil.deleteFile(this.activity,
            edition.getFileName());
        edition.setDownloaded(false);
        AnalyticsTracker.getInstance(getContext()).trackDeletion(edition.getId());
        EditionManager.getInstance().refresh(true,
            edition.getId());
    }

    private View inflateLayout(LayoutInflater inflater) {
        // Each layout is inflated with attachToRoot true, so the returned view is this layout
        // itself and later findViewById calls search its children. The tag set here is later read
        // by trackBackButton.
        if (isLibrary) {
            View view = inflater.inflate(Layouts.smedia_libpaper_view, this, true);
            this.setTag("LIBRARY_VIEW");
            return view;
        } else if (viewType == 0) {
            View view = inflater.inflate(Layouts.fa_newsstand_item, this, true);
            this.setTag("MAIN");
            return view;
        } else if (viewType == -1) {
            View view = inflater.inflate(Layouts.fa_newstand_backissue_item, this, true);
            this.setTag("BACK_ISSUES");
            return view;
        } else {
            View view = inflater.inflate(Layouts.fa_library_view, this, true);
            this.setTag("LIBRARY_VIEW");
            return view;
        }
    }

    private void initViews(Context context) {
        // The constructor's context must be an Activity, or this cast throws. The activity is
        // later used for runOnUiThread, dialogs, preferences and storage paths.
        activity = (Activity) context;
        LayoutInflater layoutInflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflateLayout(layoutInflater);
        pagesSuffix = " Pages";
        thumbnail = (ImageView) view.findViewById(Ids.img_newsfeed_thumb);
        thumbnail.setOnClickListener(this);
        thumbnailMask = view.findViewById(Ids.img_newsfeed_mask);
        deleteButton = (ImageView) view.findViewById(Ids.imgDelete);
        deleteButton.setOnClickListener(this);
        downloadHintIcon = (ImageView) view.findViewById(Ids.img_hint_download);
        downloadHint = (RobotoTextView) view.findViewById(Ids.tv_hint_download);
        pageInfo = (RobotoTextView) view.findViewById(Ids.tv_info_page);
        dateInfo = (RobotoTextView) view.findViewById(Ids.tv_newsfeed_date_info);
        downloadProgress = (ProgressBar) view.findViewById(Ids.progbar_download);
        refreshProgress = (ProgressBar) view.findViewById(Ids.progbar_refresh_thumbnail);
        // Matches maxProgress so percentages map directly onto the bar.
        downloadProgress.setMax(100);
    }

    /**
     * Every case except notAvailable sets the visibility of the widgets it touches. Afterwards the
     * state is recorded and updateTexts may still change the delete button, the thumbnail's
     * enabled flag and the hint text.
     */
    private void updateForState(Edition.State editionState) {
        switch (editionState) {
            case available:
                thumbnail.setVisibility(VISIBLE);
                downloadHintIcon.setVisibility(VISIBLE);
                thumbnailMask.setVisibility(VISIBLE);
                downloadHint.setVisibility(VISIBLE);
                pageInfo.setVisibility(VISIBLE);
                dateInfo.setVisibility(VISIBLE);
                // Resets the bar so a new download starts drawing from zero.
                downloadProgress.setProgress(0);
                downloadHint.setText(Strings.tap_to_download);
                if (viewType != 1) {
                    thumbnail.setEnabled(true);
                }
                break;
            case downloading:
                // The visibility is set only when entering downloading. On later progress updates,
                // only setDownloadProgress runs.
                if (state != editionState) {
                    downloadHintIcon.setVisibility(INVISIBLE);
                    pageInfo.setVisibility(VISIBLE);
                    refreshProgress.setVisibility(INVISIBLE);
                    dateInfo.setVisibility(VISIBLE);
                    thumbnailMask.setVisibility(VISIBLE);
                    thumbnail.setVisibility(VISIBLE);
                    // The bar must be visible before setDownloadProgress, because that method
                    // ignores a hidden bar.
                    downloadProgress.setVisibility(VISIBLE);
                    downloadHint.setVisibility(VISIBLE);
                    setDownloadProgress(edition.getProgress());
                }
                setDownloadProgress(edition.getProgress());
                break;
            case queuedDownload:
                downloadHintIcon.setVisibility(INVISIBLE);
                downloadProgress.setVisibility(INVISIBLE);
                refreshProgress.setVisibility(INVISIBLE);
                thumbnailMask.setVisibility(VISIBLE);
                thumbnail.setVisibility(VISIBLE);
                pageInfo.setVisibility(VISIBLE);
                downloadHint.setVisibility(VISIBLE);
                dateInfo.setVisibility(VISIBLE);
                break;
            case goodToRead:
                downloadProgress.setVisibility(INVISIBLE);
                refreshProgress.setVisibility(INVISIBLE);
                thumbnailMask.setVisibility(INVISIBLE);
                downloadHintIcon.setVisibility(INVISIBLE);
                downloadHint.setVisibility(INVISIBLE);
                pageInfo.setVisibility(INVISIBLE);
                thumbnail.setVisibility(VISIBLE);
                dateInfo.setVisibility(VISIBLE);
                if (viewType != 1) {
                    thumbnail.setEnabled(true);
                }
                break;
            case unzipping:
                downloadHintIcon.setVisibility(INVISIBLE);
                downloadProgress.setVisibility(INVISIBLE);
                pageInfo.setVisibility(INVISIBLE);
                downloadHint.setVisibility(INVISIBLE);
                refreshProgress.setVisibility(VISIBLE);
                thumbnailMask.setVisibility(VISIBLE);
                thumbnail.setVisibility(VISIBLE);
                dateInfo.setVisibility(VISIBLE);
                if (viewType != 1) {
                    thumbnail.setEnabled(false);
                }
                break;
            case authenticating:
                downloadHintIcon.setVisibility(INVISIBLE);
                downloadProgress.setVisibility(INVISIBLE);
                pageInfo.setVisibility(INVISIBLE);
                downloadHint.setVisibility(INVISIBLE);
                refreshProgress.setVisibility(VISIBLE);
                thumbnailMask.setVisibility(VISIBLE);
                thumbnail.setVisibility(VISIBLE);
                dateInfo.setVisibility(VISIBLE);
                break;
            case pauseDownload:
                refreshProgress.setVisibility(INVISIBLE);
                downloadProgress.setVisibility(VISIBLE);
                thumbnailMask.setVisibility(VISIBLE);
                downloadHintIcon.setVisibility(VISIBLE);
                thumbnail.setVisibility(VISIBLE);
                downloadHint.setVisibility(VISIBLE);
                pageInfo.setVisibility(VISIBLE);
                dateInfo.setVisibility(VISIBLE);
                break;
            case notAvailable:
                // Maps notAvailable onto available in the edition itself. No widget is changed in
                // this pass.
                edition.setState(Edition.State.available);
                break;
        }
        if (state != editionState) {
            state = editionState;
        }
        updateTexts();
    }

    private void dismissDeleteDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        deleteIssue();
    }

    private void loadThumbnail() {
        // Cache lookup happens only when the edition is not downloading and nothing is drawn yet.
        // On a miss it only starts caching the URL, and the thumbnail is then filled by the load
        // below.
        if (edition.newsFeedState != Edition.State.downloading) {
            if (thumbnail.getDrawable() == null) {
                if (ThumbnailCache.isCached(
                    activity, edition.getThumbnailUrl())) {
                    Picasso.h().k(ThumbnailCache.getCached(activity, edition.getThumbnailUrl()))
                        .d(thumbnail);
                } else {
                    ThumbnailCache.cache(getContext(), edition.getThumbnailUrl());
                }
            }
        }
        // Runs on every update regardless of the branch above, passing the thumbnail URL and the
        // thumbnail view to the Picasso chain.
        Picasso.h().l(edition.getThumbnailUrl())
            .d(thumbnail);
        // Hides the spinner that onClick shows when a download or resume starts.
        if (refreshProgress.getVisibility() == View.VISIBLE) {
            refreshProgress.setVisibility(INVISIBLE);
        }
        performAutoClickIfNeeded(edition);
    }

    private void applyStateOnUiThread() {
        // The state is read on the calling thread, so the UI pass applies the state seen at
        // notification time.
        final Edition.State currentState = edition.getState();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateForState(currentState);
            }
        });
    }

    /*
    Name_Tag : Back Button Label
    Value_Tag : Library OR News Stand
     */
    private void trackBackButton(String magType) {
        // Example: the tag "MAIN" or "BACK_ISSUES" sends "News Stand", and only "LIBRARY_VIEW"
        // sends "Library".
        String value = "News Stand";
        if (magType.equals("LIBRARY_VIEW")) {
            value = "Library";
        }
        String zeroValue = getContext().getString(
            Strings.back_button_label_tag);
        AnalyticsTracker.getInstance(getContext()).trackEvent(zeroValue,
            value);
    }

    private void updateTexts() {
        Edition.State currentState = edition.getState();
        DateFormatter dateTime = new DateFormatter();
        int networkType =
            NetworkUtil.getNetworkType(getContext());
        // Both branches pass true as the format flag only for viewType 0.
        if (networkType == 4 || networkType == 3) {
            if (viewType == 0) {
                dateInfo.setText(dateTime.format(edition.getDate(), true));
            } else {
                dateInfo.setText(dateTime.format(edition.getDate(), false));
            }
        } else {
            if (viewType == 0) {
                dateInfo.setText(dateTime.format(edition.getDate(), true));
            } else {
                dateInfo.setText(dateTime.format(edition.getDate(), false));
            }
        }
        // Page text is refreshed only while visible. For example, 24 pages and subtitle " Sunday "
        // give "24 Pages\nSunday".
        if (pageInfo.getVisibility() == View.VISIBLE) {
            String tempPage = edition.getPageCount() + pagesSuffix;
            if (edition.getSubtitle() != null) {
                tempPage += "\n" + edition.getSubtitle().trim();
            }
            pageInfo.setText(tempPage);
        }
        // The delete button shows only for a deletable edition in goodToRead, and then the
        // thumbnail is disabled. Any other state of a deletable edition hides the button and
        // re-enables the thumbnail.
        if (edition.isDeletable()) {
            if (edition.getState() == Edition.State.goodToRead) {
                deleteButton.setVisibility(VISIBLE);
                thumbnail.setEnabled(false);
            } else {
                deleteButton.setVisibility(INVISIBLE);
                thumbnail.setEnabled(true);
            }
        } else {
            deleteButton.setVisibility(INVISIBLE);
        }
        // Only downloading and paused states get hint text here. The available text is set in
        // updateForState, and other states leave the hint unchanged.
        if (currentState == Edition.State.available) {
            return;
        } else {
            if (currentState == Edition.State.downloading) {
                downloadHint.setText("Downloading");
            } else if (currentState == Edition.State.pauseDownload) {
                downloadHint.setText("Paused");
            } else {
                return;
            }
        }
    }

    private void showUnavailableDialog() {
        AlertDialog.Builder
            builder = new AlertDialog.Builder(activity);
        final AlertDialog dialog = builder.create();
        dialog.setTitle("Edition unavailable");
        dialog.setMessage("Unable to find edition in the directory.");
        // -3 is DialogInterface.BUTTON_NEUTRAL. Pressing OK dismisses the dialog and deletes the
        // edition's stored data through dismissDeleteDialog.
        dialog.setButton(-3, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDeleteDialog(dialog, which);
            }
        });
        dialog.show();
    }


    private void performAutoClickIfNeeded(final Edition edition) {
        SharedPreferences sharedPref = activity.getSharedPreferences(
            "com.smedia.smedia_sdk", Context.MODE_PRIVATE);
        // performClick stores isSAF as true, so once it is set, later thumbnail loads skip the
        // automatic open.
        boolean isSaf = sharedPref.getBoolean("isSAF", false);
        // Checks newsFeedState, not getState(). A goodToRead edition is opened automatically by
        // simulating a tap, which also passes through the onClick debounce.
        if (edition.newsFeedState == Edition.State.goodToRead && !isSaf) {
            performClick();
        }
    }

    /* Updates the progress bar only when the change reaches the threshold,
     * so it is not redrawn on every small step */
    public void setDownloadProgress(int progressPercentage) {
        // A null or hidden bar is left untouched. For example, with the bar at 40, a value of 41
        // is skipped because the difference 1 is under the threshold, while 43 is drawn. A value
        // of 150 is capped to 100 first.
        if (downloadProgress != null && downloadProgress.getVisibility() == View.VISIBLE) {
            int currentProgress = downloadProgress.getProgress();
            progressPercentage = Math.min(progressPercentage, maxProgress);
            if (Math.abs(progressPercentage - currentProgress) >= progressThreshold) {
                downloadProgress.setProgress(progressPercentage);
                downloadProgress.invalidate();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Measured before lastClickDate is overwritten, so it gives the seconds since the previous
        // tap on any item. The first tap ever gives 0. lastClickDate is updated even when the tap
        // is then rejected.
        long elapsedSeconds = secondsSince(lastClickDate);
        lastClickDate = new Date();
        long mLastClickTime = SystemClock.elapsedRealtime();
        // Rejected taps still move lastClickTime forward. Taps at 0, 800 and 1600 ms are handled,
        // rejected and rejected, because each gap is 800 ms.
        if (mLastClickTime - lastClickTime < 1000) {
            lastClickTime = mLastClickTime;
            return;
        }
        lastClickTime = mLastClickTime;
        if (view == thumbnail) {
            if (edition == null) {
                return;
            }
            ConnectionDetector internetStatus = new ConnectionDetector(getContext());
            if (edition.getState() == Edition.State.goodToRead) {
                // A readable edition is expected at the editions path plus folder/folder.pdf. If
                // that file is missing, the unavailable dialog is shown instead of opening.
                String path =
                    StorageUtil.getEditionsPath(activity) +
                        edition.getFolderName() + "/" + edition.getFolderName() + ".pdf";
                File file = new File(path);
                if (!file.exists()) {
                    showUnavailableDialog();
                    return;
                }
                // The view's tag, set in inflateLayout, chooses the analytics label.
                trackBackButton(getTag().toString());
                EditionManager.getInstance().performAction(activity, edition.getId(), EditionService.Action.click);
            } else if (edition.getState() == Edition.State.available) {
                // Offline taps log a PAUSE event with "Connection Error" and report the network as
                // unavailable to EditionManager. No action is sent.
                if (internetStatus.isConnected()) {
                    analytics.trackDownloadEvent(edition.getId(),
                        DownloadAction.START,
                        lastClickDate,
                        elapsedSeconds,
                        "Nil");
                    analytics.trackDownloadStarted(edition.getId());
                    // The spinner stays visible until loadThumbnail hides it on the next update.
                    refreshProgress.setVisibility(View.VISIBLE);
                    EditionManager.getInstance().performAction(activity, edition.getId(), EditionService.Action.click);
                } else {
                    analytics.trackDownloadEvent(edition.getId(),
                        DownloadAction.PAUSE,
                        lastClickDate,
                        elapsedSeconds,
                        "Connection Error");
                    EditionManager.getInstance().setNetworkAvailable(false);
                    return;
                }
            } else if (edition.getState() == Edition.State.pauseDownload) {
                if (internetStatus.isConnected()) {
                    analytics.trackDownloadEvent(edition.getId(),
                        DownloadAction.RESUME,
                        lastClickDate,
                        elapsedSeconds,
                        "Nil");
                    refreshProgress.setVisibility(View.VISIBLE);
                    EditionManager.getInstance().performAction(activity, edition.getId(), EditionService.Action.click);
                } else {
                    analytics.trackDownloadEvent(edition.getId(),
                        DownloadAction.PAUSE,
                        lastClickDate,
                        elapsedSeconds,
                        "Connection Error");
                    EditionManager.getInstance().setNetworkAvailable(false);
                    return;
                }
            } else {
                // All other states, such as downloading, queued, unzipping or authenticating, log
                // a PAUSE event and still send the click action to EditionManager.
                analytics.trackDownloadEvent(edition.getId(),
                    DownloadAction.PAUSE,
                    lastClickDate,
                    elapsedSeconds,
                    "Nil");
                EditionManager.getInstance().performAction(activity, edition.getId(), EditionService.Action.click);
            }
        } else if (view == deleteButton) {
            // Deletion is honoured only for goodToRead. The seconds-since-download figure becomes
            // 0 when no download date is set.
            if (edition.getState() == Edition.State.goodToRead) {
                analytics.trackEditionDeleted(edition.getId(), secondsSince(edition.getDownloadDate()));
                String path =
                    StorageUtil.getEditionsPath(activity) + edition.getFolderName() + "/" +
                        edition.getFolderName() + ".pdf";
                File file = new File(path);
                if (!file.exists()) {
                    showUnavailableDialog();
                    return;
                }
                deleteIssue();
            }
        }
    }

    @Override
    public boolean performClick() {
        // Runs the thumbnail tap logic, including its debounce, before marking isSAF true.
        // super.performClick then notifies any click listener set on this view.
        onClick(thumbnail);
        SharedPreferences sharedPref = activity.getSharedPreferences(
            "com.smedia.smedia_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("isSAF", true);
        editor.apply();
        return super.performClick();
    }

    public void setAnalytics(PageDocument analytics) {
        this.analytics = analytics;
    }

    @Override
    public void update(Observable o, Object arg) {
        // The observable must be an Edition, or this cast throws ClassCastException.
        final Edition editionObject = (Edition) o;
        this.edition = editionObject;
        if (activity != null) {
            // The thumbnail load is posted before the state pass, so on the UI thread it runs
            // first. runOnUiThread runs the task at once when already on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadThumbnail();
                }
            });
        }
        applyStateOnUiThread();
    }
}
