package com.sollario.reader_sdk.activity.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.BaseActivity;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageGalleryPagerAdapter;
import unnamed.ImageGalleryParser;
import unnamed.LayoutIds5;
import unnamed.ViewIds;

/**
 * Activity for displaying an image gallery.
 *
 * <p>The gallery is loaded from the URL passed in the intent extras, parsed into an
 * {@link ImageGallery} and shown in a {@link ViewPager}. The toolbar offers back, save
 * and share buttons; save, share and page changes are no-ops here and can be overridden
 * by subclasses.</p>
 */
public class ImageGalleryActivity extends BaseActivity {

    /**
     * Tag is "PS_" plus the simple class name, e.g. "PS_ImageGalleryActivity"; subclasses inherit
     * this value unless they declare their own.
     */
    public static final String TAG = "PS_" + ImageGalleryActivity.class.getSimpleName();

    /**
     * Pager adapter for the gallery content.
     */
    public ImageGalleryPagerAdapter pagerAdapter;

    /**
     * Toolbar holding the back button, title and action buttons (share, save).
     */
    public Toolbar toolbar;

    /**
     * AppBar layout containing the toolbar.
     */
    public AppBarLayout appBarLayout;

    /**
     * Title view in the toolbar; hidden during setup.
     */
    public TextView toolbarTitle;

    /**
     * Background view behind the toolbar.
     */
    public View topBackground;

    /**
     * Back navigation button.
     */
    public View backButton;

    /**
     * Save button in the toolbar.
     */
    public View saveButton;

    /**
     * Share button in the toolbar.
     */
    public View shareButton;

    /**
     * ViewPager for horizontal navigation between gallery images.
     */
    public ViewPager viewPager;

    /**
     * Current gallery content being displayed.
     */
    public ImageGallery gallery;

    /**
     * Returns the log tag for this activity.
     *
     * @return the activity's log tag
     */
    public static String getLogTag() {
        return TAG;
    }

    /**
     * Returns the layout resource ID for this activity.
     * Can be overridden by subclasses to provide custom layouts.
     *
     * @return the layout resource ID for the activity's content view
     */
    @Override
    public int getLayout() {
        return LayoutIds5.image_gallery_activity;
    }

    /**
     * Called when the save button is clicked.
     * Override this method to implement save functionality.
     *
     * @param v the view that was clicked
     */
    public void onSaveClicked(View v) {
        //Do Nothing, override this if we want to handle save
    }

    /**
     * Called when the share button is clicked.
     * Override this method to implement custom sharing functionality.
     *
     * @param v the view that was clicked
     */
    public void onShareClicked(View v) {
        //Do nothing. Override this to handle share.
    }

    /**
     * Called when the page changes in the ViewPager.
     * Override this method to handle page change events.
     *
     * @param position the new page position
     */
    public void onPageChanged(int position) {
        //Do nothing. Override this to handle viewpager page change.
    }

    /**
     * Pushes the current gallery and its images into the pager adapter. It does nothing until
     * setupViews has created the adapter. A null gallery throws inside the try, and that is
     * reported as a ContentException.
     */
    @Override
    public void loadContent() {
        super.loadContent();
        try {
            if (pagerAdapter != null) {
                pagerAdapter.setGallery(gallery);
                pagerAdapter.setContents(gallery.getImages());
                pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Lifecycle method called when the activity is being destroyed.
     * Clears the reference to the gallery content.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the gallery reference after the framework teardown has run.
        gallery = null;
    }

    /**
     * Restores the gallery content from a saved instance state bundle.
     *
     * @param savedInstanceState the state bundle containing saved instance data
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key must match the one written in onSaveInstanceState. When it was never saved,
        // gallery becomes null and onResume skips the reload.
        gallery = savedInstanceState.getParcelable("arg_content");
    }

    /**
     * Called when the activity resumes from a paused state.
     *
     * <p>If the gallery content is already loaded, this method triggers a content
     * reload.</p>
     */
    @Override
    public void onResume() {
        super.onResume();
        // Gallery is non-null only after a restore or a finished fetch, so a fresh launch waits
        // for the fetch callback to fill the pager.
        if (gallery != null) {
            loadContent();
        }
    }

    /**
     * Saves the current activity state to a bundle for later restoration.
     *
     * <p>The gallery content is stored when it has been loaded.</p>
     *
     * @param outState the bundle in which to save the current state
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An unloaded gallery is not saved, so a recreated activity starts from the intent URL
        // again.
        if (gallery != null) {
            outState.putParcelable("arg_content", gallery);
        }
    }

    /**
     * Configures the activity from intent parameters.
     *
     * <p>This method extracts the gallery URL from the intent and initiates
     * content loading.</p>
     */
    @Override
    public void setupArguments() {
        super.setupArguments();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // A missing or empty "arg_url" skips the fetch entirely, leaving the pager
                    // empty with no error reported.
                    String url = extras.getString("arg_url");
                    if (!TextUtils.isEmpty(url)) {
                        // Results arrive through this listener. Failures inside the callbacks are
                        // not covered by the surrounding try.
                        ReaderManagerHolder.getReaderManager().getContentManager().fetchFullEdition(url, new IContentManager.IContentListener() {
                            @Override
                            public void deliverContent(IContent iContent) {
                                onFeedLoaded((Feed) iContent);
                            }

                            @Override
                            public void failed(ContentException contentException) {
                                // Wraps the manager's exception so it is reported under this
                                // activity's tag.
                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), contentException));
                            }

                            private void onFeedLoaded(Feed feed) {
                                try {
                                    // The feed content is expected to be JSON text held as a
                                    // String. Malformed JSON is reported through the catch below.
                                    JSONObject content = new JSONObject((String) feed.getContent());
                                    Object object = ReaderManagerHolder.getReaderManager().getParserManager().parseWithListener(new ImageGalleryParser(), content, null);
                                    // Parser results of any other type are ignored, and any
                                    // previous gallery is left in place.
                                    if (object instanceof ImageGallery) {
                                        ImageGalleryActivity.this.gallery = (ImageGallery) object;
                                        loadContent();
                                    }
                                } catch (JSONException jsonEx) {
                                    onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), jsonEx));
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception ex) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    /**
     * Initializes and configures the activity's view components.
     *
     * <p>This method:</p>
     * <ul>
     *   <li>Sets up the toolbar with back, share, and save buttons</li>
     *   <li>Sets up the ViewPager with its adapter and page change listener</li>
     * </ul>
     */
    @Override
    public void setupViews() {
        // Runs the base setup first. The adapter created here must exist before loadContent can
        // fill it.
        super.setupViews();
        try {
            //Set up the top toolbar.
            appBarLayout = findViewById(ViewIds.appBarLayout);
            if (appBarLayout != null) {
                toolbar = findViewById(ViewIds.toolbar);
                if (toolbar != null) {
                    // Registers the toolbar as the action bar before its child views are looked
                    // up.
                    setSupportActionBar(toolbar);
                    toolbarTitle = toolbar.findViewById(ViewIds.gallery_toolbar_title);
                    if (toolbarTitle != null) {
                        // The title is kept hidden; only the back, save and share buttons are
                        // shown.
                        toolbarTitle.setVisibility(View.GONE);
                    }
                    backButton = toolbar.findViewById(ViewIds.gallery_toolbar_back);
                    if (backButton != null) {
                        backButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                onBackPressed();
                            }
                        });
                    }


                    saveButton = toolbar.findViewById(ViewIds.gallery_btn_save);
                    if (saveButton != null) {
                        saveButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                onSaveClicked(view);
                            }
                        });

                    }


                    shareButton = toolbar.findViewById(ViewIds.gallery_btn_share);
                    if (shareButton != null) {
                        shareButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                onShareClicked(view);
                            }
                        });
                    }

                    topBackground = findViewById(ViewIds.gallery_topbackground);
                }
                // Raises the app bar to the top of its parent's drawing order so sibling views do
                // not cover it.
                appBarLayout.bringToFront();
            }


            viewPager = findViewById(ViewIds.gallery_viewpager);
            if (viewPager != null) {
                // Keeps two pages on each side of the current one alive, so up to five pages are
                // held at once.
                viewPager.setOffscreenPageLimit(2);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    public void onPageSelected(int i) {
                        // Only page selection is forwarded; scroll events are ignored.
                        onPageChanged(i);
                    }

                    public void onPageScrollStateChanged(int i) {
                    }
                });
                pagerAdapter = new ImageGalleryPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
            }
        } catch (Exception ex) {
            // Any failure while wiring views is reported rather than crashing the activity.
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }
}
