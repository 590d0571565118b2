/*
 * Drives the signed-in header held at child 2 of the ViewAnimator. Both views are resolved when
 * the presenter is built. bind launches a collector of the view model's uiState in the given scope
 * that updates the status text and the subscribe button's visibility on each state, and routes
 * button taps to onSubscribeClick.
 */
package unnamed

import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The header of a signed-in reader: the subscription line, and subscribe (or upgrade, for the
 * starter digital package) unless already fully subscribed.
 */
class LoggedInPresenter(
    animator: ViewAnimator,
    private val coroutineScope: CoroutineScope,
) : BaseHolder() {
    override val layoutIndex: Int = 2

    /**
     * requireViewById throws when child 2 lacks the id, so a wrong layout fails at construction,
     * not at bind.
     */
    private val subscriptionStatus = ViewCompat.requireViewById<TextView>(animator.getChildAt(layoutIndex), R.id.subscriptionStatus)

    private val buttonSubscribe = ViewCompat.requireViewById<Button>(animator.getChildAt(layoutIndex), R.id.buttonSubscribe)

    override fun bind(viewModel: UserProfileViewModel) {
        // Each bind call launches one more collector in coroutineScope.
        coroutineScope.launch {
            viewModel.uiState.collect { state ->
                subscriptionStatus.setText(state.value)
                // The button hides only for SUBSCRIBER. A SUBSCRIBER whose header type is
                // LOGGEDIN_STARTER_DIGITAL still sees it.
                buttonSubscribe.isVisible = state != SubscriptionState.SUBSCRIBER ||
                    viewModel.currentHeaderType == UserProfileViewModel.HeaderType.LOGGEDIN_STARTER_DIGITAL
            }
        }
        buttonSubscribe.setOnClickListener { viewModel.onSubscribeClick() }
    }
}
