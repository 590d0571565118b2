/*
 * Base type holding an integer id set at construction. For id 5, toString gives
 * InAppWidgetBase(id=5).
 */
package unnamed;

public abstract class InAppWidgetBase {
    private final int id;

    public InAppWidgetBase(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }

    public String toString() {
        return "InAppWidgetBase(id=" + this.id + ")";
    }
}
