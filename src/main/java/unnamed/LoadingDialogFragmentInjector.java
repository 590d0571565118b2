package unnamed;

import com.calbevel.ink.metro.common.ui.LoadingDialogFragment;

import dagger.MembersInjector;

/**
 * Writes the injected field of LoadingDialogFragment directly, with no null check.
 */
public abstract class LoadingDialogFragmentInjector implements MembersInjector<LoadingDialogFragment> {
    public static void injectEventBus(LoadingDialogFragment instance, GlobalEventBus flowBus) {
        instance.flowBus = flowBus;
    }
}
