/*
 * Binds a settings row that shows a menu icon and hosts a font adjuster widget. init looks up the
 * views, then bindDataToViewHolder loads the icon from the config item's current state URL and
 * tints it. applyReaderStyling and refreshViews then colour the adjuster's container, progress
 * area and seek bar thumb from the reader styling manager, falling back to resource or brand
 * colours. Both methods reach the styling manager through SdkHolder, and each link in that chain
 * is null-checked. onDestroy releases the widget.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.res.ResourcesCompat;

import com.sollario.configlib.model.App;
import com.sollario.configlib.model.ConfigModel;
import com.sollario.configlib.model.Theme;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.fontadjuster.FontAdjusterView;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.timessdk.sdk.SdkManager;
import com.sollario.timessdk.ui.widget.TemplateFontAdjusterView;

public class FontAdjusterViewHolder extends BaseItemViewHolder {
    /**
     * These three fields stay null until init runs, and also stay null if the view passed there is
     * null.
     */
    public AppCompatImageView menuIconView;
    public ImageOptions imageOptions;
    public TemplateFontAdjusterView fontAdjusterView;

    public FontAdjusterViewHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView, onClickListener);
    }

    @Override
    public void bindDataToViewHolder(Object dataObject, int position) {
        // The base class binds first; the icon work below only runs for IConfigItem data.
        super.bindDataToViewHolder(dataObject, position);
        try {
            if (dataObject instanceof IConfigItem) {
                AppCompatImageView imageView = getMenuIconView();
                if (imageView != null) {
                    String imageUrl = null;
                    ConfigItemState configItemState = ((IConfigItem) dataObject).getCurrentConfigItemState();
                    if (configItemState != null) {
                        imageUrl = configItemState.url;
                    }
                    // The tag is set before loading starts, and it is null when the item has no
                    // current state.
                    imageView.setTag(TagIds.tag_imageUrl, imageUrl);

                    // Tinting needs the SDK manager, reader manager and styling manager; if any of
                    // them is null, tinting is skipped without error.
                    SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
                    if (sdkManager != null) {
                        IReaderManager readerManager = sdkManager.getReaderManager();
                        if (readerManager != null) {
                            IStylingManager stylingManager = readerManager.getStylingManager();
                            if (stylingManager != null) {
                                stylingManager.setViewTint(getMenuIconView(), "reader_text_primary");
                            }
                        }
                    }
                    // The state is read again rather than reused. If it is null or its URL is
                    // empty, the icon is cleared instead of loaded.
                    configItemState = ((IConfigItem) dataObject).getCurrentConfigItemState();
                    if (!TextUtils.isEmpty(configItemState != null ? configItemState.url : null)) {
                        // Loading goes through the reader manager from ReaderManagerHolder, not
                        // the one reached through SdkManager above.
                        IImageManager imageManager = ReaderManagerHolder.getReaderManager().getImageManager();
                        configItemState = ((IConfigItem) dataObject).getCurrentConfigItemState();
                        imageManager.loadImageWithOptions(imageView, (configItemState != null ? configItemState.url : null), getImageOptions());
                    } else {
                        // Resource id 0 removes the current drawable, so a recycled row does not
                        // keep the previous item's icon.
                        imageView.setImageResource(0);
                    }
                }
            }
            // Styling is reapplied on every bind, even when the data is not an IConfigItem.
            applyReaderStyling();
        } catch (Exception ex) {
            // Errors are reported with this class's simple name instead of being thrown to the
            // adapter.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), ex));
        }
    }

    @Override
    public void init(View view) {
        super.init(view);
        try {
            // A fresh ImageOptions is created per init; bindDataToViewHolder passes it to every
            // image load.
            setImageOptions(new ImageOptions());
            // The casts assume these ids point to these widget types. A mismatch throws
            // ClassCastException, which the catch below reports.
            setMenuIconView(view != null ? (AppCompatImageView) view.findViewById(ViewIds.menu_icon_iv) : null);
            setFontAdjusterView(view != null ? (TemplateFontAdjusterView) view.findViewById(ViewIds.settings_fontAdjustView) : null);
            FontAdjusterView localFontAdjusterView = getFontAdjusterView();
            if (localFontAdjusterView != null) {
                // setupViews runs before applyReaderStyling, which searches inside this widget for
                // its container.
                localFontAdjusterView.setupViews();
            }
            applyReaderStyling();
        } catch (Throwable th) {
            // This catch takes any Throwable, while bindDataToViewHolder only catches Exception.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), th));
        }
    }

    public AppCompatImageView getMenuIconView() {
        return this.menuIconView;
    }

    public ImageOptions getImageOptions() {
        return this.imageOptions;
    }

    public TemplateFontAdjusterView getFontAdjusterView() {
        return this.fontAdjusterView;
    }

    public void setMenuIconView(AppCompatImageView menuIconView) {
        this.menuIconView = menuIconView;
    }

    @Override
    public void onDestroy() {
        // Only the widget is released; the field keeps its reference and the base class's
        // onDestroy is not called.
        TemplateFontAdjusterView localFontAdjusterView = getFontAdjusterView();
        if (localFontAdjusterView != null) {
            localFontAdjusterView.release();
        }
    }

    public void setImageOptions(ImageOptions imageOptions) {
        this.imageOptions = imageOptions;
    }

    public void setFontAdjusterView(TemplateFontAdjusterView fontAdjusterView) {
        this.fontAdjusterView = fontAdjusterView;
    }

    public void applyReaderStyling() {
        try {
            View localFontAdjusterView = getFontAdjusterView();
            View container = localFontAdjusterView != null ? localFontAdjusterView.findViewById(ViewIds.fontadjuster_container) : null;

            if (container != null) {
                // Clearing the background drawable first means the solid colour set below replaces
                // any drawable background.
                container.setBackground(null);
            }

            // The default comes from a colour resource. Without an itemView or resources it is -1,
            // which as an ARGB int is opaque white.
            int defaultBackgroundColor = (itemView != null && itemView.getResources() != null ? ResourcesCompat.getColor(itemView.getResources(), ColorIds.defaults_settings_background_color, null) : -1);

            SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
            if (sdkManager != null) {
                IReaderManager readerManager = sdkManager.getReaderManager();
                if (readerManager != null) {
                    IStylingManager stylingManager = readerManager.getStylingManager();
                    if (stylingManager != null) {
                        // The styling manager's reader_primary colour wins; the resource default
                        // is used only when that key has no colour.
                        defaultBackgroundColor = stylingManager.getColorOrDefault("reader_primary", defaultBackgroundColor);
                    }
                }
            }

            if (container != null) {
                container.setBackgroundColor(defaultBackgroundColor);
            }

            TemplateFontAdjusterView styledView = getFontAdjusterView();
            if (styledView != null) {
                // refreshStyling runs after the container colour is set.
                styledView.refreshStyling();
            }
        } catch (Throwable th) {
            // Failures here are only printed, not reported through ReaderManager as in the other
            // methods.
            th.printStackTrace();
        }
    }

    @Override
    public void refreshViews() {
        super.refreshViews();
        try {
            View localFontAdjusterView = getFontAdjusterView();
            View container = localFontAdjusterView != null ? localFontAdjusterView.findViewById(ViewIds.fontadjuster_container) : null;
            View progressParent = getFontAdjusterView();
            View progress = progressParent != null ? progressParent.findViewById(ViewIds.fontadjuster_progressContainer) : null;
            // The seek bar is searched inside the container, while the progress view is searched
            // directly in the adjuster.
            AppCompatSeekBar seekBar = container != null ? (AppCompatSeekBar) container.findViewById(ViewIds.fontadjuster_seekBar) : null;
            SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
            if (sdkManager != null) {
                IReaderManager readerManager = sdkManager.getReaderManager();
                IStylingManager styling = readerManager != null ? readerManager.getStylingManager() : null;
                if (styling != null) {
                    styling.setViewBackgroundColor(container, "reader_primary");
                    styling.setViewBackgroundColor(progress, "reader_primary");
                    // The brand colour is read from the config model's app theme; any null link
                    // along the way leaves it null.
                    SdkManager sdkManager2 = SdkHolder.Companion.getSdkManager();
                    String str = null;
                    if (sdkManager2 != null) {
                        ConfigModel configModel = sdkManager2.getConfigModel();
                        App app = configModel != null ? configModel.getApp() : null;
                        if (app != null) {
                            Theme theme = app.getTheme();
                            if (theme != null) {
                                str = theme.getBrandColor();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(str)) {
                        // reader_text_primary is preferred, and the parsed brand colour is only
                        // the fallback. For example, with no reader_text_primary and a brand
                        // colour set, the thumb takes the brand colour.
                        int color = styling.getColorOrDefault("reader_text_primary", ColorParser.parseColor(str));
                        Drawable thumb = null;
                        if (seekBar != null) {
                            Drawable seekBarThumb = seekBar.getThumb();
                            // mutate() gives this thumb its own drawable state, so the filter does
                            // not spread to other drawables that share it.
                            thumb = seekBarThumb != null ? seekBarThumb.mutate() : null;
                        }
                        if (thumb != null) {
                            // SRC_ATOP paints the colour only over the thumb's opaque pixels and
                            // keeps its shape.
                            thumb.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                        }
                    } else {
                        Drawable thumb = null;
                        if (seekBar != null) {
                            Drawable seekBarThumb = seekBar.getThumb();
                            thumb = seekBarThumb != null ? seekBarThumb.mutate() : null;
                        }
                        if (thumb != null) {
                            // With the transparent fallback, SRC_ATOP leaves the thumb's pixels as
                            // they were.
                            int parseInt = styling.getColorOrDefault("reader_text_primary", Color.TRANSPARENT);
                            thumb.setColorFilter(new PorterDuffColorFilter(parseInt, PorterDuff.Mode.SRC_ATOP));
                        }
                    }
                }
            }
        } catch (Throwable th) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, getClass().getSimpleName(), th));
        }
    }
}
