package unnamed;

import android.widget.ListView;

public abstract class ListViewScrollHelper {

    /**
     * A negative direction checks upward scrolling, a positive one downward.
     */
    public static boolean canScrollList(ListView listView, int direction) {
        boolean result = listView.canScrollList(direction);
        return result;
    }
}
