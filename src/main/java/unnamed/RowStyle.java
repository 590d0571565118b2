package unnamed;

import com.sollario.reader_sdk.component.object.config.IConfigItem;

/**
 * A menu's settings: where it comes from, its colours and size, how it closes and blocks touches
 * behind it, and an optional overflow header item.
 */
public class RowStyle extends LayoutStyle {
    public String originates;
    public int dividerColor;
    public boolean autoCloseOnItemClick = true;
    public boolean shouldBlockOutsideTouch = true;
    public boolean shouldRevealBackground;
    public int menuWidth;
    public int menuHeight;
    public int blockTouchBackgroundColour;
    public IConfigItem overflowHeader;
}
