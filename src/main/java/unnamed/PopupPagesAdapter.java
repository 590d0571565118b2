/*
 * Supplies the fragments for a pager of popup pages. Whichever of the four factory methods is
 * called, it returns a new PSPopupPageFragment and never reads the spread it is given, so
 * fragments differ only through what the superclass does with them.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.reader_sdk.fragment.page.popup.PSPopupPageFragment;

/**
 * The popup reader's pages adapter: every popup page, in any spread position, is a popup page
 * fragment.
 */
public class PopupPagesAdapter extends PageFragmentPagerAdapter {

    /**
     * The fragment manager and spread list go to the superclass unchanged; this class keeps no
     * state of its own.
     */
    public PopupPagesAdapter(FragmentManager fragmentManager, PageSpreadList contents) {
        super(fragmentManager, contents);
    }

    @Override
    public PageFragment createSinglePageFragment(PageSpread pageSpread) {
        // Each call builds a new instance, so no fragment is shared between spreads.
        return new PSPopupPageFragment();
    }

    @Override
    public PageFragment createFirstPageFragment(PageSpread pageSpread) {
        return new PSPopupPageFragment();
    }

    @Override
    public PageFragment createSpreadFragment(PageSpread pageSpread) {
        return new PSPopupPageFragment();
    }

    @Override
    public PageFragment createLastPageFragment(PageSpread pageSpread) {
        return new PSPopupPageFragment();
    }
}
