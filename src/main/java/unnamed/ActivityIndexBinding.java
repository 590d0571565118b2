/*
 * Base binding of the main index screen. It holds five of the layout's views as final fields, set
 * once by the constructor in the order the subclass passes them. The page container is the app's
 * own PageContainer type, the bottom bar a Material BottomNavigationView and the compose slot a
 * ComposeView.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbevel.ink.metro.module.main.ui.PageContainer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Views of activity_index: the page container with its refresh overlay and compose slot, and the
 * bottom navigation.
 */
public abstract class ActivityIndexBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNavigation;
    public final ComposeView composeView;
    public final FrameLayout container;
    public final PageContainer navContainerView;
    public final FrameLayout refreshLayout;

    /**
     * Parameters follow field-name order, not layout order, so each caller must match every view
     * to its parameter by type and name.
     */
    public ActivityIndexBinding(DataBindingComponent component, View root, int localFieldCount,
                                BottomNavigationView bottomNavigation, ComposeView composeView,
                                FrameLayout container, PageContainer navContainerView, FrameLayout refreshLayout) {
        super(component, root, localFieldCount);
        this.bottomNavigation = bottomNavigation;
        this.composeView = composeView;
        this.container = container;
        this.navContainerView = navContainerView;
        this.refreshLayout = refreshLayout;
    }
}
