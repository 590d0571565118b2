/*
 * Shows a publication's editions in a grid and lets the user narrow them by a month and year
 * picked in a date dialog. On resume the activity asks the reader SDK's content manager for the
 * latest edition data, keyed by the publication id and carrying the chosen date as a path suffix.
 * The delivered publication is merged into the shared editions list, which is shown through an
 * adapter created once and a grid layout manager. Toolbar actions reach handleAction, which can
 * open the date dialog, and the dialog's buttons change the calendar and trigger a reload. Most
 * methods catch any Throwable and report it as a ContentException instead of letting it escape.
 */
package com.sollario.psreadersdk.activity.archive;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.CustomToolbarActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPublication;
import com.soldebex.pdf.tools.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.EditionArchiveAdapter;
import unnamed.GridSpacingItemDecoration;
import unnamed.IntegerResources;
import unnamed.LayoutIds4;
import unnamed.LayoutStyle;
import unnamed.ListSection;
import unnamed.ListViewIds;
import unnamed.ReaderUtils;
import unnamed.ResourceDimens;
import unnamed.ViewIds;

/**
 * Registered with the SDK action manager as an observer so navigation-bar actions reach
 * handleAction; it is added in setupComponents, enabled in doPostOnResume, disabled in onPause and
 * removed in onDestroy.
 */
public class PSArchiveActivity extends CustomToolbarActivity implements IActionListener {
    /**
     * Used as the log tag and as the source text of each ContentException built here.
     */
    public static final String TAG = "PS_" + PSArchiveActivity.class.getSimpleName();

    public RecyclerView recyclerView;
    /**
     * Created once by createAdapter and kept, so it keeps showing the list it was first given;
     * updateEditions edits that list in place.
     */
    public EditionArchiveAdapter adapter;
    /**
     * Inflated on the first showDatePicker call and reused after that.
     */
    public DatePicker datePicker;
    /**
     * Built once; later calls only show it again, so the picker's start date and maximum date stay
     * as they were set at build time.
     */
    public AlertDialog dialog;
    /**
     * Grid positions are indexes into this list; openEdition reads an edition back by the position
     * stored in the clicked view's tag.
     */
    public List<ReaderEdition> editions;
    /**
     * formattedDate is a dd/MM/yy string sent as the fetch path suffix, and when empty
     * fetchPublicationContent recomputes it from calendar. publicationId holds the last id
     * fetched; when empty, loadPublicationOrDefault falls back to the configured unique id.
     */
    public String formattedDate, publicationId;
    /**
     * The date behind formattedDate; it starts at the current time and only applyDateFilter and
     * resetDateFilter change it.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Values last reported by the picker, with -1 meaning none chosen; the month is zero-based as
     * in Calendar. They reach calendar only when the OK button runs applyDateFilter.
     */
    public int selectedDay = -1, selectedMonth = -1, selectedYear = -1;


    /**
     * Called from openEdition's load listener on failure, just before the error is passed to
     * onContentException.
     */
    public static void hideLoadingBar(final PSArchiveActivity inActivity) {
        inActivity.hideProgressBar();
    }

    /**
     * Called from the same listener once the reader reports it has loaded.
     */
    public static void hideLoadingBarOnLoaded(final PSArchiveActivity inActivity) {
        inActivity.hideProgressBar();
    }

    /**
     * Handler for the dialog's neutral clear button; it resets the filter fields but does not
     * refetch.
     */
    public final void onClearDateClicked(DialogInterface dialog, int which) {
        resetDateFilter();
    }

    /**
     * Given to DatePicker.init as the change listener, so it runs on each change in the picker,
     * not only on OK.
     */
    public final void onDateSet(DatePicker datePicker, final int year, final int monthOfYear, final int dayOfMonth) {
        updateSelectedDate(datePicker, year, monthOfYear, dayOfMonth);
    }

    /**
     * Click listener handed to the adapter for the edition cells.
     */
    public final void onEditionClicked(View view) {
        openEdition(view);
    }

    /**
     * Handler for the OK button; it applies the stored picker values and reloads.
     */
    public final void onPositiveDateClicked(DialogInterface dialog, int which) {
        applyDateFilter(dialog, which);
    }

    /**
     * Posted through mUiHandler by updateEditions once the list is non-empty. The adapter is made
     * only on the first call; updateLayoutManager then installs the grid and notifies the adapter,
     * and the load callback, if one is set, receives loaded(false).
     */
    public void showEditions() {
        try {
            View.OnClickListener clickListener = v -> onEditionClicked(v);
            adapter = createAdapter(editions, clickListener);
            updateLayoutManager();
            if(mContentLoadCallback != null){
                mContentLoadCallback.loaded(false);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so an unset id falls back to the config
     * manager's unique id; otherwise the stored id is fetched again, which lets a date change
     * reload the same publication.
     */
    public void loadPublicationOrDefault() {
        try{
            if(TextUtils.isEmpty(publicationId)) {
                fetchPublicationContent(ReaderManagerHolder.getReaderManager().getConfigManager().getUniqueId());
            } else {
                fetchPublicationContent(publicationId);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Saves the id first so later reloads reuse it, shows the progress bar, then starts a fetch
     * whose listener routes a result to onPublicationLoaded and a failure to onContentException.
     */
    public void fetchPublicationContent(final String inPublicationId) {
        try {
            publicationId = inPublicationId;
            showProgressBar();
            IContentManager.IContentListener contentListener = new IContentManager.IContentListener() {
                public void deliverPublication(ReaderPublication inPublication) {
                    onPublicationLoaded(inPublication);
                }

                @Override
                public void deliverContent(IContent content) {
                    // The delivered content is cast to ReaderPublication before it is handed on.
                    deliverPublication((ReaderPublication) content);
                }

                @Override
                public void failed(ContentException ex) {
                    onContentException(ex);
                }
            };
            // An empty suffix is filled from calendar, for example after resetDateFilter has left
            // calendar at the current time. Calendar months count from zero while the MM pattern
            // counts from one, so a month index of 2 is written as 03.
            if(TextUtils.isEmpty(formattedDate)) {
                updateFormattedDate();
            }
            final ContentOptions contentOptions = new ContentOptions();
            // The publication id doubles as the cache key, offline results are allowed, and the
            // date string travels as the request's path suffix.
            contentOptions.cacheKey = inPublicationId;
            contentOptions.allowOffline = Boolean.TRUE;
            contentOptions.pathSuffix = formattedDate;
            ReaderManagerHolder.getReaderManager().getContentManager().fetchLatestEdition(contentOptions, contentListener);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }

    }

    /**
     * The clicked view's tag under tag_metaPosition must be an Integer index into editions; any
     * other tag does nothing. The edition is opened only when the activity was loaded from a
     * reader or the manager uses a single reader instance, otherwise the click has no effect. The
     * listener hides the progress bar on both success and failure.
     */
    public void openEdition(final View v) {
        try {
            Object editionPosition = v.getTag(ViewIds.tag_metaPosition);
            if(editionPosition instanceof Integer){
                int id = (Integer) editionPosition;
                ReaderEdition edition = editions.get(id);
                if(mWasLoadedFromReader || ReaderManagerHolder.getReaderManager().getUseSingleReaderInstance()) {
                    showProgressBar();
                    final ContentOptions options = new ContentOptions();
                    // The load priority is the view id from getReaderFragmentTarget, which a
                    // subclass can override.
                    options.priority = getReaderFragmentTarget();
                        ReaderManagerHolder.getReaderManager().loadReader(this, edition, options,
                            new ReaderLoadListener() {
                                @Override
                                public void loaded() {
                                    hideLoadingBarOnLoaded(PSArchiveActivity.this);
                                }

                                @Override
                                public void failed(final ContentException error) {
                                    hideLoadingBar(PSArchiveActivity.this);
                                    onContentException(error);
                                }
                            });
                }
            }
        } catch (Throwable t) {
            // Reporting is itself guarded, and a failure while reporting is reported once more
            // with that second exception attached.
            try {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            } catch (Throwable reportError) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(reportError);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /**
     * Empties formattedDate, moves calendar back to now and clears the picker selection. Nothing
     * is fetched here, so the next fetch rebuilds the suffix from the current date; the picker
     * inside the dialog keeps the values it shows.
     */
    public void resetDateFilter() {
        try {
            formattedDate = "";
            calendar.setTimeInMillis(System.currentTimeMillis());
            selectedDay = -1;
            selectedMonth = -1;
            selectedYear = -1;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Only stores the values; calendar stays unchanged until applyDateFilter copies them in.
     */
    public void updateSelectedDate(DatePicker datePicker, final int year, final int monthOfYear, final int dayOfMonth) {
        try {
            selectedDay = dayOfMonth;
            selectedMonth = monthOfYear;
            selectedYear = year;
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Fields still at -1 are skipped, so pressing OK without touching the picker leaves calendar
     * as it was and only refetches. Calendar is updated before updateFormattedDate so the new
     * suffix reflects the choice; for example selectedMonth 0 sets MONTH to January, which appears
     * as 01 in the suffix.
     */
    public void applyDateFilter(DialogInterface dialog, int which) {
        try {
            if (selectedYear != -1) {
                calendar.set(Calendar.YEAR, selectedYear);
            }

            if (selectedMonth != -1) {
                calendar.set(Calendar.MONTH, selectedMonth);
            }

            if(selectedDay != -1) {
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
            }

            updateFormattedDate();
            loadPublicationOrDefault();
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * The view is used only for its context, to build the dialog and inflate the picker.
     */
    public void showDatePicker(View view) {
        try {
            if(dialog == null){
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

                //Create a new datepick object if none currently is set
                if (datePicker == null) {
                    LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    datePicker = (DatePicker) inflater.inflate(LayoutIds4.dialog_datepicker, null);
                }

                // Seeds the picker from calendar and registers onDateSet as its change listener.
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), PSArchiveActivity.this::onDateSet);
                // Dates later than the moment the dialog was built cannot be picked.
                datePicker.setMaxDate(System.currentTimeMillis());

                // Hide the day spinner so only month and year can be picked
                View daySpinner = datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
                // The lookup uses the platform's id named "day" and can return null, in which case
                // nothing is hidden and the day stays selectable.
                if (daySpinner != null) {
                    daySpinner.setVisibility(View.GONE);
                }

                builder.setView(datePicker);

                // The listener is empty because AlertDialog closes on any button press; Cancel
                // leaves every filter field as it was.
                builder.setNegativeButton(getString(R.string.cancel), (dialog1, which) -> {
                });
                builder.setNeutralButton(getString(R.string.clear), PSArchiveActivity.this::onClearDateClicked);
                builder.setPositiveButton(getString(R.string.ok), PSArchiveActivity.this::onPositiveDateClicked);


                // Created only on the first call; the same dialog and picker serve every later
                // call.
                dialog = builder.create();
            }

            dialog.show();
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * A publication with an empty or null id ends the load with a toast and leaves the list
     * untouched. A null publication throws here and is reported.
     */
    public void onPublicationLoaded(final ReaderPublication inPublication) {
        try {
            if(!TextUtils.isEmpty(inPublication.getId())) {
                updateEditions(inPublication.getEditions());
            } else {
                hideProgressBar();
                ReaderUtils.showToastWithDuration(this, "Invalid publication", Toast.LENGTH_LONG);
            }
        } catch (final Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Merges the incoming editions into the list the adapter already holds, so the adapter keeps
     * the same list object. Editions missing from the update are removed, new ones are added, and
     * the list is re-sorted when anything changed.
     */
    public void updateEditions(List<ReaderEdition> updatedEditions) {
        try {
            if(editions != null && updatedEditions != null) {
                final List<ReaderEdition> editionsToRemove = new ArrayList<ReaderEdition>();
                final ArrayMap<Integer, ReaderEdition> ar = new ArrayMap<>();

                int counter = 0;
                for (ReaderEdition edition : updatedEditions) {
                    // Positions serve only as keys; the map is a snapshot of the incoming editions
                    // for containsValue, which compares with equals. Because it is filled before
                    // the loop below, removing items from updatedEditions does not change which
                    // editions count as current.
                    ar.put(Integer.valueOf(counter), edition);
                    counter++;
                }

                boolean reorder = false;
                for (final ReaderEdition edition : editions) {
                    if(ar.containsValue(edition)) {
                        updatedEditions.remove(edition); //Already in the main list, so drop it from the updates.
                    } else {
                        editionsToRemove.add(edition);//Not an update add it to editions to be removed.
                    }
                }

                // Stale editions are removed after the loop rather than inside it, since removing
                // from editions while iterating over it would throw
                // ConcurrentModificationException.
                for (final ReaderEdition edition : editionsToRemove) {//remove all non updated editions from main editions list.
                    editions.remove(edition);
                    reorder = true;
                }

                // Only editions not already shown are left here, and each is inserted at index 0.
                for (final ReaderEdition edition : updatedEditions) {//Add all remaining new editions to top of main editions list.
                    editions.add(0, edition);
                    reorder = true;
                }

                // Sorting by ReaderEdition's natural order and then reversing gives descending
                // order; when nothing was added or removed the order is kept. Example: shown [A,
                // B, C] and incoming [B, C, D]. A is removed, B and C are dropped from the
                // incoming list, and D goes to the front to give [D, B, C] before the sort and
                // reverse set the final order.
                if(reorder) {
                    Collections.sort(editions);
                    Collections.reverse(editions);
                }
            } else {
                // With no list yet, or a null update, the reference is taken as it is, so a null
                // update leaves editions null and the empty branch below runs.
                editions = updatedEditions;
            }

            // An empty or null result ends loading with a message. An emptied list is still the
            // adapter's, so the grid is told of the change.
            if(editions != null && editions.size() > 0) {
                // showEditions runs later from the handler's queue, not inside this call.
                mUiHandler.post(this::showEditions);
            } else {
                hideProgressBar();
                mUiHandler.post(() -> { if (adapter != null) adapter.notifyDataSetChanged(); });
                ReaderUtils.showToastWithDuration(this, "No editions", Toast.LENGTH_LONG);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    public void updateFormattedDate() {
        try {
            // A fixed English locale keeps the text independent of the device locale; the pattern
            // writes a two-digit day, month and year separated by slashes.
            SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
            String formatted = format1.format(calendar.getTime());
            // The field changes only when the text differs, and either way it ends up equal to the
            // new text.
            if (!formatted.equalsIgnoreCase(formattedDate)) {
                formattedDate = formatted;
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**************************************************
     * Override Functionality
     **************************************************/

    @Override
    public void doPostOnResume(final boolean inFirstLoad) {
        super.doPostOnResume(inFirstLoad);
        try {
            // Re-enables the observer that onPause disabled, then refetches with the stored id and
            // date filter.
            ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(this);
            loadPublicationOrDefault();
        } catch (final Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * The archive section of the config supplies this screen's footer and header bars and its
     * layout settings.
     */
    @Override
    public IConfigNavigationBar getConfigFooterNavBar() {
        return getConfig().getArchive().getFooterNavBar();
    }

    @Override
    public IConfigNavigationBar getConfigHeaderNavBar() {
        return getConfig().getArchive().getHeaderNavBar();
    }

    @Override
    public LayoutStyle getConfigSettings() {
        return getConfig().getArchive().getSettings();
    }

    @Override
    public int getLayout() {
        return LayoutIds4.demo_archive_activity;
    }

    /**
     * Returns false only for a null action or when handling throws; any other action returns true,
     * including names it ignores.
     */
    @Override
    public boolean handleAction(final Action action) {
        if (action != null) {
            try {
                Action.ActionName name = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                switch (name) {
                    case NOT_SUPPORTED:
                        ReaderManagerHolder.getReaderManager().getActionManager().handleNotSupported(this, action);
                        break;
                    // Back navigation runs first, then the action is logged.
                    case CLOSE_VIEW:
                        onBackPressed();
                        Log.d(TAG, "Action: " + name);
                        break;
                    case OPEN_CUSTOM_VIEW:
                        // Only a CUSTOM_VIEW parameter equal to "datePicker", ignoring case, opens
                        // the date dialog; other values do nothing but still return true.
                        if(params != null && params.size() >0) {
                            Object viewTag = params.get(Action.ActionParam.CUSTOM_VIEW);

                            if (viewTag instanceof String && "datePicker".equalsIgnoreCase((String) viewTag)) {
                                // The toolbar supplies the context the dialog is built with.
                                showDatePicker(mToolbar);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
                return false;
            }
        }
        return false;
    }

    /**
     * Empty; loading is driven from doPostOnResume instead.
     */
    @Override
    public void loadContent() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try{
            // Posted to the list view so the grid is rebuilt after the change is applied,
            // re-reading the column count, whose fallback integer resource can differ per
            // configuration. If setupViews never set recyclerView, the resulting
            // NullPointerException is reported.
            recyclerView.post(() -> updateLayoutManager());
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onContentLoaded() {
        try{
            hideProgressBar();
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onContentUpdated() {
    }

    @Override
    public void onDestroy() {
        try {
            // Pairs with addObserver in setupComponents and runs before super.onDestroy.
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        super.onDestroy();
    }

    @Override
    public void onFirstLoad() {
        //Override if required
    }

    @Override
    public void onNavBarLoaded(boolean isSplitView) {
        //Override if required
    }

    @Override
    public void onPause() {
        try {
            // Pairs with enableObserver in doPostOnResume, so actions stop arriving while the
            // activity is paused.
            ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(this);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        super.onPause();
    }

    @Override public void setupComponents() {
        super.setupComponents();
        try {
            // Added once during setup; resume and pause then enable and disable it, and onDestroy
            // removes it.
            ReaderManagerHolder.getReaderManager().getActionManager().addObserver(this);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupNavBarToggle(IConfigNavigationBar inNavBar) {
        //Override if required
    }

    @Override
    public void setupToolbar(boolean inInitiating) {
        super.setupToolbar(inInitiating);
        try {
            // Both bars are configured from the archive section of the config.
            setupHeaderNavBar(getConfigHeaderNavBar(), false, true);
            setupFooterNavBar(getConfigFooterNavBar(), false, true);
        } catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        try {
            recyclerView = findViewById(ListViewIds.recyclerView);
            recyclerView.setHasFixedSize(true);
            // Spacing between grid cells comes from two dimension resources; setHasFixedSize tells
            // RecyclerView that item changes do not change its own size.
            recyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(getResources().getDimensionPixelSize(ResourceDimens.double_offset),
                            getResources().getDimensionPixelSize(ResourceDimens.quad_offset), false));
        } catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Does nothing until an adapter exists, so a call from onConfigurationChanged before the first
     * load is a no-op.
     */
    public void updateLayoutManager(){
        try {
            if(adapter != null){
                RecyclerView.LayoutManager layoutManager;
                int horizontalCount = 0;
                PSConfig config = getConfig();
                // The column count comes from the archive layout's columns field; a missing
                // config, section or settings, or a value of 0 or less, falls back to the
                // archive_horizontal_count integer resource. For example, columns 3 gives a
                // three-column grid and columns 0 uses the resource value.
                if(config != null){
                    ListSection archiveConfig = config.archive;
                    if(archiveConfig != null){
                        LayoutStyle layoutStyle = archiveConfig.settings;
                        if(layoutStyle != null){
                            horizontalCount = layoutStyle.columns;
                        }
                    }
                }
                if(horizontalCount <= 0){
                    horizontalCount = getResources().getInteger(IntegerResources.archive_horizontal_count);
                }
                // Each call replaces the layout manager with a new GridLayoutManager and then
                // notifies the adapter so the cells rebind.
                layoutManager = new GridLayoutManager(this, horizontalCount);
                recyclerView.setLayoutManager(layoutManager);
                adapter.notifyDataSetChanged();
            }
        } catch(Resources.NotFoundException ex){
            // Only a missing resource is caught here; other exceptions go to the caller.
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    /**************************************************
     * Getters & Setters
     **************************************************/
    public EditionArchiveAdapter createAdapter(List<ReaderEdition> inEditions, View.OnClickListener onClickListener) {
        // The adapter is made once and attached to the list view; later calls ignore their
        // arguments and return the existing adapter.
        if (adapter == null) {
            EditionArchiveAdapter adapter = this.adapter = new EditionArchiveAdapter(inEditions, onClickListener);
            recyclerView.setAdapter(adapter);
        }

        return adapter;
    }

    /**
     * Passed as the load options' priority in openEdition; override it to supply a different view
     * id.
     */
    public int getReaderFragmentTarget() {
        return ViewIds.reader_fragment_target;
    }

}
