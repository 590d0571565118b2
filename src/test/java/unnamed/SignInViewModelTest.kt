/*
 * Sets up a SignInViewModel on method-name proxies whose Environment points the social login,
 * token and web URLs at the shared AccountStandIn server. The test calls loginWithApple and checks
 * that AppleSignInActivity is started for a result with the login URL while the state is
 * InProgress. It then logs in on the server with a direct form POST to get a session cookie and
 * returns that cookie as the activity's result. Finally it waits for the auth state to leave
 * InProgress and expects Successful, with restoreData called exactly once. The shared server and
 * account are needed because the account library keeps only one account in each process.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import au.com.obvelix.pubapps.access.Access
import au.com.obvelix.pubapps.core.network.Network
import backend.BackendServer
import com.calbevel.ink.metro.module.login.ui.AppleSignInActivity
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uicomponents.common.base.Analytics
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.network.Environment
import uicomponents.model.auth.InProgress
import uicomponents.model.auth.Successful
import uicomponents.model.paywall.MeterRules

/**
 * Apple sign-in from the login screen: the view model opens the app's Apple sign-in web screen,
 * whose answer (the session cookies the provider's pages set on the back-end stand-in) the account
 * library takes over before the reader's access is read afresh.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SignInTestApplication::class)
class SignInViewModelTest {

    /**
     * Each call is answered by method name alone and the arguments are ignored; a null answer for
     * a primitive return type makes the proxy throw.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) } as T

    /** What the sign-in pages do in the web view: the reader's form, which sets the session cookie. */
    private fun sessionCookie(server: BackendServer): String {
        // A plain HTTP POST with a URL-encoded form does what the sign-in page's form would do.
        val form = URL(server.baseUrl() + "auth/login").openConnection() as HttpURLConnection
        form.requestMethod = "POST"
        form.doOutput = true
        form.outputStream.use { it.write("loginID=reader%40news.example&password=Reader%232024".toByteArray()) }
        // The status is checked first, so a failed login stops here rather than at a missing
        // cookie header.
        assertEquals(200, form.responseCode)
        // Only the name=value part before the first semicolon is kept, and cookie attributes are
        // dropped; with no Set-Cookie header the result is null and this line throws.
        return form.getHeaderField("Set-Cookie").substringBefore(";")
    }

    /**
     * Runs the main looper's queued work and then sleeps, for at most ten seconds; it does not
     * move the looper's clock forward and returns quietly on a timeout, so the next assertion
     * reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun signsInWithTheCookiesTheAppleScreenHandsBack() {
        val server = AccountStandIn.server
        val account = AccountStandIn.account
        // Counts restoreData calls; each call returns a new single-item flow of success.
        var restored = 0
        val access = proxy(Access::class.java) { name ->
            when (name) {
                "getAccount" -> account
                "restoreData" -> flowOf(AuthResult.Success(Unit)).also { restored++ }
                else -> error(name)
            }
        }
        // fetchMeterRules answers zero-valued meter rules with an empty list; any other call
        // throws.
        val rules = proxy(BasePaywallRuleRepository::class.java) { name ->
            if (name == "fetchMeterRules") Single.just(MeterRules(0, 0, emptyList())) else error(name)
        }
        val environment = proxy(Environment::class.java) { name ->
            when (name) {
                "getSocialLoginUrl" -> server.baseUrl() + "auth/login?connection=apple"
                "getMemberTokenUrl" -> server.baseUrl() + "auth/token"
                "getWebEndpoint" -> server.baseUrl()
                else -> error(name)
            }
        }
        val network = proxy(Network::class.java) { name -> if (name == "isConnected") true else error(name) }
        // Every FeatureFlagManager call answers false, so every flag the view model reads is off.
        val flags = proxy(FeatureFlagManager::class.java) { false }
        val analytics = proxy(Analytics::class.java) { null }
        val errors = MetroErrorUtilImpl(RuntimeEnvironment.getApplication())
        val viewModel = SignInViewModel(
            AccessInteractor(access, rules, environment), errors, environment, access, network, flags, analytics,
        )
        // The activity is set up to the resumed state; the sign-in launch is found on this
        // activity's shadow below.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        viewModel.loginWithApple()
        // Peeking leaves the started intent in place, so the next line can take it.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(AppleSignInActivity::class.java.name, signIn.intent.component?.className)
        assertEquals(server.baseUrl() + "auth/login?connection=apple", signIn.intent.getStringExtra("extra.auth.url"))
        assertEquals(InProgress, viewModel.authStateFlow.value)

        // The result carries the session cookie from a real login on the server and a domain for
        // that cookie.
        val answer = Intent()
            .putExtra("extra.result.cookies", sessionCookie(server))
            .putExtra("extra.result.domain", "127.0.0.1")
        // Delivers RESULT_OK with the answer to whoever started signIn.intent for a result.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, answer)
        idleUntil { viewModel.authStateFlow.value != InProgress }

        assertEquals(Successful, viewModel.authStateFlow.value)
        // Exactly one restoreData call shows that access is read again once after the cookies are
        // taken over.
        assertEquals(1, restored)
    }
}
