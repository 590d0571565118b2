/*
 * Captures a controller, a library session, an id and params when created. Each time apply runs,
 * it casts its input to LibraryResult and hands that, with the four captured values, to
 * MediaLibraryService.MediaLibrarySession.Callback.f. It returns that call's future unchanged.
 * Input that is not a LibraryResult fails with ClassCastException.
 */
package unnamed;

import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class MediaLibraryResultFunction implements AsyncFunction {
    public final MediaSession.f controller;
    public final MediaLibraryService.MediaLibrarySession session;
    public final String id;
    public final MediaLibraryService.b params;

    public MediaLibraryResultFunction(MediaSession.f controller, MediaLibraryService.MediaLibrarySession session, String id, MediaLibraryService.b params) {
        this.controller = controller;
        this.session = session;
        this.id = id;
        this.params = params;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object obj) {
        return MediaLibraryService.MediaLibrarySession.Callback.f(this.controller, this.session, this.id, this.params, (LibraryResult) obj);
    }
}
