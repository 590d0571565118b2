/*
 * Holds one widget's view type, component, actions and next-focus target on top of an integer id
 * kept by InAppWidgetBase. Only viewType and component are null-checked, so actions and
 * nextFocusNavigation may be null.
 */
package unnamed;

import java.util.List;

public final class InAppWidget extends InAppWidgetBase {
    private final List actions;
    private final WidgetComponent component;
    private final FocusNavigation nextFocusNavigation;
    private final WidgetViewType viewType;

    public InAppWidget(int widgetId, WidgetViewType viewType, WidgetComponent component, List actions, FocusNavigation nextFocusNavigation) {
        super(widgetId);
        Checks.checkNotNullParameter(viewType, "viewType");
        Checks.checkNotNullParameter(component, "component");
        this.viewType = viewType;
        this.component = component;
        this.actions = actions;
        this.nextFocusNavigation = nextFocusNavigation;
    }

    /**
     * Returns the same List object the constructor received; neither this getter nor the
     * constructor makes a copy.
     */
    public final List getActions() {
        return this.actions;
    }

    public final WidgetComponent getComponent() {
        return this.component;
    }

    public final FocusNavigation getNextFocusNavigation() {
        return this.nextFocusNavigation;
    }

    public final WidgetViewType getViewType() {
        return this.viewType;
    }

    @Override
    public String toString() {
        // id comes from getId() rather than from a field here, and the text ends with a space
        // followed by InAppWidgetBase's own toString.
        return "InAppWidget(id=" + getId() + ", viewType=" + this.viewType + ", component=" + this.component + ", actions=" + this.actions + ", nextFocusNavigation=" + this.nextFocusNavigation + ") " + super.toString();
    }
}
