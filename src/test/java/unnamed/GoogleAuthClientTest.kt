/*
 * Starts authentication from a live host activity, catches the intent the client starts for a
 * result, and runs GoogleAuthActivity with that intent. The screen's cancelled result is then fed
 * back to the host. The order matters: collection has to be running before the looper is idled,
 * and the result is delivered only after the sign-in screen has finished. The test then checks
 * that the statuses go Started, then Pending, and end in an Error.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import androidx.activity.ComponentActivity
import au.com.obvelix.pubapps.account.auth.client.AuthClient
import au.com.obvelix.pubapps.account.auth.client.google.GoogleAuthActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Google sign-in from the screen in front: the client opens the account library's Google screen,
 * which here has no Google account service and answers as a sign-in the reader left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SignInTestApplication::class)
class GoogleAuthClientTest {

    @Test
    fun aSignInTheReaderLeftEndsInAnError() {
        // The activity is set up so the client has a resumed activity to start the sign-in screen
        // from.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val client = AuthClient.create(AuthClient.Params::class.java) {
            AuthClient.Params.Google("client-id", "http://127.0.0.1/auth/callback", true, true)
        }
        val statuses = mutableListOf<AuthClient.Status>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        // UNDISPATCHED runs collection at once up to its first suspension, so statuses starts
        // recording before any main-looper work runs.
        scope.launch(start = CoroutineStart.UNDISPATCHED) { client.authenticate(null).collect { statuses += it } }
        // Idling the main looper runs the queued work that starts the sign-in screen for a result.
        shadowOf(Looper.getMainLooper()).idle()

        val signIn = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GoogleAuthActivity::class.java.name, signIn.intent.component?.className)
        // The sign-in screen is built from the very intent the client sent, and setup takes it
        // through its start-up, which must already leave RESULT_CANCELED as its result.
        val screen = Robolectric.buildActivity(GoogleAuthActivity::class.java, signIn.intent).setup()
        val answer = shadowOf(screen.get())
        assertEquals(Activity.RESULT_CANCELED, answer.resultCode)

        // Delivering the screen's result to the host is what lets the client's flow move past
        // Pending; the second idle then processes it.
        shadowOf(activity).receiveResult(signIn.intent, answer.resultCode, answer.resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The scope is cancelled after the result is handled, so no further statuses arrive before
        // the assertions read the list.
        scope.cancel()

        // Only the first two statuses are fixed; whatever follows them, the last status must be an
        // Error carrying the type Other and the cancel message.
        assertEquals(listOf(AuthClient.Status.Started, AuthClient.Status.Pending), statuses.take(2))
        val error = (statuses.last() as AuthClient.Status.Error).error
        assertEquals(AuthClient.ErrorType.Other, error?.errorType)
        assertEquals("Google sign-in cancelled", error?.message)
    }
}
