/*
 * Keeps a ViewPager2, a RecyclerView and an androidx.viewpager2.widget.c object together, all set
 * once in the constructor. isScrolling returns that object's g() result directly and keeps no
 * state of its own.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerHolder {
    public final androidx.viewpager2.widget.c scrollEventAdapter;
    public final RecyclerView recyclerView;
    public final ViewPager2 viewPager;

    public ViewPagerHolder(ViewPager2 viewPager2, androidx.viewpager2.widget.c scrollEventAdapter, RecyclerView recyclerView) {
        this.viewPager = viewPager2;
        this.scrollEventAdapter = scrollEventAdapter;
        this.recyclerView = recyclerView;
    }

    public boolean isScrolling() {
        return this.scrollEventAdapter.g();
    }
}
