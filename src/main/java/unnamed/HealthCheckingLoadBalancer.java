/*
 * Wraps a gRPC helper so that a state listener passed in the subchannel creation args also hears
 * every state change. Creation reads that listener under LoadBalancer.c_3. Unless the new
 * subchannel's attributes already hold LoadBalancer.d, it is wrapped in HealthCheckingSubchannel,
 * and the wrapper reports that attribute as true.
 */
package unnamed;

import com.google.common.base.Preconditions;

import io.grpc.LoadBalancer;

public final class HealthCheckingLoadBalancer extends DelegatingHelper {
  public final LoadBalancer.e helper;

  /**
   * Creates a new load balancer.
   *
   * @param helper    the delegation target
   */
  public HealthCheckingLoadBalancer(LoadBalancer.e helper) {
    this.helper = Preconditions.checkNotNull(helper, "helper");
  }

  @Override
  public LoadBalancer.i a(LoadBalancer.b args) {
    LoadBalancer.SubchannelStateListener listener = (LoadBalancer.SubchannelStateListener)args.c(LoadBalancer.c_3);
    LoadBalancer.i subchannel = super.a(args);

    // A subchannel that already carries the marker attribute, for example one wrapped before, is
    // returned unchanged, so it is never wrapped twice.
    if((listener == null) || (subchannel.c().b(LoadBalancer.d) != null)) {
      return subchannel;
    } else {
      return new HealthCheckingSubchannel(subchannel, listener);
    }
  }

  @Override
  public LoadBalancer.e delegateHelper() {
    return helper;
  }

  public static final class HealthCheckingSubchannel extends DelegatingSubchannel {
    public final LoadBalancer.i delegate;
    public final LoadBalancer.SubchannelStateListener healthListener;

    public HealthCheckingSubchannel(
        LoadBalancer.i delegate, LoadBalancer.SubchannelStateListener healthListener) {
      this.delegate = Preconditions.checkNotNull(delegate, "delegate");
      this.healthListener = Preconditions.checkNotNull(healthListener, "healthListener");
    }

    @Override
    public LoadBalancer.i delegateSubchannel() {
      return delegate;
    }

    @Override
    public io.grpc.a_2 c() {
      return super.c().d()
                          .d(LoadBalancer.d, true)
                          .a();
    }

    @Override
    public void h(final LoadBalancer.SubchannelStateListener listener) {
      delegate.h(new LoadBalancer.SubchannelStateListener() {
        @Override
        public void a(SubchannelStateInfo newState) {
          // The caller's listener is notified first and the health listener second, both with the
          // same state object.
          listener.a(newState);
          healthListener.a(newState);
        }
      });
    }
  }
}
