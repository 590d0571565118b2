/*
 * Defers building the account API: the constructor captures a context, two strings and an account,
 * and each invoke passes them, in constructor order, to AccountImpl.obtainAccountApi and returns
 * that result unchanged.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.account.internal.AccountImpl;

import kotlin.jvm.functions.Function0;

public final class AccountInitializer implements Function0 {
    public final Context context;
    public final String firstString;
    public final AccountImpl account;
    public final String secondString;

    public AccountInitializer(Context context, String firstString, AccountImpl account, String secondString) {
        this.context = context;
        this.firstString = firstString;
        this.account = account;
        this.secondString = secondString;
    }

    @Override
    public final Object invoke() {
        return AccountImpl.obtainAccountApi(this.context, this.firstString, this.account, this.secondString);
    }
}
