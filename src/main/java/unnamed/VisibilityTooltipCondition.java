package unnamed;

import com.sollario.reader_sdk.component.tooltip.TooltipCondition;

import kotlin.jvm.functions.Function0;

public final class VisibilityTooltipCondition implements TooltipCondition {
    public Function0 changeListener;
    public boolean visible;

    public VisibilityTooltipCondition(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void addChangeListener(Function0 onChange) {
        java.util.Objects.requireNonNull(onChange, "onChange");
        this.changeListener = onChange;
    }

    @Override
    public boolean isMet() {
        return this.visible;
    }

    @Override
    public void removeChangeListener() {
        this.changeListener = null;
    }

    public final void setVisible(boolean visible) {
        // Listeners fire only on a real change. The field is copied to a local so a concurrent removeChangeListener()
        // can't null it mid-call.
        if (isMet() != visible) {
            this.visible = visible;
            Function0 listener = this.changeListener;
            if (listener != null) {
                listener.invoke();
            }
        }
    }
}
