/*
 * Consumer that holds one boolean and, for each controller it is given, passes that boolean with
 * the controller to a static session helper.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.session.MediaSessionStub;

public final class EnabledConsumer implements Consumer {

    public final boolean enabled;

    public EnabledConsumer(boolean enabled) {
        this.enabled = enabled;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        MediaSessionStub.M2(this.enabled, (ControllerInfo) obj);
    }
}
