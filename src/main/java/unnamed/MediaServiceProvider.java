/*
 * Function0 whose invoke returns the result of MediaService.provide() afresh on every call.
 */
package unnamed;

import au.com.obvelix.pubapps.mediaplayer.service.MediaService;

import kotlin.jvm.functions.Function0;

public final class MediaServiceProvider implements Function0 {
    @Override
    public final Object invoke() {
        return MediaService.provide();
    }
}
