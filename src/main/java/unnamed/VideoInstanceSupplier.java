/*
 * Kotlin no-argument function; each invoke returns what VideoView.createInstance() produces.
 */
package unnamed;

import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView;

import kotlin.jvm.functions.Function0;

public final class VideoInstanceSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return VideoView.createInstance();
    }
}
