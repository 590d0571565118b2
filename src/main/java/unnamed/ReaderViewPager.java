/*
 * A PSViewPager with named methods for the paging calls: turning swiping on or off, jumping to a
 * page, and adding or clearing page change listeners. Each method only forwards to the matching
 * inherited call.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sollario.reader_sdk.widget.PSViewPager;

/**
 * The reader's page pager (ViewIds.readerPager): a PSViewPager with the paging calls PSReader makes.
 */
public class ReaderViewPager extends PSViewPager {

    public ReaderViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(Boolean pagingEnabled) {
        setSwipeEnabled(pagingEnabled);
    }

    public void setCurrentPage(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    public void addPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        addOnPageChangeListener(listener);
    }

    /**
     * Removes every listener, including those added other than through addPageChangeListener.
     */
    public void clearPageChangeListeners() {
        clearOnPageChangeListeners();
    }
}
