/*
 * Base for tabbed screens that finds the TabLayout, sends tab selection and unselection to
 * abstract handlers, and colours the tab strip to match the header bar. setupHeader sets up the
 * header from getConfigHeaderNavBar. When there is no config, it marks the bar as loaded and hides
 * it, with a flag taken from the reader settings. Toggling the nav bar is turned off.
 */
package com.sollario.reader_sdk.activity;

import com.google.android.material.tabs.TabLayout;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.ConfigSettings;
import unnamed.ViewIds;

public abstract class TabbedToolbarActivity extends CustomToolbarActivity {

    /**
     * Static accessor used by the anonymous tab listener to tag its errors.
     */
    public static String getLogTag() {
        return LOG_TAG;
    }

    public static final String LOG_TAG = "PS_" + TabbedToolbarActivity.class.getSimpleName();

    public TabLayout tabLayout;

    @Override
    public void setupHeader(boolean updateStyling) {

        try {
            // Needed to find view if this method is called before setupviews()
            if(mHeaderNavBar == null) mHeaderNavBar = (PSNavigationBarView) findViewById(ViewIds.navigationBar);


            IConfigNavigationBar configNavBar = getConfigHeaderNavBar();
            if (configNavBar != null) {
                // Calls the four-argument overload with false, true, true.
                setupHeaderNavBar(configNavBar, false, true, true);
            } else {
                mHeaderNavBar.setLoaded(true);
                // Falls back to null when the config or its reader is missing, which makes
                // hideNavBar receive false.
                ConfigSettings settings = getConfig() != null && getConfig().getReader() != null ? getConfig().getReader().getSettings() : null;
                hideNavBar(settings != null && settings.shouldShowNavBarWhenDisplayed());
            }
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }

    }

    @Override
    public void setupHeaderNavBar(IConfigNavigationBar navBar, boolean autoLoadData) {

        // The parent setup runs first, then the tab strip takes the header's background colour;
        // nothing changes when the bar or its settings are null.
        super.setupHeaderNavBar(navBar, autoLoadData);

        try {
            if (navBar != null && tabLayout != null && navBar.getSettings() != null) {
                tabLayout.setBackgroundColor(navBar.getSettings().backgroundColor);
            }
        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }


    }


    @Override
    public void setupNavBarToggle(IConfigNavigationBar psNavigationBar) {
        // No toggle is supported on this type of view
    }

    @Override
    public void setupViews() {

        try {

            // Found before super.setupViews runs, so subclasses that call super.setupViews first,
            // as TabbedFragmentsActivity does, can rely on tabLayout afterwards.
            tabLayout = findViewById(ViewIds.tabLayout);

            if (tabLayout != null) {
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // Each callback catches its own exceptions so that a failing handler is
                        // reported instead of escaping into TabLayout's dispatch.
                        try {
                            handleTabSelected(tab);
                        } catch (Throwable ex) {
                            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), ex));
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        try {
                            handleTabUnselected(tab);
                        } catch (Throwable ex) {
                            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, getLogTag(), ex));
                        }
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            }

        } catch (Throwable ex) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, LOG_TAG, ex));
        }

        // Parent view setup runs after the tab layout is configured
        super.setupViews();
    }


    public abstract void handleTabSelected(TabLayout.Tab tab);

    public abstract void handleTabUnselected(TabLayout.Tab tab);
}
