package unnamed;

import kotlin.jvm.functions.Function1;

import uicomponents.model.topstories.RefreshStatus;

/**
 * Adapts MainViewModel.forwardRefreshStatus to a Kotlin function; a non-RefreshStatus argument
 * fails the cast.
 */
public final class RefreshStatusHandler implements Function1 {
    public final MainViewModel owner;

    public RefreshStatusHandler(MainViewModel homeViewModel) {
        this.owner = homeViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return MainViewModel.forwardRefreshStatus(this.owner, (RefreshStatus) obj);
    }
}
