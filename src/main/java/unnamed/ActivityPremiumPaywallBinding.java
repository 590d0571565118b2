/*
 * Holds the premium paywall screen's views: a close button, a warning text, tabs paired with a
 * pager, and a progress bar. The constructor sets each field once, from slots that the
 * implementation has mapped. The layout declares no variables, so setVariable rejects every id and
 * field changes never cause a rebind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of activity_premium_paywall.
 */
public abstract class ActivityPremiumPaywallBinding extends ViewDataBinding {
    public final ImageButton paywallCloseButton;
    public final TextView paywallWarningText;
    public final TabLayout paywallTabs;
    public final ViewPager paywallPager;
    public final ProgressBar paywallProgress;

    /**
     * Parameter order matches the slot order 1 to 5 that the implementation uses.
     */
    public ActivityPremiumPaywallBinding(DataBindingComponent component, View root, int localFieldCount,
            ImageButton paywallCloseButton,
            TextView paywallWarningText,
            TabLayout paywallTabs,
            ViewPager paywallPager,
            ProgressBar paywallProgress) {
        super(component, root, localFieldCount);
        this.paywallCloseButton = paywallCloseButton;
        this.paywallWarningText = paywallWarningText;
        this.paywallTabs = paywallTabs;
        this.paywallPager = paywallPager;
        this.paywallProgress = paywallProgress;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // false: there is no observed field, so no rebind is requested.
        return false;
    }
}
