/*
 * Captures a controller and a TrackSelectionParameters; once the session binder and sequence
 * number are supplied, all four go to MediaControllerImplBase.j1, and any RemoteException from
 * that call reaches the caller.
 */
package androidx.media3.session;

import android.os.RemoteException;

import androidx.media3.common.TrackSelectionParameters;

public final class w0 implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;
  public final TrackSelectionParameters b;

  public w0(MediaControllerImplBase controllerBase, TrackSelectionParameters parameters) {
    this.a = controllerBase;
    this.b = parameters;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.j1(a, b, sessionBinder, sequenceNumber);
  }
}
