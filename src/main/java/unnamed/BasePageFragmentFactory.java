/*
 * Maps the four page kinds the pager adapter asks for (single page, first page, spread and last
 * page) onto PDF fragments. Each create hook only forwards to a public get method, so a subclass
 * swaps the fragment for one kind by overriding that get method alone.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfCoverFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfDPSPageFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfPageFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfRearCoverFragment;

/**
 * The edition reader's pages adapter: a PDF page fragment per spread, with the cover, the rear
 * cover and double-page spreads in their own kinds. Subclasses pick other fragments per page.
 */
public class BasePageFragmentFactory extends PageFragmentPagerAdapter {

    public BasePageFragmentFactory(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Returns a new instance on every call, and the other get methods do the same.
     */
    public PageFragment getPageFragment2(PageSpread pageGroup) {
        return new PSPdfPageFragment();
    }

    public PageFragment getCoverFragment(PageSpread pageGroup) {
        return new PSPdfCoverFragment();
    }

    public PageFragment getRearCoverFragment(PageSpread pageGroup) {
        return new PSPdfRearCoverFragment();
    }

    public PageFragment getDpsPageFragment(PageSpread pageGroup) {
        return new PSPdfDPSPageFragment();
    }

    @Override
    public PageFragment createSinglePageFragment(PageSpread pageSpread) {
        return getPageFragment2(pageSpread);
    }

    /**
     * The first page gets the cover fragment, the last page the rear cover fragment and a spread
     * the double-page fragment.
     */
    @Override
    public PageFragment createFirstPageFragment(PageSpread pageSpread) {
        return getCoverFragment(pageSpread);
    }

    @Override
    public PageFragment createSpreadFragment(PageSpread pageSpread) {
        return getDpsPageFragment(pageSpread);
    }

    @Override
    public PageFragment createLastPageFragment(PageSpread pageSpread) {
        return getRearCoverFragment(pageSpread);
    }
}
