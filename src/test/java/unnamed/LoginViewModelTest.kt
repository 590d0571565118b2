/*
 * Builds the login view model on proxies that answer only the methods a login needs, and throw on
 * any other call. Access hands out the shared account from AccountStandIn and counts restoreData
 * calls. The test logs in with a wrong password and then the right one, checking that access is
 * restored only after the successful login. logIn waits for each result by idling the main looper.
 */
package unnamed

import android.os.Looper
import au.com.obvelix.pubapps.access.Access
import io.reactivex.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uicomponents.common.base.Analytics
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.core.network.Environment
import uicomponents.model.auth.Failure
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.LoginRequestStatus
import uicomponents.model.auth.Successful
import uicomponents.model.paywall.MeterRules

/**
 * Logging in with e-mail and password: the login screen's view model sends the form to the
 * identity provider's login on the back-end stand-in through the account library, then reads the
 * reader's access afresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SignInTestApplication::class)
class LoginViewModelTest {

    /**
     * Answers are picked by method name alone, with arguments ignored. A handler that calls
     * error(name) throws IllegalStateException naming any method it did not expect.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) } as T

    /**
     * The state must already be InProgress as soon as the call returns. The loop then idles the
     * main looper every 10 ms for up to 10 seconds and returns whatever state it finds; that can
     * still be InProgress if the time runs out.
     */
    private fun logIn(viewModel: LoginViewModel, email: String, password: String): LoginRequestStatus? {
        viewModel.logInWithCredentials(email, password)
        assertEquals(InProgress, viewModel.loginState.value)
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.loginState.value == InProgress && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.loginState.value
    }

    @Test
    fun logsInWithTheRightPasswordOnly() {
        // These come from AccountStandIn, so this test shares one server and one account with any
        // other test in the same process.
        val server = AccountStandIn.server
        val account = AccountStandIn.account
        var restored = 0
        // restored goes up whenever restoreData is called, whether or not the returned flow is
        // ever collected.
        val access = proxy(Access::class.java) { name ->
            when (name) {
                "getAccount" -> account
                "restoreData" -> flowOf(AuthResult.Success(Unit)).also { restored++ }
                else -> error(name)
            }
        }
        val rules = proxy(BasePaywallRuleRepository::class.java) { name ->
            if (name == "fetchMeterRules") Single.just(MeterRules(0, 0, emptyList())) else error(name)
        }
        val environment = proxy(Environment::class.java) { name ->
            if (name == "getLoginRedirectUrl") server.baseUrl() + "auth/callback" else error(name)
        }
        val analytics = proxy(Analytics::class.java) { null }
        val errors = MetroErrorUtilImpl(RuntimeEnvironment.getApplication())
        val viewModel = LoginViewModel(
            AccessInteractor(access, rules, environment), access, LoginCredentialsValidator(errors),
            analytics, errors, Dispatchers.IO,
        )

        // A failed login must not call restoreData; the successful one must call it exactly once,
        // leaving the count at 1.
        assertTrue(logIn(viewModel, "reader@news.example", "wrong password") is Failure)
        assertEquals(0, restored)
        assertEquals(Successful, logIn(viewModel, "reader@news.example", "Reader#2024"))
        assertEquals(1, restored)
    }
}
