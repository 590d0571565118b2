package unnamed;

import androidx.compose.runtime.Composer;

import au.com.obvelix.pubapps.article.ui.component.view.engagement.EngagementView;

import kotlin.jvm.functions.Function2;

/**
 * Adapts renderEntry to a two-argument function. The composer and integer come from the caller,
 * and the view, state and changed value are fixed at construction.
 */
public final class EngagementViewContentLambda implements Function2 {
    public final EngagementView engagementView;
    public final EngagementView.EngagementState engagementState;
    public final int changed;

    public EngagementViewContentLambda(EngagementView engagementView, EngagementView.EngagementState engagementState, int i) {
        this.engagementView = engagementView;
        this.engagementState = engagementState;
        this.changed = i;
    }

    public final Object invoke(Object obj, Object obj2) {
        return EngagementView.renderEntry(this.engagementView, this.engagementState, this.changed, (Composer) obj, (Integer) obj2);
    }
}
