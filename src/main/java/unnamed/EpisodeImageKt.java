/*
 * Draws an episode's artwork with Compose: EpisodeImage reads the thumbnail URL, a localized
 * description and an optional icon painter from the entry and passes them to RemoteImage. A dirty
 * bit set records whether either parameter changed, so that an unchanged call can skip to the
 * group end. Once the group closes, EpisodeImage registers an EpisodeImageRecomposer holding the
 * entry, modifier and original flags. restartEpisodeImage, reached through callEpisodeImage, calls
 * EpisodeImage again with bit 1 set.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;

import kotlin.text.StringsKt;

public abstract class EpisodeImageKt {
    public static UnitValue callEpisodeImage(MediaEntry mediaEntry, Modifier modifier, int i, Composer composer, int ignored) {
        return restartEpisodeImage(mediaEntry, modifier, i, composer, ignored);
    }

    public static final void EpisodeImage(MediaEntry mediaEntry, Modifier modifier, Composer composer, int i) {
        ParamChecks.checkNotNull(mediaEntry, "entry");
        ParamChecks.checkNotNull(modifier, "modifier");
        Composer restarted = composer.startRestartGroup(-1932926914);
        int dirty;
        // When bits 6 of i are clear, the entry is compared here: bit 8 chooses changedInstance
        // over changed, and the result adds 4 if the entry changed or 2 if not.
        if ((i & 6) == 0) {
            dirty = i | (((i & 8) == 0 ? restarted.changed(mediaEntry) : restarted.changedInstance(mediaEntry)) ? 4 : 2);
        } else {
            dirty = i;
        }
        if ((i & 48) == 0) {
            dirty |= restarted.changed(modifier) ? 32 : 16;
        }
        // Example: with i=0 and nothing changed, dirty is 2|16=18, and 18&19=18 makes the first
        // argument false, so the body may be skipped. A changed entry gives dirty 20, and 20&19=16
        // runs the body.
        if (restarted.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1932926914, dirty, -1, "au.com.obvelix.pubapps.audio.player.ui.EpisodeImage (EpisodeImage.kt:22)");
            }
            String thumbnailUrl = mediaEntry.getThumbnailUrl();
            String contentDescription = ResourceStrings.stringResource(StringIds.episode_image, restarted, 0);
            Number iconRes = mediaEntry.getIconRes();
            IconPainter painter = null;
            // A zero icon resource means there is no icon
            if (iconRes == null || iconRes.intValue() == 0) {
                iconRes = null;
            }
            // The two branches open replace groups with different keys, so painterResource gets
            // its own group only when an icon exists.
            if (iconRes == null) {
                restarted.startReplaceGroup(-1198886840);
            } else {
                restarted.startReplaceGroup(-1198886839);
                painter = PainterResources.painterResource(iconRes.intValue(), restarted, 0);
            }
            restarted.endReplaceGroup();
            String currentThumbnailUrl = mediaEntry.getThumbnailUrl();
            // Content scale c() is chosen when the URL is null or blank and a() otherwise;
            // (dirty<<3)&0x380 moves the modifier's flag bits 16 and 32 up to 128 and 256.
            RemoteImageKt.RemoteImage(thumbnailUrl, contentDescription, modifier, null, null, painter, null, null, null, null, (currentThumbnailUrl == null || StringsKt.isBlank(currentThumbnailUrl)) ? ContentScale.Companion.c() : ContentScale.Companion.a(), 0.0f, null, 0, false, null, restarted, (dirty << 3) & 0x380, 0, 64472);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restarted.skipToGroupEnd();
        }
        ScopeUpdateScope scope = restarted.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new EpisodeImageRecomposer(mediaEntry, modifier, i));
        }
    }

    private static final UnitValue restartEpisodeImage(MediaEntry mediaEntry, Modifier modifier, int i, Composer composer, int ignored) {
        EpisodeImage(mediaEntry, modifier, composer, RecomposeFlags.updateChangedFlags(i | 1));
        return UnitValue.INSTANCE;
    }
}
