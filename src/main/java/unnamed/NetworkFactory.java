package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.core.network.Network;

import dagger.internal.Factory;

public abstract class NetworkFactory implements Factory {


  /**
   * Creates a Network through NetworkModule on every call; nothing is cached here.
   */
  public static Network provideNetwork(Context context) {
    return (Network) doc.c(NetworkModule.INSTANCE.createNetwork(context));
  }
}
