/*
 * Shows a settings screen as a RecyclerView list of SettingItem rows and carries out the action
 * behind each row. setupViews finds the list, and setupComponents attaches a vertical layout
 * manager and an adapter filled by buildSettingItems. A row click goes through onRowClick and
 * handleItemClick, which dispatch on the item's mId to open container screens, show the
 * cleanup-interval dialog, or ask for confirmation before clearing cache or deleting everything.
 * Toggle rows read and write booleans in a private SharedPreferences file. Delete-all runs as a
 * callback chain: bookmarks are removed first, then editions are fetched and each is passed to the
 * edition manager with an EditionDeleteListener that counts a progress dialog down.
 */
package com.sollario.readerui.fragment

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.bookmarks.IBookmarkManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.readerui.activity.PSContainerActivity
import com.sollario.readerui.component.model.SettingItem

import kotlin.jvm.internal.Ref

import unnamed.ArrayIds
import unnamed.DimenRes2
import unnamed.DrawableIds
import unnamed.IdRes
import unnamed.LayoutRes3
import unnamed.NewsstandManager
import unnamed.SettingsAdapter
import unnamed.StringRes3

open class SettingsFragment : BaseFragment() {

    /**
     * Set in setupViews. While it is null, setupComponents, setupAdapter and setupLayoutManager do
     * nothing.
     */
    open var mRecyclerView: RecyclerView? = null
    open var adapter: SettingsAdapter? = null
    open var mLayoutManager: RecyclerView.LayoutManager? = null
    /**
     * Replaced by each showProgress call. The delete callbacks and EditionDeleteListener reach the
     * dialog through this field, so they act on whichever dialog is current when they run.
     */
    open var progressDialog: ProgressDialog? = null
    /**
     * Loaded in onActivityCreated. Entry i is the value behind the i-th label of the interval
     * options array, so the two resource arrays must stay in the same order.
     */
    open var intervalValues: IntArray? = null
    /**
     * Index into both interval arrays for the cleanup dialog, where -1 means nothing is chosen. It
     * is set from the saved interval when the dialog opens and from the radio button's tag when
     * the user picks an option.
     */
    open var selectedIndex: Int = -1

    /**
     * Exposes the base fragment's handler to the listener classes so they can post progress-dialog
     * changes to it.
     */
    internal val uiHandler: Handler?
        get() = mUIHandler

    override fun getLayout(): Int {
        return LayoutRes3.ps_fragment_settings
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {
            // If root is null, mRecyclerView stays null, and the later setup calls become no-ops.
            root?.let {
                mRecyclerView = it.findViewById(IdRes.ps_settings_recyclerView)
            }
        } catch (throwable: Throwable) {
            // Errors in this fragment go to NewsstandManager.reportError, each wrapped in a
            // ContentException tagged with TAG that carries the caught throwable.
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            if (mRecyclerView != null) {
                // The layout manager is attached before the adapter, and neither is attached
                // unless the list view exists.
                setupLayoutManager()
                setupAdapter()
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    open fun setupAdapter() {
        try {
            if (mRecyclerView != null) {
                // The lambda is converted to a View.OnClickListener, so every row click handed to
                // it by the adapter ends up in onRowClick.
                adapter = createAdapter { row -> onRowClick(row) }
                // Items are built only here. The toggle states and values captured while building
                // are what the rows keep until the list is rebuilt.
                adapter?.setItems(buildSettingItems())
                mRecyclerView?.setAdapter(adapter)
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    open fun setupLayoutManager() {
        try {
            if (mRecyclerView != null) {
                mLayoutManager = createLayoutManager()
                mRecyclerView?.setLayoutManager(mLayoutManager)
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    /**
     * Builds the cleanup-interval chooser in code: one radio button per option label, tagged with
     * its index, inside a RadioGroup in a dialog. The dialog's OK button saves the value at the
     * chosen index.
     */
    open fun showCacheIntervalDialog() {
        try {
            val intervalOptions =
                resources.getStringArray(ArrayIds.forceClear_delayOptions)

            val length = intervalOptions.size
            // With no option labels, no dialog is shown and selectedIndex keeps its previous
            // value.
            if (length > 0) {
                val optionHeight = resources.getDimensionPixelSize(DimenRes2.options_height)

                val parentLayout = LinearLayout(activity)
                parentLayout.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val radioGroup = RadioGroup(activity)
                radioGroup.orientation = LinearLayout.VERTICAL
                parentLayout.addView(radioGroup)

                val paddingX = resources.getDimensionPixelSize(DimenRes2.options_margin)
                val paddingY = resources.getDimensionPixelSize(DimenRes2.options_halfMargin)
                val paramsLayoutRadioGroup = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The group gets twice the horizontal margin that each button gets. For example,
                // an options_margin of 8 px gives 16 px on each side of the group and 8 px on each
                // side of each button.
                paramsLayoutRadioGroup.leftMargin = paddingX * 2
                paramsLayoutRadioGroup.rightMargin = paddingX * 2
                radioGroup.layoutParams = paramsLayoutRadioGroup

                // requireActivity throws when the fragment is detached; the catch at the end
                // reports that and no dialog appears.
                val dialogBuilder = AlertDialog.Builder(requireActivity())
                dialogBuilder.setView(parentLayout)
                dialogBuilder.setMessage(StringRes3.forceClear_dialog_message)
                dialogBuilder.setNegativeButton(
                    android.R.string.cancel
                ) { dialog, which -> onNegativeClick(dialog, which) }
                dialogBuilder.setPositiveButton(
                    android.R.string.ok
                ) { dialog, which -> this.onPositiveClick(dialog, which) }

                // One LayoutParams instance, with wrap-content width and a height of
                // options_height, is given to every radio button.
                val paramsLayoutRadioButton = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    optionHeight
                )
                paramsLayoutRadioButton.leftMargin = paddingX
                paramsLayoutRadioButton.rightMargin = paddingX

                // The listener is set before the buttons are added and before check() is called,
                // so the programmatic check below also passes through onRadioChecked and writes
                // the same index to selectedIndex.
                radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    this.onRadioChecked(
                        group,
                        checkedId
                    )
                }

                for (i in 0..<length) {
                    val radioButton = RadioButton(activity)
                    // A null transformation method shows each label exactly as given in the array,
                    // with no transformation such as all caps from the theme.
                    radioButton.transformationMethod = null
                    radioButton.layoutParams = paramsLayoutRadioButton
                    radioButton.gravity = Gravity.CENTER_VERTICAL
                    radioButton.setPadding(paddingX, paddingY, paddingX, paddingY)
                    // The tag is the option's index, and onRadioChecked reads it back into
                    // selectedIndex.
                    radioButton.tag = i
                    radioButton.text = intervalOptions[i]
                    radioGroup.addView(radioButton)
                }

                //Retrieve the delays and select the saved one
                val savedInterval: Int = ReaderManagerHolder.getReaderManager().autoCleaner
                    .getSelectedInterval()
                // indexOf gives -1 when the saved value is not in intervalValues, and the elvis
                // operator gives -1 when intervalValues is null. For example, values [-1, 7, 30]
                // and a saved 7 give index 1.
                selectedIndex = intervalValues?.indexOf(savedInterval) ?: -1

                if (selectedIndex != -1) {
                    // The child at selectedIndex is the button for that option because buttons
                    // were added in index order. check() takes its view id, which RadioGroup
                    // assigns to children added without one.
                    val radioChild = radioGroup.getChildAt(selectedIndex)
                    radioGroup.check(radioChild.id)
                }

                dialogBuilder.show()
            }
        } catch (throwable: Exception) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        try {
            // Cancel saves nothing. selectedIndex keeps any pick until the next opening resets it
            // from the saved interval.
            dialog.dismiss()
        } catch (throwable: Exception) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    private fun onPositiveClick(dialog: DialogInterface, which: Int) {
        try {
            // With nothing chosen, OK only closes the dialog and leaves the saved interval
            // untouched.
            if (selectedIndex == -1) {
                dialog.dismiss()
                return
            }
            // The value also falls back to -1 when intervalValues is null.
            val interval = intervalValues?.get(selectedIndex) ?: -1
            // The first argument is false only when the chosen value is -1, so that option turns
            // purging off. Any other value, for example 7, turns it on with 7 passed as the
            // interval.
            ReaderManagerHolder.getReaderManager().autoCleaner
                .setPurgeTimeInDays(interval != -1, interval, false, null)
            // Rebinds the rows so the cleanup row, whose text comes from the current interval
            // through customTextGetter, can show the new choice.
            adapter?.notifyDataSetChanged()
            dialog.dismiss()
        } catch (throwable: Exception) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    private fun onRadioChecked(group: RadioGroup, checkedId: Int) {
        try {
            // The checked button's tag is the Int index set when the buttons were created, so this
            // keeps selectedIndex aligned with intervalValues.
            selectedIndex = group.findViewById<View>(checkedId).tag as Int
        } catch (throwable: Exception) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    /**
     * Opens PSContainerActivity, passing the screen to host under "fragmentToContain" and the
     * title under "activityTitle". openCacheOptions and openSearch follow the same pattern with
     * their own values.
     */
    open fun openDownloadOptions() {
        try {
            val downloadIntent = Intent(
                activity,
                PSContainerActivity::class.java
            )
            downloadIntent.putExtra("fragmentToContain", "downloadOptions")
            downloadIntent.putExtra(
                "activityTitle",
                getString(StringRes3.ps_settings_options_downloads)
            )
            // Nothing starts when the fragment has no activity.
            activity?.startActivity(downloadIntent)
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    open fun openCacheOptions() {
        try {
            val downloadIntent = Intent(
                activity,
                PSContainerActivity::class.java
            )
            // The same container activity is used; only the contained-screen value and the title
            // differ.
            downloadIntent.putExtra("fragmentToContain", "cacheOptions")
            downloadIntent.putExtra(
                "activityTitle",
                getString(StringRes3.ps_settings_options_cache)
            )
            activity?.startActivity(downloadIntent)
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    open fun openSearch() {
        try {
            val searchIntent = Intent(
                activity,
                PSContainerActivity::class.java
            )
            // The search screen opens through the same container with its own title string.
            searchIntent.putExtra("fragmentToContain", "search")
            searchIntent.putExtra(
                "activityTitle",
                getString(StringRes3.ps_search_settings_title)
            )
            activity?.startActivity(searchIntent)
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Until this runs, intervalValues is null. The interval dialog then cannot preselect the
        // saved option, and any pick is saved on OK as -1.
        intervalValues = resources.getIntArray(ArrayIds.forceClear_intValues)
    }

    override fun doOnPostResume(isInitialized: Boolean) {
        super.doOnPostResume(isInitialized)
        try {
            // Rebinds the existing items when the fragment resumes. The items are not rebuilt, so
            // toggle states captured in buildSettingItems stay as they were.
            adapter?.notifyDataSetChanged()
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    /**
     * Creates a fresh ProgressDialog and stores it in progressDialog without showing it; callers
     * call show() themselves. deleteAllContent dismisses the current dialog before calling this,
     * because the field is overwritten.
     */
    open fun showProgress(message: String, indeterminate: Boolean) {
        try {
            progressDialog = ProgressDialog(activity)
            progressDialog?.setMessage(message)
            progressDialog?.isIndeterminate = indeterminate
            // The dialog is not cancelable, so the user cannot back out of a running operation; it
            // closes only through dismiss().
            progressDialog?.setCancelable(false)
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    /**
     * Builds the rows in a fixed order: search, auto download, cellular downloads, download
     * cleanup, delete all, soft delete. Rows behind a NewsstandManager switch appear only when
     * that switch is on. A row's place in this list is the position handleItemClick looks up in
     * the adapter's items.
     */
    open fun buildSettingItems(): List<SettingItem?>? {
        try {
            val result: ArrayList<SettingItem?> =
                ArrayList()

            //Add search settings item if search has been enabled
            try {
                // The search row appears only when the reader manager has a search manager. An
                // error while checking only leaves the row out, and the rest of the list is still
                // built.
                if (ReaderManagerHolder.getReaderManager().searchManager != null) {
                    createSettingItem(
                        IdRes.ps_settings_search,
                        DrawableIds.ps_ic_reader_search,
                        StringRes3.ps_search_settings_title
                    )?.let { result.add(it) }
                }
            } catch (ignored: Throwable) {
                // the search item is optional, failures here are ignored
            }

            // The cellular and cleanup rows are always added. The cleanup row's text comes from
            // its getter at the time it is called: an interval of -1 shows "Never", and any other
            // value, for example 7, shows "7 " followed by the days string.
            try {
                //Auto download settings item
                if (NewsstandManager.includeAutoDownloadInSettings) {
                    // The toggle's starting state is read from preferences once, here. Its action
                    // writes the new state back under the same key, "allowAutoDownload"; the
                    // cellular row does the same with "allowDownloadsOnCellular".
                    createSettingItem(
                        IdRes.ps_settings_autoDownload,
                        DrawableIds.ps_ic_settings_autodownload,
                        StringRes3.ps_settings_enableAutoDownload,
                        StringRes3.ps_settings_enableAutoDownload_desc,
                        false,
                        isToggleSwitch = true,
                        isToggled = getBooleanPreference("allowAutoDownload"),
                        togglesSwitchAction = { isChecked -> setAutoDownloadEnabled(isChecked) }
                    )?.let { result.add(it) }
                }

                //Download on cellular settings item
                createSettingItem(
                    IdRes.ps_settings_allowDownloadOnCellular,
                    DrawableIds.ps_ic_settings_cellular,
                    StringRes3.ps_settings_allowCellular,
                    StringRes3.ps_settings_allowCellular_desc,
                    false,
                    isToggleSwitch = true,
                    isToggled = getBooleanPreference("allowDownloadsOnCellular"),
                    togglesSwitchAction = { isChecked -> setCellularDownloadEnabled(isChecked) }
                )?.let { result.add(it) }

                //Download cleanup settings item
                createSettingItem(
                    IdRes.ps_settings_downloadCleanup,
                    DrawableIds.ic_delete_sweep,
                    StringRes3.ps_settings_downloadCleanup,
                    StringRes3.ps_settings_downloadCleanup_desc,
                    showNextArrow = true,
                    isToggleSwitch = false,
                    isToggled = false,
                    togglesSwitchAction = null,
                    isCustomText = true,
                    customTextGetter = {
                        val interval: String? =
                            ReaderManagerHolder.getReaderManager().autoCleaner.getSelectedInterval()
                                .toString()

                        if (interval.equals("-1", ignoreCase = true)) "Never"
                        else interval + " " + getString(StringRes3.ps_settings_days)
                    }
                )?.let { result.add(it) }

                //Delete all content settings item
                if (NewsstandManager.includeDeleteAllInSettings) {
                    // The delete-all row has no description and no next arrow. Clicking it asks
                    // for confirmation before deleteAllData runs.
                    createSettingItem(
                        IdRes.ps_settings_deleteAllCache,
                        DrawableIds.ps_ic_downloads_delete,
                        StringRes3.ps_settings_deleteAllCache,
                        showNextArrow = false
                    )?.let { result.add(it) }
                }

                //Clear cache settings item
                if (NewsstandManager.includeClearCacheInSettings) {
                    // The soft-delete row leads to confirmSoftDelete and, after OK, to clearCache.
                    createSettingItem(
                        IdRes.ps_settings_softDeleteCache,
                        DrawableIds.ps_ic_downloads_delete,
                        StringRes3.ps_settings_softDelete,
                        StringRes3.ps_settings_softDelete_desc,
                        false
                    )?.let { result.add(it) }
                }

                // trimToSize only shrinks the backing array to the number of rows added.
                result.trimToSize()
                return result
            } catch (throwable: Throwable) {
                NewsstandManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        TAG
                    )
                        .apply {
                            setInternalException(throwable)
                        })

                // If building a row fails partway, the rows added so far are still returned, so
                // the screen shows a shorter list rather than none.
                return result
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }

        // null is reached only when the outer block fails before the inner one returns.
        return null
    }

    /**
     * Copies the arguments into a new SettingItem. The icon is set only when
     * NewsstandManager.useIconInSettings is on; otherwise mIcon keeps SettingItem's own default.
     * On failure it returns null, and every caller here adds only non-null results.
     */
    open fun createSettingItem(
        id: Int,
        icon: Int,
        title: Int,
        description: Int = 0,
        showNextArrow: Boolean = true,
        isToggleSwitch: Boolean = false,
        isToggled: Boolean = false,
        togglesSwitchAction: ((Boolean) -> Unit)? = null,
        isCustomText: Boolean = false,
        customTextGetter: (() -> String)? = null,
    ): SettingItem? {
        try {
            val item = SettingItem().apply {
                mId = id
                if (NewsstandManager.useIconInSettings) {
                    mIcon = icon
                }
                mTitle = title
                mDescription = description
                this.showNextArrow = showNextArrow
                this.isToggleSwitch = isToggleSwitch
                this.isToggled = isToggled
                this.toggleSwitchAction = togglesSwitchAction
                this.isCustomText = isCustomText
                this.customTextGetter = customTextGetter
            }

            return item
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }

        return null
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager? {
        // The layout is vertical and not reversed, so rows appear top to bottom in
        // buildSettingItems order.
        return LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }

    open fun createAdapter(clickListener: View.OnClickListener): SettingsAdapter? {
        // The listener passed in is the one every row click should reach; here that is the lambda
        // leading to onRowClick.
        return SettingsAdapter(clickListener)
    }

    private fun onRowClick(view: View?) {
        try {
            // This wrapper keeps any error from handleItemClick, including from an overriding
            // version, from leaving the click callback.
            handleItemClick(view)
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    /**
     * Reads the row position stored on the clicked view under tag_metaPosition, looks up the item
     * at that position in the adapter's items, and dispatches on the item's mId.
     */
    open fun handleItemClick(view: View?) {
        try {
            val tag = view?.getTag(IdRes.tag_metaPosition)
            // A missing tag, a non-Int tag or -1 means no position, so the click is ignored.
            if (tag is Int && tag != -1) {
                // A position outside the items list throws inside get and ends in the catch below,
                // so the click is reported rather than acted on.
                val item =
                    adapter?.let {
                        tag.let { id ->
                            it.items?.get(id) as SettingItem?
                        }
                    }

                item?.let {
                    val itemId = it.mId

                    // The auto-download and cellular toggle rows match none of these ids, so
                    // clicking those rows does nothing here.
                    if (itemId == IdRes.ps_settings_cacheOptions) {
                        this@SettingsFragment.openCacheOptions()
                    } else if (itemId == IdRes.ps_settings_downloadOptions) {
                        this@SettingsFragment.openDownloadOptions()
                    } else if (itemId == IdRes.ps_settings_deleteAllCache) {
                        // Delete-all and soft delete pass through a confirmation dialog first; the
                        // cleanup row opens the interval chooser.
                        confirmDeleteAll()
                    } else if (itemId == IdRes.ps_settings_downloadCleanup) {
                        showCacheIntervalDialog()
                    } else if (itemId == IdRes.ps_settings_softDeleteCache) {
                        this@SettingsFragment.confirmSoftDelete()
                    } else if (itemId == IdRes.ps_settings_search) {
                        this@SettingsFragment.openSearch()
                    }
                }
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    /**
     * The confirmation lambda runs only after OK, once the dialog is dismissed. Its own try/catch
     * keeps clearCache failures inside the click callback.
     */
    open fun confirmSoftDelete() {
        try {
            showConfirmDialog(
                StringRes3.ps_settings_softDelete_title,
                StringRes3.ps_settings_softDelete_message
            ) {
                try {
                    clearCache()
                } catch (throwable: Throwable) {
                    NewsstandManager.reportError(
                        ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            TAG
                        )
                            .apply {
                                setInternalException(throwable)
                            })
                }
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    /**
     * Works like confirmSoftDelete, but OK starts the delete-all chain through deleteAllData.
     */
    open fun confirmDeleteAll() {
        try {
            showConfirmDialog(
                StringRes3.ps_settings_deleteAll_title,
                StringRes3.ps_settings_deleteAll_message
            ) {
                try {
                    deleteAllData()
                } catch (throwable: Throwable) {
                    NewsstandManager.reportError(
                        ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            TAG
                        )
                            .apply {
                                setInternalException(throwable)
                            })
                }
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    open fun showConfirmDialog(title: Int, message: Int, confirmation: (() -> Unit)?) {
        try {
            // No dialog appears when the fragment has no activity.
            activity?.let {
                AlertDialog.Builder(it).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok) {
                            // OK dismisses the dialog and then runs the confirmation. Cancel sits
                            // on the neutral button, not the negative one, and only dismisses.
                            dialog, which -> onConfirmClick(confirmation, dialog, which) }
                    .setNeutralButton(android.R.string.cancel) {
                            dialog, which -> onCancelClick(dialog, which) }
                    .show()
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    //region Settings - Settings Toggles
    open fun getBooleanPreference(preferenceKey: String): Boolean {
        // Returns the stored value from the private settings file. It returns false when the key
        // is absent, when the fragment has no activity, or when reading fails.
        var sharedPreferences: SharedPreferences? = null

        try {
            if (activity != null) {
                sharedPreferences = activity?.getSharedPreferences(
                    "newsstandSettingsFile", Context.MODE_PRIVATE
                )
            }
            return if (sharedPreferences != null) sharedPreferences.getBoolean(
                preferenceKey,
                false
            ) else false
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }

        return false
    }

    /**
     * Writes the cellular-download flag under "allowDownloadsOnCellular", the key
     * buildSettingItems reads for the toggle's starting state. With no activity, nothing is
     * written.
     */
    open fun setCellularDownloadEnabled(allowDownload: Boolean) {
        try {
            var sharedPreferences: SharedPreferences? = null
            if (activity != null) {
                sharedPreferences = activity?.getSharedPreferences(
                    "newsstandSettingsFile", Context.MODE_PRIVATE
                )
            }

            var sharedPreferencesEditor: SharedPreferences.Editor? = null
            if (sharedPreferences != null) {
                sharedPreferencesEditor = sharedPreferences.edit()
            }

            if (sharedPreferencesEditor != null) {
                sharedPreferencesEditor.putBoolean("allowDownloadsOnCellular", allowDownload)
            }

            if (sharedPreferencesEditor != null) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so a later getBooleanPreference call sees the new value.
                sharedPreferencesEditor.apply()
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    /**
     * Works like setCellularDownloadEnabled but writes the "allowAutoDownload" key.
     */
    open fun setAutoDownloadEnabled(allowAutodownload: Boolean) {
        try {
            var sharedPreferences: SharedPreferences? = null
            if (activity != null) {
                sharedPreferences = activity?.getSharedPreferences(
                    "newsstandSettingsFile", Context.MODE_PRIVATE
                )
            }

            var sharedPreferencesEditor: SharedPreferences.Editor? = null
            if (sharedPreferences != null) {
                sharedPreferencesEditor = sharedPreferences.edit()
            }

            if (sharedPreferencesEditor != null) {
                sharedPreferencesEditor.putBoolean("allowAutoDownload", allowAutodownload)
            }

            if (sharedPreferencesEditor != null) {
                sharedPreferencesEditor.apply()
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }
    //endregion

    //region Deleting
    open fun clearCache() {
        try {
            // With useNativeAppSettings on, the system app-details screen for this package opens
            // instead, and clearing is left to the user there.
            if (NewsstandManager.useNativeAppSettings) {
                val intent =
                    Intent()
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)

                // The "package" scheme URI tells the settings screen which app to show.
                val uri = Uri.fromParts("package", activity?.getPackageName(), null)
                intent.setData(uri)

                startActivity(intent)
            } else {
                // Otherwise an indeterminate, non-cancelable progress dialog stays up while the
                // content manager fetches the editions list.
                showProgress(getString(StringRes3.ps_settings_clearingCache), true)
                progressDialog?.show()

                ReaderManagerHolder.getReaderManager()
                    .contentManager!!
                    .fetchEditionsList(object : IContentManager.IContentListListener<List<PageCollection?>> {
                        // The dialog closes on either callback. On failure, the received error is
                        // also reported as it arrived.
                        override fun deliverContent(data: List<PageCollection?>?) {
                            try {
                                progressDialog?.dismiss()
                            } catch (throwable: Throwable) {
                                NewsstandManager.reportError(
                                    ContentException(
                                        ContentException.ErrorType2.EXCEPTION,
                                        TAG
                                    )
                                        .apply {
                                            setInternalException(throwable)
                                        })
                            }
                        }

                        override fun failed(error: ContentException?) {
                            NewsstandManager.reportError(error)

                            try {
                                progressDialog?.dismiss()
                            } catch (throwable: Throwable) {
                                NewsstandManager.reportError(
                                    ContentException(
                                        ContentException.ErrorType2.EXCEPTION,
                                        TAG
                                    )
                                        .apply {
                                            setInternalException(throwable)
                                        })
                            }
                        }
                    })
            }
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    /**
     * Starts delete-all by showing an indeterminate dialog and then calling deleteBookmarks. Its
     * callbacks lead to deleteAllContent, which replaces this dialog with a counted one or
     * dismisses it.
     */
    open fun deleteAllData() {
        try {
            showProgress(getString(StringRes3.ps_settings_deleting_inProgress), true)
            progressDialog?.show()
            deleteBookmarks()
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }

    /**
     * Fetches all bookmarks and removes them in one call. Each callback path, whether success, an
     * empty list or an error, ends in deleteAllContent, so content deletion follows even when
     * bookmark removal does not happen.
     */
    open fun deleteBookmarks() {
        try {
            ReaderManagerHolder.getReaderManager().bookmarkManager
                ?.getAllBookmarks(object : IContentManager.IContentListListener<List<BaseReaderPage>> {
                    override fun deliverContent(data: List<BaseReaderPage>?) {
                        try {
                            // With no bookmarks there is nothing to remove, so content deletion
                            // starts right away.
                            if (data != null && !data.isEmpty()) {
                                val bookmarkManager: IBookmarkManager? =
                                    ReaderManagerHolder.getReaderManager().bookmarkManager
                                // The list is removed in one request. BookmarkDeleteListener then
                                // calls deleteAllContent whether the removal succeeds or fails.
                                bookmarkManager?.removeBookmarks(
                                    data,
                                    null,
                                    true,
                                    BookmarkDeleteListener(this@SettingsFragment)
                                )
                            } else {
                                deleteAllContent()
                            }
                        } catch (throwable: Throwable) {
                            NewsstandManager.reportError(
                                ContentException(
                                    ContentException.ErrorType2.EXCEPTION,
                                    TAG
                                )
                                    .apply {
                                        setInternalException(throwable)
                                    })

                            // Even after an error in this callback, content deletion still runs.
                            deleteAllContent()
                        }
                    }

                    override fun failed(error: ContentException?) {
                        // A failed fetch is reported as received, and the chain still moves on to
                        // content deletion.
                        NewsstandManager.reportError(error)

                        try {
                            deleteAllContent()
                        } catch (throwable: Throwable) {
                            NewsstandManager.reportError(
                                ContentException(
                                    ContentException.ErrorType2.EXCEPTION,
                                    TAG
                                )
                                    .apply {
                                        setInternalException(throwable)
                                    })
                        }
                    }
                })
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })

            // A failure while starting the bookmark fetch still moves on to content deletion.
            deleteAllContent()
        }
    }

    /**
     * Fetches the filtered editions list, passing true, and swaps the indeterminate dialog for one
     * whose maximum is the number of editions. It then hands each edition's guid to the edition
     * manager with an EditionDeleteListener. The listeners share one counter and close the dialog
     * when it reaches zero.
     */
    open fun deleteAllContent() {
        try {
            ReaderManagerHolder.getReaderManager()
                .contentManager?.fetchEditionsFiltered(true, object : IContentManager.IContentListListener<List<PageCollection>> {
                    override fun deliverContent(data: List<PageCollection>?) {
                        try {
                            if (data != null && !data.isEmpty()) {
                                // Dialog changes are posted to the UI handler rather than made
                                // inline. With no handler, the indeterminate dialog from
                                // deleteAllData stays up until the listeners dismiss it.
                                val handler = uiHandler
                                if (handler != null) {
                                    handler.post {
                                        try {
                                            // The old dialog is dismissed before showProgress
                                            // overwrites the field; otherwise it would stay on
                                            // screen with no reference to it.
                                            progressDialog?.dismiss()
                                            showProgress(
                                                getString(StringRes3.ps_settings_deleting_inProgress),
                                                false
                                            )
                                            // The maximum equals the edition count, and the
                                            // listeners set progress to the remaining count. For
                                            // example, 3 editions give a maximum of 3 and progress
                                            // of 2, 1 and 0 as each callback arrives.
                                            progressDialog?.setMax(data.size)
                                            progressDialog?.show()
                                        } catch (throwable: Throwable) {
                                            NewsstandManager.reportError(
                                                ContentException(
                                                    ContentException.ErrorType2.EXCEPTION,
                                                    TAG
                                                )
                                                    .apply {
                                                        setInternalException(throwable)
                                                    })
                                        }
                                    }
                                }

                                // A single IntRef is shared by all listeners, so each callback
                                // decrements the same remaining count.
                                val count = Ref.IntRef()
                                count.element = data.size

                                for (collection in data) {
                                    // editionManager!! throws when there is no edition manager,
                                    // and the catch below reports it.
                                    ReaderManagerHolder.getReaderManager()
                                        .editionManager!!
                                        .loadEdition(
                                            collection.getEditionGuid(),
                                            EditionDeleteListener(count, this@SettingsFragment)
                                        )
                                }
                            } else {
                                // With no editions there is nothing to count down, so the
                                // indeterminate dialog closes here.
                                progressDialog?.dismiss()
                            }
                        } catch (throwable: Throwable) {
                            NewsstandManager.reportError(
                                ContentException(
                                    ContentException.ErrorType2.EXCEPTION,
                                    TAG
                                )
                                    .apply {
                                        setInternalException(throwable)
                                    })
                        }
                    }

                    override fun failed(error: ContentException?) {
                        // The fetch failure is reported as received before the dialog closes.
                        NewsstandManager.reportError(error)
                        try {
                            progressDialog?.dismiss()
                        } catch (throwable: Throwable) {
                            NewsstandManager.reportError(
                                ContentException(
                                    ContentException.ErrorType2.EXCEPTION,
                                    TAG
                                )
                                    .apply {
                                        setInternalException(throwable)
                                    })
                        }
                    }
                })
        } catch (throwable: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG
                )
                    .apply {
                        setInternalException(throwable)
                    })
        }
    }
    //endregion

    companion object {
        /**
         * The simple class name, used as the source tag in every ContentException this fragment
         * and its listener classes report.
         */
        val TAG: String = SettingsFragment::class.java.getSimpleName()

        /**
         * Dismisses before invoking, so the confirmed action starts after the dialog has closed; a
         * null action only closes it.
         */
        fun onConfirmClick(confirmation: (() -> Unit)?, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            confirmation?.invoke()
        }

        fun onCancelClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
}
