/*
 * Bridges navigation bar selections to MainActivity by passing the activity and the chosen item to
 * its static handleNavigationItemSelected and returning that result. The navigation bar uses the
 * result to decide whether to show the item as selected.
 */
package unnamed;

import android.view.MenuItem;

import com.calbevel.ink.metro.module.main.ui.MainActivity;
import com.google.android.material.navigation.NavigationBarView;

public final class MainNavigationListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return MainActivity.handleNavigationItemSelected(this.activity, menuItem);
    }
}
