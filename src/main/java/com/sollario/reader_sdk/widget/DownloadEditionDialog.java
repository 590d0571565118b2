/*
 * Shows an overlay asking whether to download an edition, with yes and no buttons and a switch to
 * remember the choice. inflateHeader runs the superclass version, then finds the views, colours
 * them through the styling manager, wires the click and switch listeners, and finally sets
 * localized text and typeface. Yes and no end in confirmDownload or cancelDownload, which set
 * accepted, fade out and call decisionListener's complete or failed. fadeOut stores the
 * "showPrompt" preference as the inverse of rememberChoice, and shouldShowPrompt reads it back. A
 * confirmed, remembered choice also stores "autoDownloadOnRead", which isAutoDownloadOnRead reads.
 */
package com.sollario.reader_sdk.widget;

import com.sollario.downloads.interfaces.Listeners;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener;

import unnamed.AnimatedOverlayView;
import unnamed.AppPreferencesKt;
import unnamed.LayoutIds5;
import unnamed.ListSection;
import unnamed.LocalizedStrings;
import unnamed.ViewIds;

public class DownloadEditionDialog extends AnimatedOverlayView {

    /**
     * Gets complete when the user confirms and failed when the user declines.
     */
    public Listeners.CompleteFailedListener decisionListener;
    public boolean accepted = false;
    /**
     * Starts true, so the choice is remembered unless the switch is changed.
     */
    public boolean rememberChoice = true;
    public View dialogView;
    public TextView titleView;
    public TextView yesView;
    public TextView noView;
    public TextView descView;
    public TextView rememberView;
    public SwitchCompat autoSwitch;
    public IStylingManager stylingManager;
    /**
     * Downloads section of the reader config, whose settings background colour is the fallback for
     * the dialog background.
     */
    public ListSection config;
    public String editionGuid;

    public DownloadEditionDialog(Context context) {
        super(context);
    }

    public DownloadEditionDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return LayoutIds5.layout_custom_download_view;
    }

    public void setDecisionListener(Listeners.CompleteFailedListener decisionListener) {
        this.decisionListener = decisionListener;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    /**
     * Both fadeOut and shouldShowPrompt get the preference key through this method, so they always
     * use the same key.
     */
    public String getUserPrefShowPrompt() {
        return "showPrompt";
    }

    @Override
    public void fadeOut() {
        try {
            // Stores the inverse of rememberChoice: with remember on it writes false, so
            // shouldShowPrompt returns false next time. This runs on every fade-out, whether yes
            // or no was chosen.
            AppPreferencesKt.getPreferences().edit().putBoolean(getUserPrefShowPrompt(), !rememberChoice).apply();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        super.fadeOut();
    }

    @Override
    public void inflateHeader() {
        super.inflateHeader();

        // The single catch covers the whole setup, so a failure partway skips the remaining steps,
        // including applyEditionText and applyTypeface.
        try {
            this.config = ReaderManagerHolder.getReaderManager().getConfigManager().getConfig().getDownloads();
            stylingManager = ReaderManagerHolder.getReaderManager().getStylingManager();

            if (headerView != null) {
                dialogView = headerView.findViewById(ViewIds.linearDownloadDialog);

                if (stylingManager != null) {
                    int backgroundColour;
                    if (config != null) {
                        // Asks for the reader_primary_dark styling colour and passes the config's
                        // background colour as the default.
                        backgroundColour = stylingManager.getColorOrDefault("reader_primary_dark", config.settings.backgroundColor);
                        dialogView.setBackgroundColor(backgroundColour);
                    } else {
                        // Without config, the default is the view's current plain background
                        // colour, or white if the background is not a ColorDrawable.
                        int currentBackgroundColour = Color.WHITE;
                        Drawable currentBackground = dialogView.getBackground();
                        if (currentBackground instanceof ColorDrawable) {
                            currentBackgroundColour = ((ColorDrawable) currentBackground).getColor();
                        }
                        backgroundColour = stylingManager.getColorOrDefault("reader_primary_dark", currentBackgroundColour);
                        dialogView.setBackgroundColor(backgroundColour);
                    }
                }

                titleView = headerView.findViewById(ViewIds.tvTitle);
                if (titleView != null) {
                    if (stylingManager != null) {
                        // Each text view passes its own current colour as the default for
                        // reader_text_primary.
                        int textColor = titleView.getCurrentTextColor();
                        titleView.setTextColor(stylingManager.getColorOrDefault("reader_text_primary", textColor));
                    }
                }

                descView = headerView.findViewById(ViewIds.tvDesc);
                if (descView != null) {
                    if (stylingManager != null) {
                        int textColor = descView.getCurrentTextColor();
                        descView.setTextColor(stylingManager.getColorOrDefault("reader_text_primary", textColor));
                    }
                }

                yesView = headerView.findViewById(ViewIds.tvYes);
                if (yesView != null) {
                    yesView.setOnClickListener(this::onYesClicked);
                    if (stylingManager != null) {
                        int textColor = yesView.getCurrentTextColor();
                        yesView.setTextColor(stylingManager.getColorOrDefault("reader_text_primary", textColor));
                    }
                }

                noView = headerView.findViewById(ViewIds.tvNo);
                if (noView != null) {
                    noView.setOnClickListener(this::onNoClicked);
                    if (stylingManager != null) {
                        int textColor = noView.getCurrentTextColor();
                        noView.setTextColor(stylingManager.getColorOrDefault("reader_text_primary", textColor));
                    }
                }

                rememberView = headerView.findViewById(ViewIds.tvRememberDecision);
                if (rememberView != null) {

                    if (stylingManager != null) {
                        int textColor = rememberView.getCurrentTextColor();
                        rememberView.setTextColor(stylingManager.getColorOrDefault("reader_text_primary", textColor));
                    }
                }

                autoSwitch = headerView.findViewById(ViewIds.switchButton);
                if (autoSwitch != null) {
                    // Switch changes update rememberChoice, which fadeOut and confirmDownload
                    // read.
                    autoSwitch.setOnCheckedChangeListener(this::onRememberChanged);
                    if (stylingManager != null) {
                        int textColor = autoSwitch.getHighlightColor();
                        autoSwitch.setHighlightColor(stylingManager.getColorOrDefault("reader_text_primary", textColor));

                        if (ReaderManagerHolder.getReaderManager().isDarkMode()) {
                            Drawable thumbDrawable = autoSwitch.getThumbDrawable();
                            if (thumbDrawable != null) {
                                PorterDuffColorFilter cf = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                                // mutate lets this thumb drawable take the white tint without
                                // changing state it may share with other drawables; this is done
                                // only in dark mode.
                                thumbDrawable.mutate().setColorFilter(cf);
                            }
                        }
                    }
                }
            }

            // Runs after the view fields are assigned, because both methods only act on views that
            // were found.
            applyEditionText();
            applyTypeface();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void onYesClicked(View view) {
        confirmDownload();
    }

    private void onNoClicked(View view) {
        declineDownload();
    }

    public void applyTypeface() {
        try {
            ReaderManager readerManager = ReaderManagerHolder.getReaderManager();
            // Fonts change only when the styling manager supplies a secondary typeface; otherwise
            // the layout's fonts stay.
            if (readerManager != null && readerManager.getStylingManager() != null && readerManager.getStylingManager().getSecondaryTypeface() != null) {
                Typeface typeface = readerManager.getStylingManager().getSecondaryTypeface();
                if (typeface != null) {
                    if (titleView != null) {
                        // The title style comes from getTitleTypefaceStyle, which returns NORMAL
                        // here.
                        titleView.setTypeface(typeface, getTitleTypefaceStyle());
                    }
                    if (descView != null) {
                        descView.setTypeface(typeface);
                    }
                    if (yesView != null) {
                        yesView.setTypeface(typeface);
                    }
                    if (noView != null) {
                        noView.setTypeface(typeface);
                    }
                    if (rememberView != null) {
                        rememberView.setTypeface(typeface);
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public int getTitleTypefaceStyle() {
        return Typeface.NORMAL;
    }

    public void declineDownload() {
        cancelDownload();
    }

    public void confirmDownload() {
        try {
            // accepted is set before fadeOut, and the listener is called after fadeOut has written
            // the prompt preference.
            accepted = true;
            fadeOut();
            if (decisionListener != null) {
                decisionListener.complete();
            }
            if (rememberChoice) {
                // Only a remembered yes writes this key; declining never resets it.
                AppPreferencesKt.getPreferences().edit().putBoolean("autoDownloadOnRead", true).apply();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void cancelDownload() {
        try {
            // Declining leaves autoDownloadOnRead unchanged.
            accepted = false;
            fadeOut();
            if (decisionListener != null) {
                decisionListener.failed();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void onRememberChanged(CompoundButton compoundButton, boolean isChecked) {
        rememberChoice = isChecked;
    }

    public void applyEditionText() {
        try {
            LocalizedStrings localizedStrings = LocalizedStrings.getInstance();
            if (localizedStrings != null) {
                // Each localized string replaces the layout text only when it is non-empty;
                // otherwise the layout's own text stays.
                if (titleView != null && !TextUtils.isEmpty(localizedStrings.downloadEditionTitle)) {
                    titleView.setText(localizedStrings.downloadEditionTitle);
                }
                if (descView != null && !TextUtils.isEmpty(localizedStrings.downloadEditionDesc)) {
                    descView.setText(localizedStrings.downloadEditionDesc);
                }
                if (yesView != null && !TextUtils.isEmpty(localizedStrings.yesPlease)) {
                    yesView.setText(localizedStrings.yesPlease);
                }
                if (noView != null && !TextUtils.isEmpty(localizedStrings.noThanks)) {
                    noView.setText(localizedStrings.noThanks);
                }
                if (rememberView != null && !TextUtils.isEmpty(localizedStrings.rememberDecision)) {
                    rememberView.setText(localizedStrings.rememberDecision);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public boolean isAutoDownloadOnRead() {
        try {
            SharedPreferences preferences = AppPreferencesKt.getPreferences();
            // A missing key gives false.
            if (preferences.contains("autoDownloadOnRead")) {
                return preferences.getBoolean("autoDownloadOnRead", false);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public boolean shouldShowPrompt(String editionguid) {
        try {
            // The edition id is only checked for emptiness; an empty id always gives true.
            if (!TextUtils.isEmpty(editionguid)) {
                SharedPreferences preferences = AppPreferencesKt.getPreferences();
                if (preferences.contains(getUserPrefShowPrompt())) {
                    // The stored value is the inverse of rememberChoice from the last fadeOut;
                    // with no stored value the prompt is shown.
                    return preferences.getBoolean(getUserPrefShowPrompt(), true);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return true;
    }
}
