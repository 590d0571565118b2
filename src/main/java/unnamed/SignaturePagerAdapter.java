/*
 * Supplies the pages of a signature pager: a create-signature page and, when showSavedSignatures
 * is set, a saved-signatures page placed before it. Pages are built on demand from the settings
 * captured in the constructor plus editable and pageNumbers. Those two must be set through the
 * chained setters before getItem builds a create page, or that page will not have them. When a
 * page becomes primary, setPrimaryItem reattaches its listener, notifies it, retitles the
 * toolbar's edit item, shows the main toolbar and hides the secondary one.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soldebex.pdf.interfaces.OnCreateSignatureListener;
import com.soldebex.pdf.interfaces.OnSavedSignatureListener;
import com.soldebex.pdf.tools.R;

import java.util.HashMap;

public class SignaturePagerAdapter extends BaseFragmentPagerAdapter {
    private Toolbar secondaryToolbar;
    private int strokeColor;
    private float strokeThickness;
    private boolean showSavedSignatures;
    private boolean imageEnabled;
    private boolean typingEnabled;
    private final String savedTitle;
    private final String createTitle;
    private Fragment currentFragment;
    private boolean editable;
    private boolean showSaveOption;
    /**
     * Null unless setPageNumbers is called; passed on to each new create page.
     */
    private int[] pageNumbers;
    private HashMap extras;
    private boolean storeByDefault;
    private int editTitleRes;
    private boolean pressureSensitive;
    private OnCreateSignatureListener createListener;
    private OnSavedSignatureListener savedListener;
    private Toolbar toolbar;

    /**
     * Positional arguments map as follows: str is the saved title, str2 the create title, i the
     * stroke colour, f the stroke thickness, z shows saved signatures, z2 enables typing, z3
     * enables images, i2 is the edit title resource, z4 stores by default, z5 enables pressure
     * sensitivity and z6 shows the save option.
     */
    public SignaturePagerAdapter(FragmentManager fragmentManager, String str, String str2, Toolbar toolbar, Toolbar toolbar2, int i, float f, boolean z, boolean z2, boolean z3, int i2, OnCreateSignatureListener onCreateSignatureListener, OnSavedSignatureListener onSavedSignatureListener, boolean z4, HashMap map, boolean z5, boolean z6) {
        super(fragmentManager);
        this.savedTitle = str;
        this.createTitle = str2;
        this.toolbar = toolbar;
        this.secondaryToolbar = toolbar2;
        this.strokeColor = i;
        this.strokeThickness = f;
        this.showSavedSignatures = z;
        this.typingEnabled = z2;
        this.imageEnabled = z3;
        this.createListener = onCreateSignatureListener;
        this.savedListener = onSavedSignatureListener;
        this.editTitleRes = i2;
        this.storeByDefault = z4;
        this.extras = map;
        this.pressureSensitive = z5;
        this.showSaveOption = z6;
    }

    /**
     * Each call makes a new fragment, so a setting changed after a page is built only reaches
     * pages built later.
     */
    private SignatureCreateFragment createFragment() {
        SignatureCreateFragment fragment = SignatureCreateFragment.newInstance(this.strokeColor, this.strokeThickness, this.typingEnabled, this.editable, this.imageEnabled, this.showSavedSignatures, this.storeByDefault, this.extras, this.pressureSensitive, this.showSaveOption, this.pageNumbers);
        fragment.setOnCreateSignatureListener(this.createListener);
        fragment.setToolbar(this.toolbar);
        return fragment;
    }

    private SavedSignaturesFragment savedFragment() {
        SavedSignaturesFragment fragment = SavedSignaturesFragment.newInstance();
        fragment.setToolbars(this.toolbar, this.secondaryToolbar);
        fragment.setOnSavedSignatureListener(this.savedListener);
        return fragment;
    }

    @Override
    public int getCount() {
        // One page without saved signatures, two with them.
        return this.showSavedSignatures ? 2 : 1;
    }

    // With saved signatures shown, page 0 lists them and page 1 creates a new one.
    @Override
    public Fragment getItem(int i) {
        if (!this.showSavedSignatures) {
            return createFragment();
        }
        if (i != 0) {
            return createFragment();
        }
        return savedFragment();
    }

    /**
     * Titles follow the same layout as getItem. Without saved signatures every position gets the
     * create title; with them, position 0 gets the saved title, 1 the create title and any other
     * position null.
     */
    @Override
    public CharSequence getPageTitle(int i) {
        return this.showSavedSignatures ? i != 0 ? i != 1 ? null : this.createTitle : this.savedTitle : this.createTitle;
    }

    /**
     * Returns this for chaining; the value is read only when a create page is next built.
     */
    public SignaturePagerAdapter setEditable(boolean z) {
        this.editable = z;
        return this;
    }

    public SignaturePagerAdapter setPageNumbers(int... iArr) {
        this.pageNumbers = iArr;
        return this;
    }

    /**
     * The currentFragment check means repeated calls for the same fragment do nothing beyond the
     * base call.
     */
    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        super.setPrimaryItem(viewGroup, i, obj);
        Fragment fragment = (Fragment) obj;
        if (this.currentFragment != fragment) {
            this.currentFragment = fragment;
            if (fragment instanceof SavedSignaturesFragment) {
                ((SavedSignaturesFragment) fragment).setOnSavedSignatureListener(this.savedListener);
                ((SavedSignaturesFragment) this.currentFragment).onSelected(viewGroup.getContext());
                // The saved page uses a fixed edit label; the create page uses the one given to
                // the constructor.
                this.toolbar.getMenu().findItem(R.id.controls_action_edit).setTitle(R.string.tools_qm_edit);
            } else if (fragment instanceof SignatureCreateFragment) {
                ((SignatureCreateFragment) fragment).setOnCreateSignatureListener(this.createListener);
                ((SignatureCreateFragment) this.currentFragment).onSelected(viewGroup.getContext());
                this.toolbar.getMenu().findItem(R.id.controls_action_edit).setTitle(this.editTitleRes);
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so after any page change the main toolbar is
            // shown and the secondary one is hidden.
            this.toolbar.setVisibility(0);
            this.secondaryToolbar.setVisibility(8);
        }
    }
}
