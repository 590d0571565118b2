// Stand-in for the account library's Google sign-in screen: no Google account service runs here, so it answers as a sign-in the user left.
package au.com.obvelix.pubapps.account.auth.client.google

import android.app.Activity
import android.os.Bundle

class GoogleAuthActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
