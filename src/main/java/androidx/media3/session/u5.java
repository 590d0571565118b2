/*
 * Future transform step: the incoming value is cast to MediaSession.g and passed, with the stored
 * session, f value and task, to MediaSessionStub.U1, whose future becomes the result.
 */
package androidx.media3.session;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class u5 implements AsyncFunction {

  public final MediaSessionImpl a;
  public final MediaSession.f b;
  public final MediaSessionStub.MediaItemsWithStartPositionPlayerTask c;

  public u5(MediaSessionImpl impl, MediaSession.f session, MediaSessionStub.MediaItemsWithStartPositionPlayerTask itemsTask) {
    this.a = impl;
    this.b = session;
    this.c = itemsTask;
  }

  @Override
  public ListenableFuture apply(Object items) {
    // An input of any type other than MediaSession.g throws ClassCastException.
    return MediaSessionStub.U1(a, b, c, (MediaSession.g) items);
  }
}
