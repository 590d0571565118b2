/*
 * Receives the result of applying the footer nav bar configuration and updates the activity to
 * match. It reports the result through onNavBarLoaded, then either passes the footer's visibility
 * to the activity's NavBarController, or shows the footer when it has items and hides it when it
 * has none. Failures are also forwarded to the activity's load listener while that listener is
 * still set.
 */
package com.sollario.reader_sdk.activity;

import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.navigation.NavBarController;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.ConfigSettings;
import unnamed.LayoutStyle;

public class FooterLoadingCallback implements LoadingCallback
{
    /*===========================================================================================*/
    /* Declarations                                                                              */
    /*===========================================================================================*/

    final CustomToolbarActivity activity;
    /**
     * Computed in setupFooterNavBar when the runnable was built, so it reflects the config at that
     * moment and not at load completion.
     */
    final boolean hasItems;

    /*===========================================================================================*/
    /* Constructors                                                                              */
    /*===========================================================================================*/

    public FooterLoadingCallback(CustomToolbarActivity activity, boolean hasItems)
    {
        this.activity = activity;
        this.hasItems = hasItems;
    }

    /*===========================================================================================*/
    /* Public Methods                                                                            */
    /*===========================================================================================*/

    @Override
    public void failed(ContentException exception)
    {
        try
        {
            // The bar is reported as not loaded before the listener hears of the failure, and no
            // show or hide happens on this path.
            activity.onNavBarLoaded(false);
            if (activity.mLoadListener != null)
            {
                activity.mLoadListener.failed(exception);
            }
        }
        catch (Throwable e)
        {
             activity.onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, CustomToolbarActivity.getLogTag(), e));
        }
    }

    @Override
    public void loaded(boolean success)
    {
        try
        {
            activity.onNavBarLoaded(success);
            LayoutStyle configSettings = activity.getConfigSettings();
            ConfigSettings settings = null;
            // A null settings value or any other LayoutStyle leaves settings null, which makes the
            // hide below pass false.
            if (configSettings instanceof ConfigSettings)
            {
                settings = (ConfigSettings)configSettings;
            }
            NavBarController navBarCoordinator = activity.mNavBarCoordinator;
            if (navBarCoordinator != null)
            {
                // The footer passes false as the first argument, where the header callback passes
                // true.
                navBarCoordinator.onSetupComplete(false, hasItems);
            } else
            {
                boolean shouldShowNavBarWhenDisplayed = settings != null && settings.shouldShowNavBarWhenDisplayed();
                if (hasItems)
                {
                    activity.showFooterNavBar();
                } else
                {
                    // The settings flag becomes the immediately argument of hideFooterNavBar.
                    activity.hideFooterNavBar(shouldShowNavBarWhenDisplayed);
                }
            }
        }
        catch (Throwable e)
        {
            activity.onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, CustomToolbarActivity.getLogTag(), e));
        }
    }
}
