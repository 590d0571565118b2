package unnamed;

import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds page spreads from a flat page list.
 */
public class PageSpreadUtils {

    /**
     * The double-page view of the pages, paired as PageSpreadList pairs them in dual page mode:
     * the first page alone (or with the page after a PageZero), then two by two, the last alone.
     */
    public static ArrayList<PageSpread> buildDoublePages(List pageList) {
        return new ArrayList<>(new PageSpreadList(pageList, true, false));
    }
}
