package unnamed;

import com.sollario.reader_sdk.component.object.config.IConfigItem;

import java.util.ArrayList;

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

    /**
     * The images the menu's settings show: those of the overflow header, if any.
     */
    public ArrayList getCachableImages() {
        return overflowHeader != null ? overflowHeader.getCachableImages() : null;
    }
}
