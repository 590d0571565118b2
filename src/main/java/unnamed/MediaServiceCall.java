/*
 * A Function0 that, on each invoke, calls MediaService.lazyInit with the service captured at
 * construction and returns that result.
 */
package unnamed;

import au.com.obvelix.pubapps.mediaplayer.service.MediaService;

import kotlin.jvm.functions.Function0;

public final class MediaServiceCall implements Function0 {
    public final MediaService service;

    public MediaServiceCall(MediaService mediaService) {
        this.service = mediaService;
    }

    @Override
    public final Object invoke() {
        return MediaService.lazyInit(service);
    }
}
