package unnamed

import android.os.Looper
import au.com.obvelix.pubapps.access.Access
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uicomponents.common.base.Analytics
import uicomponents.common.interactor.BaseEntitlementInteractor
import unnamed.UserProfileViewModel.HeaderType

/**
 * The profile header follows the account: signed out it offers log in and subscribe, and once the
 * reader logs in on the back-end stand-in it shows the signed-in header.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SignInTestApplication::class)
class UserProfileViewModelTest {

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (String) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> answer(method.name) } as T

    private fun headerOnce(viewModel: UserProfileViewModel, expected: HeaderType): HeaderType? {
        val end = System.currentTimeMillis() + 10_000
        while (viewModel.currentHeaderType != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return viewModel.currentHeaderType
    }

    @Test
    fun showsTheSignedInHeaderOnceTheReaderLogsIn() {
        val server = AccountStandIn.server
        val account = AccountStandIn.account
        runBlocking { account.logout(server.baseUrl()).first() }
        val access = proxy(Access::class.java) { name -> if (name == "getAccount") account else error(name) }
        val entitlements = proxy(BaseEntitlementInteractor::class.java) { name ->
            when (name) {
                "isUserSubscribedUpdates" -> flowOf(false)
                "hasEntitlement" -> false
                else -> error(name)
            }
        }
        val analytics = proxy(Analytics::class.java) { null }
        val viewModel = UserProfileViewModel(access, entitlements, analytics, MetroErrorUtilImpl(RuntimeEnvironment.getApplication()))

        assertEquals(HeaderType.NOT_LOGGEDIN_AND_NOT_SUBSCRIBED, headerOnce(viewModel, HeaderType.NOT_LOGGEDIN_AND_NOT_SUBSCRIBED))
        runBlocking { account.login("second.reader@news.example", "Second#2024", server.baseUrl() + "auth/callback").first() }
        assertEquals(HeaderType.LOGGEDIN, headerOnce(viewModel, HeaderType.LOGGEDIN))
    }
}
