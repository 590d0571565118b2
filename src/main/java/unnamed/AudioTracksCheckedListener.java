/*
 * Forwards each radio-group selection change to the static BrightcoveAudioTracksController.b,
 * passing the controller given at construction together with the group and the checked id.
 */
package unnamed;

import android.widget.RadioGroup;

import com.brightcove.player.controller.BrightcoveAudioTracksController;

public final class AudioTracksCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final BrightcoveAudioTracksController controller;

    public AudioTracksCheckedListener(BrightcoveAudioTracksController brightcoveAudioTracksController) {
        this.controller = brightcoveAudioTracksController;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        BrightcoveAudioTracksController.b(AudioTracksCheckedListener.this.controller, radioGroup, checkedId);
    }
}
