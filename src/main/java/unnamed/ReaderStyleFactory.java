/*
 * Builds the reader's default AppStyle from string and integer resources of the held Context.
 * createAppStyle calls the four StyleSettings and ExtendedStyleSettings builders, packs them into
 * ReaderSettings, and then sets useEditionNameLoadingScreen from the ReaderManager's application
 * resources. Each builder fills a font map keyed by TemplateConsts.TemplateFonts with color, font
 * family name and text size. Any failure in createAppStyle is reported to ReaderManager and turns
 * into a null result.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.sollario.configlib.model.AppStyle;
import com.sollario.configlib.model.ButtonStyle;
import com.sollario.configlib.model.ExtendedStyleSettings;
import com.sollario.configlib.model.Font;
import com.sollario.configlib.model.ReaderSettings;
import com.sollario.configlib.model.StyleSettings;
import com.sollario.configlib.model.Toolbar;
import com.sollario.configlib.util.TemplateConsts;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public class ReaderStyleFactory {
    /**
     * Every builder reads its colors and sizes through getContext, so replacing this Context
     * changes all defaults it returns.
     */
    public Context context;

    public ReaderStyleFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    public StyleSettings createReaderStyleSettings() {
        String backgroundColor = getContext().getString(StringResIds.defaults_backgroundColour);
        // The tabs no-section string serves both as the highlight color and as the toolbar's
        // second argument.
        String highlightColor = getContext().getString(StringResIds.defaults_tabs_noSection);
        // Title and subtitle use the same bookmarks-browser title color and size and differ only
        // in family; subheadline and description share the subheadline color and size.
        HashMap<TemplateConsts.TemplateFonts, Font> fonts = MapsKt.hashMapOf(new Pair<>(TemplateConsts.TemplateFonts.FONT_TITLE, new Font(getContext().getString(StringResIds.defaults_bookmarksBrowser_title_color), "Lato-Bold", getContext().getResources().getInteger(IntResIds.defaults_bookmarksBrowser_title_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_SUBTITLE, new Font(getContext().getString(StringResIds.defaults_bookmarksBrowser_title_color), "Lato-Regular", getContext().getResources().getInteger(IntResIds.defaults_bookmarksBrowser_title_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_HEADLINE, new Font(getContext().getString(StringResIds.defaults_bookmarksBrowser_headline_color), "TimesModern-Regular", getContext().getResources().getInteger(IntResIds.defaults_bookmarksBrowser_headline_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_SUBHEADLINE, new Font(getContext().getString(StringResIds.defaults_bookmarksBrowser_subheadline_color), "TimesModern-Regular", getContext().getResources().getInteger(IntResIds.defaults_bookmarksBrowser_subheadline_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_DESCRIPTION, new Font(getContext().getString(StringResIds.defaults_bookmarksBrowser_subheadline_color), "TimesModern-Regular", getContext().getResources().getInteger(IntResIds.defaults_bookmarksBrowser_subheadline_textSize))));
        // All toolbar arguments are null except the no-section color and one true flag near the
        // end.
        Toolbar toolbar = new Toolbar(null, getContext().getString(StringResIds.defaults_tabs_noSection), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, true, null, null);
        return new StyleSettings(backgroundColor, highlightColor, toolbar, fonts);
    }

    public AppStyle createAppStyle() {
        try {
            // Defaults to true and stays true when the ReaderManager, its application context or
            // its resources are missing.
            boolean useEditionNameLoadingScreen = true;
            AppStyle appStyle = new AppStyle();
            // Argument order is edition, page browser, reader, loading screen, helper screen, then
            // a false flag.
            appStyle.setReader(new ReaderSettings(createEditionStyleSettings(), createPageBrowserStyle(), createReaderStyleSettings(), createLoadingExtendedStyle(), createHelperExtendedStyle(), false));
            ReaderSettings reader = appStyle.getReader();
            // If the AppStyle does not return the reader just set, the style goes back without the
            // loading-screen flag.
            if (reader == null) {
                return appStyle;
            }
            ReaderManager readerManager = com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager();
            if (readerManager != null) {
                Context applicationContext = readerManager.getApplicationContext();
                if (applicationContext != null) {
                    Resources resources = applicationContext.getResources();
                    if (resources != null) {
                        // The flag comes from the ReaderManager's application resources, not from
                        // this factory's context.
                        useEditionNameLoadingScreen = resources.getBoolean(BoolIds.useEditionNameLoadingScreen);
                    }
                }
            }
            reader.setUseEditionNameLoadingScreen(useEditionNameLoadingScreen);
            return appStyle;
        } catch (Throwable error) {
            // Any Throwable, including resource lookup failures in the builders, is reported as a
            // ContentException tagged with this class's simple name; callers must handle a null
            // AppStyle.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), error));
            return null;
        }
    }

    public StyleSettings createEditionStyleSettings() {
        // Edition style has no toolbar and only four fonts, all in the Lato families, with title
        // and subtitle sharing one color and size.
        return new StyleSettings(getContext().getString(StringResIds.defaults_backgroundColour), getContext().getString(StringResIds.defaults_highlightColour), null, MapsKt.hashMapOf(new Pair<>(TemplateConsts.TemplateFonts.FONT_TITLE, new Font(getContext().getString(StringResIds.defaults_editionBrowser_title_color), "Lato-Bold", getContext().getResources().getInteger(IntResIds.defaults_editionBrowser_title_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_SUBTITLE, new Font(getContext().getString(StringResIds.defaults_editionBrowser_title_color), "Lato-Regular", getContext().getResources().getInteger(IntResIds.defaults_editionBrowser_title_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_HEADLINE, new Font(getContext().getString(StringResIds.defaults_editionBrowser_headline_color), "Lato-Bold", getContext().getResources().getInteger(IntResIds.defaults_editionBrowser_headline_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_SUBHEADLINE, new Font(getContext().getString(StringResIds.defaults_editionBrowser_subheadline_color), "Lato-Regular", getContext().getResources().getInteger(IntResIds.defaults_editionBrowser_subheadline_textSize)))));
    }

    public ExtendedStyleSettings createHelperExtendedStyle() {
        String backgroundColor = getContext().getString(StringResIds.defaults_helperScreens_backgroundColour);
        // The exit button labelled "Exit" uses its text color for both the button text and its
        // font; the two null arguments and the font map follow the background color.
        return new ExtendedStyleSettings(new ButtonStyle(getContext().getString(StringResIds.defaults_helperScreens_exitButton_backgroundColor), getContext().getString(StringResIds.defaults_helperScreens_exitButton_textColor), new Font(getContext().getString(StringResIds.defaults_helperScreens_exitButton_textColor), "TimesModern-Regular", getContext().getResources().getInteger(IntResIds.defaults_helperScreens_exitButton_textSize)), "Exit"), backgroundColor, null, null, MapsKt.hashMapOf(new Pair<>(TemplateConsts.TemplateFonts.FONT_TITLE, new Font(getContext().getString(StringResIds.defaults_helperScreens_title_color), "TimesModern-Bold", getContext().getResources().getInteger(IntResIds.defaults_helperScreens_title_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_DESCRIPTION, new Font(getContext().getString(StringResIds.defaults_helperScreens_desc_color), "TimesModern-Regular", getContext().getResources().getInteger(IntResIds.defaults_helperScreens_desc_textSize)))));
    }

    public ExtendedStyleSettings createLoadingExtendedStyle() {
        // Loading screens get no button and reuse the helper-screen background color, with only
        // title and description fonts.
        return new ExtendedStyleSettings(null, getContext().getString(StringResIds.defaults_helperScreens_backgroundColour), null, null, MapsKt.hashMapOf(new Pair<>(TemplateConsts.TemplateFonts.FONT_TITLE, new Font(getContext().getString(StringResIds.defaults_loadingScreens_title_color), "TimesModern-Bold", getContext().getResources().getInteger(IntResIds.defaults_loadingScreens_title_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_DESCRIPTION, new Font(getContext().getString(StringResIds.defaults_loadingScreens_desc_color), "TimesModern-Regular", getContext().getResources().getInteger(IntResIds.defaults_loadingScreens_desc_textSize)))));
    }

    public StyleSettings createPageBrowserStyle() {
        String backgroundColor = getContext().getString(StringResIds.defaults_backgroundColour);
        // The secondary text color is the highlight here, and the subheadline font uses it too.
        String highlightColor = getContext().getString(StringResIds.defaults_textSecondaryColour);
        // Subheadline and subtitle use the page-browser title text size rather than sizes of their
        // own.
        HashMap<TemplateConsts.TemplateFonts, Font> fonts = MapsKt.hashMapOf(new Pair<>(TemplateConsts.TemplateFonts.FONT_HEADLINE, new Font(getContext().getString(StringResIds.defaults_pageBrowser_headline_color), "TimesModern-Regular", getContext().getResources().getInteger(IntResIds.defaults_pageBrowser_headline_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_SUBHEADLINE, new Font(getContext().getString(StringResIds.defaults_textSecondaryColour), "TimesModern-Regular", getContext().getResources().getInteger(IntResIds.defaults_pageBrowser_title_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_TITLE, new Font(getContext().getString(StringResIds.defaults_pageBrowser_title_color), "Lato-Bold", getContext().getResources().getInteger(IntResIds.defaults_pageBrowser_title_textSize))), new Pair<>(TemplateConsts.TemplateFonts.FONT_SUBTITLE, new Font(getContext().getString(StringResIds.defaults_pageBrowser_subtitle_color), "Lato-Regular", getContext().getResources().getInteger(IntResIds.defaults_pageBrowser_title_textSize))));
        // Same toolbar shape as the reader style, but with no color set.
        Toolbar toolbar = new Toolbar(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, true, null, null);
        return new StyleSettings(backgroundColor, highlightColor, toolbar, fonts);
    }
}
