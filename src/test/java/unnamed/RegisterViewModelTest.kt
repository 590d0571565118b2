/*
 * Builds the registration view model on proxies that answer only the methods registering needs,
 * with a config repository that throws on any call. Access hands out AccountStandIn's shared
 * account and counts restoreData calls. The same e-mail is registered twice: the first attempt
 * must succeed and restore access once, and the second must fail because the member already
 * exists. Because the account and server are shared per process, the member created here stays for
 * the rest of the run.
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
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.core.network.Environment
import uicomponents.model.auth.RegisterFailed
import uicomponents.model.auth.RegisterInProgress
import uicomponents.model.auth.RegisterStatus
import uicomponents.model.auth.RegisterSuccessful
import uicomponents.model.paywall.MeterRules

/**
 * Registering: the registration screen's view model has the account library create the member on
 * the back-end stand-in, follow the request's progress, then log the new member in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SignInTestApplication::class)
class RegisterViewModelTest {

    /**
     * Answers are picked by method name alone; a handler that calls error(name) throws
     * IllegalStateException for any method it did not expect.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) } as T

    /**
     * The status must be RegisterInProgress as soon as the form is submitted. The loop then idles
     * the main looper every 10 ms for up to 10 seconds and returns the status it finds, which may
     * still be in progress if the time runs out.
     */
    private fun register(viewModel: RegisterViewModel, email: String, password: String): RegisterStatus? {
        viewModel.submitForm(email, password)
        assertEquals(RegisterInProgress, viewModel.registerStatus.value)
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.registerStatus.value == RegisterInProgress && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.registerStatus.value
    }

    @Test
    fun createsTheMemberThenLogsThemIn() {
        val server = AccountStandIn.server
        val account = AccountStandIn.account
        var restored = 0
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
        // Every call on this repository throws an IllegalStateException naming the method.
        val config = proxy(BaseConfigRepository::class.java) { name -> error(name) }
        val analytics = proxy(Analytics::class.java) { null }
        val errors = MetroErrorUtilImpl(RuntimeEnvironment.getApplication())
        val viewModel = RegisterViewModel(
            AccessInteractor(access, rules, environment), config, LoginCredentialsValidator(errors),
            analytics, errors, Dispatchers.IO,
        )

        // Exactly one restoreData call shows that a successful registration went on to log the
        // member in.
        assertEquals(RegisterSuccessful, register(viewModel, "new.reader@news.example", "NewReader#2025"))
        assertEquals(1, restored)
        // The cast fails the test if the second attempt ends in any other status. The check uses
        // endsWith because the message may carry text before the server's reason, and it passes
        // the full message so a failure shows it.
        val again = register(viewModel, "new.reader@news.example", "NewReader#2025") as RegisterFailed
        assertTrue(again.errorMessage, again.errorMessage.endsWith("An account already exists for this email"))
    }
}
