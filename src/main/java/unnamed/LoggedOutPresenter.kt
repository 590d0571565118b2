/*
 * Wires the signed-out header at child 0 of the ViewAnimator. Its three buttons are found when the
 * presenter is built, and bind points each one at the matching view model call. Nothing is
 * collected, so the header does not change with state.
 */
package unnamed

import android.widget.Button
import android.widget.ViewAnimator
import androidx.core.view.ViewCompat
import kotlinx.coroutines.CoroutineScope

/**
 * The header of a reader neither signed in nor subscribed: subscribe, log in or register.
 */
class LoggedOutPresenter(
    animator: ViewAnimator,
    private val coroutineScope: CoroutineScope,
) : BaseHolder() {
    override val layoutIndex: Int = 0

    /**
     * requireViewById throws here if child 0 lacks the id.
     */
    private val buttonSubscribe = ViewCompat.requireViewById<Button>(animator.getChildAt(layoutIndex), R.id.buttonSubscribe)

    private val buttonLogin = ViewCompat.requireViewById<Button>(animator.getChildAt(layoutIndex), R.id.buttonLogin)

    private val buttonRegister = ViewCompat.requireViewById<Button>(animator.getChildAt(layoutIndex), R.id.buttonRegister)

    /**
     * Calling bind again replaces the listeners rather than adding to them.
     */
    override fun bind(viewModel: UserProfileViewModel) {
        buttonSubscribe.setOnClickListener { viewModel.onSubscribeClick() }
        buttonLogin.setOnClickListener { viewModel.onLoginClick() }
        buttonRegister.setOnClickListener { viewModel.onRegisterClick() }
    }
}
