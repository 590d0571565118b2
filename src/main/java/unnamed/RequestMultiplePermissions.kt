package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat

/**
 * An [ActivityResultContract] to request a set of runtime permissions. The result maps each
 * requested permission to whether it was granted. To check a single permission up front, see
 * [ContextCompat.checkSelfPermission].
 */
class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>() {

    /**
     * Create an intent that can be used to request the permission.
     */

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createIntentForPermissions(context, input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, @JvmSuppressWildcards Boolean>>? {
        return checkSynchronousResult(context, input)
    }

    companion object {
        /**
         * The permissions extra written here uses the same key that parseResult reads the
         * permission names back from.
         */
        internal fun createIntent(input: Array<String>): Intent {
            return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
        }
    }

    /**
     * Builds the [Intent] that requests the given permissions.
     */
    fun createIntentForPermissions(context: Context, input: Array<String>): Intent {
        return createIntent(input)
    }

    /**
     * Returns a synchronous response for the empty input array or when all permissions
     * are already granted, otherwise null.
     */
    fun checkSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, @JvmSuppressWildcards Boolean>>? {
        // Empty input answers at once with an empty map, so no intent is launched when there is
        // nothing to ask for.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        // One missing permission is enough to return null, which launches the request for the
        // whole input, including permissions already granted.
        for (perm in input) {
            if (ContextCompat.checkSelfPermission(context, perm) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return null
            }
        }

        // All permissions have already been granted, there's no reason to launch the Intent
        return SynchronousResult(
            input.associateWith { true }
        )
    }

    /**
     * Parses the permissions returned for the permission request and
     * returns a map containing the result of whether the permission was granted or denied.
     */

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): Map<String, @JvmSuppressWildcards Boolean> {
        // A non-OK result, or a missing intent or extra, gives an empty map rather than entries
        // marked false.
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }
        if (intent == null) {
            return emptyMap()
        }
        val permissions = intent
            .getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults =
            intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) {
            return emptyMap()
        }
        val grantStates = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
        // zip stops at the shorter array, so unmatched permissions are dropped, and a repeated
        // permission keeps its last state. For example, ["A","B"] with [GRANTED] gives {A=true}.
        return permissions.toList().zip(grantStates).toMap()
    }
}
