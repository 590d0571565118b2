/*
 * Styles and binds the rows of a bookmark list built on TemplateBrowserAdapter. getLayout picks a
 * PDF-page or article-page row layout. getViewHolder creates a BookmarkViewHolder and applies icon
 * colour, fonts, text colours and sizes from the style settings, once per holder. onBindViewHolder
 * adds the section and edition text for each item and tags the icon with its position. Colours
 * come from the styling manager in ReaderManagerHolder and typefaces from the one reached through
 * SdkHolder. Each step runs inside a catch of Throwable that reports a ContentException instead of
 * rethrowing, so a malformed colour or a failed cast leaves the row partly styled rather than
 * stopping the list.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.configlib.model.Font;
import com.sollario.configlib.model.StyleSettings;
import com.sollario.configlib.util.TemplateConsts;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.timessdk.sdk.SdkManager;

import java.util.HashMap;

public class BookmarkAdapter extends TemplateBrowserAdapter {

    public BookmarkAdapter(ImageOptions imageOptions) {
        super(imageOptions);
    }

    @Override
    public int getLayout(int viewType) {
        // view type 4 is a PDF page bookmark, every other type an article page bookmark
        if (viewType == 4) {
            return LayoutIds.item_template_pdfpage_bookmark;
        } else {
            return LayoutIds.item_template_articlepage_bookmark;
        }
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        // The holder is created before the try, so it is returned even if the styling below
        // throws; the text and typeface steps check each view for null because a layout may lack
        // it.
        BookmarkViewHolder viewHolder = new BookmarkViewHolder(view, mItemClickListener);
        try {
            // With a non-empty highlight colour the icon gets that parsed value under the
            // reader_icon_primary key; without one it falls back to setViewTint with the same key.
            // Color.parseColor throws IllegalArgumentException on a malformed value, which the
            // catch below reports. With null style settings the icon is left as it is.
            if (viewHolder != null && viewHolder.getIcon() != null) {
                StyleSettings styleSettings = getStyleSettings();
                if (styleSettings != null) {
                    if (!TextUtils.isEmpty(styleSettings.getHighlightColor())) {
                        if (com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager() != null) {
                            com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setViewColor(viewHolder.getIcon(), "reader_icon_primary", Color.parseColor(styleSettings.getHighlightColor()));
                        }
                    } else {
                        if (com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager() != null) {
                            com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setViewTint(viewHolder.getIcon(), "reader_icon_primary");
                        }
                    }
                }
            }
            // All four text views get mSecondaryFont first; the font-map block below may then
            // replace the typeface of the headline, section name and edition name, while the page
            // number keeps this one.
            if (viewHolder != null && viewHolder.headline != null) {
                viewHolder.headline.setTypeface(mSecondaryFont);
            }
            if (viewHolder != null && viewHolder.pageNumber != null) {
                viewHolder.pageNumber.setTypeface(mSecondaryFont);
            }
            if (viewHolder != null && viewHolder.getSectionName() != null) {
                viewHolder.getSectionName().setTypeface(mSecondaryFont);
            }
            if (viewHolder != null && viewHolder.getEditionName() != null) {
                viewHolder.getEditionName().setTypeface(mSecondaryFont);
            }
                // Text colours are set under the reader_text_primary key on all four views before
                // the font map is read, so the setTextStyle calls below, which use the same key
                // with a font's own colour, run after these.
                if (com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager() != null) {
                    com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setTextColor2(viewHolder.headline, "reader_text_primary");
                }
                if (com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager() != null) {
                    com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setTextColor2(viewHolder.getSectionName(), "reader_text_primary");
                }
                if (com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager() != null) {
                    com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setTextColor2(viewHolder.getEditionName(), "reader_text_primary");
                }
                if (com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager() != null) {
                    com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setTextColor2(viewHolder.pageNumber, "reader_text_primary");
                }
                // The font map assigns FONT_HEADLINE to the headline, FONT_SUBHEADLINE to the
                // section name and FONT_DESCRIPTION to the edition name; a missing entry leaves
                // that view's typeface, size and colour as set above.
                if (getStyleSettings() != null && getStyleSettings().getFontMap() != null) {
                    HashMap<TemplateConsts.TemplateFonts, Font> fontHashMap = getStyleSettings().getFontMap();
                    Font font = fontHashMap.get(TemplateConsts.TemplateFonts.FONT_HEADLINE);
                    if (font != null) {
                        if (com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager() != null) {
                            com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setTextStyle(viewHolder.headline, "reader_text_primary", Color.parseColor(font.getColor()));
                        }
                        if (viewHolder != null && viewHolder.headline != null) {
                            // TextView.setTextSize with one argument reads the value in scaled
                            // pixels, so a font size of 14 gives 14sp.
                            viewHolder.headline.setTextSize(font.getSize());
                        }
                        if (viewHolder != null && viewHolder.headline != null) {
                            // The typeface is looked up by font name in the SDK styling manager;
                            // if any link of the SdkHolder chain is null, setTypeface receives
                            // null, replacing the secondary font set earlier.
                            SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
                            IReaderManager readerManager = sdkManager != null ? sdkManager.getReaderManager() : null;
                            IStylingManager sdkStylingManager = readerManager != null ? readerManager.getStylingManager() : null;
                            Typeface typeface = sdkStylingManager != null ? sdkStylingManager.getTypeface(font.getName()) : null;
                            viewHolder.headline.setTypeface(typeface);
                        }
                    }
                    // Same three steps as for the headline, applied to the section name.
                    Font subHeadFont = fontHashMap.get(TemplateConsts.TemplateFonts.FONT_SUBHEADLINE);
                    if (subHeadFont != null) {
                        if (com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager() != null) {
                            com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setTextStyle(viewHolder.getSectionName(), "reader_text_primary", Color.parseColor(subHeadFont.getColor()));
                        }
                        if (viewHolder != null && viewHolder.getSectionName() != null) {
                            viewHolder.getSectionName().setTextSize(subHeadFont.getSize());
                        }
                        if (viewHolder != null && viewHolder.getSectionName() != null) {
                            SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
                            IReaderManager readerManager = sdkManager != null ? sdkManager.getReaderManager() : null;
                            IStylingManager sdkStylingManager = readerManager != null ? readerManager.getStylingManager() : null;
                            Typeface typeface = sdkStylingManager != null ? sdkStylingManager.getTypeface(subHeadFont.getName()) : null;
                            viewHolder.getSectionName().setTypeface(typeface);
                        }
                    }
                    // Same three steps again, applied to the edition name.
                    Font descriptionFont = fontHashMap.get(TemplateConsts.TemplateFonts.FONT_DESCRIPTION);
                    if (descriptionFont != null) {
                        if (com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager() != null) {
                            com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getStylingManager().setTextStyle(viewHolder.getEditionName(), "reader_text_primary", Color.parseColor(descriptionFont.getColor()));
                        }
                        if (viewHolder != null && viewHolder.getEditionName() != null) {
                            viewHolder.getEditionName().setTextSize(descriptionFont.getSize());
                        }
                        if (viewHolder != null && viewHolder.getEditionName() != null) {
                            SdkManager sdkManager = SdkHolder.Companion.getSdkManager();
                            IReaderManager readerManager = sdkManager != null ? sdkManager.getReaderManager() : null;
                            IStylingManager sdkStylingManager = readerManager != null ? readerManager.getStylingManager() : null;
                            Typeface typeface = sdkStylingManager != null ? sdkStylingManager.getTypeface(descriptionFont.getName()) : null;
                            viewHolder.getEditionName().setTypeface(typeface);
                        }
                    }
                }

        } catch (Throwable e) {
            // A failure anywhere in the styling is reported with this class's simple name and
            // swallowed; the holder built so far is still returned.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), e));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter binds its shared fields first; only the bookmark-specific parts follow.
        super.onBindViewHolder(holder, position);
        try {
            if (holder instanceof BookmarkViewHolder) {
                View icon = ((BookmarkViewHolder) holder).getIcon();
                if (icon != null) {
                    // The icon carries the adapter position under tag_metaPosition next to the
                    // REMOVE_BOOKMARK action tag set in init, and its clicks go to
                    // mItemClickListener, so that listener receives a view holding both the action
                    // and the row position.
                    icon.setTag(TagIds.tag_metaPosition, position);
                }
                // Items are cast to PageBrowserPage; an item of another type throws
                // ClassCastException, which is reported and leaves the section and edition text
                // unset.
                PageBrowserPage pageBrowserPage = (PageBrowserPage) getItems().get(position);
                if (((BookmarkViewHolder) holder).getSectionName() != null) {
                    ((BookmarkViewHolder) holder).getSectionName().setText(pageBrowserPage.section);
                }
                if (((BookmarkViewHolder) holder).getEditionName() != null) {
                    ((BookmarkViewHolder) holder).getEditionName().setText(pageBrowserPage.editionName);
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), e));
        }

    }

    /**
     * Row holder that adds the icon, section-name and edition-name views to the article holder;
     * each field stays null when the inflated layout lacks that view or init received a null view.
     */
    public final class BookmarkViewHolder extends PageBrowserAdapter.ArticleViewHolder {
        public AppCompatImageView icon;
        public TextView sectionName;
        public TextView editionName;

        public BookmarkViewHolder(View itemView, View.OnClickListener itemClickListener) {
            super(itemView, itemClickListener);
        }

        @Override
        public void init(View view) {
            // The parent init runs outside the try, so its exceptions propagate, while failures in
            // the lookups below are reported and swallowed.
            super.init(view);
            try {
                sectionName = view != null ? (TextView) view.findViewById(ViewIds.item_template_sectionName) : null;
                editionName = view != null ? (TextView) view.findViewById(ViewIds.item_template_editionName) : null;
                icon = view != null ? (AppCompatImageView) view.findViewById(ViewIds.item_template_icon) : null;

                if (icon != null) {
                    // The action tag and the click listener are set only when the icon exists, so
                    // a layout without an icon simply has no remove control.
                    icon.setTag(TagIds.tag_itemAction, Action.ActionName.REMOVE_BOOKMARK);
                }

                if (icon != null) {
                    icon.setOnClickListener(BookmarkAdapter.this.mItemClickListener);
                }

            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, BookmarkViewHolder.class.getSimpleName(), e));
            }
        }

        public final AppCompatImageView getIcon() {
            return icon;
        }

        public final TextView getSectionName() {
            return sectionName;
        }

        public final TextView getEditionName() {
            return editionName;
        }
    }
}
