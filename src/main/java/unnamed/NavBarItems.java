package unnamed;

import com.sollario.reader_sdk.component.object.config.IConfigItem;

import java.io.Serializable;
import java.util.List;

/**
 * The items of a navigation bar, by position. A list may be null when the bar has no items there.
 */
public class NavBarItems implements Serializable {

    public List<IConfigItem> left;
    public List<IConfigItem> middle;
    public List<IConfigItem> right;

    public int getItemCount() {
        return (left != null ? left.size() : 0) + (middle != null ? middle.size() : 0) + (right != null ? right.size() : 0);
    }
}
