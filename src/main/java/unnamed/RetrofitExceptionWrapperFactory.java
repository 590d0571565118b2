package unnamed;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.network.RetrofitExceptionWrapper;

/**
 * Turns failed calls into the app's network exceptions, with their texts.
 */
public abstract class RetrofitExceptionWrapperFactory implements Factory<RetrofitExceptionWrapper> {
    public static RetrofitExceptionWrapper create(Context context) {
        return Preconditions.checkNotNullFromProvides(new RetrofitExceptionWrapper(context));
    }
}
