package uicomponents.common;

import android.app.Application;

import uicomponents.core.BuildConfig;

/**
 * One start-up step the application runs, in list order, from onCreate. Implementations name the
 * step's settings isEnabled/isRestricted or hasUserInterface/isDebugOnly; the application reads
 * them through isDisabled, isSkippedInTests and initialise.
 */
public interface AppUtility {

    void initialize(Application application);

    default boolean isEnabled() {
        return true;
    }

    default boolean isRestricted() {
        return false;
    }

    default boolean hasUserInterface() {
        return false;
    }

    default boolean isDebugOnly() {
        return false;
    }

    default boolean isDisabled() {
        return !isEnabled() || (isDebugOnly() && !BuildConfig.DEBUG);
    }

    default boolean isSkippedInTests() {
        return isRestricted() || hasUserInterface();
    }

    default void initialise(Application application) {
        initialize(application);
    }
}
