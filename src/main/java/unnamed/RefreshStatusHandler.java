package unnamed;

import kotlin.jvm.functions.Function1;

import uicomponents.model.topstories.RefreshStatus;

/**
 * Adapts HomeViewModel.forwardRefreshStatus to a Kotlin function; a non-RefreshStatus argument
 * fails the cast.
 */
public final class RefreshStatusHandler implements Function1 {
    public final HomeViewModel owner;

    public RefreshStatusHandler(HomeViewModel homeViewModel) {
        this.owner = homeViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return HomeViewModel.forwardRefreshStatus(this.owner, (RefreshStatus) obj);
    }
}
