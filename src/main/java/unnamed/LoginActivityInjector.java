package unnamed;

import com.calbevel.ink.metro.module.login.ui.LoginActivity;

import dagger.MembersInjector;

import uicomponents.common.dependencies.ActivityLifeCycleHelper;

/**
 * Writes the injected field of LoginActivity directly, with no null check.
 */
public abstract class LoginActivityInjector implements MembersInjector<LoginActivity> {
    public static void injectActivityLifeCycleHelper(LoginActivity instance, ActivityLifeCycleHelper lifeCycleHelper) {
        instance.lifeCycleHelper = lifeCycleHelper;
    }
}
