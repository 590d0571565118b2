/*
 * Binds editions into a RecyclerView. When hasNestedPages() is true, each row becomes a card with
 * a title and a container of child rows. onBindViewHolder inflates one child for the edition's own
 * page and one per pullout, and binds each through bindViewHolder with the parent's position. It
 * marks each child as now reading, opened or neither from selectedPosition, currentPageId and
 * browsableItems. setOptions pulls the styling manager and both labels from SdkHolder, and
 * getViewHolder styles each new holder from StyleSettings. Labels, currentPageId and
 * browsableItems are plain fields read at bind time, so they must be set before rows bind.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.configlib.model.Font;
import com.sollario.configlib.model.StyleSettings;
import com.sollario.configlib.util.TemplateConsts.TemplateFonts;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.listener.IBrowsable;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.timessdk.sdk.SdkManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class BrowserEditionsAdapter extends TemplateBrowserAdapter {
	/**
	 * Raw SparseArray whose values hasBrowsableItem casts to ArrayList<IBrowsable>. A value that
	 * is not an ArrayList of IBrowsable throws there, the error is reported, and the child is
	 * treated as not opened.
	 */
	public SparseArray browsableItems;
	/**
	 * Set by setOptions, and null when SdkHolder has no SdkManager or reader manager. Every
	 * typeface lookup through it then falls back to the typeface chosen without it.
	 */
	public IStylingManager stylingManager;
	/**
	 * Both labels stay null until setOptions finds an application context. An empty or null
	 * currentPageId makes the selected row's own first child the now-reading one. A non-empty id
	 * moves that state to the pullout whose sectionId equals it.
	 */
	public String nowReadingLabel, openedLabel, currentPageId;

	public BrowserEditionsAdapter(ImageOptions imageOptions) {
		super(imageOptions);
	}

	@Override
	public void bindPageNumber(RecyclerView.ViewHolder holder, int position, LocalizedStrings localization, PageBrowserPage h) {
		// not implemented
	}

	@Override
	public void setOptions(ImageOptions options) {
		super.setOptions(options);
		SdkHolder.Companion sdkHolder = SdkHolder.Companion;
		SdkManager sdkManager = sdkHolder.getSdkManager();
		// A missing SdkManager or reader manager passes null to the setter, which clears any
		// styling manager set by an earlier call.
		IReaderManager sdkReaderManager = sdkManager != null ? sdkManager.getReaderManager() : null;
		setStylingManager(sdkReaderManager != null ? sdkReaderManager.getStylingManager() : null);
		SdkManager sdk = sdkHolder.getSdkManager();
		if (sdk != null) {
			IReaderManager readerManager = sdk.getReaderManager();
			if (readerManager != null) {
				Context context = readerManager.getApplicationContext();
				// Without a context the labels are left as they were, so they may still be null
				// after the first call.
				if (context != null) {
					setNowReadingLabel(context.getString(StringResIds.browser_editions_nowReading));
					setOpenedLabel(context.getString(StringResIds.browser_editions_opened));
				}
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		try {
			// Every position gets the same type. 4 selects the nested card layout and holder, and
			// 1 defers to the base adapter's layout. If hasNestedPages throws, the base adapter's
			// type is used.
			return hasNestedPages() ? 4 : 1;
		} catch (Throwable t) {
			t.printStackTrace();
			return super.getItemViewType(position);
		}
	}

	/**
	 * Used to get the layout id to map to the content style
	 *
	 * @param contentType the id of the content style
	 * @return the id of the layout assigned to the content style
	 */
	@Override
	public int getLayout(int contentType) {
		// Types 5 and 6 are requested by onBindViewHolder when it inflates child rows: 6 for
		// children of the selected row and 5 for children of every other row.
		switch (contentType) {
			case 4:
				return LayoutIds6.item_template_nested_page;
			case 5:
				return LayoutIds6.item_template_edition_content;
			case 6:
				return LayoutIds6.item_template_edition_content_selected;
			default:
				return super.getLayout(contentType);
		}
	}

	/**
	 * Return the view holder for the item view
	 *
	 * @return the view holder for the item view
	 */
	@Override
	public RecyclerView.ViewHolder getViewHolder(View view, int contentType) {
		RecyclerView.ViewHolder viewHolder;
		switch (contentType) {
			case 4:
				// Type 4 builds the card holder. Its title is styled once here, and
				// onBindViewHolder styles it again on each bind because selection changes the
				// typeface.
				viewHolder = new NestedPageViewHolder(view, mItemClickListener);
				try {
					if (((NestedPageViewHolder) viewHolder).getNestedTitle() != null) {
						((NestedPageViewHolder) viewHolder).getNestedTitle().setTypeface(mPrimaryFont);
					}
					// parseColor throws on a highlight color it cannot read. That skips all title
					// styling below, and the catch reports the error.
					if (((NestedPageViewHolder) viewHolder).getNestedTitle() != null) {
						StyleSettings styleSettings = getStyleSettings();
						((NestedPageViewHolder) viewHolder).getNestedTitle()
								.setBackgroundColor(Color.parseColor(styleSettings != null ? styleSettings.getHighlightColor() : null));
					}
					// FONT_TITLE settings override the primary font set above. The title gets the
					// typeface named in the settings if the styling manager resolves it, else
					// mPrimaryFont, plus the settings' color and size.
					StyleSettings styleSettings = getStyleSettings();
					if (styleSettings != null) {
						final HashMap<TemplateFonts, Font> fonts =
								styleSettings.getFontMap();
						if (fonts != null) {
							final Font fontSettings = fonts.get(TemplateFonts.FONT_TITLE);
							if (fontSettings != null) {
								if (((NestedPageViewHolder) viewHolder).getNestedTitle() != null) {
									IStylingManager stylingManager = getStylingManager();
									Typeface titleTypeface = stylingManager != null ? stylingManager.getTypeface(fontSettings.getName()) : null;
									((NestedPageViewHolder) viewHolder).getNestedTitle()
											.setTypeface(titleTypeface != null ? titleTypeface : mPrimaryFont);
								}
								if (((NestedPageViewHolder) viewHolder).getNestedTitle() != null) {
									((NestedPageViewHolder) viewHolder).getNestedTitle()
											.setTextColor(Color.parseColor(fontSettings.getColor()));
								}
								if (((NestedPageViewHolder) viewHolder).getNestedTitle() != null) {
									((NestedPageViewHolder) viewHolder).getNestedTitle()
											.setTextSize(fontSettings.getSize());
								}
							}
						}
					}
				} catch (Throwable t) {
					// A styling failure is only reported. The holder is still returned, so the row
					// binds with whatever styling was applied before the throw.
					ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), t));
				}
				break;
			default:
				// Every other type, including the child types 5 and 6, is built by the base
				// adapter as type 2. Child rows are therefore article holders whose headline and
				// subheadline are styled below.
				viewHolder = super.getViewHolder(view, 2);
				try {
					if (viewHolder instanceof PageBrowserAdapter.ArticleViewHolder) {
						if (((PageBrowserAdapter.ArticleViewHolder) viewHolder).headline != null) {
							((PageBrowserAdapter.ArticleViewHolder) viewHolder).headline.setTypeface(mSecondaryFont);
						}
						if (((PageBrowserAdapter.ArticleViewHolder) viewHolder).subheadline != null) {
							((PageBrowserAdapter.ArticleViewHolder) viewHolder).subheadline.setTypeface(mSecondaryFont);
						}
						// The headline takes its size and typeface from FONT_HEADLINE. Its color
						// goes through the styling manager from ReaderManagerHolder under the key
						// reader_text_primary, not through the stylingManager field.
						StyleSettings styleSettings = getStyleSettings();
						if (styleSettings != null) {
							final HashMap<TemplateFonts, Font> fonts =
									styleSettings.getFontMap();
							if (fonts != null) {
								final Font fontSettings = fonts.get(TemplateFonts.FONT_HEADLINE);
								if (fontSettings != null) {
									if (((PageBrowserAdapter.ArticleViewHolder) viewHolder).headline != null) {
										((PageBrowserAdapter.ArticleViewHolder) viewHolder).headline.setTextSize(fontSettings.getSize());
									}
									if (((PageBrowserAdapter.ArticleViewHolder) viewHolder).headline != null) {
										IStylingManager stylingManager = getStylingManager();
										Typeface headlineTypeface = stylingManager != null ? stylingManager.getTypeface(fontSettings.getName()) : null;
										((PageBrowserAdapter.ArticleViewHolder) viewHolder).headline
												.setTypeface(headlineTypeface != null ? headlineTypeface : mSecondaryFont);
									}
									IReaderManager readerManager = ReaderManagerHolder.getReaderManager();
									IStylingManager stylingManager = readerManager.getStylingManager();
									if (stylingManager != null) {
										stylingManager.setTextStyle(
												((PageBrowserAdapter.ArticleViewHolder) viewHolder).headline,
												"reader_text_primary",
												Color.parseColor(fontSettings.getColor())
										);
									}
								}
							}
						}
						if (((PageBrowserAdapter.ArticleViewHolder) viewHolder).subheadline != null) {
							((PageBrowserAdapter.ArticleViewHolder) viewHolder).subheadline.setTypeface(mSecondaryFont);
						}
						// The subheadline repeats the same steps with FONT_SUBHEADLINE and sets
						// its size last.
						styleSettings = getStyleSettings();
						if (styleSettings != null) {
							final HashMap<TemplateFonts, Font> fonts =
									styleSettings.getFontMap();
							if (fonts != null) {
								final Font fontSettings = fonts.get(TemplateFonts.FONT_SUBHEADLINE);
								if (fontSettings != null) {
									if (((PageBrowserAdapter.ArticleViewHolder) viewHolder).subheadline != null) {
										IStylingManager stylingManager = getStylingManager();
										Typeface subheadlineTypeface = stylingManager != null ? stylingManager.getTypeface(fontSettings.getName()) : null;
										((PageBrowserAdapter.ArticleViewHolder) viewHolder).subheadline
												.setTypeface(subheadlineTypeface != null ? subheadlineTypeface : mSecondaryFont);
									}
									IReaderManager readerManager = ReaderManagerHolder.getReaderManager();
									IStylingManager stylingManager = readerManager.getStylingManager();
									if (stylingManager != null) {
										stylingManager.setTextStyle(
												((PageBrowserAdapter.ArticleViewHolder) viewHolder).subheadline,
												"reader_text_primary",
												Color.parseColor(fontSettings.getColor())
										);
									}
									if (((PageBrowserAdapter.ArticleViewHolder) viewHolder).subheadline != null) {
										((PageBrowserAdapter.ArticleViewHolder) viewHolder).subheadline
												.setTextSize(fontSettings.getSize());
									}
								}
							}
						}
					}
				} catch (Throwable t) {
					ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), t));
				}
				break;
		}
		return viewHolder;
	}

	public String getNowReadingLabel() {
		return nowReadingLabel;
	}

	public SparseArray getBrowsableItems() {
		return browsableItems;
	}

	public String getOpenedLabel() {
		return openedLabel;
	}

	public String getCurrentPageId() {
		return currentPageId;
	}

	public IStylingManager getStylingManager() {
		return stylingManager;
	}

	/**
	 * The map is keyed by adapter position, and each value is read as an ArrayList of IBrowsable.
	 * The page is matched on sectionId, or on pageId when sectionId is empty.
	 */
	public boolean hasBrowsableItem(int key, PageBrowserPage currentHolder) {
		try {
			ArrayList<IBrowsable> browsableItems =
					getBrowsableItems() != null ? (ArrayList<IBrowsable>) getBrowsableItems().get(key, null) : null;
			// Example: sectionId "" and pageId "p7" search for "p7". Objects.equals treats two
			// nulls as equal, so a null id also matches an item whose getId() is null.
			final String id = TextUtils.isEmpty(currentHolder.sectionId) ? currentHolder.pageId : currentHolder.sectionId;
			IBrowsable foundPage = null;
			if (browsableItems != null) {
				for (final IBrowsable h : browsableItems) {
					if (Objects.equals(id, h.getId())) {
						foundPage = h;
						break;
					}
				}
			}
			return foundPage != null;
		} catch (Throwable t) {
			// Any failure, such as the cast of a stored value or a null currentHolder, is reported
			// and answered with false.
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), t));
		}
		return false;
	}

	/**
	 * Used to bind data into the view holder
	 */
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		try {
			if (viewHolder instanceof NestedPageViewHolder) {
				// mList entries are cast to PageBrowserPage. This branch runs only for holders
				// built as type 4.
				final PageBrowserPage currentHolder = (PageBrowserPage) mList.get(position);
				// The title is shown only when editionName is non-empty. Otherwise it is GONE so it
				// takes no space.
				if (!TextUtils.isEmpty(currentHolder.editionName)) {
					final AppCompatTextView nestedTitle = ((NestedPageViewHolder)
							viewHolder).getNestedTitle();
					if (nestedTitle != null) {
						// Locale.ROOT keeps the uppercase text the same whatever the device locale
						// is.
						nestedTitle.setText(currentHolder.editionName.toUpperCase(Locale.ROOT));
						nestedTitle.setVisibility(View.VISIBLE);
						// The selected row uses getSelectedTypeface(), else mPrimaryFont. Other
						// rows take the first non-null of getUnselectedTypeface(), mSecondaryFont
						// and mPrimaryFont.
						Typeface typeface = this.selectedPosition == position ?
								getSelectedTypeface() != null ? getSelectedTypeface() : mPrimaryFont :
								getUnselectedTypeface() != null ? getUnselectedTypeface() :
										mSecondaryFont != null ? mSecondaryFont : mPrimaryFont;
						nestedTitle.setTypeface(typeface);
						StyleSettings styleSettings = getStyleSettings();
						if (styleSettings != null) {
							try {
								nestedTitle.setBackgroundColor(Color.parseColor(styleSettings.getHighlightColor()));
							} catch (Throwable t) {
								//can fail to parse color
							}
							final HashMap<TemplateFonts, Font> fonts =
									styleSettings.getFontMap();
							if (fonts != null) {
								final Font fontSettings = fonts.get(TemplateFonts.FONT_TITLE);
								if (fontSettings != null) {
									// A typeface resolved from FONT_TITLE replaces the
									// selection-based one, so selected and unselected titles then
									// share it. If the name does not resolve, the selection-based
									// typeface is kept.
									IStylingManager stylingManager = getStylingManager();
									if (stylingManager != null) {
										Typeface fontTypeface = stylingManager.getTypeface(fontSettings.getName());
										if (fontTypeface != null) {
											typeface = fontTypeface;
										}
									}
									nestedTitle.setTypeface(typeface);
									try {
										nestedTitle.setTextColor(Color.parseColor(fontSettings.getColor()));
									} catch (Throwable t) {
										//can fail to parse color
									}
									nestedTitle.setTextSize(fontSettings.getSize());
								}
							}
						}
					}
				} else {
					final View nestedTitle = ((NestedPageViewHolder) viewHolder).getNestedTitle();
					if (nestedTitle != null) {
						nestedTitle.setVisibility(View.GONE);
					}
				}
				final ViewGroup nestedContainer =
						((NestedPageViewHolder) viewHolder).getNestedContainer();
				if (nestedContainer != null) {
					// Holders are recycled, so children from an earlier bind are cleared first.
					// Without this, child rows would pile up in the container on every rebind.
					nestedContainer.removeAllViews();
				}
				final int nestedContentType;
				// The type chosen here also applies to every pullout child below, so all children
				// of one card share a layout.
				if (this.selectedPosition == position) {
					nestedContentType = 6;
				} else {
					nestedContentType = 5;
				}
				int nestedLayoutRes = getLayout(nestedContentType);
				// Inflated with attachToRoot false so the container's layout params apply. The
				// child is added to the container only after it is bound and its state is set.
				View nestedView = LayoutInflater.from(viewHolder.itemView.getContext()).inflate(nestedLayoutRes,
						((NestedPageViewHolder) viewHolder).getNestedContainer(), false);
				final View nestedDarkener =
						nestedView != null ? nestedView.findViewById(ViewIds2.darkenerBox) : null;
				// Types 5 and 6 reach the default branch of getViewHolder, which returns an
				// article holder styled from the headline and subheadline fonts.
				RecyclerView.ViewHolder nestedViewHolder = getViewHolder(nestedView, nestedContentType);
				// The edition's own page is bound with the parent's adapter position.
				bindViewHolder(nestedViewHolder, position, currentHolder);
				if (nestedViewHolder instanceof ArticleViewHolder) {
					if (((ArticleViewHolder) nestedViewHolder).headline != null) {
						((ArticleViewHolder) nestedViewHolder).headline.setLines(1);
					}
					// The first child is now reading when this row is selected and no current page
					// id is set. Otherwise it shows the opened label if its id is in
					// browsableItems at this position, or else stays darkened with a blank, hidden
					// subheadline. Example: with selectedPosition 3 and currentPageId null, row
					// 3's first child shows the now-reading label and the darkener.
					if (this.selectedPosition == position && TextUtils.isEmpty(getCurrentPageId())) {
						if (nestedDarkener != null) {
							nestedDarkener.setVisibility(View.VISIBLE);
						}
						if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
							((ArticleViewHolder) nestedViewHolder).subheadline.setText(getNowReadingLabel());
						}
						if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
							((ArticleViewHolder) nestedViewHolder).subheadline.setVisibility(View.VISIBLE);
						}
					} else if (hasBrowsableItem(position, currentHolder)) {
						if (nestedDarkener != null) {
							// Opened children hide the darkener but keep its space. The other two
							// states show it.
							nestedDarkener.setVisibility(View.INVISIBLE);
						}
						if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
							((ArticleViewHolder) nestedViewHolder).subheadline.setText(getOpenedLabel());
						}
						if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
							((ArticleViewHolder) nestedViewHolder).subheadline.setVisibility(View.VISIBLE);
						}
					} else {
						if (nestedDarkener != null) {
							nestedDarkener.setVisibility(View.VISIBLE);
						}
						if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
							((ArticleViewHolder) nestedViewHolder).subheadline.setText("");
						}
						if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
							((ArticleViewHolder) nestedViewHolder).subheadline.setVisibility(View.INVISIBLE);
						}
					}
				}
				// The edition's own child is added first, and pullout children follow in pullout
				// order.
				if (((NestedPageViewHolder) viewHolder).getNestedContainer() != null) {
					((NestedPageViewHolder) viewHolder).getNestedContainer()
							.addView(nestedViewHolder.itemView);
				}
				// Neighbours come from pullouts and are cast to an ArrayList of PageBrowserPage.
				// Another list type throws, the error is reported, and the container is left
				// holding only the rows added so far.
				final Collection neighbours = currentHolder.pullouts;
				if (neighbours != null && !neighbours.isEmpty()) {
					// Each pullout gets its own inflated child of the parent's layout type. It is
					// bound with the parent's position and looked up in browsableItems under that
					// position, not its own.
					for (final PageBrowserPage h : currentHolder.pullouts) {
						nestedLayoutRes = getLayout(nestedContentType);
						nestedView = LayoutInflater.from(viewHolder.itemView.getContext()).inflate(nestedLayoutRes,
								((NestedPageViewHolder) viewHolder).getNestedContainer(), false);
						nestedViewHolder = getViewHolder(nestedView, nestedContentType);
						bindViewHolder(nestedViewHolder, position, h);
						final View darkener =
								nestedView != null ? nestedView.findViewById(ViewIds2.darkenerBox) : null;
						if (nestedViewHolder instanceof ArticleViewHolder) {
							if (((ArticleViewHolder) nestedViewHolder).headline != null) {
								((ArticleViewHolder) nestedViewHolder).headline.setLines(1);
							}
							// A neighbour is "now reading" only when the current page id is set
							// and equals its sectionId. With no id, the first child row takes that
							// state instead.
							if (this.selectedPosition == position && !TextUtils.isEmpty(getCurrentPageId()) && Objects.equals(h.sectionId, getCurrentPageId())) {
								if (darkener != null) {
									darkener.setVisibility(View.VISIBLE);
								}
								if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
									((ArticleViewHolder) nestedViewHolder).subheadline.setText(getNowReadingLabel());
								}
								if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
									((ArticleViewHolder) nestedViewHolder).subheadline.setVisibility(View.VISIBLE);
								}
							} else if (hasBrowsableItem(position, h)) {
								if (darkener != null) {
									darkener.setVisibility(View.INVISIBLE);
								}
								if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
									((ArticleViewHolder) nestedViewHolder).subheadline.setText(getOpenedLabel());
								}
								if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
									((ArticleViewHolder) nestedViewHolder).subheadline.setVisibility(View.VISIBLE);
								}
							} else {
								if (darkener != null) {
									darkener.setVisibility(View.VISIBLE);
								}
								if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
									((ArticleViewHolder) nestedViewHolder).subheadline.setText("");
								}
								if (((ArticleViewHolder) nestedViewHolder).subheadline != null) {
									((ArticleViewHolder) nestedViewHolder).subheadline.setVisibility(View.INVISIBLE);
								}
							}
						}
						if (((NestedPageViewHolder) viewHolder).getNestedContainer() != null) {
							((NestedPageViewHolder) viewHolder).getNestedContainer()
									.addView(nestedViewHolder.itemView);
						}
					}
				}
			} else {
				// Rows that are not nested cards are bound entirely by the base adapter.
				super.onBindViewHolder(viewHolder, position);
			}
		} catch (Throwable t) {
			// Any failure during a bind is reported, and the card keeps the title and children set
			// so far.
			ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, this.getClass().getSimpleName(), t));
		}
	}

	public void setNowReadingLabel(String text) {
		nowReadingLabel = text;
	}

	/**
	 * Stored without copying, so changes made to the same array are read on the next bind.
	 */
	public void setBrowsableItems(SparseArray map) {
		browsableItems = map;
	}

	public void setOpenedLabel(String text) {
		openedLabel = text;
	}

	/**
	 * Only stored. Rows pick up the new id the next time they are bound.
	 */
	public void setCurrentPageId(final String pageId) {
		currentPageId = pageId;
	}

	public void setStylingManager(final IStylingManager stylingManager) {
		this.stylingManager = stylingManager;
	}

	/**
	 * Card holder for type 4 rows. nestedTitle and nestedContainer are null until init runs, and
	 * they stay null when the layout lacks those ids.
	 */
	public final class NestedPageViewHolder extends ArticleViewHolder {
		public AppCompatTextView nestedTitle;
		public ViewGroup nestedContainer;

		/**
		 * @param view item's view
		 */
		public NestedPageViewHolder(View view, View.OnClickListener listener) {
			super(view, listener);
		}

		public final ViewGroup getNestedContainer() {
			return nestedContainer;
		}

		public final AppCompatTextView getNestedTitle() {
			return nestedTitle;
		}

		@Override
		public void init(View view) {
			super.init(view);
			// Each lookup result is cast, so a view with that id but of another type throws a
			// ClassCastException here.
			nestedTitle = view != null ? (AppCompatTextView) view.findViewById(ViewIds2.item_nested_title) : null;
			nestedContainer = view != null ? (ViewGroup) view.findViewById(ViewIds2.item_nested_container) : null;
		}
	}

	/**
	 * Delegates to setBrowsableItems, so an override of that setter also applies here. The same
	 * holds for assignCurrentPageId below.
	 */
	public final void assignBrowsableItems(SparseArray browsableItems) {
		setBrowsableItems(browsableItems);
	}

	public final void assignCurrentPageId(final String currentPageId) {
		setCurrentPageId(currentPageId);
	}
}
