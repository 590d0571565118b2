/*
 * Declares a custom view built on UnitView, typed by its own RelatedState and Boolean;
 * @JvmOverloads lets XML inflation and code create it with one, two or three arguments.
 */
package au.com.obvelix.pubapps.article.ui.component.view.related

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable

import au.com.obvelix.pubapps.compose.components.view.UnitView
import au.com.obvelix.pubapps.core.utils.app.viewmodel.UiState

class RelatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    UnitView<RelatedView.RelatedState, Boolean>(context, attrs, defStyleAttr) {

    /**
     * Abstract, so any state passed to Render must be a concrete subclass.
     */
    abstract class RelatedState : UiState

    @Composable
    override fun Render(state: RelatedState) {
        throw NullPointerException()
    }
}
