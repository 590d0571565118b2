/*
 * Shows a subscription status text, plus login and register buttons found in child 1 of a
 * ViewAnimator, driven by a UserProfileViewModel.
 */
package unnamed

import android.widget.Button
import android.widget.TextView
import android.widget.ViewAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SubscriptionStatusHolder(
    animator: ViewAnimator,
    private val coroutineScope: CoroutineScope,
) : BaseHolder() {
    override val layoutIndex: Int = 1

    private val subscriptionStatus = animator.getChildAt(layoutIndex)
        .findViewById<TextView>(R.id.subscriptionStatus)

    private val buttonLogin = animator.getChildAt(layoutIndex)
        .findViewById<Button>(R.id.buttonLogin)

    private val buttonRegister = animator.getChildAt(layoutIndex)
        .findViewById<Button>(R.id.buttonRegister)

    init {
        // Hidden until the first showStatus call.
        subscriptionStatus.makeInvisible()
    }

    /**
     * Each call starts a new collector in coroutineScope that redraws the text on every state
     * emission until the scope ends. The current value is also shown at once.
     */
    override fun bind(viewModel: UserProfileViewModel) {
        coroutineScope.launch {
            viewModel.uiState.collect {
                showStatus(it)
            }
        }

        showStatus(viewModel.uiState.value)

        bindButtons(viewModel)
    }

    fun bindButtons(viewModel: UserProfileViewModel) {
        buttonLogin.setOnClickListener { viewModel.onLoginClick() }
        buttonRegister.setOnClickListener { viewModel.onRegisterClick() }
    }

    fun showStatus(state: SubscriptionState) {
        subscriptionStatus.show()
        subscriptionStatus.setText(state.value)
    }
}
