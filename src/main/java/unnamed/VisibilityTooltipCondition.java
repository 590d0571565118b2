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
    public void a(Function0 onChange) {
        ParameterChecks.requireNotNull(onChange, "onChange");
        this.changeListener = onChange;
    }

    @Override
    public boolean b() {
        return this.visible;
    }

    @Override
    public void c() {
        this.changeListener = null;
    }

    public final void setVisible(boolean visible) {
        // Listeners fire only on a real change. The field is copied to a local so a concurrent c()
        // can't null it mid-call.
        if (b() != visible) {
            this.visible = visible;
            Function0 listener = this.changeListener;
            if (listener != null) {
                listener.invoke();
            }
        }
    }
}
