/*
 * Shows the editions of one publication as a grid, fetched for a date that the user can pick from
 * a dialog. On create the publication id is read from the intent extras. Each resume enables the
 * action observer and calls loadPublication, whose listener passes the result through
 * onPublicationLoaded into onEditionsLoaded; there the new editions are merged into the held list,
 * and populateAdapter is posted to bind the adapter and size the grid. The date dialog writes the
 * year, month and day fields, onDateConfirmed copies them into the shared calendar, formats
 * selectedDate and fetches again. The action observer is added in setupComponents, enabled on
 * resume, disabled on pause and removed on destroy.
 */
package com.sollario.readerui.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.CustomToolbarActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.readerui.fragment.NewsstandFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.ArchiveItem
import java.util.Collections
import unnamed.DimenRes
import unnamed.GridSpacingItemDecoration
import unnamed.IdRes
import unnamed.IntegerRes
import unnamed.LayoutRes
import unnamed.LayoutStyle
import unnamed.NetworkUtils
import unnamed.NewsstandManager
import unnamed.ReaderUtils
import unnamed.StringRes
import unnamed.StringUtils

open class PSArchiveActivity : CustomToolbarActivity(), IActionListener {

    companion object {
        private val TAG = PSArchiveActivity::class.java.simpleName

        /**
         * Format of the date sent as the fetch path suffix: two-digit day, month and year, so day
         * 5 of month index 2 of a year ending in 24 becomes 05/03/24.
         */
        private const val DATE_PATTERN_SLASH = "dd/MM/yy"
    }

    open var recyclerView: RecyclerView? = null
    open var publicationGuid: String? = null
    /**
     * Holds the list last passed in by onEditionsLoaded, not a copy, and is changed in place by
     * later merges; the grid positions index into it.
     */
    open var editions: MutableList<ReaderEdition>? = null
    open var adapter: ArchiveItem? = null
    open var dialog: AlertDialog? = null
    open var datePicker: DatePicker? = null
    /**
     * The values -1 in year, month and day mean the picker has not reported a change since the
     * last clear, so onDateConfirmed leaves that calendar field as it is.
     */
    open var year: Int = -1
    open var month: Int = -1
    open var day: Int = -1

    /**
     * Null or empty means no date is chosen yet; loadPublication then fills it from the calendar
     * before fetching.
     */
    open var selectedDate: String? = null

    /**
     * Shared by the picker's starting values, onDateConfirmed, resetDateFilter and
     * setDateFromCalendar; it starts at the time the activity is created.
     */
    open val calendar: Calendar = Calendar.getInstance()

    override fun setupComponents() {
        super.setupComponents()

        try {
            // Registers for actions such as the date picker request; handleAction only receives
            // them while the observer is enabled between resume and pause.
            ReaderManagerHolder.getReaderManager()?.actionManager?.addObserver(this)
        } catch (t: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(t)
            ReaderManager.reportError(contentException)
        }
    }

    override fun setupViews() {
        super.setupViews()

        try {
            recyclerView = findViewById<RecyclerView>(IdRes.recyclerView)
            // The grid's size does not depend on its contents, so item changes do not trigger a
            // new layout of the RecyclerView itself.
            recyclerView?.setHasFixedSize(true)

            // Default padding
            val padding = resources.getDimensionPixelSize(DimenRes.double_offset)
            val landscapePadding = resources.getDimensionPixelSize(DimenRes.quad_offset)
            // The decoration gets both the normal and the landscape spacing, so rotation needs no
            // new decoration, only the new span set by updateArchiveLayout.
            recyclerView?.addItemDecoration(GridSpacingItemDecoration(padding, landscapePadding, false))
        } catch (t: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(t)
            ReaderManager.reportError(contentException)
        }
    }

    override fun setupToolbar(shouldUpdate: Boolean) {
        super.setupToolbar(shouldUpdate)

        try {
            // Setup navigation bars
            setupHeaderNavBar(getConfigHeaderNavBar(), false, shouldUpdate)
            // The header uses the caller's shouldUpdate, while the footer is always passed true as
            // its last argument.
            setupFooterNavBar(getConfigFooterNavBar(), false, true)
        } catch (e: Exception) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            ReaderManager.reportError(contentException)
        }

    }

    override fun setupHeader(shouldUpdate: Boolean) {
        try {
            // Find header if missing
            if (mHeaderNavBar == null)
                mHeaderNavBar = findViewById<PSNavigationBarView>(IdRes.navigationBar)

            // Setup titlebar as per configuration
            val headerNavBarConfig = getConfigHeaderNavBar()
            // With a header config the navigation bar is built from it; without one the bar is
            // marked as loaded and hidden, so nothing waits on it.
            if (headerNavBarConfig != null) {
                setupHeaderNavBar(headerNavBarConfig, false, false)
            } else {
                mHeaderNavBar.setLoaded(true)
                hideNavBar(false)
            }
        } catch (e: Exception) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            NewsstandManager.reportError(contentException)
        }

    }

    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)

        // Parse intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // publicationGuid stays null when the key is missing, and loadPublication still
                // runs on resume with that null id.
                publicationGuid = extras.getString("publicationGuid")
            }
        }
    }

    override fun doPostOnResume(isInitialized: Boolean) {
        super.doPostOnResume(isInitialized)

        try {
            ReaderManagerHolder.getReaderManager()?.actionManager?.enableObserver(this)
            // The fetch runs on every resume, not only the first, so coming back to the screen
            // always asks again for the currently selected date.
            loadPublication(publicationGuid)

        } catch (e: Exception) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            ReaderManager.reportError(contentException)
        }

    }

    override fun onContentLoaded() {
        try {
            hideProgressBar()

        } catch (t: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(t)
            ReaderManager.reportError(contentException)
        }

    }

    override fun getConfigHeaderNavBar(): IConfigNavigationBar {
        // The header, footer and settings all come from the archive section of the shared config.
        return config.getArchive().getHeader()
    }

    override fun getConfigFooterNavBar(): IConfigNavigationBar? {
        return config.getArchive().getFooter()
    }

    override fun getConfigSettings(): LayoutStyle? {
        return config.getArchive().getSettings()
    }

    override fun getLayout(): Int {
        return LayoutRes.ps_activity_archive
    }

    open val readerFragmentTarget: Int
        get() = IdRes.reader_fragment_target

    override fun loadContent() {
        try {
            // Reports loading done at once; the actual fetch starts from doPostOnResume, not here.
            mContentLoadCallback?.loaded(false)

        } catch (t: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(t)
            NewsstandManager.reportError(contentException)
        }

    }

    open fun populateAdapter() {
        try {
            // Setup adapter
            adapter = ensureAdapter(View.OnClickListener { v -> onEditionClicked(v) })
            // Passes the held list itself, so the adapter sees later in-place changes made by
            // onEditionsLoaded once it is notified.
            adapter?.items = editions

            // Update grid layout
            updateArchiveLayout()

            mContentLoadCallback?.loaded(false)

        } catch (t: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(t)
            ReaderManager.reportError(contentException)
        }

    }

    open fun loadPublication(pubGuid: String?) {

        try {
            publicationGuid = pubGuid

            // Show progress bar
            showProgressBar()

            // Listen for content loading
            val listener = object : IContentManager.IContentListener<ReaderPublication> {
                override fun deliverContent(content: ReaderPublication?) {
                    onPublicationLoaded(content)
                }

                override fun failed(ex: ContentException) {
                    // The snackbar appears only for a connection error while the device has no
                    // network; every failure still goes to onContentException and hides the
                    // progress bar.
                    if (ex.error == ContentException.ErrorType2.CONNECTION_ERROR) {
                        if (!NetworkUtils.isConnected(this@PSArchiveActivity))
                            showNotConnectedSnackbar()
                    }

                    onContentException(ex)
                    hideProgressBar()
                }
            }

            // Every fetch carries a date. With no filter chosen, the calendar's current date is
            // used, which is the time of creation or of the last clear unless a date was confirmed.
            if (TextUtils.isEmpty(selectedDate)) {
                setDateFromCalendar()
            }

            // Configure options
            val options = ContentOptions()
            // The publication id doubles as the cache key, so fetches for different dates share
            // one key.
            options.cacheKey = pubGuid
            options.enabled = true
            // selectedDate becomes the suffix of the fetch path, so a date such as 05/03/24 picks
            // the editions fetched for that date.
            options.pathSuffix = selectedDate

            ReaderManagerHolder.getReaderManager()?.contentManager?.fetchLatestEdition(options, listener)

        } catch (t: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(t)
            ReaderManager.reportError(contentException)
        }

    }

    open fun onPublicationLoaded(publication: ReaderPublication?) {
        try {
            // A null publication or one with an empty id counts as invalid: the progress bar is
            // hidden and a toast is shown instead of touching the list.
            if (!TextUtils.isEmpty(publication?.id)) {
                // Casts the publication's editions to a mutable list; that list is then edited in
                // place by onEditionsLoaded.
                onEditionsLoaded(publication?.editions as MutableList<ReaderEdition>?)
            } else {
                hideProgressBar()
                ReaderUtils.showToastWithDuration(this@PSArchiveActivity, "Invalid publication", Toast.LENGTH_LONG)
            }
        } catch (t: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(t)
            ReaderManager.reportError(contentException)
        }

    }

    open fun onEditionsLoaded(newEditions: MutableList<ReaderEdition>?) {

        try {

            // Check if should be updated
            if (editions == null || newEditions == null) {
                editions = newEditions
            } else {
                // Track editions that are no longer present
                val newEditionsTracked = ArrayList<ReaderEdition>()

                // Maps index to edition only so containsValue can look up each held edition by
                // equality in the new list.
                val newEditionsKeySet = ArrayMap<Int, ReaderEdition>()
                val size = newEditions.size
                for (i in 0 until size) {
                    newEditionsKeySet.put(i, newEditions[i])
                }

                val editionsSize = editions?.size ?: 0
                // Splits the old list: editions still present are removed from newEditions,
                // leaving only additions there, and editions no longer present go to
                // newEditionsTracked. For old [A, B, C] and new [B, C, D], newEditions ends as [D]
                // and the tracked list as [A].
                for (i in 0 until editionsSize) {
                    val edition = editions?.get(i)
                    if (edition != null) {
                        if (newEditionsKeySet.containsValue(edition)) {
                            newEditions.remove(edition)
                        } else {
                            newEditionsTracked.add(edition)
                        }
                    }
                }

                var changed = false

                // Drops the editions the fetch no longer returned; in the example the held list
                // goes from [A, B, C] to [B, C].
                val it = newEditionsTracked.iterator()
                while (it.hasNext()) {
                    val pub = it.next()
                    editions?.remove(pub)
                    changed = true
                }

                // Adds each edition the fetch returned that was not held before at the front,
                // giving [D, B, C] in the example.
                val iter = newEditions.iterator()
                while (iter.hasNext()) {
                    val pub = iter.next()
                    editions?.add(0, pub)
                    changed = true
                }

                // Sorting by the editions' natural order and then reversing leaves the list in
                // descending order; when nothing was added or removed, the current order is kept.
                if (changed) {
                    editions?.let { Collections.sort(it) }
                    editions?.let { Collections.reverse(it) }
                }

            }

            // Check cells to populate
            if (editions == null || (editions?.size ?: 0) <= 0) {
                hideProgressBar()
                mUiHandler.post { adapter?.notifyDataSetChanged() }
                ReaderUtils.showToastWithDuration(this@PSArchiveActivity, "No editions", Toast.LENGTH_LONG)
            } else {
                // Binding is posted to the UI handler because this method may be reached from the
                // content manager's callback.
                mUiHandler.post { populateAdapter() }
            }
        } catch (t: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(t)
            ReaderManager.reportError(contentException)
        }

    }

    open fun onEditionClicked(view: View) {

        try {
            // Parse position
            val position = adapter?.getSafePositionFromView(view) ?: -1
            if (position != -1) {

                // Retrieve edition
                val edition = editions?.get(position)

                // The reader opens only when this screen was started from a reader or the manager
                // uses a single reader instance; otherwise a click does nothing here.
                if (mWasLoadedFromReader ||
                        (ReaderManagerHolder.getReaderManager()?.useSingleReaderInstance == true)) {
                    showProgressBar()

                    // Setup options
                    val options = ContentOptions()
                    // The priority option carries the id of the view where the reader fragment
                    // should be placed.
                    options.priority = readerFragmentTarget

                    // Delegate to reader manager to load reader
                    ReaderManagerHolder.getReaderManager()?.loadReader(this@PSArchiveActivity, edition, options, object : ReaderLoadListener {
                        override fun failed(ex: ContentException) {
                            hideProgressBar()
                            onContentException(ex)
                        }

                        override fun loaded() {
                            hideProgressBar()
                        }

                    })
                }
            }
        } catch (t: Throwable) {
            try {
                val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                contentException.setInternalException(t)
                ReaderManager.reportError(contentException)
            } catch (e: Exception) {
                val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                contentException.setInternalException(e)
                ReaderManager.reportError(contentException)
            }

        }

    }

    open fun ensureAdapter(clickListener: View.OnClickListener): ArchiveItem? {
        if (adapter == null) {
            // Edition cells get the given listener, while clicks on blocked cells go to a listener
            // that does nothing.
            adapter = ArchiveItem(clickListener = clickListener, blockedClickListener = View.OnClickListener { })
            recyclerView?.adapter = adapter
        }
        return adapter
    }

    open fun updateArchiveLayout() {
        try {
            // Check span should be updated
            if (adapter != null) {
                // Check config for span to use
                val config = config
                // A columns value of zero or less, or a missing setting, falls back to the integer
                // resource; for example columns 3 gives three columns, while 0 uses the resource
                // count.
                val columns = config?.archive?.settings?.columns ?: 0
                val span = if (columns <= 0) resources.getInteger(IntegerRes.archive_horizontal_count) else columns

                // Configure manager
                val manager = GridLayoutManager(this, span)

                // Setup manager
                recyclerView?.layoutManager = manager
                adapter?.notifyDataSetChanged()
            }
        } catch (e: Resources.NotFoundException) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            ReaderManager.reportError(contentException)
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        try {
            // Posting to the RecyclerView runs the relayout after the current message, once the
            // new configuration has reached the views.
            recyclerView?.post { updateArchiveLayout() }

        } catch (t: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(t)
            ReaderManager.reportError(contentException)
        }

    }

    /**
     * Returns true for any non-null action handled without an error, including names it ignores;
     * returns false for null or when handling fails.
     */
    override fun handleAction(action: Action?): Boolean {
        if (action != null) {
            try {
                val name = action.name
                val params = action.params
                when (name) {
                    ActionName.CLOSE_VIEW -> {
                        onBackPressed()
                        Log.d(TAG, "Action: " + name)
                    }
                    // The custom view value is compared ignoring case, so both "datePicker" and
                    // "DATEPICKER" open the dialog; other values and non-string values are
                    // ignored.
                    ActionName.OPEN_CUSTOM_VIEW -> if (params != null && params.size > 0) {
                        val value = params[ActionParam.CUSTOM_VIEW]

                        // Check value to cast
                        val customView = if (value is String) value else null

                        // Check action
                        if (customView != null && StringUtils.equals("datePicker", customView, true)) {
                            // The toolbar is passed only to supply a context for the dialog and
                            // the inflater.
                            showDatePicker(mToolbar)
                        }
                    }
                    ActionName.NOT_SUPPORTED -> ReaderManagerHolder.getReaderManager()?.actionManager?.handleNotSupported(this@PSArchiveActivity, action)
                    else -> {
                    }
                }
                return true
            } catch (t: Throwable) {
                val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                contentException.setInternalException(t)
                ReaderManager.reportError(contentException)
            }

        }
        return false
    }

    override fun onPause() {

        try {
            // Disabling the observer before super.onPause keeps actions from reaching a paused
            // screen; it is enabled again in doPostOnResume.
            ReaderManagerHolder.getReaderManager()?.actionManager?.disableObserver(this)
        } catch (e: Exception) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            ReaderManager.reportError(contentException)
        }

        super.onPause()
    }

    override fun onDestroy() {
        try {
            // Removing the observer ends the registration made in setupComponents.
            ReaderManagerHolder.getReaderManager()?.actionManager?.removeObserver(this)

        } catch (t: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(t)
            ReaderManager.reportError(contentException)
        }

        super.onDestroy()
    }

    open fun showDatePicker(view: View) {

        try {
            // The dialog and picker are built once and reused; later calls only show the dialog
            // again, with no new init from the calendar.
            if (dialog == null) {
                val builder = AlertDialog.Builder(view.context)

                if (datePicker == null) {
                    val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    datePicker = inflater.inflate(LayoutRes.dialog_datepicker, null) as DatePicker
                }

                val systemIdRes = Resources.getSystem().getIdentifier("day", "id", "android")
                // The picker starts at the calendar's date, which is today or the last confirmed
                // date, and every change is stored through onDateSelected.
                datePicker?.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
                ) { picker, year, month, day -> onDateSelected(picker, year, month, day) }
                // Dates after the moment the dialog is built cannot be picked.
                datePicker?.maxDate = System.currentTimeMillis()

                // Hide the day spinner of the system date picker
                val dayView = datePicker?.findViewById<View>(systemIdRes)
                dayView?.visibility = View.GONE

                builder.setView(datePicker)

                // Cancel only closes the dialog; the values already stored by onDateSelected stay
                // and take effect on the next confirm.
                builder.setNegativeButton(getString(StringRes.cancel)) { dialogInterface, i -> }

                // Neutral button clears the date filter
                builder.setNeutralButton(getString(StringRes.clear)) { dialogInterface, i -> resetDateFilter() }

                builder.setPositiveButton(getString(StringRes.ok)) { dialog, id -> onDateConfirmed(dialog, id) }

                dialog = builder.create()
            }

            dialog?.show()

        } catch (e: Exception) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            ReaderManager.reportError(contentException)
        }

    }

    /**
     * Only stores the values; nothing is fetched until the user confirms.
     */
    open fun onDateSelected(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        try {
            this.day = dayOfMonth
            this.month = monthOfYear
            this.year = year

        } catch (e: Exception) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            ReaderManager.reportError(contentException)
        }

    }

    open fun onDateConfirmed(dialog: DialogInterface?, id: Int) {
        try {
            // Update date if selected
            if (this.year != -1) {
                calendar.set(Calendar.YEAR, year)
            }
            if (this.month != -1) {
                calendar.set(Calendar.MONTH, month)
            }
            if (this.day != -1) {
                calendar.set(Calendar.DAY_OF_MONTH, day)
            }

            // Update date
            setDateFromCalendar()

            // Re-load editions
            loadPublication(publicationGuid)

        } catch (e: Exception) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            ReaderManager.reportError(contentException)
        }

    }

    open fun resetDateFilter() {
        try {
            // An empty string, not null, still passes the emptiness check in loadPublication, so
            // the calendar date, just reset to now, is used next time.
            this.selectedDate = ""
            calendar.timeInMillis = System.currentTimeMillis()
            this.year = -1
            this.month = -1
            this.day = -1

        } catch (e: Exception) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            ReaderManager.reportError(contentException)
        }

    }

    open fun setDateFromCalendar() {
        try {
            // Format date
            val simpleDateFormat = SimpleDateFormat(DATE_PATTERN_SLASH, Locale.ENGLISH)
            val newSelectedDate = simpleDateFormat.format(calendar.time)

            // Update selected date if changed
            if (!StringUtils.equals(newSelectedDate, selectedDate, true)) {
                this.selectedDate = newSelectedDate
            }

        } catch (e: Exception) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            contentException.setInternalException(e)
            ReaderManager.reportError(contentException)
        }

    }

    open fun showNotConnectedSnackbar() {

        try {
            // Attached to the activity's content view; the OK action only dismisses it.
            val snackbar = Snackbar.make(mContentView, getString(StringRes.error_access_notConnected), Snackbar.LENGTH_LONG)
            // Set an action on it, and a handler
            snackbar.setAction(android.R.string.ok) { snackbar.dismiss() }
            snackbar.show()

        } catch (t: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG, t))
        }

    }
}
