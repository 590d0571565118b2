/*
 * Holds the content a fragment shows, plus the item id and page type that identify it, and keeps
 * them when the fragment is re-created. Values arrive through setupArguments from the arguments
 * bundle or through updateContent. They are written to the saved state and read back in onCreate
 * and onViewStateRestored. A change of item resets BaseFragment's first-load flag. hideLoading
 * ends the first load and hides the progress bar that setupViews found and showed.
 */
package com.sollario.reader_sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.fragment.content.IContentFragment;

import unnamed.ViewIds;

public abstract class BaseContentFragment<T extends IContent> extends BaseFragment implements IContentFragment<T> {
    public static final String LOG_TAG = "PS_" + BaseContentFragment.class.getSimpleName();

    /**
     * Found by id in setupViews and cleared in onDestroy, so it is null before the view is set up
     * and after destruction.
     */
    public ProgressBar progressBar;

    /**
     * Cleared in onDestroyView, after which getItemId falls back to itemId.
     */
    public IContent content;

    public String itemId;

    public String pageType;

    /**
     * Loads the contents of the view with any data or media that is required
     */
    public void loadContent() {

    }

    /**
     * The current content's id wins over the stored itemId. With neither one set, an error is
     * logged and null is returned.
     */
    public String getItemId() {
        if (content != null) {
            return content.getId();
        }
        if (itemId != null) {
            return itemId;
        }

        Log.e(LOG_TAG, "missing itemId");
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only non-empty saved values overwrite the fields here, so a field that is already set
        // keeps its value when the saved one is empty or absent.
        if (savedInstanceState != null) {
            final String itemIdTemp = savedInstanceState.getString("arg_contentId");
            if (!TextUtils.isEmpty(itemIdTemp)) {
                itemId = itemIdTemp;
            }
            final String pageTypeTemp = savedInstanceState.getString("arg_page_type");
            if (!TextUtils.isEmpty(pageTypeTemp)) {
                pageType = pageTypeTemp;
            }
        }
    }

    /**
     * Content is valid when it is set and reports itself valid; page kinds with their own check
     * (the PDF pages) override this.
     */
    public boolean isContentValid() {
        return content != null && content.isValid();
    }

    /**
     * Hides the loading control (eg ProgressBar) and ends the first load
     */
    public void hideLoading() {
        // Hiding the bar is skipped when the fragment isn't usable, but the first load still ends.
        if (usable()) {
            showHideView(progressBar, View.GONE);
        }
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        progressBar = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The content is dropped after the base class has torn down the view. itemId and pageType
        // stay, so the item is still known when the view is made again.
        content = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // The canonical class name is saved with the ids, so onViewStateRestored only takes
            // values written by the same fragment class.
            outState.putString("arg_fragment_type", this.getClass().getCanonicalName());
            outState.putString("arg_contentId", itemId);
            outState.putString("arg_page_type", pageType);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                final String type = savedInstanceState.getString("arg_fragment_type");
                // Unlike onCreate, a matching type copies both values as they are, so a missing
                // saved id or page type sets that field to null.
                if (this.getClass().getCanonicalName().equals(type)) {
                    itemId = savedInstanceState.getString("arg_contentId");
                    pageType = savedInstanceState.getString("arg_page_type");
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /**
     * A content that differs by equals() replaces the current one, and its id is taken, as in
     * updateContent. A non-empty arg_contentId then overrides it. The comparison ignores case,
     * so "Ab1" and "ab1" count as the same item.
     */
    @Override
    public void setupArguments(Bundle args) {
        if (args != null) {
            try {
                boolean isDifferentItem = false;

                IContent nContent = (IContent) args.getParcelable("arg_content");
                if (nContent != null && !nContent.equals(content)) {
                    content = nContent;
                    isDifferentItem = true;

                    itemId = content.getId();
                }

                // This local shadows the field; this.itemId below is the field. Example: with "a1"
                // stored and "B2" in the arguments, the field becomes "B2" and the item counts as
                // different.
                final String itemId = args.getString("arg_contentId");
                if (!TextUtils.isEmpty(itemId) ) {
                    if(TextUtils.isEmpty(this.itemId) || !itemId.equalsIgnoreCase(this.itemId)){
                        this.itemId = itemId;
                        isDifferentItem = true;
                    }
                }

                // Resetting only matters once the first load has ended; before that, the flag is
                // already true.
                if (isDifferentItem && !isFirstLoad()) {
                    //reset the first load if this is a different item to the last fragment
                    resetFirstLoad();
                }

                final String pageType = args.getString("arg_page_type");
                // A missing or empty page type falls back to "normal" and replaces any earlier
                // value.
                if (!TextUtils.isEmpty(pageType)) {
                    this.pageType = pageType;
                } else {
                    this.pageType = "normal";
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        if (view != null) {
            try {
                // The bar is shown as soon as the view is set up, and hideLoading hides it again.
                progressBar = (ProgressBar) view.findViewById(ViewIds.progress_bar);
                if (progressBar != null) {
                    showHideView(progressBar, View.VISIBLE);
                }
            } catch (Exception e) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, e));
            }
        }
    }

    /**
     * Sets new content, returns if different or not
     *
     * @param nContent - content to set
     * @return true if new content
     */
    public boolean updateContent(IContent nContent) {
        // nContent must not be null, since equals is called on it. When it differs from the
        // current content, itemId is taken through getItemId, which now returns the new content's
        // id, and the next load counts as a first load again.
        boolean isDifferentItem = !nContent.equals(content);
        if (isDifferentItem) {
            content = nContent;
            itemId = getItemId();

            //Treat new content as a first load
            resetFirstLoad();
        }
        return isDifferentItem;
    }

    /**
     * Returns only the stored id, without the content fallback of getItemId. The two can differ
     * when arg_contentId replaced the id after the content was set.
     */
    public String getContentId() {
        return itemId;
    }
}
