package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.core.inappmessaging.InAppMessaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * In-app messages, shown over the activity it was made for.
 */
public abstract class InAppMessagingFactory implements Factory<InAppMessaging> {
    public static InAppMessaging create(Context context) {
        return Preconditions.checkNotNullFromProvides(CustomTabsModule.INSTANCE.createInAppMessaging(context));
    }
}
