/*
 * Holds an auth source, context, token and account object so that a later no-argument invoke call
 * can pass all four to AccountImpl.obtainAuthSource and return its result unchanged.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.account.auth.AuthSource;
import au.com.obvelix.pubapps.account.internal.AccountImpl;

import kotlin.jvm.functions.Function0;

public final class AuthInvoker implements Function0 {
    public final AuthSource authSource;

    public final Context context;

    public final String token;

    public final AccountImpl repository;

    public AuthInvoker(AuthSource authSource, Context context, String token, AccountImpl repository) {
        super();
        this.authSource = authSource;
        this.context = context;
        this.token = token;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        // The fields are final and read only here, so the call uses exactly the values given to
        // the constructor; none of them is checked for null.
        return AccountImpl.obtainAuthSource(this.authSource, this.context, this.token, this.repository);
    }

}
