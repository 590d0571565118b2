/*
 * Drives ResetPasswordViewModel through two resets on one view model, built from method-name
 * proxies and the shared AccountStandIn account. Each reset goes through resetPassword, which
 * collects the view model's events on the main dispatcher and pumps the main looper until two
 * events arrive or ten seconds pass. A full address gives progress, then success. A bare name
 * gives progress, then a failure carrying the message that MetroErrorUtilImpl and
 * LoginCredentialsValidator produce.
 */
package unnamed

import android.os.Looper
import au.com.obvelix.pubapps.access.Access
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uicomponents.common.base.Analytics
import uicomponents.model.auth.ResetPasswordFailed
import uicomponents.model.auth.ResetPasswordInProgress
import uicomponents.model.auth.ResetPasswordStatus
import uicomponents.model.auth.ResetPasswordSuccessful

/**
 * Resetting a password: the screen's view model asks the account library to send the reset e-mail
 * (sendMemberPasswordResetEmail on the back-end stand-in) and reports progress, then the answer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SignInTestApplication::class)
class ResetPasswordViewModelTest {

    /**
     * Answers every interface call by method name alone and ignores the arguments; a null answer
     * for a method with a primitive return type makes the proxy throw.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) } as T

    private fun resetPassword(viewModel: ResetPasswordViewModel, email: String): List<ResetPasswordStatus> {
        val events = mutableListOf<ResetPasswordStatus>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        // UNDISPATCHED starts collecting before resetPassword is called, so an event emitted at
        // once is not missed by a collector that has not yet subscribed.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { viewModel.events.collect { events += it } }
        viewModel.resetPassword(email)
        // The loop stops after two events or ten seconds; on a timeout it returns the shorter
        // list, and the assertion shows what did arrive.
        val end = System.currentTimeMillis() + 10_000
        while (events.size < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Cancelling stops this collector, so it no longer adds to this list while the next call
        // collects into its own.
        scope.cancel()
        return events
    }

    @Test
    fun sendsTheResetEmailOrShowsWhyNot() {
        val account = AccountStandIn.account
        // Any call other than getAccount throws with the method's name, so the view model's use of
        // Access is limited to that one call.
        val access = proxy(Access::class.java) { name -> if (name == "getAccount") account else error(name) }
        val analytics = proxy(Analytics::class.java) { null }
        val errors = MetroErrorUtilImpl(RuntimeEnvironment.getApplication())
        val viewModel = ResetPasswordViewModel(access, LoginCredentialsValidator(errors), errors, analytics)

        assertEquals(
            listOf(ResetPasswordInProgress, ResetPasswordSuccessful),
            resetPassword(viewModel, "reader@news.example"),
        )
        assertEquals(
            listOf(ResetPasswordInProgress, ResetPasswordFailed("Enter a valid email address")),
            resetPassword(viewModel, "reader"),
        )
    }
}
