/*
 * Renders podcast episodes as a rail of cards with Jetpack Compose. EpisodeUnitRailFromState
 * collects a Program from a StateFlow. It either hands the episodes to
 * EpisodeUnitRailWithTitleList or, when there are none, shows only an upper-cased section title.
 * EpisodeUnitRailWithTitleList opens a constraints box whose content, railContent, turns each
 * episode into a railItem card. Each railItem wraps EpisodeUnitContent, which emits the image, the
 * details text and PlayerControls inside one layout node. Every composable packs per-parameter
 * flags into a dirty int, skips its body when those flags allow, and registers a lambda that calls
 * it again with bit 0 of changed set.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.l0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import au.com.obvelix.pubapps.compose.theme.NineTheme;
import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback;
import au.com.obvelix.pubapps.mediaplayer.callback.TimeCallback;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;
import au.com.obvelix.pubapps.podcasts.models.Dates;
import au.com.obvelix.pubapps.podcasts.models.Episode;
import au.com.obvelix.pubapps.podcasts.models.Program;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.StateFlow;

public abstract class EpisodeUnitKt {
    /**
     * Draws one episode card. changed holds three bits per parameter starting at bit 1, plus bit
     * 0: episode uses bits 1-3, playbackCallback 4-6, timeCallback 7-9, programId 10-12, size
     * 13-15, modifier 16-18 and onAction 19-21. Defaults bit 32 marks modifier as omitted and bit
     * 64 marks onAction; they resolve to Modifier.e0 and null.
     */
    public static final void EpisodeUnitContent(Episode episode, PlaybackCallback playbackCallback, TimeCallback timeCallback, String programId, float size, Modifier modifier, Function1 onAction, Composer composer, int changed, int defaults) {
        int dirty;
        Modifier currentModifier;
        Function1 currentAction;
        Checks.checkParameter(episode, "episode");
        Checks.checkParameter(playbackCallback, "playbackCallback");
        Checks.checkParameter(timeCallback, "timeCallback");
        Checks.checkParameter(programId, "programId");
        Composer restartComposer = composer.A(327519838);
        // When the caller left a slot at zero, it is filled here: 4 when O returns true and 2
        // otherwise, shifted into the slot (32 or 16 for the second slot). A nonzero slot is taken
        // from the caller as it is.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.O(episode) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.O(playbackCallback) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.O(timeCallback) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= restartComposer.s(programId) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= restartComposer.w(size) ? 16384 : 8192;
        }
        int modifierDefault = defaults & 32;
        if (modifierDefault != 0) {
            // An omitted parameter gets both flag bits of its slot (196608 is bits 16 and 17).
            // That sets the slot's lower bit, so the omission alone never makes the body run.
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= restartComposer.s(modifier) ? 131072 : 65536;
        }
        int actionDefault = defaults & 64;
        if (actionDefault != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= restartComposer.O(onAction) ? 1048576 : 524288;
        }
        // 599187 selects bit 0 and the lower bit of each of the seven slots (1, 4, 7, 10, 13, 16,
        // 19). The first argument is false only when bit 0 is clear and all seven lower bits are
        // set. For example, every slot flagged 2 gives 599186 and false, while a restart that sets
        // bit 0 gives true.
        if (restartComposer.f((599187 & dirty) != 599186, dirty & 1)) {
            // Defaults are resolved only on the run path. The skip path keeps the raw arguments,
            // so the restart lambda hands back the same values with the original defaults mask.
            currentModifier = modifierDefault != 0 ? Modifier.e0 : modifier;
            currentAction = actionDefault != 0 ? null : onAction;
            // The U call here and the T call at the end of the branch are both made only when L()
            // is true, so they stay paired.
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(327519838, dirty, -1, "au.com.obvelix.pubapps.audio.compose.EpisodeUnit (EpisodeUnit.kt:59)");
            }
            MeasurePolicy measurePolicy = androidx.compose.foundation.layout.o.a(Arrangement.a.g(), Alignment.a.k(), restartComposer, 0);
            // The 64-bit key from CompositionHelper is folded to an int with Long.hashCode before
            // being compared with the value stored in the node.
            int keyHash = Long.hashCode(CompositionHelper.currentKeyHash(restartComposer, 0));
            CompositionLocalMap localMap = restartComposer.g();
            Modifier materializedModifier = androidx.compose.ui.f.e(restartComposer, currentModifier);
            ComposeUiNode.a_2 nodeCompanion = ComposeUiNode.i0;
            Function0 nodeFactory = nodeCompanion.a();
            // A null B() sends control to CompositionHelper.invalidApplier before any node call is
            // made.
            if (!(restartComposer.B() != null)) {
                CompositionHelper.invalidApplier();
            }
            restartComposer.l();
            // When z() is true, nodeFactory is passed to R; otherwise h() is called instead.
            if (restartComposer.z()) {
                restartComposer.R(nodeFactory);
            } else {
                restartComposer.h();
            }
            Composer updater = ComposerHelper.updater(restartComposer);
            ComposerHelper.set(updater, measurePolicy, nodeCompanion.c());
            ComposerHelper.set(updater, localMap, nodeCompanion.e());
            Function2 setKeyHash = nodeCompanion.b();
            // The measure policy, locals and modifier are written on every run. The key hash is
            // written only when z() is true or the stored M() value differs, which avoids a
            // redundant update.
            if (updater.z() || !Checks.areEqual(updater.M(), keyHash)) {
                updater.F(keyHash);
                updater.d(keyHash, setKeyHash);
            }
            ComposerHelper.set(updater, materializedModifier, nodeCompanion.d());
            ColumnContentScope columnScope = ColumnContentScope.INSTANCE;
            String imageUrl = episode.getImageUrl();
            String contentDescription = StringResources.get(StringResourceIds.episode_image, restartComposer, 0);
            ContentScale contentScale = ContentScale.a.b();
            Modifier.a_2 companion = Modifier.e0;
            // The image is clipped to the theme's imageShape and filled with the scheme's
            // imageBackground. A placeholder painter and a broken-image painter are passed
            // alongside the URL.
            Modifier imageModifier = androidx.compose.foundation.b.b(ClipModifiers.clip(l0.q(companion, size), NineTheme.INSTANCE.shapes(restartComposer, NineTheme.STABILITY).imageShape()), ThemeColors.INSTANCE.scheme(restartComposer, 6).imageBackground(), null, 2, null);
            IconPainter brokenPainter = IconResources.painter(DrawableIds.podcast_image_broken, restartComposer, 0);
            RemoteImageKt.RemoteImage(imageUrl, contentDescription, imageModifier, IconResources.painter(DrawableIds.podcast_image_placeholder, restartComposer, 0), brokenPainter, null, null, null, null, null, contentScale, 0.0f, null, 0, false, null, restartComposer, 0, 6, 64480);
            String podcastName = episode.getPodcastName();
            // A missing podcast name becomes an empty string, so EpisodeDetails always receives a
            // string as its first argument.
            if (podcastName == null) {
                podcastName = "";
            }
            String title = episode.getTitle();
            Dates dates = episode.getDates();
            Date lastPublished;
            String published;
            // The published text exists only when both dates and its lastPublished are non-null;
            // otherwise EpisodeDetails gets null.
            if (dates != null && (lastPublished = dates.getLastPublished()) != null) {
                published = AnalyticsUtilsKt.formatDate$default(lastPublished, null, 1, null);
            } else {
                published = null;
            }
            EpisodeDetailsKt.EpisodeDetails(podcastName, title, published, androidx.compose.foundation.layout.d0.r(l0.b(companion, 0.0f, DimenResources.get(DimenIds.podcast_unit_detail_default_height, restartComposer, 0), 1, null), 0.0f, DimenResources.get(DimenIds.podcast_unit_small_spacing, restartComposer, 0), 0.0f, 0.0f, 13, null), 0, 0, restartComposer, 0, 48);
            // Flags are remapped onto PlayerControls' slots. (dirty >> 3) & 126 moves
            // playbackCallback (bits 4-6) and timeCallback (bits 7-9) down to bits 1-6. dirty &
            // 3670016 keeps onAction in bits 19-21, which is also PlayerControls' seventh slot.
            // MediaEntry.$stable is shifted by 9 into the mediaEntry slot.
            PlayerControlsKt.PlayerControls(playbackCallback, timeCallback, episode.getDuration(), AnalyticsUtilsKt.buildMediaEntry(episode, programId), androidx.compose.foundation.layout.d0.r(companion, 0.0f, DimenResources.get(DimenIds.podcast_unit_large_spacing, restartComposer, 0), 0.0f, 0.0f, 13, null), AnalyticsUtilsKt.getRemainingDuration(episode), currentAction, null, restartComposer, ((dirty >> 3) & 126) | MediaEntry.$stable << 9 | (dirty & 3670016), 128);
            restartComposer.j();
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            // Skip path: n() is called, nothing is drawn, and the raw arguments become the values
            // the restart lambda captures.
            restartComposer.n();
            currentModifier = modifier;
            currentAction = onAction;
        }
        // When C() returns a scope, a lambda is registered that calls restartEpisodeUnitContent
        // with the captured values and the original changed and defaults.
        ScopeUpdateScope scopeUpdateScope = restartComposer.C();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.a((Function2<Composer, Integer, UnitValue>) (nextComposer, force) -> restartEpisodeUnitContent(episode, playbackCallback, timeCallback, programId, size, currentModifier, currentAction, changed, defaults, nextComposer, force));
        }
    }

    /**
     * Shows the rail for a program held in stateFlow. Slots: program 1-3, stateFlow 4-6, modifier
     * 7-9, playbackCallback 10-12, timeCallback 13-15, onHeaderClick 16-18, onEpisodeClick 19-21.
     * Defaults bits 4, 32 and 64 mark modifier, onHeaderClick and onEpisodeClick as omitted.
     */
    public static final void EpisodeUnitRailFromState(Program program, StateFlow stateFlow, Modifier modifier, PlaybackCallback playbackCallback, TimeCallback timeCallback, Function0 onHeaderClick, Function1 onEpisodeClick, Composer composer, int changed, int defaults) {
        int dirty;
        Modifier currentModifier;
        Function0 currentHeaderClick;
        Function1 currentEpisodeClick;
        Checks.checkParameter(program, "program");
        Checks.checkParameter(stateFlow, "stateFlow");
        Checks.checkParameter(playbackCallback, "playbackCallback");
        Checks.checkParameter(timeCallback, "timeCallback");
        Composer restartComposer = composer.A(1853212449);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.O(program) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.O(stateFlow) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.s(modifier) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= restartComposer.O(playbackCallback) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= restartComposer.O(timeCallback) ? 16384 : 8192;
        }
        int headerClickDefault = defaults & 32;
        if (headerClickDefault != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= restartComposer.O(onHeaderClick) ? 131072 : 65536;
        }
        int episodeClickDefault = defaults & 64;
        if (episodeClickDefault != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= restartComposer.O(onEpisodeClick) ? 1048576 : 524288;
        }
        if (restartComposer.f((599187 & dirty) != 599186, dirty & 1)) {
            currentModifier = modifierDefault != 0 ? Modifier.e0 : modifier;
            currentHeaderClick = headerClickDefault != 0 ? null : onHeaderClick;
            currentEpisodeClick = episodeClickDefault != 0 ? null : onEpisodeClick;
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(1853212449, dirty, -1, "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRail (EpisodeUnit.kt:143)");
            }
            // (dirty >> 3) & 14 moves the stateFlow slot into the first slot of
            // FlowStates.collect. For example, stateFlow flagged 32 arrives there as 4.
            State state = FlowStates.collect(stateFlow, null, null, null, restartComposer, (dirty >> 3) & 14, 7);
            Program current = (Program) state.getValue();
            List<Episode> episodes;
            // A null program, a null list and an empty list all take the same title-only path,
            // because episodes is set to null in each case.
            if (current == null || (episodes = current.getEpisodes()) == null || episodes.isEmpty()) {
                episodes = null;
            }
            UnitValue railShown;
            if (episodes == null) {
                // Each branch calls t with its own constant and then q, so the sequence of calls
                // differs depending on which branch ran.
                restartComposer.t(1542844563);
                restartComposer.q();
                railShown = null;
            } else {
                restartComposer.t(1542844564);
                // The id and the upper-cased name come from the program argument, while the
                // episodes come from the latest state value. Locale.ROOT keeps the upper-casing
                // the same on every device language.
                String id = program.getId();
                String upperCase = program.getName().toUpperCase(Locale.ROOT);
                Checks.checkValue(upperCase, "toUpperCase(...)");
                Program latest = (Program) state.getValue();
                List railEpisodes;
                if (latest == null || (railEpisodes = latest.getEpisodes()) == null) {
                    railEpisodes = kotlin.collections.m.l();
                }
                int shiftedDirty = dirty << 3;
                // Flags are remapped onto EpisodeUnitRailWithTitleList's slots. 64512 keeps
                // playbackCallback and timeCallback in bits 10-15. dirty << 9 moves modifier from
                // bits 7-9 to bits 16-18. dirty << 3 moves onHeaderClick from bits 16-18 to bits
                // 19-21 and onEpisodeClick from bits 19-21 to bits 22-24. Defaults 256 marks
                // onAction as omitted.
                EpisodeUnitRailWithTitleList(id, upperCase, railEpisodes, playbackCallback, timeCallback, currentModifier, currentHeaderClick, currentEpisodeClick, null, restartComposer, (64512 & dirty) | ((dirty << 9) & 458752) | (3670016 & shiftedDirty) | (shiftedDirty & 29360128), 256);
                restartComposer.q();
                railShown = UnitValue.INSTANCE;
            }
            // With no rail shown, a SectionTitle is emitted only when the latest program has a
            // name. A null program or a null name draws nothing.
            if (railShown == null) {
                restartComposer.t(1543241891);
                Program latest = (Program) state.getValue();
                String name = latest != null ? latest.getName() : null;
                if (name == null) {
                    restartComposer.t(703009977);
                    restartComposer.q();
                } else {
                    restartComposer.t(703009978);
                    String upperCaseName = name.toUpperCase(Locale.ROOT);
                    Checks.checkValue(upperCaseName, "toUpperCase(...)");
                    SectionTitleKt.SectionTitle(upperCaseName, null, 0.0f, restartComposer, 0, 6);
                    restartComposer.q();
                    UnitValue titleShown = UnitValue.INSTANCE;
                }
                restartComposer.q();
            } else {
                restartComposer.t(-1474252948);
                restartComposer.q();
            }
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            restartComposer.n();
            currentModifier = modifier;
            currentHeaderClick = onHeaderClick;
            currentEpisodeClick = onEpisodeClick;
        }
        ScopeUpdateScope scopeUpdateScope = restartComposer.C();
        if (scopeUpdateScope != null) {
            // The lambda captures the resolved modifier and click handlers, together with the
            // original changed and defaults.
            scopeUpdateScope.a((Function2<Composer, Integer, UnitValue>) (nextComposer, force) -> restartEpisodeUnitRailFromState(program, stateFlow, currentModifier, playbackCallback, timeCallback, currentHeaderClick, currentEpisodeClick, changed, defaults, nextComposer, force));
        }
    }

    /**
     * Draws the rail for a given list of episodes. There are nine slots, from programId at bits
     * 1-3 to onAction at bits 25-27. Defaults bits 32, 64, 128 and 256 mark modifier,
     * onHeaderClick, onEpisodeClick and onAction as omitted; each resolves to Modifier.e0 or null.
     */
    public static final void EpisodeUnitRailWithTitleList(final String programId, final String title, final List<Episode> episodes, final PlaybackCallback playbackCallback, final TimeCallback timeCallback, final Modifier modifier, final Function0 onHeaderClick, final Function1 onEpisodeClick, final Function1 onAction, Composer composer, final int changed, final int defaults) {
        int dirty;
        Modifier currentModifier;
        Function0 currentHeaderClick;
        Function1 currentEpisodeClick;
        Function1 currentAction;
        Checks.checkParameter(programId, "programId");
        Checks.checkParameter(title, "title");
        Checks.checkParameter(episodes, "episodes");
        Checks.checkParameter(playbackCallback, "playbackCallback");
        Checks.checkParameter(timeCallback, "timeCallback");
        Composer restartComposer = composer.A(382221737);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.s(programId) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.s(title) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.O(episodes) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= restartComposer.O(playbackCallback) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= restartComposer.O(timeCallback) ? 16384 : 8192;
        }
        int modifierDefault = defaults & 32;
        if (modifierDefault != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= restartComposer.s(modifier) ? 131072 : 65536;
        }
        int headerClickDefault = defaults & 64;
        if (headerClickDefault != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= restartComposer.O(onHeaderClick) ? 1048576 : 524288;
        }
        int episodeClickDefault = defaults & 128;
        if (episodeClickDefault != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= restartComposer.O(onEpisodeClick) ? 8388608 : 4194304;
        }
        // actionFlag starts as the lower bit of onAction's slot (bit 25) and becomes bit 26 only
        // when O returns true.
        int actionFlag = 33554432;
        int actionDefault = defaults & 256;
        if (actionDefault != 0) {
            dirty |= 100663296;
        } else if ((changed & 100663296) == 0) {
            if (restartComposer.O(onAction)) {
                actionFlag = 67108864;
            }
            dirty |= actionFlag;
        }
        // This is the same skip test as in EpisodeUnitContent, widened to nine slots. 38347923 is
        // bit 0 plus bits 1, 4, …, 25, and equality with 38347922 needs bit 0 clear.
        if (restartComposer.f((38347923 & dirty) != 38347922, dirty & 1)) {
            Modifier railModifier = modifierDefault != 0 ? Modifier.e0 : modifier;
            Function0 headerClick = headerClickDefault != 0 ? null : onHeaderClick;
            Function1 episodeClick = episodeClickDefault != 0 ? null : onEpisodeClick;
            Function1 action = actionDefault != 0 ? null : onAction;
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(382221737, dirty, -1, "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRail (EpisodeUnit.kt:104)");
            }
            // The content lambda is kept through ComposableLambdas.remember and captures the
            // resolved callbacks. (dirty >> 15) & 14 moves the modifier slot (bits 16-18) into the
            // first slot, and 3072 sets both bits of the fourth slot, the content lambda.
            ConstraintsBox.show(railModifier, null, false, ComposableLambdas.remember(134706451, true, (Function3<BoxWithConstraintsScope, Composer, Integer, UnitValue>) (boxScope, contentComposer, contentChanged) -> railContent(episodes, title, headerClick, playbackCallback, timeCallback, programId, episodeClick, action, boxScope, contentComposer, contentChanged), restartComposer, 54), restartComposer, ((dirty >> 15) & 14) | 3072, 6);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
            currentModifier = railModifier;
            currentHeaderClick = headerClick;
            currentEpisodeClick = episodeClick;
            currentAction = action;
        } else {
            restartComposer.n();
            currentModifier = modifier;
            currentHeaderClick = onHeaderClick;
            currentEpisodeClick = onEpisodeClick;
            currentAction = onAction;
        }
        ScopeUpdateScope scopeUpdateScope = restartComposer.C();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.a((Function2<Composer, Integer, UnitValue>) (nextComposer, force) -> restartEpisodeUnitRailWithTitleList(programId, title, episodes, playbackCallback, timeCallback, currentModifier, currentHeaderClick, currentEpisodeClick, currentAction, changed, defaults, nextComposer, force));
        }
    }

    /**
     * Content of the constraints box. It computes one item width, wraps each episode in a
     * remembered railItem lambda, and gives that list to ContentRail together with the title and
     * the header click.
     */
    private static final UnitValue railContent(List list, String title, Function0 onHeaderClick, PlaybackCallback playbackCallback, TimeCallback timeCallback, String programId, Function1 onEpisodeClick, Function1 onAction, BoxWithConstraintsScope boxWithConstraintsScope, Composer composer, int changed) {
        Checks.checkParameter(boxWithConstraintsScope, "$this$BoxWithConstraints");
        // The box scope is the only slot tested here, through s, and only when the caller gave no
        // flag for it.
        if ((changed & 6) == 0) {
            changed |= composer.s(boxWithConstraintsScope) ? 4 : 2;
        }
        // The body is skipped only when bit 0 is clear and bits 1 and 4 are both set (changed & 19
        // equals 18).
        if (composer.f((changed & 19) != 18, changed & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(134706451, changed, -1, "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRail.<anonymous> (EpisodeUnit.kt:106)");
            }
            // Each rail item is 42% of the available width.
            Object remembered = composer.M();
            // itemWidth is computed when the read-back value equals Composer.a.a() or no longer
            // matches 0.42 of a(); otherwise the stored value is reused. When a() gives 360, it is 151.2.
            if (remembered == Composer.a.a() || ((DpValue) remembered).value() != DpValue.of(boxWithConstraintsScope.a() * 0.42F)) {
                remembered = DpValue.box(DpValue.of(boxWithConstraintsScope.a() * 0.42F));
                composer.F(remembered);
            }
            // The same itemWidth is captured by every railItem lambda built in the loop below.
            float itemWidth = ((DpValue) remembered).value();
            Modifier railModifier = l0.h(Modifier.e0, 0.0f, 1, null);
            // This t call is paired with the q call after the loop, whatever the number of
            // episodes.
            composer.t(603889123);
            ArrayList items = new ArrayList<>(kotlin.collections.m.w(list, 10));
            // One item is made per episode, in list order; an empty list gives ContentRail an
            // empty item list.
            for (Object item : list) {
                Episode episode = (Episode) item;
                // Every item uses the same remember key, 2101493908, and captures the episode from
                // its own iteration.
                items.add(ComposableLambdas.remember(2101493908, true, (Function2<Composer, Integer, UnitValue>) (itemComposer, itemChanged) -> railItem(episode, playbackCallback, timeCallback, programId, itemWidth, boxWithConstraintsScope, onEpisodeClick, onAction, itemComposer, itemChanged), composer, 54));
            }
            composer.q();
            ContentRailKt.ContentRail(railModifier, title, onHeaderClick, items, 0.0f, 0.0f, composer, 6, 48);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Draws one card. EpisodeUnitContent is called with width as size, inside a modifier built by
     * l0.v from the scope's a() * 0.42 (recomputed here, not taken from width) and clipped to the
     * theme's cardShape.
     */
    private static final UnitValue railItem(Episode episode, PlaybackCallback playbackCallback, TimeCallback timeCallback, String programId, float width, BoxWithConstraintsScope boxWithConstraintsScope, Function1 onEpisodeClick, Function1 onAction, Composer composer, int changed) {
        if (composer.f((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.U(2101493908, changed, -1, "au.com.obvelix.pubapps.audio.compose.EpisodeUnitRail.<anonymous>.<anonymous>.<anonymous> (EpisodeUnit.kt:113)");
            }
            Modifier itemModifier = ClipModifiers.clip(l0.v(Modifier.e0, DpValue.of(boxWithConstraintsScope.a() * 0.42F)), NineTheme.INSTANCE.shapes(composer, NineTheme.STABILITY).cardShape());
            // Without an episode handler, the click modifier is built with clickable false, though
            // an onClick lambda is still created.
            boolean clickable = onEpisodeClick != null;
            // The non-short-circuit | calls both s and O. The stored click lambda is rebuilt when
            // either returns true or when M() returns Composer.a.a().
            boolean invalid = composer.s(onEpisodeClick) | composer.O(episode);
            Object onClick = composer.M();
            if (invalid || onClick == Composer.a.a()) {
                onClick = (Function0<UnitValue>) () -> clickEpisode(onEpisodeClick, episode);
                composer.F(onClick);
            }
            // 24576 sets bits 13 and 14, the size slot, so EpisodeUnitContent takes that flag as
            // given and skips its w test. Its other slots are left zero and are computed there.
            EpisodeUnitContent(episode, playbackCallback, timeCallback, programId, width, androidx.compose.foundation.f.j(itemModifier, clickable, null, null, null, (Function0) onClick, 14, null), onAction, composer, 24576, 0);
            if (androidx.compose.runtime.e.L()) {
                androidx.compose.runtime.e.T();
            }
        } else {
            composer.n();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Passes the tapped episode to onEpisodeClick; with a null handler the click has no effect.
     */
    private static final UnitValue clickEpisode(Function1 onEpisodeClick, Episode episode) {
        if (onEpisodeClick != null) {
            onEpisodeClick.invoke(episode);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Restart entry: calls EpisodeUnitRailWithTitleList again with changed | 1 passed through
     * ChangedFlags.update and the unchanged defaults mask.
     */
    private static final UnitValue restartEpisodeUnitRailWithTitleList(String programId, String title, List episodes, PlaybackCallback playbackCallback, TimeCallback timeCallback, Modifier modifier, Function0 onHeaderClick, Function1 onEpisodeClick, Function1 onAction, int changed, int defaults, Composer composer, int force) {
        EpisodeUnitRailWithTitleList(programId, title, episodes, playbackCallback, timeCallback, modifier, onHeaderClick, onEpisodeClick, onAction, composer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    /**
     * Restart entry for EpisodeUnitRailFromState. Bit 0 is set in changed before
     * ChangedFlags.update, which makes the skip test in that method fail.
     */
    private static final UnitValue restartEpisodeUnitRailFromState(Program program, StateFlow stateFlow, Modifier modifier, PlaybackCallback playbackCallback, TimeCallback timeCallback, Function0 onHeaderClick, Function1 onEpisodeClick, int changed, int defaults, Composer composer, int force) {
        EpisodeUnitRailFromState(program, stateFlow, modifier, playbackCallback, timeCallback, onHeaderClick, onEpisodeClick, composer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }

    /**
     * Restart entry for EpisodeUnitContent, built the same way from changed | 1 and the original
     * defaults.
     */
    private static final UnitValue restartEpisodeUnitContent(Episode episode, PlaybackCallback playbackCallback, TimeCallback timeCallback, String programId, float size, Modifier modifier, Function1 onAction, int changed, int defaults, Composer composer, int force) {
        EpisodeUnitContent(episode, playbackCallback, timeCallback, programId, size, modifier, onAction, composer, ChangedFlags.update(changed | 1), defaults);
        return UnitValue.INSTANCE;
    }
}
