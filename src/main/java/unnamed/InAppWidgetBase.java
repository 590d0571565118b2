package unnamed;

public abstract class InAppWidgetBase {
    private final int id;

    public InAppWidgetBase(int id2) {
        this.id = id2;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Subclasses inherit this form, which shows only the id, unless they override it.
     */
    public String toString() {
        return "InAppWidgetBase(id=" + this.id + ")";
    }
}
