package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.core.network.Network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class NetworkFactory implements Factory {


  /**
   * Creates a Network through DependencyFactory on every call; nothing is cached here.
   */
  public static Network provideNetwork(Context context) {
    return Preconditions.checkNotNullFromProvides(DependencyFactory.INSTANCE.createNetwork(context));
  }
}
