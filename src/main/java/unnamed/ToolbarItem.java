/*
 * A menu-editor item for a toolbar entry. It holds an id, a title, an optional type and an icon
 * given either as a Drawable or as a resource id.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.soldebex.pdf.dialog.menueditor.model.MenuEditorItem;
import com.soldebex.pdf.widget.toolbar.builder.ToolbarButtonType;

public class ToolbarItem implements MenuEditorItem {
    private int id;
    private String title;
    private Drawable icon;
    private int iconResId;
    private ToolbarButtonType type;

    /**
     * Only iconResId is set here, so getIcon() and getType() return null for items made this way.
     */
    public ToolbarItem(int id, String title, int iconResId) {
        this.id = id;
        this.title = title;
        this.iconResId = iconResId;
    }

    /**
     * iconResId stays 0 and type stays null for items made with this constructor.
     */
    public ToolbarItem(int id, String title, Drawable icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public ToolbarItem(int id, ToolbarButtonType type, String title, Drawable icon) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns false for every ToolbarItem.
     */
    @Override
    public boolean a() {
        return false;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public ToolbarButtonType getType() {
        return this.type;
    }
}
