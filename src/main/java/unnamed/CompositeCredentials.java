/*
 * Combines two Credentials into one. applyMetadata asks the first credentials for metadata,
 * handing them a CompositeApplier in place of the caller's applier. That applier holds the
 * caller's applier, the request info, the executor and the gRPC Context that was current on the
 * calling thread when applyMetadata ran.
 */
package unnamed;

import com.google.common.base.Preconditions;

import io.grpc.Context;

import java.util.concurrent.Executor;

public final class CompositeCredentials extends Credentials {
  public final Credentials first;
  public final Credentials second;

  /**
   * Both credentials are required; a null argument throws NullPointerException naming "creds1" or
   * "creds2".
   */
  public CompositeCredentials(Credentials creds1, Credentials creds2) {
    this.first = Preconditions.checkNotNull(creds1, "creds1");
    this.second = Preconditions.checkNotNull(creds2, "creds2");
  }

  @Override
  public void applyMetadata(Credentials.CallInfo requestInfo, Executor executor, Credentials.Applier metadataApplier) {
    first.applyMetadata(
        requestInfo,
        executor,
        new CompositeApplier(requestInfo, executor, metadataApplier, Context.current()));

  }

  /**
   * Inner class, so each instance is tied to its enclosing CompositeCredentials. delegate and
   * context must be non-null, while requestInfo and executor are stored without checks.
   */
  public final class CompositeApplier extends Credentials.Applier {
    public final Credentials.Applier delegate;
    public final Context context;
    public final Credentials.CallInfo requestInfo;
    public final Executor executor;

    public CompositeApplier(Credentials.CallInfo requestInfo, Executor executor, Credentials.Applier delegate, Context context) {
      this.requestInfo = requestInfo;
      this.executor = executor;
      this.delegate = Preconditions.checkNotNull(delegate, "delegate");
      this.context = Preconditions.checkNotNull(context, "context");

    }
  }
}
