package unnamed;

import com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity;

import dagger.MembersInjector;

import uicomponents.common.dependencies.ActivityLifeCycleHelper;

/**
 * Writes the injected field of AccountLinkingActivity directly, with no null check.
 */
public abstract class AccountLinkingActivityInjector implements MembersInjector<AccountLinkingActivity> {
    public static void injectActivityLifeCycleHelper(AccountLinkingActivity instance, ActivityLifeCycleHelper lifeCycleHelper) {
        instance.lifeCycleHelper = lifeCycleHelper;
    }
}
