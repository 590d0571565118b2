/*
 * Lets the user pick how many days content is kept before the automatic cleaner purges it, and
 * optionally purge at once. A click on the delay button opens a radio-button dialog built from a
 * string array, with the current interval of the cleaner preselected. Checking a radio button
 * stores its index in selectedDelayIndex. OK maps that index to days and passes them to
 * setPurgeTimeInDays, then opens a Clear Now prompt unless a saved preference suppresses it.
 * Confirming that prompt runs cleanUp behind a progress dialog, and the cleaner's callback
 * dismisses it. Every handler catches Throwable and reports it through ReaderManager.reportError
 * rather than letting it escape.
 */
package com.sollario.reader_sdk.fragment.automation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.BaseFragment;

import unnamed.ArrayIds;
import unnamed.LayoutIds5;
import unnamed.ResourceDimens;
import unnamed.StringIds3;
import unnamed.ViewIds;

public class Fragment_Setting_ForceDeleteEditions extends BaseFragment {

    public TextView descriptionView;
    public Button delayButton;
    /**
     * Kept in a field so the asynchronous cleanUp callback can dismiss the same dialog that
     * clearEditions showed.
     */
    public ProgressDialog progressDialog;
    /**
     * Set when the Clear Now prompt is built, and read by saveDontShowPreference when either of
     * its buttons is pressed.
     */
    public CheckBox dontShowAgainCheckBox;
    /**
     * Labels read from the delay options array; it is reloaded each time the dialog opens.
     */
    public String[] delayOptions;
    /**
     * Index of the checked option, shared between the options dialog, its OK handler and the Clear
     * Now prompt. Indexes 0 to 2 mean 3, 7 and 30 days, and 3 means purging is off.
     */
    public int selectedDelayIndex;

    public static final String TAG = Fragment_Setting_ForceDeleteEditions.class.getSimpleName();

    @Override
    public int getLayout() {
        return LayoutIds5.fragment_setting_forcecleareditions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up only when the base class inflated a layout. Otherwise both fields
        // stay null and later code checks for that.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            try {
                descriptionView = (TextView) view.findViewById(ViewIds.settings_description);
                delayButton = (Button) view.findViewById(ViewIds.forceClear_delayButton);
            }catch (Throwable exc){
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(exc);
                ReaderManager.reportError(contentException);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            if (delayButton != null) {
                // The listener is attached here, after onCreateView has looked up the button. A
                // layout without the button leaves the screen with no way to open the dialog.
                delayButton.setOnClickListener(this::onDelayButtonClick);
            }
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    public final void onDelayButtonClick(View view) {
        try {
            showDelayOptionsDialog();
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Popup A dialog for selecting an automatic clear interval
     */
    public void showDelayOptionsDialog() {
        try {
            // When the array is empty the whole dialog is skipped, so nothing appears on click.
            delayOptions = getResources().getStringArray(ArrayIds.forceClear_delayOptions);
            int optionCount = delayOptions.length;

            if (optionCount > 0) {
                int optionHeight = getResources().getDimensionPixelSize(ResourceDimens.options_height);

                //Create Option Group layout View
                LinearLayout layout = new LinearLayout(getActivity());
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                RadioGroup optionGroup = new RadioGroup(getActivity());
                optionGroup.setOrientation(RadioGroup.VERTICAL);
                layout.addView(optionGroup);

                int margin = getResources().getDimensionPixelSize(ResourceDimens.options_margin);
                int halfMargin = getResources().getDimensionPixelSize(ResourceDimens.options_halfMargin);

                LinearLayout.LayoutParams optionGroupLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The group as a whole is inset by twice the per-option margin.
                optionGroupLayoutParams.leftMargin = margin * 2;
                optionGroupLayoutParams.rightMargin = margin * 2;
                optionGroup.setLayoutParams(optionGroupLayoutParams);

                androidx.appcompat.app.AlertDialog.Builder twoOptionsDialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                twoOptionsDialog.setView(layout);
                twoOptionsDialog.setMessage(StringIds3.forceClear_dialog_message);
                twoOptionsDialog.setNegativeButton(android.R.string.cancel, (dialog, which1) -> {
                    try {
                        dialog.dismiss();
                    } catch (Throwable exc) {
                        ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        contentException.setInternalException(exc);
                        ReaderManager.reportError(contentException);
                    }
                });
                twoOptionsDialog.setPositiveButton(android.R.string.ok, this::onDelayOptionConfirm);

                // One LayoutParams instance, with a fixed row height, is shared by every radio
                // button.
                LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, optionHeight);
                optionsLayoutParams.leftMargin = margin;
                optionsLayoutParams.rightMargin = margin;

                // The listener is registered before check() runs, so preselecting an option also
                // goes through onDelayOptionChecked and stores that option's index.
                optionGroup.setOnCheckedChangeListener(this::onDelayOptionChecked);

                for (int d = 0; d < optionCount; d++) {
                    RadioButton option = new RadioButton(getActivity());
                    option.setTransformationMethod(null);
                    option.setLayoutParams(optionsLayoutParams);
                    option.setGravity(Gravity.CENTER_VERTICAL);
                    option.setPadding(margin, halfMargin, margin, halfMargin);
                    // The tag is the option's position, and onDelayOptionChecked reads it back as
                    // the selected index. No id is set here; check() later relies on the id that
                    // RadioGroup gives a child that has none when it is added.
                    option.setTag(d);

                    //Add button to group
                    option.setText(delayOptions[d]);
                    optionGroup.addView(option);
                }

                //Check currently selected an option if applicable
                final int selectedInterval = ReaderManagerHolder.getReaderManager().getAutoCleaner().getSelectedInterval();
                // Converts the cleaner's stored interval in days back to an option index. For
                // example, 7 selects the second option, while any value other than 3, 7 or 30
                // selects the fourth, the off option. This assumes the array lists its options in
                // that order.
                switch (selectedInterval) {
                    case 3:
                        selectedDelayIndex = 0;
                        break;
                    case 7:
                        selectedDelayIndex = 1;
                        break;
                    case 30:
                        selectedDelayIndex = 2;
                        break;
                    default:
                        selectedDelayIndex = 3;
                        break;
                }
                // Preselecting needs a child at selectedDelayIndex. Any failure here is caught
                // below and the dialog is not shown.
                final View selectedChild = optionGroup.getChildAt(selectedDelayIndex);
                optionGroup.check(selectedChild.getId());

                twoOptionsDialog.show();
            }
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Save the index of the selected delay option
     */
    public final void onDelayOptionChecked(RadioGroup groupView, int selectedOptionId) {
        try {
            final View selectedView = groupView.findViewById(selectedOptionId);
            // The tag set when the button was created is an Integer index, not a number of days.
            selectedDelayIndex = (Integer) selectedView.getTag();
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Set the automatic purge time and prompt to show Clear Now
     */
    public final void onDelayOptionConfirm(DialogInterface dialog, int optionId) {
        try {
            // Index back to days, mirroring the switch in showDelayOptionsDialog. Index 3 and any
            // unexpected index turn purging off with a day count of -1.
            switch (selectedDelayIndex) {
                case 0:
                    //3 Days
                    ReaderManagerHolder.getReaderManager().getAutoCleaner().setPurgeTimeInDays(true, 3, false, null);
                    break;
                case 1:
                    //7 Days
                    ReaderManagerHolder.getReaderManager().getAutoCleaner().setPurgeTimeInDays(true, 7, false, null);
                    break;
                case 2:
                    //30 Days
                    ReaderManagerHolder.getReaderManager().getAutoCleaner().setPurgeTimeInDays(true, 30, false, null);
                    break;
                case 3:
                default:
                    ReaderManagerHolder.getReaderManager().getAutoCleaner().setPurgeTimeInDays(false, -1, false, null);
                    break;
            }
            // The Clear Now prompt is offered only when a purge period was chosen, not when
            // purging was turned off.
            if (selectedDelayIndex != 3) {
                showClearNowPrompt();
            }
            dialog.dismiss();

        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Show prompt to prompt to clear now
     */
    public void showClearNowPrompt() {
        try {
            // A stored "don't show again" choice skips the prompt entirely, so no immediate purge
            // is offered.
            if (!isClearPromptSuppressed()) {

                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View layout = inflater.inflate(LayoutIds5.dialog_donotshowagain, null, false);

                // Kept in a field because the cancel and confirm handlers read its state after the
                // dialog is built.
                dontShowAgainCheckBox = (CheckBox) layout.findViewById(ViewIds.dontShowThisAgain);
                dialog.setView(layout);
                dialog.setTitle(StringIds3.forceClear_clearNow_title);
                final int[] days = getResources().getIntArray(ArrayIds.forceClear_intValues);
                // The day count shown comes from a separate int array indexed like the options,
                // not from the switch in onDelayOptionConfirm. Both arrays must therefore list the
                // same periods in the same order.
                final String message = getString(StringIds3.forceClear_clearNow_message).replace("{DAYS}", Integer.toString(days[selectedDelayIndex]));
                dialog.setMessage(message);
                dialog.setNegativeButton(android.R.string.cancel, this::onClearNowCancel);
                dialog.setPositiveButton(android.R.string.ok, this::onClearNowConfirm);
                dialog.show();
            }
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    public final void onClearNowCancel(DialogInterface dialog, int optionId) {
        try {
            // The preference is saved on cancel too, so ticking the box and then cancelling still
            // hides future prompts.
            saveDontShowPreference();
            dialog.dismiss();
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    public final void onClearNowConfirm(DialogInterface dialog, int optionId) {
        try {
            saveDontShowPreference();
            // The preference is written before the purge starts, so it is stored even if clearing
            // fails.
            clearEditions();
            dialog.dismiss();
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    public void saveDontShowPreference() {
        try {
            // This only ever writes true. Nothing in this class sets the flag back to false.
            // commit() writes synchronously on the calling thread.
            if (dontShowAgainCheckBox.isChecked()) {
                SharedPreferences.Editor prefsEditor = getActivity().getSharedPreferences("dontShowPrompts", Context.MODE_PRIVATE).edit();
                prefsEditor.putBoolean("dontShowClearNow", true).commit();
            }
        }catch (Throwable exc){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(exc);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Flag to Identify if the Clear Now prompt should be suppressed
     */
    public boolean isClearPromptSuppressed() {
        // Defaults to not suppressed, both when the key is missing and when reading fails, so the
        // prompt is shown in those cases.
        boolean suppressed = false;
        try {
            SharedPreferences prefs = getActivity().getSharedPreferences("dontShowPrompts", Context.MODE_PRIVATE);
            suppressed = prefs.getBoolean("dontShowClearNow", false);
        } catch(Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        return suppressed;
    }


    /**
     * Clear Editions that should be cleared
     */
    public void clearEditions() {
        try {
            // A new dialog replaces the field each time, so onClearComplete dismisses only the
            // latest one.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(StringIds3.forceClear_deletingEditions));
            // The dialog cannot be dismissed by touching outside it, which keeps it up until the
            // cleaner calls back.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            // The cleaner's result is cast to Boolean and passed on, but onClearComplete dismisses
            // the dialog whether or not the purge succeeded.
            ReaderManagerHolder.getReaderManager().getAutoCleaner().cleanUp(success -> Fragment_Setting_ForceDeleteEditions.this.onClearComplete((Boolean) success));
        } catch(Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Dismiss the Progress Dialog once the clear has finished.
     */
    public final void onClearComplete(Boolean success) {
        try {
            // The field stays null if clearEditions failed before creating the dialog.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch(Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }
}
