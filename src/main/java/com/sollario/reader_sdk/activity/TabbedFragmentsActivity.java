/*
 * Shows a list of content items in a PSViewPager whose pages are tied to the inherited tab layout.
 * setupViews runs the parent setup first, then finds the pager, builds the adapter through the
 * overridable createAdapter and links the pager to tabLayout. updateContents later gives the
 * adapter a new list and refreshes it. Failures go to onContentException.
 */
package com.sollario.reader_sdk.activity;

import android.util.Log;

import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.widget.PSViewPager;

import java.util.List;

import unnamed.ContentPagerAdapter;
import unnamed.ContentPagerAdapter2;
import unnamed.ViewIds;

public abstract class TabbedFragmentsActivity extends TabbedToolbarActivity {

    public static final String LOG_TAG2 = "PS_" + TabbedFragmentsActivity.class.getSimpleName();

    public PSViewPager viewPager;
    public ContentPagerAdapter2 pagerAdapter;

    /**
     * If this is called before setupViews has created pagerAdapter, the resulting
     * NullPointerException is caught and reported.
     */
    public void updateContents(List contents) {
        try {
            pagerAdapter.setContents(contents);
            pagerAdapter.notifyDataSetChanged();
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG2, ex));
        }
    }

    public ContentPagerAdapter createAdapter() {
        // Starts with null contents; updateContents fills them in later.
        return new ContentPagerAdapter(getSupportFragmentManager(), null);
    }

    @Override
    public void setupViews() {
        super.setupViews();

        try{
            viewPager = findViewById(ViewIds.viewPager);
            pagerAdapter = createAdapter();

            if (viewPager != null) {
                viewPager.setAdapter(pagerAdapter);
                // tabLayout was found by TabbedToolbarActivity.setupViews, which super.setupViews
                // runs first; if it is null, the exception is caught below.
                tabLayout.setupWithViewPager(viewPager);
            } else {
                Log.e(LOG_TAG2, "You need to include a view pager in the layout to use this activity");
            }

        }catch (Throwable ex){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG2, ex));
        }
    }

}
