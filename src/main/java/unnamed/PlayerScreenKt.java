/*
 * Composable player screen, written in the form the Compose compiler produces. It reads the view
 * model's UI state and draws inside a full-size Box. The mini player shows while expansion
 * progress is below 1 and the full player while it is above 0, so both appear mid-transition. Each
 * parameter has a 3-bit slot in $changed and $dirty; the slots decide whether the body is skipped
 * and are remapped for MiniPlayerKt.miniPlayer and FullPlayerKt.fullPlayer. The lambda handed to
 * the ScopeUpdateScope re-enters through restartPlayerScreen.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

public abstract class PlayerScreenKt {
    public static final void playerScreen(PodcastPlayerViewModel podcastPlayerViewModel, Function0 function0, Function0 function02,
            Function0 function03, Function0 function04, Function0 function05, Composer $composer, int $changed) {
        // Parameter i's slot sits at bits 3i+1 to 3i+3, and bit 0 is set by restartPlayerScreen.
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(podcastPlayerViewModel, "viewModel");
        Intrinsics.checkNotNullParameter(function0, "onCloseFullPlayer");
        Intrinsics.checkNotNullParameter(function02, "onMiniPlayerClick");
        Intrinsics.checkNotNullParameter(function03, "onMarkAsPlayed");
        Intrinsics.checkNotNullParameter(function04, "onPodcastClick");
        Intrinsics.checkNotNullParameter(function05, "onEpisodeClick");
        Composer $composer3 = $composer.A(2001753416);
        // A zero slot from the caller is filled with 4 or 2, shifted into place, from a check on
        // the argument. Nonzero slots are kept from $changed.
        if (($changed & 6) == 0) {
            $dirty = ($composer3.P(podcastPlayerViewModel) ? 4 : 2) | $changed;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer3.P(function0) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer3.P(function02) ? 256 : 128;
        }
        if (($changed & 3072) == 0) {
            $dirty |= $composer3.P(function03) ? 2048 : 1024;
        }
        if (($changed & 24576) == 0) {
            $dirty |= $composer3.P(function04) ? 16384 : 8192;
        }
        if (($changed & 196608) == 0) {
            $dirty |= $composer3.P(function05) ? 131072 : 65536;
        }
        // The first argument is false only when bit 0 is clear and every slot has its low bit set,
        // for example 2+16+128+1024+8192+65536 = 74898. In that case the body is skipped and only
        // the else branch runs.
        if ($composer3.f(($dirty & 74899) != 74898, $dirty & 1)) {
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.W(2001753416, $dirty, -1, "au.com.obvelix.pubapps.audio.player.ui.PlayerScreen (PlayerScreen.kt:29)");
            }
            PlayerUiState state = (PlayerUiState) FlowStateCollector.collectAsState(podcastPlayerViewModel.getUiState(), null, null, null, $composer3, 0, 7).getValue();
            // A progress of 0.3 shows both players, 0 shows only the mini player, and 1 shows only
            // the full one.
            boolean showMiniPlayer = state.getExpansionProgress() < 1.0f;
            boolean showFullPlayer = state.getExpansionProgress() > 0.0f;
            Modifier.Companion companion = Modifier.Companion;
            Modifier fillModifier = androidx.compose.foundation.layout.o.f(companion, 0.0f, 1, null);
            Modifier backgroundModifier;
            // This uses the same test as showMiniPlayer, so the themed background is drawn only
            // while the mini player is visible. At full expansion the Box gets the bare
            // Modifier.Companion.
            if (state.getExpansionProgress() < 1.0f) {
                $composer3.t(-1384354803);
                backgroundModifier = ModifierFactory.background(companion, NineTheme.INSTANCE.getColors($composer3, NineTheme.DEFAULT_FLAGS).getBackground());
                $composer3.q();
            } else {
                $composer3.t(-1384273366);
                $composer3.q();
                backgroundModifier = companion;
            }
            Modifier boxModifier = fillModifier.A0(backgroundModifier);
            MeasurePolicy maybeCachedBoxMeasurePolicy = BoxMeasurePolicies.measurePolicy(Alignment.Companion.m(), false);
            // The steps up to boxScope build the Box's layout node, giving it
            // maybeCachedBoxMeasurePolicy, localMap, compositeKeyHash and materializedModifier.
            int compositeKeyHash = Long.hashCode(ComposeRuntime.currentCompositeKeyHash($composer3, 0));
            CompositionLocalMap localMap = $composer3.g();
            Modifier materializedModifier = androidx.compose.ui.f.e($composer3, boxModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = nodeCompanion.a();
            if ($composer3.B() == null) {
                ComposeRuntime.invalidApplier();
            }
            $composer3.l();
            if ($composer3.z()) {
                $composer3.S(constructor);
            } else {
                $composer3.h();
            }
            Composer $composer4 = ComposerHelper.asComposer($composer3);
            ComposerHelper.updateIfChanged($composer4, maybeCachedBoxMeasurePolicy, nodeCompanion.c());
            ComposerHelper.updateIfChanged($composer4, localMap, nodeCompanion.e());
            Function2 setCompositeKeyHash = nodeCompanion.b();
            if ($composer4.z() || !Intrinsics.areEqual($composer4.N(), compositeKeyHash)) {
                $composer4.G(compositeKeyHash);
                $composer4.d(compositeKeyHash, setCompositeKeyHash);
            }
            ComposerHelper.updateIfChanged($composer4, materializedModifier, nodeCompanion.d());
            androidx.compose.foundation.layout.d boxScope = androidx.compose.foundation.layout.d.a;
            if (showMiniPlayer) {
                $composer3.t(1480904349);
                MediaEntry mini = state.getMediaEntry();
                // The padding comes from two dimension resources resolved in this composition:
                // podcast_unit_small_spacing and mini_player_shadow_top_spacing.
                Modifier paddedMiniPlayer = androidx.compose.foundation.layout.k.r(androidx.compose.foundation.layout.k.p(companion,
                        DimensionResolver.resolve(AudioDimens.podcast_unit_small_spacing, $composer3, 0), 0.0f, 2, null), 0.0f,
                        DimensionResolver.resolve(AudioDimens.mini_player_shadow_top_spacing, $composer3, 0), 0.0f, 0.0f, 13, null);
                // The expand lambda is rebuilt only when the view-model check reports a change or
                // when the stored value equals Composer.Companion.a(). Otherwise the stored
                // instance is reused, so the mini player receives the same lambda across
                // recompositions.
                boolean changed = $composer3.P(podcastPlayerViewModel);
                Object remembered = $composer3.N();
                if (changed || remembered == Composer.Companion.a()) {
                    // Invoking the lambda calls expandFullPlayer, which sets the full player's
                    // expanded flag to true.
                    remembered = (Function0) () -> expandFullPlayer(podcastPlayerViewModel);
                    $composer3.G(remembered);
                }
                Function0 onExpand = (Function0) remembered;
                int entryStable = MediaEntry.$stable;
                // Each caller slot moves to the callee's parameter position. The viewModel slot
                // 0x0e shifts by 3 to 0x70 and by 6 to 0x380, covering both view-model arguments.
                // The onMiniPlayerClick slot 0x380 shifts by 3 to 0x1c00, which is the fourth
                // argument.
                int shiftedDirty = $dirty << 3;
                MiniPlayerKt.miniPlayer(mini, podcastPlayerViewModel, podcastPlayerViewModel, function02, onExpand, paddedMiniPlayer, $composer3,
                        shiftedDirty & 0x1c00 | (entryStable | shiftedDirty & 0x70 | $dirty << 6 & 0x380), 0);
            } else {
                $composer3.t(1479289280);
            }
            $composer3.q();
            if (showFullPlayer) {
                $composer3.t(1481556961);
                MediaEntry media = state.getMediaEntry();
                Long timerMs = state.getSleepTime();
                float duration = podcastPlayerViewModel.getDuration();
                // Remembered the same way as the expand lambda, keyed on the view model.
                boolean changed = $composer3.P(podcastPlayerViewModel);
                Object remembered = $composer3.N();
                if (changed || remembered == Composer.Companion.a()) {
                    // Bound reference to PodcastPlayerViewModel.setSleepTimer
                    final class SetSleepTimerReference extends FunctionReferenceImpl implements Function1 {
                        public SetSleepTimerReference(Object boundReceiver) {
                            super(1, boundReceiver, PodcastPlayerViewModel.class, "setSleepTimer", "setSleepTimer(Ljava/lang/Long;)V", 0);
                        }

                        public final void setSleepTimer(Long sleepTime) {
                            ((PodcastPlayerViewModel) receiver).setSleepTimer(sleepTime);
                        }

                        @Override
                        public Object invoke(Object sleepTime) {
                            setSleepTimer((Long) sleepTime);
                            return Unit.INSTANCE;
                        }
                    }
                    remembered = new SetSleepTimerReference(podcastPlayerViewModel);
                    $composer3.G(remembered);
                }
                KFunction kFunction = (KFunction) remembered;
                // Alpha equals progress, so the full player fades in as it expands; at 0.5 it is
                // half opaque.
                Modifier fadedModifier = AlphaModifiers.alpha(companion, state.getExpansionProgress());
                Function1 onSetSleepTimer = (Function1) kFunction;
                // The viewModel slot is copied into the slots of arguments 1, 2, 5, 6, 7 and 8,
                // using shifts of 3, 6, 15, 18, 21 and 24.
                int flags = MediaEntry.$stable | $dirty << 3 & 0x70 | $dirty << 6 & 0x380 | $dirty << 15 & 0x70000
                        | $dirty << 18 & 0x380000 | $dirty << 21 & 0x1c00000 | $dirty << 24 & 0xe000000;
                // The second int covers arguments 10 to 14. The onCloseFullPlayer slot stays at
                // 0x70, which is argument 11. The onMarkAsPlayed, onPodcastClick and
                // onEpisodeClick slots shift right by 3, from 0x1c00, 0xe000 and 0x70000 to 0x380,
                // 0x1c00 and 0xe000.
                int shiftedDirty = $dirty >> 3;
                FullPlayerKt.fullPlayer(media, podcastPlayerViewModel, podcastPlayerViewModel, timerMs, fadedModifier, podcastPlayerViewModel,
                        podcastPlayerViewModel, podcastPlayerViewModel, podcastPlayerViewModel, duration, onSetSleepTimer, function0, function03,
                        function04, function05, $composer3, flags, $dirty & 0x70 | shiftedDirty & 0x380 | shiftedDirty & 0x1c00 | shiftedDirty & 0xe000, 0);
            } else {
                $composer3.t(1479289280);
            }
            $composer3.q();
            $composer3.j();
            if (androidx.compose.runtime.c.N()) {
                androidx.compose.runtime.c.V();
            }
        } else {
            $composer3.n();
        }
        // When a scope exists, its lambda re-invokes this function through restartPlayerScreen,
        // passing the original $changed and the composer it is given.
        ScopeUpdateScope scope = $composer3.C();
        if (scope != null) {
            scope.a((composer5, changed5) -> restartPlayerScreen(podcastPlayerViewModel, function0, function02, function03, function04, function05,
                    $changed, (Composer) composer5, (int) changed5));
        }
    }

    /**
     * Called by the mini player's expand lambda, and returns Unit as a Kotlin function value
     * requires.
     */
    public static final Unit expandFullPlayer(PodcastPlayerViewModel podcastPlayerViewModel) {
        podcastPlayerViewModel.setFullPlayerExpanded(true);
        return Unit.INSTANCE;
    }

    public static final Unit restartPlayerScreen(PodcastPlayerViewModel podcastPlayerViewModel, Function0 function0, Function0 function02,
            Function0 function03, Function0 function04, Function0 function05, int $changed, Composer $composer, int $force) {
        // Setting bit 0 alone makes the skip comparison in playerScreen fail. The flags then pass
        // through RecomposeScopeImplKt.updateChangedFlags.
        playerScreen(podcastPlayerViewModel, function0, function02, function03, function04, function05, $composer,
                RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
