/*
 * Runs a text search over editions and shows the hits in a vertical list, as a screen built on the
 * tabbed toolbar activity. A query can arrive in three ways: a search intent (at creation or
 * through onNewIntent), a DO_SEARCH action from the action manager, or the header search title
 * when a tab is selected. Each path ends in runSearch, which sends the query, editionId and
 * whether tab 0 is selected to the content manager. The listener built in setupComponents posts
 * results, or an empty state, to the UI handler, where the adapter is refilled. Clicking a hit
 * opens the reader at its page, and ReaderLoadCallback reports back. Most methods catch any
 * Throwable and report it as a ContentException instead of letting it escape.
 */
package com.sollario.psreadersdk.activity.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.TabbedToolbarActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.SearchResult;

import java.util.HashMap;
import java.util.List;

import unnamed.SearchResultsAdapter2;
import unnamed.ReaderUtils;
import unnamed.DimenIds;
import unnamed.ResourceDimens;
import unnamed.LayoutStyle;
import unnamed.LayoutIds4;
import unnamed.GridSpacingItemDecoration;
import unnamed.StringIds;
import unnamed.StringIds3;
import unnamed.ViewIds5;

public class PSSearchActivity extends TabbedToolbarActivity implements IActionListener {

	/**
	 * Source tag for every ContentException reported here; ReaderLoadCallback reads it through
	 * getLogTag.
	 */
	public static final String LOG_TAG = "PS_" + PSSearchActivity.class.getSimpleName();
	public RecyclerView recyclerView;
	public SearchResultsAdapter2 adapter;
	/**
	 * Built in setupComponents and null before that; runSearch hands it to fetchEditionList.
	 */
	public IContentManager.IContentListListener contentListener;
	/**
	 * Edition sent with each search; set from the "arg_edition_id" extra or else the fixed default
	 * string, which onFirstLoad checks for.
	 */
	public String editionId;

	// Accessors used by ReaderLoadCallback
	public static String getLogTag() {
		return LOG_TAG;
	}

	/**
	 * Static entry points for ReaderLoadCallback; both only hide the progress bar.
	 */
	public static void hideLoadingAfterFailure(PSSearchActivity activity) {
		activity.hideProgressBar();
	}

	public static void hideLoadingAfterLoad(PSSearchActivity activity) {
		activity.hideProgressBar();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs after super.onCreate because runSearch needs contentListener and tabLayout. If
		// they are not ready, the exception is caught and reported.
		handleIntent(getIntent());
	}
	
	
	@Override
    public void setupArguments() {
	    super.setupArguments();

        // A non-empty edition id in the extras returns at once and leaves tab choice to
        // onFirstLoad; a missing intent, extras or id falls through to the default.
        try {
            Intent localIntent = getIntent();
            if (localIntent != null) {
                Bundle intentExtras = localIntent.getExtras();
                if (intentExtras != null) {
                    String eId = intentExtras.getString("arg_edition_id", null);
                    if (!TextUtils.isEmpty(eId)) {
                        editionId = eId;
                        return;
                    }
                }
            }
            // onFirstLoad compares editionId against this exact string, so the two literals must
            // stay identical.
            editionId = "&amp;pbid=00000000-0000-0000-0000-000000000000";
            // Needs tabLayout to exist already; if it is null, the exception goes to the catch
            // below.
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                tab.select();
            }
        } catch (Throwable tr) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
    }

    @Override
	public int getLayout() {
		return LayoutIds4.demo_search_activity;
	}

	@Override
	public void updateTheme() {
		super.updateTheme();
		try {
			if (getConfigSettings() != null) {
				// A textColor of 0 counts as unset, so the adapter keeps its own colour;
				// notifyDataSetChanged rebinds visible rows with the new colour.
				if (adapter != null && getConfigSettings().textColor != 0) {
					adapter.setTextColour(getConfigSettings().textColor);
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Throwable tr){
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
            ce.setInternalException(tr);
            ReaderManager.reportError(ce);
        }
	}

	@Override
	public void setupComponents() {
		super.setupComponents();
		
		try {
			// Lets DO_SEARCH, CLOSE_VIEW and NOT_SUPPORTED reach handleAction; onPause disables
			// this observer, doPostOnResume re-enables it and onDestroy removes it.
			ReaderManagerHolder.getReaderManager().getActionManager().addObserver(this);

			// Create listener for when list of content is returned
			contentListener = new IContentManager.IContentListListener() {

				@Override
				public void deliverContent(final List pageList) {
					try {
						deliverResults(pageList);
					} catch (Throwable tr){
						ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
						ce.setInternalException(tr);
						ReaderManager.reportError(ce);
					}
				}

				@Override
				public void failed(ContentException exception) {
					try {
						onContentException(exception);
						// Error handling runs first, then the empty state is posted so the adapter
						// is changed on the UI handler's thread.
						mUiHandler.post(() -> showEmptyResults());
					} catch (Throwable tr){
						ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
						ce.setInternalException(tr);
						ReaderManager.reportError(ce);
					}
				}

				// A null result set clears the list; the progress bar shown by runSearch is hidden
				// here on failure.
				public final void showEmptyResults() {
					try {
						adapter.setSearchResults(null);
						adapter.notifyDataSetChanged();
						hideProgressBar();
						Context context = PSSearchActivity.this;
						ReaderUtils.showToast(context, context.getString(StringIds.search_results_none));
					} catch (Throwable tr){
						ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
						ce.setInternalException(tr);
						ReaderManager.reportError(ce);
					}
				}
			};
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
		
	}

	@Override
	public void setupViews() {
		super.setupViews();
		
		try {
			
			// Find views
	        recyclerView = (RecyclerView) findViewById(ViewIds5.recyclerView);
	
	        // Set layout of recycler view (use linear layout)
	        recyclerView.setHasFixedSize(true);
	        // Single-column vertical list.
	        LinearLayoutManager pTitlelayoutManager = new LinearLayoutManager(this);
	        recyclerView.setLayoutManager(pTitlelayoutManager);
	
	        // Row clicks route to onResultClicked; the search_height dimension is passed as a
	        // pixel count in string form.
	        adapter = new SearchResultsAdapter2(v -> onResultClicked(v), ReaderManagerHolder.getReaderManager().getImageManager(),
	        		ReaderManagerHolder.getReaderManager().getEndpointManager(), Integer.toString(getResources().getDimensionPixelSize(DimenIds.search_height)), getString(StringIds.search_page));
	        // Spacing from double_offset first, then a vertical divider between rows.
	        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
	        		0, getResources().getDimensionPixelSize(ResourceDimens.double_offset), false));
	        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
	
	
	        if (getConfigSettings() != null) {
	            if (getConfigSettings().textColor != 0) {
	                adapter.setTextColour(getConfigSettings().textColor);
	            }
	        }
	
	
	        // Attached only after the text colour is applied, so the first bind already uses it.
	        recyclerView.setAdapter(adapter);
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
	}

	@Override
	public IConfigNavigationBar getConfigHeaderNavBar() {
		// Header, footer and settings all come from the search section of the config.
		return getConfig().getSearch().getHeaderNavBar();
	}

	@Override
	public IConfigNavigationBar getConfigFooterNavBar() {
		return getConfig().getSearch().getFooterNavBar();
	}

	@Override
	public LayoutStyle getConfigSettings() {
		return getConfig().getSearch().getSettings();
	}

	@Override
	public void onPause() {
		try {
			// Stops action delivery while paused; the observer stays registered until onDestroy
			// removes it.
			ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(this);
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
		super.onPause();
	}

	@Override
	public void doPostOnResume(boolean canBeShared) {
		super.doPostOnResume(canBeShared);

		try {
			ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(this);
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
	}

	@Override
	public void onFirstLoad() {
		try {
			// With no edition (null or the default string), tab 0 gets a touch listener that
			// swallows touches, so only tab 1 stays usable; otherwise tab 0 is selected.
			if (editionId == null || "&amp;pbid=00000000-0000-0000-0000-000000000000".equals(editionId)){
				tabLayout.getTabAt(0).view.setOnTouchListener((view, motionEvent) -> onTouchNoEdition(view, motionEvent));
				// Turns null into the default string so later checks see one value.
				editionId = "&amp;pbid=00000000-0000-0000-0000-000000000000";
				tabLayout.getTabAt(1).select();
			} else {
				tabLayout.getTabAt(0).select();
			}
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
	}

	@Override
	public void onDestroy() {
		try {
			ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this);
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
		super.onDestroy();
	}

	@Override
	public void onNavBarLoaded(boolean bottomVisible) {
		// Nothing intersted here
	}

	@Override
	public void onContentLoaded() {
		// One of the places that hide the progress bar shown by runSearch.
		hideProgressBar();
	}

	@Override
	public void loadContent() {
		try {
			if (mContentLoadCallback != null) {
				// Reports false right away; showResults reports true later, once results arrive.
				mContentLoadCallback.loaded(false);
			}
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
	}

	@Override
	public void onContentUpdated() {
		// Nothing interested here
	}

	@Override
	public void handleTabSelected(TabLayout.Tab selectedTab) {
		try {
			// Runs the shown query again when the tab changes, so runSearch sends the new tab's
			// flag; quotes are removed first, so "fish" in quotes becomes fish. An empty title
			// runs nothing.
			TextView textView = mHeaderNavBar.getSearchTitle();
			if (textView != null && !TextUtils.isEmpty(textView.getText())) {
				runSearch(textView.getText().toString().replace("\"", ""));
			}
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
	}

	@Override
	public void handleTabUnselected(TabLayout.Tab tab) { }

	public void handleIntent(Intent intent) {
		try {
			// Only ACTION_SEARCH, matched without regard to case; other actions and empty queries
			// are ignored.
			if (intent != null && Intent.ACTION_SEARCH.equalsIgnoreCase(intent.getAction())) {
				final String query = intent.getStringExtra(SearchManager.QUERY);

				if (!TextUtils.isEmpty(query)) {
					runSearch(query);
				}
			}
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
	}
	
	public void runSearch(String query) {
		
		try {
			// Shown before the request.
			showProgressBar();
            // The third argument is true only while the first tab is selected.
            ReaderManagerHolder.getReaderManager().getContentManager().fetchEditionList(query, editionId, (tabLayout.getSelectedTabPosition() == 0), contentListener);
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
	}
	
	public void deliverResults(final List pageList) {
		
		try {
			// With no UI handler the results are not shown.
			if (mUiHandler != null) {
				mUiHandler.post(() -> showResults(pageList));
			}
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
	}
	
	public final void showResults(final List pageList) {

		try {
			// UI update
			adapter.setSearchResults(pageList);
			adapter.notifyDataSetChanged();
			if (mContentLoadCallback != null) {
				mContentLoadCallback.loaded(true);
			}
	
			// Null or empty lists still refill the adapter and report loaded, then show the
			// no-results toast.
			if (pageList == null || pageList.isEmpty()) {
				Context context = PSSearchActivity.this;
				ReaderUtils.showToast(context, context.getString(StringIds.search_results_none));
			}
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
	}

	@Override
	public boolean handleAction(Action action) {
		
		// Returns true for the three handled names, and false for a null action, any other name or
		// a caught error.
		if (action != null) {
			try {
				Action.ActionName name = action.getName();
				HashMap<Action.ActionParam, Object> params = action.getParams();
				switch (name) {
					case DO_SEARCH : {
						// Returns true even when params are missing or QUERY is not a String; in
						// that case no search runs.
						if (params != null) {
							Object queryParam = params.get(Action.ActionParam.QUERY);
							if (queryParam instanceof String) {
								runSearch((String) queryParam);
							}
						}
						Log.d(LOG_TAG, "Action: " + name);
						return true;
					}
					case CLOSE_VIEW : {
						onBackPressed();
						Log.d(LOG_TAG, "Action: " + name);
						return true;
					}
					case NOT_SUPPORTED : {
						ReaderManagerHolder.getReaderManager().getActionManager().handleNotSupported(this, action);
						return true;
					}
					default :
						break;
				}
			} catch (Throwable tr) {
				ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
				ce.setInternalException(tr);
				ReaderManager.reportError(ce);
			}
		}
		return false;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		try {
			// Replaces the stored intent, so later getIntent calls see this one.
			setIntent(intent);
			handleIntent(intent);
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
	}

	/**
	 * Handle onTouch events for the published search item
	 * 
	 * @return true
	 */
	public final boolean onTouchNoEdition(View view, MotionEvent motionEvent) {
		// Returning true consumes each touch event, so the tab is never selected by touch and a
		// single tap can show the toast more than once.
		ReaderUtils.showToast(this, getString(StringIds3.error_search_noEdition));
		return true;
	}

	/**
	 * Handle onClick events for search results
	 */
	public final void onResultClicked(final View view) {
		try {
			// Only views tagged with a SearchResult react.
			Object tag = view.getTag();
			if (tag instanceof SearchResult) {
				SearchResult searchResult = (SearchResult) tag;
				// The reader opens only if this screen was started from the reader or
				// single-reader mode is on; otherwise the click does nothing.
				if (mWasLoadedFromReader || ReaderManagerHolder.getReaderManager().getUseSingleReaderInstance()) {
					// Load into reader
					ContentOptions options = new ContentOptions();
					// Opens the reader at the page where the hit was found.
					options.pageNum = searchResult.getPageNum();
					ReaderManagerHolder.getReaderManager().loadReader(this, searchResult.getId(), options,
							new ReaderLoadCallback(PSSearchActivity.this));
				}
			}
		} catch (Throwable tr){
			ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG);
			ce.setInternalException(tr);
			ReaderManager.reportError(ce);
		}
	}

}
