/*
 * Runs the follow-up to a purchase: it reports the stored outcome through the params callback,
 * then schedules a sync through the delegate for the given user type when an app context is
 * available.
 */
package au.com.obvelix.pubapps.access.internal.delegate

import au.com.obvelix.pubapps.account.validation.model.PurchaseResult
import au.com.obvelix.pubapps.account.validation.model.Receipt

import unnamed.TestAppContextHolder
import unnamed.Outcome
import unnamed.Payment
import unnamed.UserTypeResult

internal class PurchaseLaunchAction(
    private val completion: Outcome<PurchaseResult>?,
    private val delegate: UserTypeDelegate,
    private val payment: Payment,
    private val params: UserTypeDelegate.UserTypeParams,
    private val receipt: Receipt?
) {

    suspend fun invokeForResult(userType: UserTypeResult) {
        // Skipped when no outcome was supplied; the plan id passed is null when the receipt is
        // null.
        completion?.let {
            params.response(receipt?.planId, it)
        }
        // With no app context, no sync is scheduled and nothing signals it.
        TestAppContextHolder.getAppContext()?.let { context ->
            UserTypeDelegate.scheduleSyncFrom(
                delegate,
                context, userType, payment, params.baseUrl
            )
        }
    }
}
