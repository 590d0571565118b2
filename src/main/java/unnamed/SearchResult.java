package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What SearchParser makes of a search feed: the hits (content.SearchResult items) in feed order.
 */
public class SearchResult {
    public final List results = new ArrayList();
}
