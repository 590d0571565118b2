/*
 * Adds a support toolbar to BaseActivity: setupArguments decides whether the Up button shows, and
 * setupViews then finds the toolbar and installs it as the action bar. doPostOnCreate runs
 * setupArguments before setupViews, so the flag is set before setupToolbar reads it. Failures here
 * go straight to ReaderManager.reportError instead of onContentException, so no debug toast
 * appears.
 */
package com.sollario.reader_sdk.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.ViewIds;

public abstract class BaseToolbarActivity extends BaseActivity {

    private static final String TAG = "BaseToolbarActivity";

    //User interface
    protected Toolbar mToolbar;
    private boolean mDisplayBackBtn = false;

    /**
     * Navigation icon clicks, like the Up item handled in BaseActivity, end in onBackPressed.
     */
    public final void onNavigationIconClicked(View v) {
        onBackPressed();
    }

    @Override
    public void setupArguments() {
        super.setupArguments();

        //Control Variables
        try {
            getIntent().getExtras();
            // The Up button is shown only for screens opened from the reader.
            mDisplayBackBtn = mWasLoadedFromReader;

        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    public void setupToolbar(boolean includeNavigationListener) {
        try {
            setSupportActionBar(mToolbar);
            // Tints any navigation icon black; a toolbar without one is left as is.
            Drawable d = mToolbar.getNavigationIcon();
            if (d != null) {
                d.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);
            }
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationIconClicked(v);
                }
            });

            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                // Both calls use the same flag, so the home icon and its Up arrow show or hide
                // together.
                actionBar.setDisplayHomeAsUpEnabled(mDisplayBackBtn);
                actionBar.setDisplayShowHomeEnabled(mDisplayBackBtn);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }

    }

    @Override
    public void setupViews() {
        super.setupViews();

        //User interface
        try {
            // A layout without this id gives a null toolbar; setupToolbar then throws on it and
            // the error is reported.
            mToolbar = findViewById(ViewIds.toolbar);
            setupToolbar(true);

        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }
}
