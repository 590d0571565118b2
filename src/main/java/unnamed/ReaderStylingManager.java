/*
 * Resolves reader UI colours and typefaces and applies them to Android views. Colours are read
 * from app resources in the constructor, grouped into keyed ColorSet entries by postInitSetup and
 * setAccentColor, and looked up by resolveColor from a style string and the day/night mode, which
 * is read fresh on every call. The apply and set methods all pass through prefixStyle and
 * resolveColor, then write the result as a text colour, a tint, a progress colour or a background.
 * Typefaces come from font resources and may be replaced by entries from the "customFonts"
 * preferences in refreshStyles, which must run before getTypeface can reach the custom font store.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.widget.CircularProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds all resolved colours and fonts as public mutable fields; until postInitSetup or
 * addColorSet registers a key, resolveColor returns opaque black for that key.
 */
public class ReaderStylingManager extends ReaderComponent implements IStylingManager
{
    /**
     * Also passed as the message argument of every ContentException this class reports.
     */
    public static final String LOG_TAG = "dtb";

    /**
     * The two slot names are matched case-insensitively in getTypeface and are also the keys that
     * override a slot in the customFonts preferences.
     */
    public static enum FontSlot
    {
        PRIMARY("primary"),
        SECONDARY("secondary");

        private final String mFontName;

        FontSlot(String name)
        {
            mFontName = name;
        }

        public String getFontName()
        {
            return mFontName;
        }

        /**
         * Builds a new array on each call, so a caller may change it without affecting others.
         */
        public static FontSlot[] allSlots()
        {
            return new FontSlot[]{PRIMARY, SECONDARY};
        }
    }

    /**
     * Context used for resources, shared preferences and font loading, taken from the reader
     * manager.
     */
    public Application application;

    public IConfigManager configManager;

    public IDownloadsManager downloadsManager;

    /**
     * Day and night base colours are read once in the constructor; postInitSetup copies them into
     * colour sets, so changing these fields has no effect on lookups unless postInitSetup runs
     * again.
     */
    public int colorPrimary;

    public int colorPrimaryDark;

    public int colorSecondary;

    public int nightPrimary;

    public int nightPrimaryDark;

    public int nightSecondary;

    public int textColorPrimary;

    public int textColorPrimaryDark;

    public int nightTextColorPrimary;

    public int nightTextColorPrimaryDark;

    public int textColorSecondary;

    public int nightTextColorSecondary;

    public int iconColorPrimary;

    public int nightIconColorPrimary;

    public int iconColorSecondary;

    public int nightIconColorSecondary;

    public int buttonColorPrimary;

    public int nightButtonColorPrimary;

    public int brandColor;

    public int nightBrandColor;

    public Typeface primaryTypeface;

    public Typeface secondaryTypeface;

    /**
     * Assigned only in refreshStyles; getTypeface dereferences it for any name other than the two
     * slots, so it needs refreshStyles to have run first.
     */
    public CustomFontStore fontStore;

    /**
     * Keyed by ColorSet.getKey(); adding a set whose key already exists replaces the earlier set.
     */
    public HashMap<String, ColorSet> colorSets;

    public ReaderStylingManager(IReaderManager readerManager)
    {
        // Colours are resolved here once, but no colour sets exist until postInitSetup runs.
        super(readerManager);
        application = readerManager.getApplicationContext();
        downloadsManager = readerManager.getDownloadsManager();
        configManager = readerManager.getConfigManager();
        colorSets = new HashMap<>();
        colorPrimary = application.getResources().getColor(ColorIds.colorPrimary);
        colorPrimaryDark = application.getResources().getColor(ColorIds.colorPrimaryDark);
        colorSecondary = application.getResources().getColor(ColorIds.colorSecondary);
        nightPrimary = application.getResources().getColor(ColorIds.color_nightPrimary);
        nightPrimaryDark = application.getResources().getColor(ColorIds.color_nightPrimaryDark);
        nightSecondary = application.getResources().getColor(ColorIds.color_nightSecondary);
        textColorPrimary = application.getResources().getColor(ColorIds.textColorPrimary);
        textColorPrimaryDark = application.getResources().getColor(ColorIds.textColorPrimaryDark);
        nightTextColorPrimary = application.getResources().getColor(ColorIds.textColor_nightPrimary);
        nightTextColorPrimaryDark = application.getResources().getColor(ColorIds.textColor_nightPrimaryDark);
        textColorSecondary = application.getResources().getColor(ColorIds.colorSecondary);
        nightTextColorSecondary = application.getResources().getColor(ColorIds.color_nightSecondary);
        iconColorPrimary = application.getResources().getColor(ColorIds.iconColorPrimary);
        nightIconColorPrimary = application.getResources().getColor(ColorIds.iconColor_nightPrimary);
        iconColorSecondary = application.getResources().getColor(ColorIds.iconColorSecondary);
        nightIconColorSecondary = application.getResources().getColor(ColorIds.iconColor_nightSecondary);
        buttonColorPrimary = application.getResources().getColor(ColorIds.buttonColorPrimary);
        nightButtonColorPrimary = application.getResources().getColor(ColorIds.buttonColor_nightPrimary);
        brandColor = application.getResources().getColor(ColorIds.brandColor);
        nightBrandColor = application.getResources().getColor(ColorIds.brandColor_night);
    }

    public void addColorSet(ColorSet colorSet)
    {
        colorSets.put(colorSet.getKey(), colorSet);
    }

    public void applyBackground(View view, String colorSetKey, String style)
    {
        // 2147483647 is Integer.MAX_VALUE, the sentinel for no caller colour, so prefixStyle
        // leaves the style unchanged and resolveColor never returns it as a fallback.
        applyBackgroundColor(view, colorSetKey, style, 2147483647);
    }

    public void applyBackgroundColor(View view, String colorSetKey, String style, int defaultColour)
    {
        if (view != null)
        {
            // Must run before resolveColor: with a real caller colour, a style such as "Selected"
            // becomes "dynamicSelected" so the dynamic branch can return that colour in day mode.
            style = prefixStyle(style, defaultColour);
            int color = resolveColor(colorSetKey, style, defaultColour);
            if (ReaderUtils.isDebugMode())
            {
                Log.d(LOG_TAG, (new StringBuilder()).append("applyBackgroundColor id: ").append(colorSetKey).append(", style: ").append(style).append(", hex: ").append(Integer.toHexString(color)).toString());
            }
            Drawable drawable = view.getBackground();
            // A resolved colour of 0, fully transparent, removes an existing background instead of
            // painting it; with no background the last branch sets a colour of 0.
            if (color == 0 && drawable != null)
            {
                view.setBackground(null);
            } else if (drawable instanceof MaterialShapeDrawable)
            {
                ((MaterialShapeDrawable) drawable).setFillColor(ColorStateList.valueOf(color));
            } else if (drawable instanceof ColorDrawable)
            {
                ((ColorDrawable) drawable.mutate()).setColor(color);
            } else if (drawable != null)
            {
                // mutate() gives this view its own drawable state so the tint does not spread to
                // other views sharing the resource; SRC_ATOP paints the colour over the drawable's
                // opaque pixels and keeps its shape.
                drawable.mutate().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
            } else
            {
                // Only reached when the view has no background at all.
                view.setBackgroundColor(color);
            }
        }
    }

    public void applyImageTint(View view, String colorSetKey, String style)
    {
        // Goes through setViewStyle, so the view's type in setViewAlpha decides whether the colour
        // becomes an image filter, text colour, progress colour or background filter.
        setViewStyle(view, colorSetKey, style, 2147483647);
    }

    public void applyTextColor(TextView textView, String colorSetKey, String style)
    {
        setTextFontStyle(textView, colorSetKey, style, 2147483647);
    }

    // A caller-supplied colour turns the style into a "dynamic" one
    public final String prefixStyle(String style, int defaultColour)
    {
        // A style already starting with "dynamic" is left alone so repeated calls do not stack
        // prefixes; with caller colour 0xFF336699, "Selected" becomes "dynamicSelected", while
        // with the sentinel the style is returned unchanged, even when null.
        if (defaultColour != 2147483647 && !style.startsWith("dynamic"))
        {
            style = (new StringBuilder()).append("dynamic").append(style).toString();
        }
        return style;
    }

    public int getColor(String id, String style)
    {
        // Passes the sentinel, so dynamic styles fall back to the set's own entries instead of a
        // caller colour.
        return resolveColor(id, style, Integer.MAX_VALUE);
    }

    // Falls back to the dark/default entries of the colour set, or black when the set is unknown
    public int resolveColor(String id, String style, int defaultColour) {
        ColorSet colorSet = colorSets.get(id);
        // Unknown keys, including any key not yet registered by postInitSetup, yield opaque black.
        if (colorSet == null) {
            return Color.BLACK;
        }
        // A null style means the current mode's entry: "dark" in dark mode, "default" otherwise.
        if (style == null) {
            return colorSet.getColor(currentModeName());
        }
        if (style.startsWith("dynamic")) {
            // Checked before the split below, because splitting plain "dynamic" on "dynamic"
            // returns an empty array and index 1 would throw. In dark mode with no entry under the
            // style itself, "dark" then "default" is used; otherwise a real caller colour such as
            // 0xFF336699 is returned as is, and without one the "default" entry.
            if (style.endsWith("dynamic")) {
                Integer color = colorSet.getColor(style);
                if (isDarkMode2() && color == null) {
                    Integer darkColor = colorSet.getColor("dark");
                    return darkColor != null ? darkColor : colorSet.getColor("default");
                } else if (defaultColour != Integer.MAX_VALUE) {
                    return defaultColour;
                } else {
                    return colorSet.getColor("default");
                }
            }
            // Keeps the text after the prefix: "dynamicSelected" gives "Selected".
            String mode = style.split("dynamic")[1];
            Integer color;
            String defaultKey = "default";
            // Dark mode ignores the caller colour and looks up "dark" plus the suffix, e.g.
            // "darkSelected", falling back to "dark"; in day mode the caller colour is used, and
            // both 0 and the sentinel count as no colour, giving "default".
            if (isDarkMode2()) {
                color = colorSet.getColor("dark" + mode);
                defaultKey = "dark";
            } else if (defaultColour != 0 && defaultColour != Integer.MAX_VALUE) {
                color = defaultColour;
            } else {
                color = null;
            }
            return color != null ? color : colorSet.getColor(defaultKey);
        }
        // Any other style is a literal key in the set; a missing key gives black, not the mode's
        // default entry.
        Integer color = colorSet.getColor(style);
        if (color != null) {
            return color;
        }
        return Color.BLACK;
    }

    public String currentModeName()
    {
        // The same two key names resolveColor uses as mode fallbacks.
        return isDarkMode2() ? "dark" : "default";
    }

    @Override
    public Typeface getDefaultTypeface()
    {
        return primaryTypeface;
    }

    @Override
    public Typeface getSecondaryTypeface()
    {
        return secondaryTypeface;
    }

    @Override
    public Typeface getTypeface(String fontName)
    {
        // Slot names match case-insensitively, so "Primary" returns the primary typeface; other
        // names must be present in the custom font store and are passed to FontLoader, and an
        // unknown name returns null.
        if (FontSlot.PRIMARY.getFontName().equalsIgnoreCase(fontName))
        {
            return primaryTypeface;
        }
        if (FontSlot.SECONDARY.getFontName().equalsIgnoreCase(fontName))
        {
            return secondaryTypeface;
        }
        if (fontStore.fonts.containsKey(fontName))
        {
            return FontLoader.loadTypeface((String)fontStore.fonts.get(fontName), application, true);
        } else
        {
            return null;
        }
    }

    public boolean isDarkMode2() {
        // Reads the mode from the global holder on every call, so each resolve follows the current
        // mode without rebuilding colour sets.
        return com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().isDarkMode();
    }

    public void loadPrimaryFont(Context context)
    {
        // On failure the error is reported and primaryTypeface keeps its previous value, which is
        // null if it was never loaded.
        try
        {
            primaryTypeface = ResourcesCompat.getFont(context, FontIds.ps_reader_primary);
        }
        catch (Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    public void loadSecondaryFont(Context context)
    {
        // Same rule as loadPrimaryFont: a failure leaves secondaryTypeface unchanged.
        try
        {
            secondaryTypeface = ResourcesCompat.getFont(context, FontIds.ps_reader_secondary);
        }
        catch (Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void refreshStyles()
    {
        try
        {
            // Resource fonts load first so that a missing or unloadable custom override keeps
            // them; any later failure is reported and leaves whatever was already assigned.
            loadPrimaryFont(application);
            loadSecondaryFont(application);
            // Replaced on every refresh before the preference entries are copied into it.
            fontStore = new CustomFontStore(application);
            // Entries named "primary" and "secondary" override the matching slot.
            Map map = application.getSharedPreferences("customFonts", Context.MODE_PRIVATE).getAll();
            // An empty preference file leaves the resource fonts in both slots.
            if (!map.isEmpty())
            {
                fontStore.fonts.putAll(map);
                Typeface typeface;
                if (fontStore.fonts.containsKey(FontSlot.PRIMARY.getFontName()))
                {
                    typeface = FontLoader.loadTypeface((String)fontStore.fonts.get(FontSlot.PRIMARY.getFontName()), application, false);
                    // A null result keeps the resource font in that slot.
                    if (typeface != null)
                    {
                        primaryTypeface = typeface;
                    }
                }
                if (fontStore.fonts.containsKey(FontSlot.SECONDARY.getFontName()))
                {
                    typeface = FontLoader.loadTypeface((String)fontStore.fonts.get(FontSlot.SECONDARY.getFontName()), application, false);
                    if (typeface != null)
                    {
                        secondaryTypeface = typeface;
                    }
                }
            }
        }
        catch (Throwable throwable)
        {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void setTextStyle(TextView textView, String colorSetKey, int defaultColour) {
        // Always uses the dynamic style: by day a caller colour of 0xFF336699 is applied as is,
        // while in dark mode a set with no "dynamic" entry gives its "dark" or else "default"
        // entry.
        setTextFontStyle(textView, colorSetKey, "dynamic", defaultColour);
    }

    @Override
    public void setTextColor2(TextView textView, String colorSetKey) {
        // A null style with the sentinel colour resolves to the current mode's entry through
        // currentModeName.
        applyTextColor(textView, colorSetKey, null);
    }

    @Override
    public void setViewTint(View view, String colorSetKey) {
        applyImageTint(view, colorSetKey, null);
    }

    @Override
    public void setThemeMode(int color) {
        // Only the day brand colour changes; the night colour stays the one read from resources.
        setAccentColor(color, nightBrandColor);
    }

    @Override
    public void setAccentColor(int dayColor, int nightColor) {
        // Replaces the "brand" set built in postInitSetup; calling postInitSetup afterwards
        // restores the resource brand colours.
        addColorSet((new ColorSet.ColorSetBuilder("brand", dayColor)).setNightColor(nightColor).build());
    }

    @Override
    public void setViewAlpha(View view, int color) {
        // Posting defers the change to the view's UI thread, so any thread may call this, but the
        // colour is applied after the method returns.
        view.post(()-> {
            try {
                // Order matters: LinearProgressIndicator is a ProgressBar subclass and must be
                // tested before the ProgressBar branch.
                if (view instanceof ImageView) {
                    ((ImageView)view).setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
                } else if (view instanceof LinearProgressIndicator) {
                    ((LinearProgressIndicator) view).setIndicatorColor(color);
                } else if (view instanceof ProgressBar) {
                    ProgressBar progressBar = (ProgressBar) view;
                    // Tints only the drawable shown now; switching indeterminate mode later shows
                    // the other drawable untinted.
                    Drawable drawable = progressBar.isIndeterminate() ? progressBar.getIndeterminateDrawable() : progressBar.getProgressDrawable();
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                } else if (view instanceof TextView) {
                    ((TextView) view).setTextColor(color);
                } else if (view instanceof CircularProgressBar) {
                    CircularProgressBar item = ((CircularProgressBar)view);
                    item.setColor(color);
                } else {
                    // A view with no background throws here, and the catch below reports it
                    // instead of crashing the UI thread.
                    view.getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                }
            }
            catch (Throwable throwable)
            {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, throwable));
            }
        });
    }

    @Override
    public void setViewBackground(View view, String colorSetKey, int defaultColour) {
        // Same flow as applyBackground but with the dynamic style, so a caller colour applies in
        // day mode.
        applyBackgroundColor(view, colorSetKey, "dynamic", defaultColour);
    }

    @Override
    public void setViewBackgroundColor(View view, String colorSetKey) {
        applyBackground(view, colorSetKey, null);
    }

    @Override
    public void setViewColor(View view, String colorSetKey, int defaultColour) {
        // Dynamic style plus caller colour, then applied through setViewAlpha by view type.
        setViewStyle(view, colorSetKey, "dynamic", defaultColour);
    }

    @Override
    public void postInitSetup()
    {
        // Each set pairs a day colour with a night colour under the key callers pass as
        // colorSetKey; running this again replaces every set with the same key.
        addColorSet((new ColorSet.ColorSetBuilder("progress_bar", textColorPrimary)).setNightColor(nightTextColorPrimary).build());
        addColorSet((new ColorSet.ColorSetBuilder("reader_primary", colorPrimary)).setNightColor(nightPrimary).build());
        addColorSet((new ColorSet.ColorSetBuilder("reader_primary_dark", colorPrimaryDark)).setNightColor(nightPrimaryDark).build());
        // Also stores a "dark"-prefixed active-state entry, which resolveColor finds in dark mode
        // for a dynamic style ending in that state; for this set it holds the day secondary
        // colour.
        addColorSet((new ColorSet.ColorSetBuilder("reader_secondary", colorSecondary)).setNightColor(nightSecondary).setColor((new StringBuilder()).append("dark").append(com.sollario.reader_sdk.component.object.config.ConfigItemState.ConfigItemStateType.ACTIVE).toString(), colorSecondary).build());
        addColorSet((new ColorSet.ColorSetBuilder("reader_text_primary", textColorPrimary)).setNightColor(nightTextColorPrimary).build());
        addColorSet((new ColorSet.ColorSetBuilder("reader_text_primary_dark", textColorPrimaryDark)).setNightColor(nightTextColorPrimaryDark).build());
        addColorSet((new ColorSet.ColorSetBuilder("reader_text_secondary", textColorSecondary)).setNightColor(nightTextColorSecondary).build());
        int dayColor = colorPrimary;
        int nightColor = nightPrimary;
        IConfigNavigationBar iconfignavigationbar = configManager.getReaderNavBarConfig();
        // The header's day colour comes from the navigation bar config when it has settings; its
        // night colour stays nightPrimary.
        if (iconfignavigationbar != null && iconfignavigationbar.getSettings() != null)
        {
            dayColor = iconfignavigationbar.getSettings().getDefaultBackgroundColor();
        }
        addColorSet((new ColorSet.ColorSetBuilder("reader_header_bg", dayColor)).setNightColor(nightColor).build());
        // Both colours are reset so the header value does not carry over to the footer, which
        // follows the same rule.
        dayColor = colorPrimary;
        nightColor = nightPrimary;
        iconfignavigationbar = configManager.getReaderFooter();
        if (iconfignavigationbar != null && iconfignavigationbar.getSettings() != null)
        {
            dayColor = iconfignavigationbar.getSettings().getDefaultBackgroundColor();
        }
        addColorSet((new ColorSet.ColorSetBuilder("reader_footer_bg", dayColor)).setNightColor(nightColor).build());
        addColorSet((new ColorSet.ColorSetBuilder("reader_navbar_text", textColorPrimary)).setNightColor(nightTextColorPrimary).setColor((new StringBuilder()).append("dark").append(com.sollario.reader_sdk.component.object.config.ConfigItemState.ConfigItemStateType.ACTIVE).toString(), nightTextColorSecondary).build());
        addColorSet((new ColorSet.ColorSetBuilder("reader_pagebrowser_bg", colorSecondary)).setNightColor(nightSecondary).build());
        addColorSet((new ColorSet.ColorSetBuilder("reader_icon_primary", iconColorPrimary)).setNightColor(nightIconColorPrimary).setColor((new StringBuilder()).append("dark").append(com.sollario.reader_sdk.component.object.config.ConfigItemState.ConfigItemStateType.ACTIVE).toString(), nightIconColorSecondary).build());
        addColorSet((new ColorSet.ColorSetBuilder("reader_icon_secondary", iconColorSecondary)).setNightColor(nightIconColorSecondary).build());
        addColorSet((new ColorSet.ColorSetBuilder("button_primary", buttonColorPrimary)).setNightColor(nightButtonColorPrimary).build());
        addColorSet((new ColorSet.ColorSetBuilder("brand", brandColor)).setNightColor(nightBrandColor).build());
        // Tooltip colours are read from resources here rather than in the constructor and are kept
        // only in their colour sets.
        dayColor = application.getResources().getColor(ColorIds.ps_tooltip_background);
        nightColor = application.getResources().getColor(ColorIds.ps_tooltip_background_night);
        int tooltipText = application.getResources().getColor(ColorIds.ps_tooltip_text);
        int tooltipTextNight = application.getResources().getColor(ColorIds.ps_tooltip_text_night);
        int tooltipIcon = application.getResources().getColor(ColorIds.ps_tooltip_icon);
        int tooltipIconNight = application.getResources().getColor(ColorIds.ps_tooltip_icon_night);
        addColorSet((new ColorSet.ColorSetBuilder("tooltip_bg", dayColor)).setNightColor(nightColor).build());
        addColorSet((new ColorSet.ColorSetBuilder("tooltip_text", tooltipText)).setNightColor(tooltipTextNight).build());
        addColorSet((new ColorSet.ColorSetBuilder("tooltip_icon", tooltipIcon)).setNightColor(tooltipIconNight).build());
    }

    @Override
    public int getColor2(String colorSetKey) {
        // A null style gives the current mode's entry, or black for an unknown key.
        return getColor(colorSetKey, null);
    }

    @Override
    public void setViewStyle(View view, String colorSetKey, String style, int defaultColour) {
        if (view != null)
        {
            style = prefixStyle(style, defaultColour);
            int color = resolveColor(colorSetKey, style, defaultColour);
            if (ReaderUtils.isDebugMode())
            {
                Log.d(LOG_TAG, (new StringBuilder()).append("applyImageTint id: ").append(colorSetKey).append(", style: ").append(style).append(", hex: ").append(Integer.toHexString(color)).toString());
            }
            // The colour is resolved now but applied later, when the task posted by setViewAlpha
            // runs.
            setViewAlpha(view, color);
        }
    }

    @Override
    public int getColorOrDefault(String colorSetKey, int defaultColour) {
        // An unknown key returns black, not defaultColour, because the colour-set check comes
        // before any caller colour is considered.
        return resolveColor(colorSetKey, "dynamic", defaultColour);
    }

    @Override
    public void setTextFontStyle(TextView textView, String colorSetKey, String style, int defaultColour)
    {
        if (textView != null)
        {
            style = prefixStyle(style, defaultColour);
            int color = resolveColor(colorSetKey, style, defaultColour);
            if (ReaderUtils.isDebugMode())
            {
                Log.d(LOG_TAG, (new StringBuilder()).append("applyTextColor id: ").append(colorSetKey).append(", style: ").append(style).append(", hex: ").append(Integer.toHexString(color)).toString());
            }
            // Unlike setViewAlpha this sets the colour directly rather than posting, so it must be
            // called on the UI thread.
            textView.setTextColor(color);
        }
    }
}
