/*
 * Places a guideline in the constraint layout's dependency graph. apply links the start node to
 * the parent's start or end node on the guideline's axis (orientation 1 uses horizontal runs, any
 * other value vertical), using a begin margin, a negated end margin or percentage mode. The start
 * node in turn drives the widget's own start and end nodes. update resolves the percentage case
 * once its target is ready, and reset copies the resolved value to the widget's x or y.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.analyzer.Dependency;

public class DimensionRun extends LayoutRun {
    /**
     * The widget must be a GuidelineWidget, since the cast below throws otherwise; both of its
     * runs are resolved before the orientation is read.
     */
    public DimensionRun(LayoutWidget widget) {
        super(widget);
        widget.horizontalRun.resolve();
        widget.verticalRun.resolve();
        this.orientation = ((GuidelineWidget) widget).getOrientation();
    }

    // Places the node at the guideline's percentage of the resolved target value
    @Override
    public void update(Dependency dependency) {
        ResolutionNode node = this.startNode;
        if (node.ready && !node.resolved) {
            GuidelineWidget guideline = (GuidelineWidget) this.widget;
            ResolutionNode target = (ResolutionNode) node.targets.get(0);
            // Adds 0.5 then truncates, rounding halves up for positive values: a target of 401 at
            // 0.3 gives 120.3 + 0.5 = 120.8, stored as 120.
            int round = (int) ((((float) target.value) * guideline.getRelativePercent()) + 0.5f);
            this.startNode.resolve(round);
        }
    }

    @Override
    public void apply() {
        GuidelineWidget guideline = (GuidelineWidget) this.widget;
        int begin = guideline.getRelativeBegin();
        int end = guideline.getRelativeEnd();
        guideline.getRelativePercent();
        if (guideline.getOrientation() == 1) {
            // A value of -1 means unset, so begin wins over end, and percentage mode applies only
            // when both are -1.
            if (begin != -1) {
                this.startNode.targets.add(this.widget.parent.horizontalRun.startNode);
                this.widget.parent.horizontalRun.startNode.dependents.add(this.startNode);
                this.startNode.margin = begin;
            } else if (end != -1) {
                this.startNode.targets.add(this.widget.parent.horizontalRun.endNode);
                this.widget.parent.horizontalRun.endNode.dependents.add(this.startNode);
                // Negated so the offset is measured back from the parent's end: an end of 20 gives
                // margin -20.
                this.startNode.margin = -end;
            } else {
                ResolutionNode node = this.startNode;
                // In percentage mode the target is the parent's end node, whose value update later
                // scales by the percent.
                node.usesPercent = true;
                node.targets.add(this.widget.parent.horizontalRun.endNode);
                this.widget.parent.horizontalRun.endNode.dependents.add(this.startNode);
            }
            // Both ends of the widget's own run become dependents of the guideline node.
            connectTo(this.widget.horizontalRun.startNode);
            connectTo(this.widget.horizontalRun.endNode);
            return;
        }
        if (begin != -1) {
            this.startNode.targets.add(this.widget.parent.verticalRun.startNode);
            this.widget.parent.verticalRun.startNode.dependents.add(this.startNode);
            this.startNode.margin = begin;
        } else if (end != -1) {
            this.startNode.targets.add(this.widget.parent.verticalRun.endNode);
            this.widget.parent.verticalRun.endNode.dependents.add(this.startNode);
            this.startNode.margin = -end;
        } else {
            ResolutionNode node = this.startNode;
            node.usesPercent = true;
            node.targets.add(this.widget.parent.verticalRun.endNode);
            this.widget.parent.verticalRun.endNode.dependents.add(this.startNode);
        }
        connectTo(this.widget.verticalRun.startNode);
        connectTo(this.widget.verticalRun.endNode);
    }

    @Override
    public void reset() {
        if (((GuidelineWidget) this.widget).getOrientation() == 1) {
            this.widget.setX(this.startNode.value);
        } else {
            this.widget.setY(this.startNode.value);
        }
    }

    @Override
    public void resolve() {
        this.startNode.clear();
    }

    @Override
    public boolean isResolved() {
        // Always false, so this run never reports itself resolved.
        return false;
    }

    /**
     * Records the link in both directions: the node becomes a dependent of the start node, and the
     * start node becomes one of its targets.
     */
    public final void connectTo(ResolutionNode node) {
        this.startNode.dependents.add(node);
        node.targets.add(this.startNode);
    }
}
