/*
 * Future transform step: the incoming value is cast to List and passed, with the stored session, f
 * value and item task, to MediaSessionStub.l2, whose future is returned.
 */
package androidx.media3.session;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class y5 implements AsyncFunction {

  public final MediaSessionImpl a;
  public final MediaSession.f b;
  public final MediaSessionStub.MediaItemPlayerTask c;

  public y5(MediaSessionImpl impl, MediaSession.f session, MediaSessionStub.MediaItemPlayerTask itemTask) {
    this.a = impl;
    this.b = session;
    this.c = itemTask;
  }

  @Override
  public ListenableFuture apply(Object items) {
    return MediaSessionStub.l2(a, b, c, (List) items);
  }
}
