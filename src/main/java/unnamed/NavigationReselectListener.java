/*
 * Navigation bar listener that forwards each reselection of the current item to
 * MainActivity.handleNavigationItemReselected, together with the activity captured at
 * construction. It holds that activity for as long as the listener exists.
 */
package unnamed;

import android.view.MenuItem;

import com.calbevel.ink.metro.module.main.ui.MainActivity;
import com.google.android.material.navigation.NavigationBarView;

public final class NavigationReselectListener implements NavigationBarView.OnItemReselectedListener {
    public final MainActivity activity;

    public NavigationReselectListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onNavigationItemReselected(MenuItem menuItem) {
        MainActivity.handleNavigationItemReselected(this.activity, menuItem);
    }
}
