/*
 * Supplies on each invoke whatever CloudMessagingClientImpl.orDefault returns for the stored
 * messaging instance.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.functions.Function0;

public final class FirebaseTokenSupplier implements Function0 {

    public final FirebaseMessaging messaging;

    public FirebaseTokenSupplier(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    @Override
    public final Object invoke() {
        return CloudMessagingClientImpl.orDefault(messaging);
    }
}
