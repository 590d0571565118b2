/*
 * Tree node for an optional content group. It holds the group, its name, an on/off state that may
 * be null, locked and enabled flags, its depth level, a link to its parent and a mutable list of
 * children. The constructor starts every node enabled with an empty child list. It does not add
 * the node to its parent's list, so callers attach children through getChildren.
 */
package unnamed;

import com.soldebex.pdf.ocg.Group;

import java.util.ArrayList;

public class OptionalContentNode {
    public ArrayList children;
    public boolean enabled;
    public Group group;
    public int level;
    public boolean locked;
    public String name;
    public OptionalContentNode parent;
    public Boolean state;

    public OptionalContentNode(Group group, String name, Boolean state, boolean locked, int level, OptionalContentNode parent) {
        this.group = group;
        this.name = name;
        this.state = state;
        this.locked = locked;
        this.enabled = true;
        this.level = level;
        this.parent = parent;
        this.children = new ArrayList();
    }

    public ArrayList getChildren() {
        return this.children;
    }

    public Group getGroup() {
        return this.group;
    }

    public int getLevel() {
        return this.level;
    }

    public String getName() {
        return this.name;
    }

    public OptionalContentNode getParent() {
        return this.parent;
    }

    /**
     * Checks for null because the public children field can be reassigned after construction.
     */
    public boolean hasChildren() {
        ArrayList arrayList = this.children;
        return arrayList != null && arrayList.size() > 0;
    }

    public Boolean getState() {
        return this.state;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
