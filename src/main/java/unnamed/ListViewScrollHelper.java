/*
 * Static shortcut to ListView.canScrollList for the given direction.
 */
package unnamed;

import android.widget.ListView;

public abstract class ListViewScrollHelper {

    public static boolean canScrollList(ListView listView, int direction) {
        return listView.canScrollList(direction);
    }
}
