/*
 * Runs the Access library's account flows and turns their AuthResult flows into thrown exceptions
 * or a RegisterStatus. saveEntry logs in, updateEntry registers and then logs in, findEntry signs
 * in with a provider's auth code, and loadEntry logs out and then refetches the meter rules. Each
 * successful sign-in ends in deleteEntry, which refetches the meter rules before restoring the
 * member's data. A failed restore logs the member out. Collectors that call back into these
 * methods are inner classes, so they act on the same instance.
 */
package unnamed

import au.com.obvelix.pubapps.access.Access
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.rx2.await
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.core.network.Environment
import uicomponents.model.auth.RegisterLoginFailed
import uicomponents.model.auth.RegisterStatus
import uicomponents.model.auth.RegisterSuccessful

class AccessInteractor(
    private val access: Access,
    private val rulesDelegate: BasePaywallRuleRepository,
    private val environment: Environment,
) : EntryRepository() {
    override suspend fun saveEntry(
        email: String,
        password: String,
        fetch: Any?,
    ) = access.account.login(email, password, environment.loginRedirectUrl)
        .collect(LoginResultCollector())

    override suspend fun loadEntry(fetch: Any?) {
        // A Failure whose exceptionOrNull is non-null is thrown wrapped, so the meter rules are
        // only refetched after a logout that reports no error.
        access.account.logout(environment.logoutRedirectUrl).collect(ErrorThrowingCollector)
        rulesDelegate.fetchMeterRules().await()
    }

    override suspend fun deleteEntry(fetch: Any?) {
        // The rules are fetched before the restore, so they are current even when the restore
        // fails.
        rulesDelegate.fetchMeterRules().await()
        access.restoreData()
            .catch {
                // A restore flow that throws is caught here. loadEntry logs out, and the emitted
                // Failure then reaches LoginFailureCollector, which logs out once more.
                loadEntry(null)
                emit(AuthResult.Failure(it))
            }
            .collect(LoginFailureCollector())
    }

    override suspend fun updateEntry(
        email: String,
        password: String,
        fetch: Any?,
    ): RegisterStatus {
        // Only the last result the registration flow emits is judged.
        val registrationResponse = access.account.register(email, password).last()

        when (registrationResponse) {
            is AuthResult.Failure -> {
                Logger.error(registrationResponse.exception)
                throw Exception(registrationResponse.exception)
            }
            is AuthResult.Success<*> -> {
                // A registration whose progress failed arrives as a Failure.
                Logger.info("Registration successful")
            }
        }

        // Registration always reports success here, so the login step follows.
        val status: RegisterStatus = RegisterSuccessful
        return if (status != RegisterSuccessful) {
            status
        } else {
            when (val result = access.account.login(
                email,
                password,
                environment.loginRedirectUrl,
            ).last()) {
                is AuthResult.Failure -> {
                    Logger.error(Exception(result.exception))
                    // A login failure after a successful registration is returned as a status
                    // rather than thrown.
                    return RegisterLoginFailed("Login failed after registration: Unknown error.")
                }
                is AuthResult.Success<*> -> {
                    Logger.info("Login successful after registration")
                    deleteEntry(null)
                }
            }

            RegisterSuccessful
        }
    }

    /**
     * requireNotNull throws IllegalArgumentException, before any request is made, when no login
     * redirect URL is configured.
     */
    override suspend fun findEntry(providerName: String, fetch: Any?) =
        access.account.signInWithAuthCode(
            providerName,
            requireNotNull(environment.loginRedirectUrl),
            null,
        ).collect(SocialLoginCollector())

    private inner class LoginFailureCollector : FlowCollector<AuthResult<*>> {
        override suspend fun emit(response: AuthResult<*>) {
            // Success results are ignored. A failure logs out, and its error is rethrown only when
            // the message has text; a blank or null message ends quietly.
            if (response !is AuthResult.Failure) return
            loadEntry(null)
            if (response.exception.message.isNullOrBlank()) return
            throw Exception(response.exception)
        }
    }

    private object ErrorThrowingCollector : FlowCollector<AuthResult<*>> {
        override suspend fun emit(response: AuthResult<*>) {
            val error = response as? AuthResult.Failure ?: return
            error.exceptionOrNull()?.let { throw Exception(it) }
        }
    }

    private inner class LoginResultCollector : FlowCollector<AuthResult<*>> {
        override suspend fun emit(response: AuthResult<*>) {
            // A Failure is thrown wrapped. A Success restores data through deleteEntry, and the
            // log line runs only if that returns without throwing.
            when (response) {
                is AuthResult.Failure -> throw Exception(response.exception)
                is AuthResult.Success<*> -> deleteEntry(null).also {
                    Logger.info("Login successful")
                }
            }
        }
    }

    private inner class SocialLoginCollector : FlowCollector<AuthResult<*>> {
        override suspend fun emit(response: AuthResult<*>) {
            when (response) {
                is AuthResult.Failure -> throw Exception(response.exception)
                is AuthResult.Success<*> -> deleteEntry(null).also {
                    Logger.info("Social login successful")
                }
            }
        }
    }
}
