/*
 * An audio-focus listener. It forwards each focus-change code from AudioManager, such as a gain or
 * loss constant, to MediaService.handleAudioFocusChange together with the service captured at
 * construction.
 */
package unnamed;

import android.media.AudioManager;

import au.com.obvelix.pubapps.mediaplayer.service.MediaService;

public final class MediaServiceAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MediaService service;

    public MediaServiceAudioFocusListener(MediaService mediaService) {
        this.service = mediaService;
    }

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int focusChange) {
        MediaService.handleAudioFocusChange(this.service, focusChange);
    }
}
