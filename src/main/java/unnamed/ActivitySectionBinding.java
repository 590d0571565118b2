/*
 * Stores ten view references for the section screen, including the root coordinator layout, so
 * activity code reaches every part through one object. The implementation fills them from a mapped
 * slot array in constructor order and wraps the error area as its own binding. No variables or
 * observed fields exist, so nothing in this type schedules a rebind.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Views of activity_section: the app bar (toolbar with its title and the property button, and the
 * sub-section tabs), the pager of sub-sections, and the loading and error states.
 */
public abstract class ActivitySectionBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final AppBarLayout toolbarContainer;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
    /**
     * Typed as a plain View, so callers must cast it to use any button-specific methods.
     */
    public final View propertyButton;
    public final TabLayout sectionTabLayout;
    public final ViewPager viewPager;
    public final FrameLayout sectionLoadingLayout;
    public final ProgressBar sectionProgressBar;
    /**
     * Wraps the included error layout's views instead of holding a plain View.
     */
    public final SectionErrorLayoutBinding errorLayout;

    /**
     * Order matters: the implementation passes slots 0 to 9 in exactly this parameter order.
     */
    public ActivitySectionBinding(DataBindingComponent component, View root, int localFieldCount,
                                  CoordinatorLayout coordinatorLayout, AppBarLayout toolbarContainer, Toolbar toolbar,
                                  TextView toolbarTitle, View propertyButton, TabLayout sectionTabLayout,
                                  ViewPager viewPager, FrameLayout sectionLoadingLayout, ProgressBar sectionProgressBar,
                                  SectionErrorLayoutBinding errorLayout) {
        super(component, root, localFieldCount);
        this.coordinatorLayout = coordinatorLayout;
        this.toolbarContainer = toolbarContainer;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.propertyButton = propertyButton;
        this.sectionTabLayout = sectionTabLayout;
        this.viewPager = viewPager;
        this.sectionLoadingLayout = sectionLoadingLayout;
        this.sectionProgressBar = sectionProgressBar;
        this.errorLayout = errorLayout;
    }

    // The layout declares no variables and observes no fields.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false is the library's signal that the variable id was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the superclass that no rebind is needed.
        return false;
    }
}
