/*
 * Provides an Android view for the engagement component on top of UnitView. Its state type is the
 * abstract EngagementState, and its result type is EntryStatusPair.
 */
package au.com.obvelix.pubapps.article.ui.component.view.engagement

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import au.com.obvelix.pubapps.compose.components.view.UnitView
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState
import unnamed.EntryStatusPair

public class EngagementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UnitView<EngagementView.EngagementState, EntryStatusPair>(context, attrs, defStyleAttr) {

    @Composable
    override fun Render(state: EngagementState) {
        throw NullPointerException()
    }

    /**
     * Abstract, so Render only ever receives a subclass of this UiState.
     */
    public abstract class EngagementState : UiState
}
