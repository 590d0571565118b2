package unnamed;

import au.com.obvelix.pubapps.access.Access;

import com.calbevel.ink.metro.access.interactor.UserProfileInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The signed-in user's login state and profile, read from Access.
 */
public abstract class UserProfileInteractorFactory implements Factory<UserProfileInteractor> {
    public static UserProfileInteractor create(Access access) {
        return Preconditions.checkNotNullFromProvides(new AccessUserProfileInteractor(access));
    }
}
