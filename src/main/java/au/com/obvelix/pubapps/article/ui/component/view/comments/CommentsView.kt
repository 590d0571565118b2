/*
 * Provides an Android view for the comments component on top of UnitView. The JvmOverloads
 * constructor lets it be created from code or inflated from XML with attributes.
 */
package au.com.obvelix.pubapps.article.ui.component.view.comments

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import au.com.obvelix.pubapps.compose.components.view.UnitView
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState

/**
 * Comments component whose state type is CommentsState and whose result type is Unit.
 */
public class CommentsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UnitView<CommentsView.CommentsState, Unit>(context, attrs, defStyleAttr) {

    @Composable
    override fun Render(state: CommentsState) {
        throw NullPointerException()
    }

    /**
     * Abstract, so only a subclass that implements UiState can be passed to Render as this view's
     * state.
     */
    public abstract class CommentsState : UiState
}
