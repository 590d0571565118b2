/*
 * A file filter that accepts a file only when every filter in its list accepts it. The filters are
 * checked in list order, and checking stops at the first rejection. An empty list rejects
 * everything, so a filter built from null or an empty list accepts nothing. toString lists the
 * members inside parentheses after the base description.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.filefilter.ConditionalFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;

public class ChainedFileFilter extends BaseFileFilter implements ConditionalFileFilter, Serializable {
    private static final long serialVersionUID = 7215974688563965257L;
    private final List<IOFileFilter> fileFilters;


    /**
     * The list is copied, so later changes to the caller's list do not affect this filter; null
     * becomes an empty list.
     */
    public ChainedFileFilter(List fileFilters) {
        this.fileFilters = fileFilters == null ? new ArrayList() : new ArrayList(fileFilters);
    }


    @Override
    public boolean accept(File file) {
        if (this.fileFilters.isEmpty()) {
            return false;
        }
        Iterator<IOFileFilter> it = this.fileFilters.iterator();
        while (it.hasNext()) {
            if (!it.next().accept(file)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public String toString() {
        // For members A and B the result is the base string followed by "(A,B)"; a null member
        // prints as null.
        StringBuilder buffer = new StringBuilder();
        buffer.append(super.toString());
        buffer.append("(");
        if (this.fileFilters != null) {
            for (int i = 0; i < this.fileFilters.size(); i++) {
                if (i > 0) {
                    buffer.append(",");
                }
                Object filter = this.fileFilters.get(i);
                buffer.append(filter == null ? "null" : filter.toString());
            }
        }
        buffer.append(")");
        return buffer.toString();
    }


    @Override
    public boolean accept(File file, String name) {
        if (this.fileFilters.isEmpty()) {
            return false;
        }
        Iterator<IOFileFilter> it = this.fileFilters.iterator();
        while (it.hasNext()) {
            if (!it.next().accept(file, name)) {
                return false;
            }
        }
        return true;
    }
}
